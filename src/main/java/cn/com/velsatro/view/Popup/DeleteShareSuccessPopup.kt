package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil

/**
 * Centre card with the result of closing positions: an optional success icon, a title, an
 * optional description and an optional close icon (img_Delete), whose click goes to itemsOnClick.
 * The screen reuses one instance and sets its parts before each showAtLocation.
 */
@SuppressLint("InflateParams")
class DeleteShareSuccessPopup(mContext: Activity, itemsOnClick: View.OnClickListener, title: String?) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_delete_share_success, null)
    private val img_Delete: ImageView = mView.findViewById(R.id.img_Delete)
    private val iv_succeed: ImageView = mView.findViewById(R.id.iv_succeed)
    private val tv_title: TextView = mView.findViewById(R.id.tv_title)
    private val tv_desc: TextView = mView.findViewById(R.id.tv_desc)

    init {
        img_Delete.setImageResource(R.drawable.ic_close1)
        iv_succeed.setImageResource(R.drawable.ic_selected)
        img_Delete.setOnClickListener(itemsOnClick)
        tv_title.text = title
        tv_desc.visibility = View.GONE

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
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

    fun setSucceedIconShow(show: Boolean) {
        iv_succeed.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setImageCloseButton(show: Boolean) {
        img_Delete.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitleText(title: String?) {
        tv_title.text = title
    }

    /**
     * Sets the description and shows it when it is not empty.
     */
    fun setDescText(desc: String?) {
        tv_desc.text = desc
        tv_desc.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
    }

    fun setDescTextShow(show: Boolean) {
        tv_desc.visibility = if (show) View.VISIBLE else View.GONE
    }
}
