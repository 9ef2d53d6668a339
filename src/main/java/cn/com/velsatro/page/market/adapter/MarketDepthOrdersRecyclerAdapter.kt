/*
 * Shows trade records in a RecyclerView, one row per record, with the order number, a buy or sell
 * label, volume, open and close prices, and profit. The adapter keeps one selected index. Row
 * binding reads it to decide which row shows the marker, and both row clicks and
 * setSelectOrderIndex write it. Row clicks are also passed on to the registered
 * OnItemClickListener.
 */
package cn.com.velsatro.page.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.VFXSdkUtils

import java.util.ArrayList

/**
 * Keeps a reference to the caller's list rather than a copy, so later changes to it appear only
 * after the usual RecyclerView notify calls.
 */
class MarketDepthOrdersRecyclerAdapter(

    var mContext: Context,

    var dataList:ArrayList<TradeRecordsBean.ObjBean>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 自定义ViewHolder
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Gets the adapter position of a clicked row, after that position has already been stored as
     * the selected index.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * The row that shows the marker; it starts at 0, so the first record is marked until changed.
     * It is read only while binding, so a new value appears on a row the next time that row is
     * bound.
     */
    private var selectOrderIndex = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_order_market_depth, parent, false)
        return ViewHolder(view)
    }

    /**
     * Uses the record's order number as the view type, or -1 when the position is outside the list
     * or the order is null. Recycled holders are therefore reused only between rows with the same
     * order, while onCreateViewHolder ignores the type and always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList.getOrNull(position)?.order?.toInt() ?: -1;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = dataList[position]
        // 设置数据
        VFXSdkUtils.shareAccountBean.getAccountCurrency();
        holder.itemView.findViewById<ImageView>(R.id.layoutmain).visibility = if (position == selectOrderIndex) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvOrderId).text = "#${item.order}"
        // Commands 0, 2, 4 and 6 show as buy and every other value shows as sell; for example, cmd
        // 3 gets the sell label.
        if (item.cmd == 0 || item.cmd == 2 || item.cmd == 4 || item.cmd == 6) {
            holder.itemView.findViewById<TextView>(R.id.tv_trade_type).text = mContext.getString(R.string.buy)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_trade_type).text = mContext.getString(R.string.sell)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_Volume).text = item.volume.toString() + " " + mContext.getString(R.string.lot_s)
        holder.itemView.findViewById<TextView>(R.id.tv_Openprice).text = ParamUtils.format(item.openPrice,item.digits,false).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_Closeprice).text = ParamUtils.format(item.closePrice,item.digits,false).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_Floatingincome).text = CommonUtil.totalMoney(item.profit).toString()
        // A profit of exactly 0 counts as a gain and is green like positive values; a profit of
        // -0.5 turns both the close price and the floating income red.
        if (item.profit >= 0){
            holder.itemView.findViewById<TextView>(R.id.tv_Closeprice).setTextColor(mContext.getColor(R.color.green_1fd187))
            holder.itemView.findViewById<TextView>(R.id.tv_Floatingincome).setTextColor(mContext.getColor(R.color.green_1fd187))
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_Closeprice).setTextColor(mContext.getColor(R.color.red_red))
            holder.itemView.findViewById<TextView>(R.id.tv_Floatingincome).setTextColor(mContext.getColor(R.color.red_red))
        }
        // 设置点击事件
        holder.itemView.setOnClickListener { view ->
            selectOrderIndex = position
            mOnItemClickListener?.onItemClick(position)
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Only stores the index, so the caller must trigger a rebind, such as notifyDataSetChanged,
     * before the marker moves.
     */
    fun setSelectOrderIndex(selectOrderIndex:Int){
        this.selectOrderIndex = selectOrderIndex
    }
}
