package cn.com.velsatro.page.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.page.common.bean.SelectNationalityObj
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 * Letter bar of the nationality list, one row per letter group; same behaviour as
 * LetterNavAdapter. Groups whose name is not one letter (the popular group) get an empty row.
 */
class NationalityLetterNavAdapter(val context: Context, val listData: List<SelectNationalityObj>, val listener: OnLetterClickListener) : RecyclerView.Adapter<NationalityLetterNavAdapter.ViewHolder>() {

    interface OnLetterClickListener {
        fun onClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    var selectedName = ""

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvLetter = holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot)
        // 27 rows share the screen height minus 100dp and the status bar.
        val params = tvLetter.layoutParams
        params.height = (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 100f) - ScreenUtils.getStatusHeight(context)) / 27
        tvLetter.layoutParams = params

        val letter = listData[position].lettername
        tvLetter.text = if (letter != null && letter.length == 1) letter else ""
        if (letter != null && letter == selectedName) {
            tvLetter.setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary))
        } else {
            tvLetter.setTextColor(context.resources.getColor(R.color.gray_aaaaaf))
        }
        tvLetter.setOnClickListener { listener.onClick(position) }
    }

    fun showSelectedName(name: String) {
        selectedName = name
        // Rebinds every row so the highlight moves to the new letter.
        notifyDataSetChanged()
    }
}
