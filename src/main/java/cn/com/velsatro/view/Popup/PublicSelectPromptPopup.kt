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
 * Centre yes/no prompt. The left button (tv_check_btn, e.g. cancel) and the right button (tv_Yes,
 * e.g. confirm) both go to itemsOnClick, which dismisses the popup and switches on the view id.
 */
@SuppressLint("InflateParams")
class PublicSelectPromptPopup(
    private val mContext: Activity,
    message: String?,
    leftText: String?,
    rightText: String?,
    itemsOnClick: View.OnClickListener
) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_public_select_prompt, null)

    init {
        mView.findViewById<TextView>(R.id.tv_content).text = message
        val tv_check_btn = mView.findViewById<TextView>(R.id.tv_check_btn)
        val tv_Yes = mView.findViewById<TextView>(R.id.tv_Yes)
        tv_check_btn.text = leftText
        tv_Yes.text = rightText
        tv_check_btn.setOnClickListener(itemsOnClick)
        tv_Yes.setOnClickListener(itemsOnClick)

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
}
