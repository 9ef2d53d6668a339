/*
 * Feeds an expandable list of international area codes, with one group per SelectAreaObj and one
 * child row per entry in its list. Each group header shows its single-letter lettername, and each
 * child shows the country name, country code and dialing number. Views are recycled through
 * holders kept in each view's tag. A tap on a child row goes straight to the listener with its
 * group and child positions, because isChildSelectable returns false.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObj
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail

/**
 *
 *  Description: 国际区号列表 adapter
 *
 */
class AreaCodeAdapter(var mContext: Context, val listData: List<SelectAreaObj>, var listener: OnItemClickListener) : BaseExpandableListAdapter() {
    /**
     * Only positions are passed back. The receiver can resolve them against the same listData, for
     * example through getChild.
     */
    interface OnItemClickListener {
        fun onItemSelected(groupPosition: Int, childPosition: Int)

    }

    override fun getGroup(groupPosition: Int): SelectAreaObj {
        return listData[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ParentViewHolder
        var mView = convertView
        // The holder is created once per inflated view and stored in its tag. Recycled views read
        // it back instead of searching for the views again.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number_letter, parent, false)
            viewHolder = ParentViewHolder(mView)
            mView.setTag(viewHolder)
        } else {
            viewHolder = mView.tag as ParentViewHolder
        }

        val item = getGroup(groupPosition)
        // The letter row is shown only for a name of exactly one character. "A" is shown, while
        // null or "AB" hides the row, although the group view itself still takes its place.
        if (item.lettername != null && item.lettername!!.length == 1) {
            viewHolder.llItemLetter!!.visibility = View.VISIBLE
            viewHolder.letterView!!.text = item.lettername
        } else {
            viewHolder.llItemLetter!!.visibility = View.GONE
        }
        return mView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val list = listData[groupPosition].list
        // A group whose list is null reports zero children, so it shows a header with no rows.
        return list?.size ?: 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): SelectAreaObjDetail {
        val list = listData[groupPosition].list
        // A null list or a null entry yields an empty SelectAreaObjDetail, so getChild never
        // returns null.
        return if (list != null) {
            val item = list[childPosition]
            item ?: SelectAreaObjDetail()
        } else {
            SelectAreaObjDetail()
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ChildViewHolder
        var mView = convertView
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false)
            viewHolder = ChildViewHolder(mView)
            mView.tag = viewHolder
        } else {
            viewHolder = mView.tag as ChildViewHolder
        }
        val list = listData[groupPosition].list
        val childData = list?.get(childPosition)
        // For example, countryName "France", countryCode "FR" and countryNum "33" give
        // "France(FR)" and "+33". Null fields become empty strings, leaving "()" and "+".
        viewHolder.tvCountryName!!.text = "${childData?.countryName ?: ""}(${childData?.countryCode ?: ""})"
        viewHolder.tvCountryNumber!!.text = "+${childData?.countryNum ?: ""}"

        // The listener is set again on every bind, so a recycled row reports the positions it
        // currently shows.
        mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemSelected(groupPosition, childPosition)
            }
        })

        return mView!!
    }

    /**
     * The list's own child selection is turned off. Taps are handled by the row click listener set
     * in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return listData.size
    }

    /**
     * 父标题ViewHolder
     */
    class ParentViewHolder(convertView: View) {
        var letterView: TextView? = convertView.findViewById(R.id.tvItemLetter)

        var llItemLetter: LinearLayout? = convertView.findViewById(R.id.ll_ItemLetter)
    }

    /**
     * 子标题ViewHolder
     */
    class ChildViewHolder(convertView: View) {
        var tvCountryName: TextView? = convertView.findViewById(R.id.tvCountryName)

        var tvCountryNumber: TextView? = convertView.findViewById(R.id.tvCountryNumber)
    }
}
