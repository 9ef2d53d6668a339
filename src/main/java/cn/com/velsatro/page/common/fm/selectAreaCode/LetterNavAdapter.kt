/*
 * Builds a vertical letter index over the same group list used by AreaCodeAdapter, with one row
 * per group showing its one-letter name. Each row's height is a 27th of the screen height minus
 * 100dp and the status bar. A tap passes the row position to the listener. showSelectedName stores
 * the letter to highlight and rebinds every row.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObj
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 *
 *  Description: 国际区号-字母 adapter
 *
 */
class LetterNavAdapter(val context: Context, val listData: List<SelectAreaObj>, val listener: OnLetterClickListener) : RecyclerView.Adapter<LetterNavAdapter.ViewHolder>() {

    interface OnLetterClickListener {
        fun onClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * This is compared against the shown text, which has a leading space. Rows without a letter
     * have empty text, so they never match, even while this is empty.
     */
    var selectedName = ""

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The height is computed with integer division. If the screen, the 100dp margin and the
        // status bar come to 2000, 300 and 75 px, each row gets 1625 / 27 = 60 px.
        val height = (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 100f) - ScreenUtils.getStatusHeight(context)) / 27
        val params = holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).layoutParams
        params.height = height
        holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).layoutParams = params

        // This uses the same one-letter rule as the group headers. The leading space is part of
        // the text, and any compound drawable is cleared.
        if (listData[position].lettername != null && listData[position].lettername!!.length == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).text = " ${listData[position].lettername}"
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).text = ""
        }

        // The space is added here to match the text set above. The matching row gets the secondary
        // theme colour and bold style, and every other row is reset to grey and the default
        // typeface.
        if (holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).text == " $selectedName") {
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary))
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setTextAppearance(R.style.bold_semi_font)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setTextColor(context.resources.getColor(R.color.gray_aaaaaf))
            holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setTypeface(Typeface.DEFAULT)
        }
        // The click passes the position captured at bind time.
        holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot).setOnClickListener {  listener.onClick(position) }
    }

    fun showSelectedName(name: String) {
        selectedName = name
        // A full refresh is needed so that the previously highlighted row is restyled as well as
        // the new one.
        notifyDataSetChanged()
    }
}
