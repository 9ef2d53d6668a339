/*
 * A full-screen popup that lists open trade records so the user can pick one order to close by
 * (mode 0) or tick up to ten orders to close together (mode 1). The caller registers an
 * OnSelectListener and then calls setBottomListInitData, which dims the activity, fills the nested
 * adapter and sets up the header and done button for the mode. A row tap first updates the
 * adapter's own selection state and then reaches the popup's item listener, which keeps
 * mNewSelectIndex or selectedList in step and restyles the done button. Tapping done reports
 * through the listener and dismisses the popup. updateData redraws the header and any rows flagged
 * isRefresh, and dismissing restores the activity's alpha.
 */
package cn.com.velsatro.view.Popup

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseViewHolder
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.VFXSdkUtils

/**
 * The content view is inflated once in init, and every later call reuses it, so the popup can be
 * filled again with setBottomListInitData each time it is shown.
 */
class BottomCloseOrderListPopup(private val mContext: Activity) : PopupWindow() {

    /**
     * Dereferenced with !! when done is tapped, so setOnSelectListener must be given a non-null
     * listener before the user can reach the done button.
     */
    private var listener: OnSelectListener? = null

    private var mView: View? = null
    private var mAdapter: CloseOrderListAdapter
    /**
     * The popup's own list of records. setData passes this same instance to the adapter, so the
     * clear and addAll in setBottomListInitData change what the adapter reads.
     */
    private var mOrderList: MutableList<TradeRecordsBean.ObjBean> = mutableListOf()
    /**
     * In multiple mode this holds the records whose isClicked is true. The done button only fires
     * while it has 1 to 10 entries. Removal depends on the bean's equality.
     */
    private var selectedList: MutableList<TradeRecordsBean.ObjBean> = mutableListOf()
    private var mCurrentOrder: TradeRecordsBean.ObjBean? = null
    /**
     * Index into mOrderList of the single-mode choice. It is reset to 0 on each
     * setBottomListInitData, so tapping done without touching a row picks the first record.
     */
    private var mNewSelectIndex = 0
    /**
     * 0 means single close. The click and done handlers treat every other value as multiple close,
     * but setBottomListInitData only lays out 0 and 1.
     */
    private var mPopupType = 0
    private val tv_done: TextView
    private val tv_alertdecs: TextView
    private val ll_currentOrderInfo: LinearLayout
    private val ll_popup: LinearLayout
    private val mRecyclerView: RecyclerView

