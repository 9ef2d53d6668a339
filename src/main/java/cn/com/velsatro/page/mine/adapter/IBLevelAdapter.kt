/*
 * Binds each IBLevelObj in mList to an inflated item_ib_level row in a RecyclerView and reports
 * taps back through OnItemClickListener with the row position. The row shows user name, contact,
 * login, currency, volume, commission and balance. The type flag decides the profit area: when
 * type is 1 it shows the account type and rebate labels, and for any other value it shows the
 * formatted profitCount followed by its currency.
 */
package cn.com.velsatro.page.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.fm.ibLevel.data.IBLevelObj
import cn.com.velsatro.util.ParamUtils
import kotlinx.android.synthetic.main.item_ib_level.view.*

class IBLevelAdapter(val mContext: FragmentActivity?, val mList:MutableList<IBLevelObj>, val type:Int, val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<IBLevelAdapter.ViewHolder>()  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_ib_level, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val obj = mList[position]
        holder.itemView.tvUserNick.text = obj.user?.real_name
        // Phone and email sit on two lines, and a null value appears as the word null in the
        // template.
        holder.itemView.tvUserContact.text = "${obj.mt4Users?.phone}\n${obj.mt4Users?.email}"
        holder.itemView.tvAccuntNo.text = obj.mt4Users?.login
        holder.itemView.tvCurrency.text = obj.mt4Users?.currency
        if(type ==1){
            holder.itemView.tv_total_profit_title.text = mContext?.getString(R.string.account_type)
            holder.itemView.tvTotalProfit.text = mContext?.getString(R.string.rebate)
        } else {
            holder.itemView.tv_total_profit_title.text = mContext?.getString(R.string.total_profit)
            holder.itemView.tvTotalProfit.text=
                "${ParamUtils.formatCurrency(obj.profitCount!!.toDouble(),
                    2,true,obj.mt4Users?.currency)} ${obj.mt4Users?.currency}"
        }
        holder.itemView.tvVolume.text=obj.volume
        holder.itemView.tvCommission.text= ParamUtils.formatCurrency(obj.pipCommission!!.toDouble(),
            2,true,obj.mt4Users?.currency)

        holder.itemView.tvBalance.text= ParamUtils.formatCurrency(obj.mt4Users?.balance!!.toDouble(),
            2,true,obj.mt4Users?.currency)

        // The listener gets the position captured when the row was bound, not one read again at
        // click time.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }

    }
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

    }

    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }

}
