/*
 * Feeds an expandable list of nationalities. Each SelectNationalityObj is a group, and its list of
 * SelectNationalityObjDetail entries are the children. A group row shows its letter header only
 * when lettername is exactly one character. A child row shows the Chinese name when the app
 * language locale equals Locale.CHINA and nationalityCn is non-empty, and otherwise shows
 * nationality. Child selection goes to OnItemClickListener through a click listener set on each
 * row, with group and child positions. isChildSelectable returns false for every child.
 */
package cn.com.velsatro.page.common.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.bean.SelectNationalityObj
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail
import cn.com.velsatro.util.LanguageUtils

import java.util.Locale

class NationalityAdapter(var mContext: Context, val listData: List<SelectNationalityObj>, var listener: OnItemClickListener) : BaseExpandableListAdapter() {


    override fun getGroup(groupPosition: Int): SelectNationalityObj = listData[groupPosition]

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ParentViewHolder
        // A freshly inflated row stores its holder in the view tag. A recycled row reads it back,
        // so group rows must only ever carry a ParentViewHolder tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number_letter, parent, false)
            holder = ParentViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ParentViewHolder
        }
        val group = getGroup(groupPosition)
        // With "A", the header is shown with "A". With null, "" or "AB", the length test fails and
        // the header is set to GONE.
        if (group.lettername?.length == 1){
            holder.llItemLetter!!.visibility = View.VISIBLE
            holder.letterView!!.text = group.lettername
        }else{
            holder.llItemLetter!!.visibility = View.GONE
        }
        return view
    }

    /**
     * A group whose list is null has 0 children.
     */
    override fun getChildrenCount(groupPosition: Int): Int = listData[groupPosition].list?.size?:0


    /**
     * A null child list, or a null element at that index, yields a new empty
     * SelectNationalityObjDetail instead of null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): SelectNationalityObjDetail {
        listData[groupPosition].list?.let {
            if (it[childPosition] != null){
                return it[childPosition]
            }
        }
        return SelectNationalityObjDetail()
    }
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Child ids are only the index within the group, so the same id repeats across groups.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = true

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ChildViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false)
            holder = ChildViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ChildViewHolder
        }
        val listdata = listData[groupPosition].list
        val item = listdata?.get(childPosition)
        // Locale equality compares language and country. Only zh_CN takes this branch, while zh_TW
        // and other locales show nationality.
        if (LanguageUtils.getSetLanguageLocale() == Locale.CHINA) {
            if (TextUtils.isEmpty(item?.nationalityCn)) {
                holder.tvCountryName!!.text = item?.nationality
            } else {
                holder.tvCountryName!!.text = item?.nationalityCn
            }
        } else {
            holder.tvCountryName!!.text = item?.nationality
        }
        // The listener is replaced on every bind, so a recycled row reports the positions it
        // currently shows.
        view.setOnClickListener { listener.onItemSelected(groupPosition, childPosition) }
        return view
    }
    override fun getGroupCount(): Int {
        return listData.size
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    class ParentViewHolder(convertView: View) {
        var letterView: TextView? = convertView.findViewById(R.id.tvItemLetter)
        var llItemLetter: LinearLayout? = convertView.findViewById(R.id.ll_ItemLetter)

    }

    class ChildViewHolder(convertView: View)  {
        var tvCountryName: TextView? = convertView.findViewById(R.id.tvCountryName)

    }
    interface OnItemClickListener {
        fun onItemSelected(groupPosition: Int, childPosition: Int)
    }


}
