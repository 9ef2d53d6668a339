/*
 * Shows fund detail records in a RecyclerView, one row per record. A date header appears only
 * where a row's createDate differs from the row before it. The list and the currency label come in
 * through the constructor, and setData swaps the list and redraws every row. Rows whose actionCode
 * is "00" or "01" show a detail icon and report clicks through OnItemClickListener.
 */
package cn.com.velsatro.page.mine.activity.ib.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import cn.com.velsatro.page.mine.bean.IBFundDetailsObj

class IBFundsAdapter(private val mContext: Context, private var mList: List<IBFundDetailsObj>?, private var ibCurrency: String?) : RecyclerView.Adapter<IBFundsAdapter.IBFundsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IBFundsViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_ib_funds, parent, false)
        return IBFundsViewHolder(view)
    }

    override fun onBindViewHolder(holder: IBFundsViewHolder, position: Int) {
        // getOrNull turns an out-of-range index into null, so at position 0 the lookup at index -1
        // gives a null previous row instead of throwing.
        val bean = mList?.getOrNull(position)
        val oldBean = mList?.getOrNull(position - 1)

        holder.itemView.findViewById<TextView>(R.id.tvDateYM).text = bean?.createDate
        // Only show the date header for the first item of each date group
        if (bean?.createDate == oldBean?.createDate ?: "") {
            holder.itemView.findViewById<TextView>(R.id.tvDateYM).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.line1).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvDateYM).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tvDate).text = bean?.createTimeStr
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = bean?.action
        holder.itemView.findViewById<TextView>(R.id.tvState).text = bean?.status
        // The sign flag sits directly before the amount, and the constructor's currency label
        // follows after a space.
        holder.itemView.findViewById<TextView>(R.id.tvMoney).text = "${bean?.amountflag}${bean?.amount} ${ibCurrency}"

        // INVISIBLE rather than GONE keeps the icon's space in the layout for rows without
        // details.
        if (bean?.actionCode == "00" || bean?.actionCode == "01") {
            holder.itemView.findViewById<ImageView>(R.id.ivFoundDetail).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivFoundDetail).visibility = View.INVISIBLE
        }

        // The handler is attached only if a listener is already set when the row binds, and the
        // lambda keeps the position from that bind. Clicks on rows with other action codes do
        // nothing.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener {
                if (TextUtils.equals(bean?.actionCode, "00") || TextUtils.equals(bean?.actionCode, "01")) {
                    onItemClickListener!!.onItemClick(it, position)
                }
            }
        }

    }

    inner class IBFundsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<IBFundDetailsObj>) {
        /**
         * This assigns the new list reference and invalidates every row, so the previous-row date
         * comparison is redone for all positions.
         */
        mList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so binding never runs against it.
        return mList?.size ?: 0
    }

    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
