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

/**
 * Centre card confirming a trade request. type 1 is a market order, 2 a pending order, 3 a changed
 * pending order and 4 changed stop loss / take profit. cmd is the order's MT4 command (0 buy,
 * 1 sell, 2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop, 6 buy stop limit, 7 sell stop
 * limit). The callers close it themselves about a second later.
 */
@SuppressLint("InflateParams")
class CheckoutSuccessPopup(
    mContext: Activity,
    type: Int,
    order: String?,
    symbol: String?,
    cmd: Int,
    volume: String?
) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_checkout_success, null)

    init {
        mView.findViewById<ImageView>(R.id.iv_succeed).setImageResource(R.drawable.ic_selected)
        mView.findViewById<TextView>(R.id.tv_title).text = mContext.getString(
            when (type) {
                1 -> R.string.open_successfully
                2 -> R.string.pending_successfully
                else -> R.string.successfully_modified
            }
        )
        mView.findViewById<TextView>(R.id.tv_OrderNumber).text = "#$order"
        mView.findViewById<TextView>(R.id.tv_SymbolName).text = symbol
        val tradeType = when (cmd) {
            0 -> R.string.buy
            1 -> R.string.sell
            2 -> R.string.buy_limit
            3 -> R.string.sell_limit
            4 -> R.string.buy_stop
            5 -> R.string.sell_stop
            6 -> R.string.buy_stop_limit
            7 -> R.string.sell_stop_limit
            else -> 0
        }
        mView.findViewById<TextView>(R.id.tv_trade_type).text = if (tradeType == 0) "" else mContext.getString(tradeType)
        mView.findViewById<TextView>(R.id.tv_Volume).text = "$volume ${mContext.getString(R.string.lot_s)}"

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

    fun isShowing(): Boolean = popupWindow.isShowing
}