    init {

        val layoutInflater = LayoutInflater.from(mContext)
        mView = layoutInflater.inflate(R.layout.popup_select_order, null)

        tv_done = mView!!.findViewById(R.id.tv_done)
        tv_alertdecs = mView!!.findViewById(R.id.tv_alertdecs)
        ll_currentOrderInfo = mView!!.findViewById(R.id.ll_currentOrderInfo)
        ll_popup = mView!!.findViewById(R.id.ll_popup)
        mRecyclerView = mView!!.findViewById(R.id.mRecyclerView)

        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter =
            CloseOrderListAdapter(
                mContext
            )
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object :
            CloseOrderListAdapter.OnItemClickListener {
                override fun onItemClick(
                    view: View,
                    position: Int,
                    holder: CloseOrderListAdapter.ItemHolder
                ) {
                    // The adapter has already moved its highlight to this row, so this only
                    // mirrors the choice: the button reads close_by, a line break, then "#" and
                    // the tapped row's order.
                    if (mPopupType == 0) {
                        tv_done.text = mContext.getText(R.string.close_by).toString() + "\n#" + mOrderList!![position]?.order
                        mView!!.findViewById<TextView>(R.id.tv_done)
                            .setBackgroundResource(R.drawable.shape_blue_radiusx25)
                        mView!!.findViewById<TextView>(R.id.tv_done).setTextColor(
                                AttrResourceUtil.getInstance()
                                    .getColor(mContext, R.attr.textColorBtn)
                        )
                        mNewSelectIndex = position
                    } else {
                        tv_done.text = mContext.getString(R.string.close_multiple)
                        // The adapter flipped isClicked just before this callback, so true means
                        // the row was just ticked and false means it was just unticked.
                        if (mOrderList!![position].isClicked) {
                            selectedList.add(mOrderList!![position])
                        } else {
                            selectedList.remove(mOrderList!![position])
                        }
                        // An empty selection gives the grey, inactive look. More than ten is
                        // rolled back: for example, ten are ticked and an eleventh is tapped, so
                        // the size becomes 11, the flag is flipped back and the record is removed,
                        // leaving 10. The adapter's notifyDataSetChanged after this callback then
                        // draws that row unticked.
                        if (selectedList.size <= 0) {
                            mView!!.findViewById<TextView>(R.id.tv_done)
                                .setTextColor(mContext.getColor(R.color.gray_6c6c6c))
                            mView!!.findViewById<TextView>(R.id.tv_done)
                                .setBackgroundResource(R.drawable.shape_grayd9d9d9_radius30)
                        } else if (selectedList.size > 10) {
                            mOrderList!![position].isClicked =
                                !mOrderList!![position].isClicked
                            selectedList.remove(mOrderList!![position])
                            mView!!.findViewById<TextView>(R.id.tv_done)
                                .setBackgroundResource(R.drawable.shape_blue_radiusx25)
                            mView!!.findViewById<TextView>(R.id.tv_done).setTextColor(
                                AttrResourceUtil.getInstance()
                                    .getColor(mContext, R.attr.textColorBtn)
                            )
                        } else {
                            mView!!.findViewById<TextView>(R.id.tv_done)
                                .setBackgroundResource(R.drawable.shape_blue_radiusx25)
                            mView!!.findViewById<TextView>(R.id.tv_done).setTextColor(
                                AttrResourceUtil.getInstance()
                                    .getColor(mContext, R.attr.textColorBtn)
                            )
                        }
                    }
                }
            })

