package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 * Bottom sheet that explains one figure of the account header: a title, a text and an OK button
 * that closes it.
 */
@SuppressLint("InflateParams")
class BottomDialogPopup(private val mContext: Activity) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_bottom_dialog, null)
    private val tv_title: TextView = mView.findViewById(R.id.tv_title)
    private val tv_content: TextView = mView.findViewById(R.id.tv_content)

    init {
        val tv_done = mView.findViewById<TextView>(R.id.tv_done)
        tv_done.text = mContext.getString(R.string.ok)
        tv_done.setOnClickListener { popupWindow.dismiss() }

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        popupWindow.animationStyle = R.style.PopupWindow_anim_style
        popupWindow.setOnDismissListener { ScreenUtils.setAlpha(mContext, 1f) }
    }

    /**
     * Takes a View only. PopupWindow's IBinder overload would make the Java callers' calls with a
     * generic findViewById result ambiguous, so the window is held rather than extended.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    /**
     * Sets the text for the next showAtLocation and dims the screen until the popup closes.
     */
    fun setBottomDialogData(title: String?, hint: String?) {
        tv_title.text = title
        tv_content.text = hint
        ScreenUtils.setAlpha(mContext, 0.2f)
    }
}
