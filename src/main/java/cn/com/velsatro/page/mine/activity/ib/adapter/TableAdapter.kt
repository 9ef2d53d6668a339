/*
 * Renders the rows of a generic table whose row layout depends only on the column count: 5
 * inflates the five-column row, and any other count the four-column one. Because T is erased,
 * binding checks each element's runtime class and fills the cells for report entries, rebate
 * entries or history fund records. Money values go through ParamUtils.pricePrecisionFormat with
 * precision argument 2, and a currency code is appended. The list, column count and currency are
 * fixed at construction.
 */
package cn.com.velsatro.page.mine.activity.ib.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import cn.com.velsatro.page.mine.activity.ib.model.IbReportListData
import cn.com.velsatro.page.mine.bean.IBHistoryFundDetailsObj
import cn.com.velsatro.page.mine.bean.IbRebateListData
import cn.com.velsatro.util.ParamUtils

/**
 * mIbCurrency is used only for report entries; rebate and history rows take the currency from each
 * record.
 */
class TableAdapter<T>(private val mContext: Context, private var mList: List<T>?, private val mColumnCount: Int, private val mIbCurrency: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is never consulted, and every row gets a TableHolder, so the column count alone
        // picks the layout. For example, a count of 3 or 6 falls back to the four-column row.
        return when (mColumnCount) {
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_4_column, parent, false)
                TableHolder(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_5_column, parent, false)
                TableHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_4_column, parent, false)
                TableHolder(view)
            }
        }
    }

    private var clickListener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.clickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    class TableHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null list yields zero rows, so onBindViewHolder never indexes into a null list.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch tests the element with is and then casts it. Elements of any other type get
        // no text set here.
        if (holder is TableHolder) {
            if (mList?.get(position) is IbReportListData) {
                val data = mList?.get(position) as IbReportListData
                holder.itemView.findViewById<TextView>(R.id.tv_table_title1).text = data.username
                holder.itemView.findViewById<TextView>(R.id.tv_table_title2).text = data.accountNo
                holder.itemView.findViewById<TextView>(R.id.tv_table_title3).text = data.volume
                // The commission is formatted with the adapter-wide currency, and that same code
                // is appended after a space.
                holder.itemView.findViewById<TextView>(R.id.tv_table_title4).text = "${ParamUtils.pricePrecisionFormat(data.commission, 2, mIbCurrency)} ${mIbCurrency}"
            } else if (mList?.get(position) is IbRebateListData) {
                val data = mList?.get(position) as IbRebateListData
                holder.itemView.findViewById<TextView>(R.id.tv_table_title1).text = data.date
                // The period cell joins the two dates with a spaced dash, so start S and end E
                // show as "S - E".
                holder.itemView.findViewById<TextView>(R.id.tv_table_title2).text = "${data.startDate} - ${data.endDate}"
                // Rebate commission is formatted and labelled with the record's own
                // accountCurrency.
                holder.itemView.findViewById<TextView>(R.id.tv_table_title3).text = "${ParamUtils.pricePrecisionFormat(data.commission, 2, data.accountCurrency)} ${data.accountCurrency}"
                holder.itemView.findViewById<TextView>(R.id.tv_table_title4).text = data.statusStr
            } else if (mList?.get(position) is IBHistoryFundDetailsObj) {
                val data = mList?.get(position) as IBHistoryFundDetailsObj
                // History records follow the column count: 4 writes withdrawal fields into the
                // four-column ids, and 5 writes transfer fields into the col5 ids. Any other count
                // sets no text for the row.
                when (mColumnCount) {
                    4 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_table_title1).text = data.date
                        holder.itemView.findViewById<TextView>(R.id.tv_table_title2).text = "${ParamUtils.pricePrecisionFormat(data.amount, 2, data.currency)} ${data.currency}"
                        holder.itemView.findViewById<TextView>(R.id.tv_table_title3).text = data.withdrawMethod
                        holder.itemView.findViewById<TextView>(R.id.tv_table_title4).text = data.status
                    }
                    5 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_table_col5_title1).text = data.date
                        // Each transfer side shows its account on one line and its currency in
                        // parentheses on the next, so account X with currency C reads X above (C).
                        holder.itemView.findViewById<TextView>(R.id.tv_table_col5_title2).text = "${data.transferFrom}\n(${data.transferFromCurrency})"
                        holder.itemView.findViewById<TextView>(R.id.tv_table_col5_title3).text = "${data.transferTo}\n(${data.transferToCurrency})"
                        holder.itemView.findViewById<TextView>(R.id.tv_table_col5_title4).text = "${ParamUtils.pricePrecisionFormat(data.amount, 2, data.currency)} ${data.currency}"
                        holder.itemView.findViewById<TextView>(R.id.tv_table_col5_title5).text = data.status
                    }
                }
            }
        }
    }


}
