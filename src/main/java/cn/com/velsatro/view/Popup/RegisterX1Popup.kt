package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 * Centre message after an account request was accepted, with an OK button (tv_finish) and a close
 * icon (img_Delete). Both go to itemsOnClick, which dismisses the popup and switches on the id.
 */
@SuppressLint("InflateParams")
class RegisterX1Popup(private val mContext: Activity, itemsOnClick: View.OnClickListener) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_register_x1, null)
    private val tv_content: TextView = mView.findViewById(R.id.tv_content)

    init {
        val img_Delete = mView.findViewById<ImageView>(R.id.img_Delete)
        val tv_finish = mView.findViewById<TextView>(R.id.tv_finish)
        img_Delete.setImageResource(R.drawable.ic_close1)
        tv_finish.text = mContext.getString(R.string.ok)
        img_Delete.setOnClickListener(itemsOnClick)
        tv_finish.setOnClickListener(itemsOnClick)

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        ScreenUtils.setAlpha(mContext, 0.2f)
        popupWindow.setOnDismissListener { ScreenUtils.setAlpha(mContext, 1f) }
    }

    /**
     * Takes a View only. PopupWindow's IBinder overload would make the Java callers' calls with a
     * generic findViewById result ambiguous, so the window is held rather than extended.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setRegisterX1PopupMessage(message: String?) {
        tv_content.text = message
    }
}
