package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 * Bottom list of plain text choices. A tap on a row closes the popup and reports the row's index.
 * Type 0 marks the row whose text equals the current value; type 1 (actions such as camera or
 * album) marks nothing.
 */
@SuppressLint("InflateParams")
class BottomListPopup(private val mContext: Activity) {

    private val popupWindow = PopupWindow()

    private var listener: OnSelectListener? = null
    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_bottom_list, null)
    private val mRecyclerView: RecyclerView = mView.findViewById(R.id.mRecyclerView)
    private val tv_cancel: TextView = mView.findViewById(R.id.tv_cancel)
    private val mAdapter: BottomListAdapter

    init {
        mAdapter = BottomListAdapter(mContext, object : BottomListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                popupWindow.dismiss()
                // The listener is read at tap time, so one set after showAtLocation still gets
                // the result.
                listener?.onFinishSelect(position)
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter

        tv_cancel.text = mContext.getString(R.string.cancel)
        tv_cancel.setOnClickListener { popupWindow.dismiss() }

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        popupWindow.animationStyle = R.style.PopupWindow_anim_style
        popupWindow.setOnDismissListener { ScreenUtils.setAlpha(mContext, 1f) }
    }

    /**
     * Takes a View only. PopupWindow's IBinder overload would make the Java callers' calls with a
     * generic findViewById result ambiguous, so the window is held rather than extended.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * Fills the list. selectName is the current value; with type 0 the row with the same text is
     * marked. The list is copied, and this also dims the screen for the next showAtLocation.
     */
    fun setBottomListData(selectName: String?, selectType: Int, dataList: List<String>?) {
        mAdapter.setData(dataList ?: emptyList(), if (selectType == 0) selectName else null)
        ScreenUtils.setAlpha(mContext, 0.2f)
    }

    interface OnSelectListener {
        fun onFinishSelect(position: Int)
    }

    /**
     * Rows of item_recycler_bottom_filter_popup: the text, and a check on the row equal to the
     * selected text. Also used by the account and spinner pickers of this package.
     */
    class BottomListAdapter(private val mContext: Context, private val itemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<BottomListAdapter.ItemHolder>() {

        private val mList: MutableList<String> = mutableListOf()
        private var mSelectName: String? = null

        fun setData(list: List<String>, selectName: String?) {
            mList.clear()
            mList.addAll(list)
            mSelectName = selectName
            notifyDataSetChanged()
        }

        fun setSelectName(selectName: String?) {
            mSelectName = selectName
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = mList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_bottom_filter_popup, parent, false)
            return ItemHolder(view)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val name = mList[position]
            holder.itemView.findViewById<TextView>(R.id.tv_item_desc).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_item).text = name
            val selected = mSelectName != null && TextUtils.equals(mSelectName, name)
            holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = if (selected) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_item).setTextColor(
                AttrResourceUtil.getInstance().getColor(mContext, if (selected) R.attr.textColorSecondary else R.attr.textColorMain)
            )
            holder.itemView.setOnClickListener { itemClickListener.onItemClick(holder.bindingAdapterPosition) }
        }

        class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }
    }
}
