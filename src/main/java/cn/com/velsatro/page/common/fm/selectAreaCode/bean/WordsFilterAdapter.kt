/*
 * Shows each SelectAreaObjDetail as a row with the name and its code in parentheses, and the
 * dialing number after a "+", and reports taps to the listener by row position. refreshData swaps
 * in a new list and redraws every row.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode.bean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import kotlinx.android.synthetic.main.item_select_country_number.view.*

/**
 * className: WordsFilterAdapter
 */
class WordsFilterAdapter(
    var mContext: Context,
    var list: ArrayList<SelectAreaObjDetail>?,
    var listener: WordsFilterAdapter.onItemClickListener?
) :  RecyclerView.Adapter<WordsFilterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list must be non-null here, but a null element is allowed: its row then shows "()"
        // and "+".
        val itemInfo = list!![position]
        holder.itemView.tvCountryName.text = "${itemInfo?.countryName ?: ""}(${itemInfo?.countryCode ?: ""})"
        holder.itemView.tvCountryNumber.text = "+${itemInfo?.countryNum ?: ""}"
        holder.itemView.setOnClickListener {
            // The position is captured at bind time, so it indexes whatever list the adapter holds
            // when that row was bound.
            listener?.onItemSelect(position)
        }
    }

    fun refreshData(list: ArrayList<SelectAreaObjDetail>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Like onBindViewHolder, this expects the list to be set before the RecyclerView asks for
        // rows.
        return list!!.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    //item监听
    interface onItemClickListener {
        fun onItemSelect(position: Int)
    }
}
