/*
 * Shows each DealLogInfo in mList as an item_rcy_deal_log row with its date and log text.
 */
package cn.com.velsatro.page.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.common.greendao.dbUtils.DealLogInfo
import kotlinx.android.synthetic.main.item_rcy_deal_log.view.*

import java.util.ArrayList

class UserJourneyAdapter(val mContext: Context?, val mList: ArrayList<DealLogInfo>) : RecyclerView.Adapter<UserJourneyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rcy_deal_log, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull gives null for an out-of-range position, so bindTo skips the row instead of
        // throwing.
        holder.bindTo(mList.getOrNull(position))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTo(data: DealLogInfo?) {
            // A null item returns early, so a recycled row keeps the text it had before.
            if (data == null) {
                return
            }
            // A null date or log is shown as empty text, which clears any value left from a
            // recycled view.
            itemView.tvDate.text = data.date ?: ""
            itemView.tvLog.text = data.log ?: ""
        }
    }
}