        // Single mode hands over the record at mNewSelectIndex. Multiple mode passes selectedList
        // only when it holds 1 to 10 entries; any other tap does nothing and the popup stays open.
        tv_done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mPopupType == 0) {
                    listener!!.onFinishSelect(mOrderList!![mNewSelectIndex])
                    dismiss()
                } else {
                    if (selectedList.size in 1..10) {
                        listener!!.onCloseMultipleSelect(selectedList!!)
                        dismiss()
                    }
                }
            }
        })

        // The touch is released outside ll_popup's left, top, right and bottom bounds when its x
        // or y falls beyond them, and that dismisses the popup. Returning true consumes every
        // touch that reaches the root view.
        mView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val height = ll_popup.top
                val height1 = ll_popup.bottom
                val width = ll_popup.left
                val width1 = ll_popup.right
                val x = event!!.x
                val y = event.y
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss()
                    } else if (y > height1) {
                        dismiss()
                    } else if (x < width) {
                        dismiss()

                    } else if (x > width1) {
                        dismiss()
                    }
                }
                return true
            }
        })
        // Both sizes are MATCH_PARENT, so the area around ll_popup belongs to this window and can
        // receive the outside taps handled above.
        this.contentView = mView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.animationStyle = R.style.PopupWindow_anim_style

        // 弹出窗体关闭事件，主要是为了背景颜色变换回来
        this.setOnDismissListener(object : PopupWindow.OnDismissListener {
            // Undoes the 0.2 alpha set by setBottomListInitData and setInitData, whichever way the
            // popup closes.
            override fun onDismiss() {

                // 这里是关闭窗体时，设置背景恢复为亮色
                ScreenUtils.setAlpha(mContext,1.0f)
            }
        })
    }

    /**
     * Replaces any earlier listener. Passing null leaves the done button's !! dereference without
     * a target.
     */
    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * Resets the index and both lists, copies dataList, and hands the copy to the adapter, which
     * also resets its highlight to row 0. It then lays out the header and button for the mode and
     * dims the activity. currentOrder must be non-null in mode 1 because it is dereferenced with
     * !!.
     */
    fun setBottomListInitData(
        popupType: Int,
        dataList: List<TradeRecordsBean.ObjBean>,
        currentOrder: TradeRecordsBean.ObjBean
    ) {
        mNewSelectIndex = 0

        selectedList!!.clear()
        mOrderList!!.clear()
        mOrderList!!.addAll(dataList)
        this.mCurrentOrder = currentOrder
        mPopupType = popupType
        mAdapter?.setData(mOrderList!!, popupType)
        mAdapter?.notifyDataSetChanged()
        // The done label uses row 0, because mNewSelectIndex was reset above and the adapter
        // highlights row 0 too.
        if (mPopupType == 0 && mCurrentOrder != null) {//关闭单笔
            lateinit var tradeType: String
            ll_currentOrderInfo.visibility = View.VISIBLE
            tv_done.visibility = View.VISIBLE
            tv_alertdecs.visibility = View.GONE
            // cmd 0, 2, 4 are buy orders; 1, 3, 5 are sell orders
            when (mCurrentOrder?.cmd) {
                0, 2, 4 -> tradeType = mContext.getString(R.string.buy)
                1, 3, 5 -> tradeType = mContext.getString(R.string.sell)
            }

            tv_done.text = mContext.getText(R.string.close_by).toString() + "\n#" + mOrderList!![mNewSelectIndex]?.order
            mView!!.findViewById<TextView>(R.id.tv_done)
                .setBackgroundResource(R.drawable.shape_blue_radiusx25)
            mView!!.findViewById<TextView>(R.id.tv_done)
                .setTextColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorBtn))
            mView!!.findViewById<TextView>(R.id.tv_closePositionInfo1).text =
                "${mContext.getText(R.string.close_order)} #${mCurrentOrder?.order}"
            mView!!.findViewById<TextView>(R.id.tv_closePositionInfo2).text = "${mCurrentOrder?.symbol}, $tradeType ${mCurrentOrder?.volume} ${mContext.getString(R.string.lot_s)} ${ParamUtils.format(mCurrentOrder!!.closePrice,mCurrentOrder!!.digits,false)}"

        } else if (mPopupType == 1) {//多订单关闭

            ll_currentOrderInfo.visibility = View.GONE
            tv_done.visibility = View.VISIBLE
            tv_alertdecs.visibility = View.VISIBLE
            mView!!.findViewById<TextView>(R.id.tv_done).text = mContext.resources.getString(R.string.close_multiple)

            // Pre-ticks the current order by adding it to selectedList and setting isClicked. The
            // row is drawn ticked only if mOrderList holds this same instance. After the add the
            // list has at least one entry, so the active button style follows.
            selectedList!!.add(mCurrentOrder!!)
            mCurrentOrder?.apply {
                isClicked = true
            }

            if (selectedList!!.size <= 0) {
                mView!!.findViewById<TextView>(R.id.tv_done)
                    .setTextColor(mContext.getColor(R.color.gray_6c6c6c))
                mView!!.findViewById<TextView>(R.id.tv_done)
                    .setBackgroundResource(R.drawable.shape_grayd9d9d9_radius30)
            } else {
                mView!!.findViewById<TextView>(R.id.tv_done)
                    .setBackgroundResource(R.drawable.shape_blue_radiusx25)
                mView!!.findViewById<TextView>(R.id.tv_done).setTextColor(
                    AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorBtn)
                )
            }

            // Finds the current order's position by comparing the order field and scrolls to it.
            // For example, a match in the third record gives count 2. If nothing matches, the list
            // does not scroll.
            var count = 0
            for (item in mOrderList!!) {
                if (item.order == mCurrentOrder!!.order) {
                    mRecyclerView?.smoothScrollToPosition(count)
                    break
                }
                count += 1
            }
        }

        //设置Activity的透明度
        ScreenUtils.setAlpha(mContext,0.2f)
    }

    /**
     * Refreshes prices: in single mode it rebuilds the header line from the current order's
     * closePrice. It then notifies each row whose isRefresh is true with the "vfx" payload. The
     * adapter does not override the payload overload of onBindViewHolder, so those rows get a full
     * rebind.
     */
    fun updateData() {
        if (mPopupType == 0 && mCurrentOrder != null) {
            // The same rule as in setBottomListInitData applies: cmd must be 0 to 5 so that
            // tradeType is set before the template reads it.
            lateinit var tradeType: String
            when (mCurrentOrder?.cmd) {
                0, 2, 4 -> tradeType = mContext.getString(R.string.buy)
                1, 3, 5 -> tradeType = mContext.getString(R.string.sell)
            }
            mView!!.findViewById<TextView>(R.id.tv_closePositionInfo2).text = "${mCurrentOrder?.symbol}, $tradeType ${mCurrentOrder?.volume} ${mContext.getString(R.string.lot_s)} ${ParamUtils.format(mCurrentOrder!!.closePrice,mCurrentOrder!!.digits,false)}"
        }

        for (index in 0 until mOrderList.size) {
            if (mOrderList[index].isRefresh) mAdapter?.notifyItemChanged(index, "vfx")
        }
    }

    /**
     * Only dims the activity to 0.2 alpha. It leaves the list, the mode and the selection as they
     * are, and the dismiss listener restores the alpha.
     */
    fun setInitData() {
        // 当弹出窗体时，设置背景颜色变暗
        ScreenUtils.setAlpha(mContext,0.2f)
    }

    /**
     * onFinishSelect receives one record in single mode. onCloseMultipleSelect receives the
     * selectedList instance itself, which the next setBottomListInitData clears.
     */
    interface OnSelectListener {
        fun onFinishSelect(selectItem: TradeRecordsBean.ObjBean)
        fun onCloseMultipleSelect(selectItem: MutableList<TradeRecordsBean.ObjBean>)
    }

    /**
     * Binds trade records into rows. In mode 0 it highlights the row at mSelectedItemPos;
     * otherwise it draws a tick icon from each record's isClicked. A row tap updates that state,
     * calls the popup's listener, then redraws every row.
     */
    class CloseOrderListAdapter(private val mContext: Context) : RecyclerView.Adapter<CloseOrderListAdapter.ItemHolder>() {
        private var mList: List<TradeRecordsBean.ObjBean>? = null
        private var mOnItemClickListener: OnItemClickListener? = null
        private var popupType = 0 //默认是关闭单笔持仓
        /**
         * The highlighted row in mode 0. setData resets it to 0 so that it matches the popup's
         * reset mNewSelectIndex.
         */
        private var mSelectedItemPos: Int? = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            var itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_close_order_popup, parent, false)
            return ItemHolder(itemView)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val ordersBean = mList!![position]

            holder.itemView.findViewById<TextView>(R.id.tv_orderNumber).text = ordersBean.order

            holder.itemView.findViewById<TextView>(R.id.tv_Symbol).text = ordersBean.symbol

            // The Chinese name line is hidden when nameCn is null or empty, so rows without it
            // take less height.
            if (TextUtils.isEmpty(ordersBean.nameCn)) {
                holder.itemView.findViewById<TextView>(R.id.tv_SymbolCN).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_SymbolCN).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_SymbolCN).text = ordersBean.nameCn
            }

            // cmd 0, 2, 4 are buy orders; 1, 3, 5 are sell orders
            when (ordersBean.cmd) {
                0, 2, 4 -> holder.itemView.findViewById<TextView>(R.id.tv_trade_type)
                    .setText(mContext.getString(R.string.buy))
                1, 3, 5 -> holder.itemView.findViewById<TextView>(R.id.tv_trade_type)
                    .setText(mContext.getString(R.string.sell))
                else -> {}
            }
            holder.itemView.findViewById<TextView>(R.id.tv_volume).text = ordersBean.volume.toString() + " ${mContext.getString(R.string.lot_s)}"
            // Profit is formatted by CommonUtil and followed by the shared account's currency.
            holder.itemView.findViewById<TextView>(R.id.tv_floatingIncome).text = CommonUtil.totalMoney(ordersBean.profit) + " " + VFXSdkUtils.shareAccountBean.accountCurrency
            holder.itemView.findViewById<TextView>(R.id.tv_openPrice).text =
               ParamUtils.format(ordersBean.openPrice,ordersBean.digits,false)
            holder.itemView.findViewById<TextView>(R.id.tv_closePrice).text = ParamUtils.format(ordersBean.closePrice,ordersBean.digits,false)

            // A profit of zero counts as a gain and gets the green colour.
            if (ordersBean.profit >= 0) {
                holder.tv_floatingIncome.setTextColor(mContext.getColor(R.color.green_1fd187))
                holder.tv_closePrice.setTextColor(mContext.getColor(R.color.green_1fd187))
            } else {
                holder.tv_floatingIncome.setTextColor(mContext.getColor(R.color.red_red))
                holder.tv_closePrice.setTextColor(mContext.getColor(R.color.red_red))
            }

            // In mode 0 only the highlighted row shows the check icon and the order number stays
            // visible. In multiple mode every row shows an icon, active or inactive, and the order
            // number is hidden.
            if (popupType == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_orderNumber).visibility = View.VISIBLE

                if (mSelectedItemPos == null || mSelectedItemPos != position) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_item)
                        .setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain))

                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_selected_light)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.historyTabSelected))
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_orderNumber).visibility = View.GONE
                if (ordersBean.isClicked) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_selected_light)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.historyTabSelected))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_select_inactive)
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain))
                }
            }


            if (mOnItemClickListener != null) {
                // The click handler is only attached when a listener existed at bind time. The
                // popup sets one in its init, before any data arrives. The captured position is
                // the bind-time index, which stays valid because each tap rebinds all rows.
                holder.itemView.setOnClickListener {
                    if (popupType == 0) {
                        // The state changes before the popup's callback, which reads them:
                        // mSelectedItemPos in mode 0, and the flipped isClicked in multiple mode.
                        mSelectedItemPos = position
                    } else {
                        ordersBean.isClicked = !ordersBean.isClicked
                    }
                    mOnItemClickListener!!.onItemClick(
                        holder.itemView,
                        position,
                        holder
                    )
                    // A full rebind clears the old highlight in mode 0 and shows any tick the
                    // popup rolled back in multiple mode.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Reports 0 until setData has supplied a list.
         */
        override fun getItemCount(): Int {
            return if (mList != null) {
                mList!!.size
            } else {
                0
            }
        }

        fun setOnItemClickListener(mOnItemClickListener: CloseOrderListAdapter.OnItemClickListener?) {
            this.mOnItemClickListener = mOnItemClickListener
        }

        interface OnItemClickListener {
            fun onItemClick(
                view: View,
                position: Int,
                holder: ItemHolder
            )
        }

        /**
         * Keeps the list reference rather than a copy, and resets the mode-0 highlight to row 0.
         * It does not notify, so the caller must call notifyDataSetChanged afterwards.
         */
        fun setData(list: List<TradeRecordsBean.ObjBean>?, mPopupType: Int) {
            this.mList = list
            this.popupType = mPopupType
            mSelectedItemPos = 0
        }

        /**
         * Looks up the row's views once through BaseViewHolder.get. itemView must be non-null
         * because of the !! passed to the superclass.
         */
        inner class ItemHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

            var tv_orderNumber: TextView = BaseViewHolder.get(itemView, R.id.tv_orderNumber)
            var tv_Symbol: TextView = BaseViewHolder.get(itemView, R.id.tv_Symbol)
            var tv_SymbolCN: TextView = BaseViewHolder.get(itemView, R.id.tv_SymbolCN)
            var tv_floatingIncome: TextView =
                BaseViewHolder.get(itemView, R.id.tv_floatingIncome)
            var tv_trade_type: TextView = BaseViewHolder.get(itemView, R.id.tv_trade_type)
            var tv_volume: TextView = BaseViewHolder.get(itemView, R.id.tv_volume)
            var tv_openPrice: TextView =
                    BaseViewHolder.get(itemView, R.id.tv_openPrice)
            var tv_closePrice: TextView =
                    BaseViewHolder.get(itemView, R.id.tv_closePrice)
            var iv_check: ImageView = BaseViewHolder.get(itemView, R.id.iv_check)
            var gap_line: TextView = BaseViewHolder.get(itemView, R.id.gap_line)
        }
    }
}
