/*
 * Shows a full-screen popup with a list of strings and reports the chosen row index to an
 * OnSelectListener. Callers fill the list with setBottomListData, then call setInitData before
 * showing it; that dims the activity and highlights the last committed index. With select type 1,
 * tapping a row commits at once and the done button is hidden; with any other type, taps only
 * record a pending index that the done button commits. The adapter keeps its own highlighted
 * position and redraws the whole list whenever it changes.
 */
package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseViewHolder
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ScreenUtils

@SuppressLint("InflateParams")
class BottomIBListPopup(mContext: Activity) : PopupWindow() {

    private val mContext: Activity = mContext

    private var listener: OnSelectListener? = null
    private val spUtils: SPUtils
    private val layoutInflater: LayoutInflater
    private val mRecyclerView: RecyclerView
    private val tv_done: TextView
    private val ll_popup: LinearLayout
    private val mView: View
    private val mAdapter: BottomIBListAdapter
    private var mDataList: MutableList<String> = mutableListOf()
    /**
     * The committed index starts at 0, so the first row is highlighted before anything is chosen.
     * Choosing this same index again dismisses without calling the listener.
     */
    private var mLastSelectIndex: Int = 0
    /**
     * -1 only until the first row tap; it is never reset afterwards, so after a commit it equals
     * mLastSelectIndex.
     */
    private var mNewSelectIndex: Int = -1
    /**
     * 1 means a tap commits immediately; any other value waits for tv_done.
     */
    private var mSelectType: Int = 0

    init {
        spUtils = SPUtils.getInstance("UserUID")

        layoutInflater = LayoutInflater.from(mContext)
        mView = layoutInflater.inflate(R.layout.popup_account_filter, null)
        tv_done = mView.findViewById(cn.com.vtpro.R.id.tv_done)
        ll_popup = mView.findViewById(R.id.ll_popup)

        mRecyclerView = mView.findViewById(cn.com.vtpro.R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = BottomIBListAdapter(mContext)
        mRecyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : BottomIBListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, holder: BottomIBListAdapter.ItemHolder?) {
                // Recorded for every select type, so the done button can commit it later.
                mNewSelectIndex = position

                if (mSelectType == 1) {
                    if (position == mLastSelectIndex) {
                        dismiss()
                    } else {
                        // A listener must be set before a row other than the committed one is
                        // tapped.
                        listener!!.onFinishSelect(position)
                        mLastSelectIndex = position
                        dismiss()
                    }
                }
            }
        })

        tv_done.setOnClickListener {
            // Example: with the committed index 2, tapping row 2 then done only dismisses; tapping
            // row 4 then done calls onFinishSelect(4) and stores 4 as the committed index.
            if (mNewSelectIndex == -1 || mNewSelectIndex == mLastSelectIndex) {
                dismiss()
            } else {
                listener!!.onFinishSelect(mNewSelectIndex)
                mLastSelectIndex = mNewSelectIndex
                dismiss()
            }
        }

        // On ACTION_UP, a touch left of, right of, above or below ll_popup's edges dismisses the
        // popup. The edges are read relative to ll_popup's parent, and the touch point is in
        // mView's coordinates.
        mView.setOnTouchListener { _, event ->
            val top = ll_popup.top
            val bottom = ll_popup.bottom
            val left = ll_popup.left
            val right = ll_popup.right
            val x = event.x
            val y = event.y
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < top) {
                    dismiss()
                } else if (y > bottom) {
                    dismiss()
                } else if (x < left) {
                    dismiss()
                } else if (x > right) {
                    dismiss()
                }
            }
            // Returning true consumes every touch on the backdrop, including those inside the
            // panel's bounds.
            true
        }

        contentView = mView
        // Covering the whole screen lets the touch listener see taps outside ll_popup.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = R.style.PopupWindow_anim_style
        setOnDismissListener { ScreenUtils.setAlpha(mContext, 1F) }
    }

    /**
     * 设置选择结果的监听
     */
    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * 设置初始化数据
     */
    fun setBottomListData(selectType: Int, dataList: MutableList<String>?) {
        mDataList.clear()
        // dataList must be non-null. Its items are copied, and the adapter is handed mDataList
        // itself rather than the caller's list.
        mDataList.addAll(dataList!!)

        mSelectType = selectType

        // Type 1 hides the done button because row taps commit directly.
        if (mSelectType == 1) {
            tv_done.visibility = View.GONE
        } else {
            tv_done.visibility = View.VISIBLE
        }

        //数据填充
        mAdapter.setData(mDataList)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 设置初始化数据
     */
    fun setInitData() {
        // Resets the adapter highlight to the committed index, which drops any uncommitted tap
        // highlight; mNewSelectIndex keeps its value.
        ScreenUtils.setAlpha(mContext, 0.2F)
        mAdapter.setSelectItemPos(mLastSelectIndex)
    }

    /**
     * 选择结果监听
     */
    interface OnSelectListener {
        /**
         * 参数为选择的结果
         */
        fun onFinishSelect(selectedIndex: Int)
    }

    class BottomIBListAdapter(private val mContext: Context) : RecyclerView.Adapter<BottomIBListAdapter.ItemHolder>() {

        private var mList: MutableList<String>? = null
        private var mOnItemClickListener: OnItemClickListener? = null
        /**
         * Nullable; bind treats null as no highlighted row. Starts at 0 to match the popup's
         * initial committed index.
         */
        private var mSelectedItemPos: Int? = 0

        fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
            this.mOnItemClickListener = mOnItemClickListener
        }

        fun setData(list: MutableList<String>?) {
            this.mList = list
        }

        fun setSelectItemPos(pos: Int) {
            //赋值展示时选中位置
            this.mSelectedItemPos = pos
            // Every row is rebound, so the old and new highlighted rows both refresh.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // An empty list is shown until setData is called.
            return if (mList != null) mList!!.size else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_bottom_filter_popup, parent, false)
            return ItemHolder(view)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {

            //这行不要删，设置gone
            holder.itemView.findViewById<TextView>(R.id.tv_item_desc).visibility = View.GONE

            holder.itemView.findViewById<TextView>(R.id.tv_item).text = mList!![position]

            // Only the row whose position equals mSelectedItemPos gets the selected background,
            // the check icon and the secondary text colour.
            if (mSelectedItemPos == null || mSelectedItemPos!! != position) {
                //设置未选中的背景和字体颜色
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain))
                holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_item).setTextColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorMain))

            } else {
                //设置选择的背景和字体颜色
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.historyTabSelected))
                holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_item).setTextColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorSecondary))
            }

            //设置点击事件
            if (mOnItemClickListener != null) {
                // The click handler is attached only if a listener exists at bind time, and it
                // captures the position from that bind.
                holder.itemView.setOnClickListener {
                    //赋值选中位置
                    this.mSelectedItemPos = position
                    mOnItemClickListener!!.onItemClick(holder.itemView, position, holder)
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Looks up the row's text, check and gap views through BaseViewHolder.get when the holder
         * is created.
         */
        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_item: TextView = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_item)
            var iv_check: ImageView = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.iv_check)
            var gap_line: TextView = BaseViewHolder.get(itemView, R.id.gap_line)
        }

        /**
         * Receives the clicked row view, its bound position and its holder.
         */
        interface OnItemClickListener {
            /**
             * 点击回调
             */
            fun onItemClick(view: View?, position: Int, holder: ItemHolder?)
        }

    }
}
