/*
 * Shows a flat RecyclerView list of nationality details, naming each entry by the same rule as
 * NationalityAdapter: the Chinese name under Locale.CHINA when nationalityCn is non-empty,
 * otherwise nationality. refreshData replaces the whole list and redraws every row. A tap reports
 * only the row's position, which the listener must resolve against the list currently held here.
 * The list may be declared null, but getItemCount and onBindViewHolder both dereference it with
 * !!. It must therefore be set before the RecyclerView first asks for items.
 */
package cn.com.velsatro.page.common.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail
import cn.com.velsatro.util.LanguageUtils

import java.util.Locale

class NationalityFilterAdapter(var mContext: Context, var list: ArrayList<SelectNationalityObjDetail>?, var listener: onItemClickListener?)
    : RecyclerView.Adapter<NationalityFilterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NationalityFilterAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: NationalityFilterAdapter.ViewHolder, position: Int) {
        val item = list!![position]
        val flag = LanguageUtils.getSetLanguageLocale() == Locale.CHINA
        if (flag) {
            if (TextUtils.isEmpty(item.nationalityCn)) {
                holder.itemView.findViewById<TextView>(R.id.tvCountryName).text = item.nationality
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvCountryName).text = item.nationalityCn
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvCountryName).text = item.nationality
        }
        // The medium_font style is reapplied on each bind, so recycled rows keep the same text
        // appearance.
        holder.itemView.findViewById<TextView>(R.id.tvCountryName).setTextAppearance(R.style.medium_font)
        // The position is fixed at bind time. Because refreshData triggers a full rebind, it
        // always indexes the list set most recently.
        holder.itemView.setOnClickListener { listener?.onItemSelect(position) }
    }

    fun refreshData(list: ArrayList<SelectNationalityObjDetail>){
        this.list = list
        // Every row is rebound without diffing, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list!!.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    interface onItemClickListener{
        fun onItemSelect(position: Int)
    }
}
