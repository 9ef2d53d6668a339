package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil

/**
 * Fast-close notice shown the first time a position is closed from the list. Yes (confirm) turns
 * on closing without a question, No (cancel) keeps asking. Either button closes the popup before
 * the listener runs.
 */
@SuppressLint("InflateParams")
class LiquidationPopup(mContext: Context) {

    private val popupWindow = PopupWindow()

    private var listener: OnPopClickLitener? = null
    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_liquidation, null)

    init {
        mView.findViewById<TextView>(R.id.tv_title).text = mContext.getString(R.string.notice)
        mView.findViewById<TextView>(R.id.tv_content).text = mContext.getString(R.string.close_all_order)
        val tv_cancel = mView.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = mView.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.text = mContext.getString(R.string.no)
        tv_confirm.text = mContext.getString(R.string.yes)
        tv_confirm.setOnClickListener {
            popupWindow.dismiss()
            listener?.onConfirmButtonListener()
        }
        tv_cancel.setOnClickListener {
            popupWindow.dismiss()
            listener?.onCancelButtonListener()
        }

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
    }

    /**
     * Takes a View only. PopupWindow's IBinder overload would make the Java callers' calls with a
     * generic findViewById result ambiguous, so the window is held rather than extended.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    fun setOnPopClickLitener(listener: OnPopClickLitener?) {
        this.listener = listener
    }

    interface OnPopClickLitener {
        fun onConfirmButtonListener()
        fun onCancelButtonListener()
    }
}
