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
 * Bottom choice between taking a photo (popup_Camera), picking one from the album (popup_Album)
 * and closing (popup_dismiss). All three are handed to itemsOnClick, which dismisses the popup
 * and switches on the view id.
 */
@SuppressLint("InflateParams")
class CameraAlbumSelectionPopup(private val mContext: Activity, itemsOnClick: View.OnClickListener) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_camera_album_selection, null)

    init {
        val popup_Camera = mView.findViewById<TextView>(R.id.popup_Camera)
        val popup_Album = mView.findViewById<TextView>(R.id.popup_Album)
        val popup_dismiss = mView.findViewById<TextView>(R.id.popup_dismiss)
        popup_Camera.text = mContext.getString(R.string.function_camera)
        popup_Album.text = mContext.getString(R.string.phone_album)
        popup_dismiss.text = mContext.getString(R.string.cancel)
        popup_Camera.setOnClickListener(itemsOnClick)
        popup_Album.setOnClickListener(itemsOnClick)
        popup_dismiss.setOnClickListener(itemsOnClick)

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        popupWindow.animationStyle = R.style.PopupWindow_anim_style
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
