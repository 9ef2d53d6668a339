/*
 * A full-screen popup for choosing an account filter from a list that starts with an added "all
 * accounts" row at index 0. setBottomListData fills the list and sets the mode. With selectType 1
 * a row tap commits at once; otherwise a tap only marks the row and the done button commits. A
 * commit that changes the choice calls the OnSelectListener and saves the index under
 * accountFilterIndex; picking the saved row again only dismisses. setInitData dims the screen and
 * highlights the saved index, dismissal restores the alpha, and a release outside ll_popup closes
 * the popup.
 */
package cn.com.velsatro.view.Popup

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
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ScreenUtils

class BottomFilterListPopup(private val mContext: Activity) : PopupWindow() {

    /**
     * The stored accountFilterIndex counts the all-accounts row as 0, so stored indexes match
     * adapter positions.
     */
    private val spUtils: SPUtils = SPUtils.getInstance("UserUID")
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val mView: View = layoutInflater.inflate(R.layout.popup_account_filter, null)
    private val tv_done: TextView = mView.findViewById(R.id.tv_done)
    private val ll_popup: LinearLayout = mView.findViewById(R.id.ll_popup)
    private val mRecyclerView: RecyclerView = mView.findViewById(R.id.mRecyclerView)
    private val mAdapter: BottomFilterListAdapter
    /**
     * Refilled by setBottomListData and passed to the adapter as the same object, so both see one
     * list.
     */
    private var mDataList: MutableList<AcountTradeBean> = mutableListOf<AcountTradeBean>()
    private var listener: OnSelectListener? = null
    /**
     * 1 means a tap commits immediately; any other value needs the done button.
     */
    private var mSelectType: Int = 0
    /**
     * Last tapped position; -1 means no tap yet, and the done button then just dismisses.
     */
    private var mNewSelectIndex = -1

    /**
     * 选中接口
     */
    fun interface OnSelectListener {
        fun onFinishSelect(selectedIndex: Int)
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        listener = onSelectListener
    }


    /**
     * 设置列表数据
     */
    fun setBottomListData(selectType: Int, dataList: List<AcountTradeBean>?) {

            //在列表前加入一个选项（全部账户）
            var allAccBean = AcountTradeBean.getInstance()
            // The extra row uses the all-accounts label as its account code and is inserted at
            // index 0, so each passed account moves down one: dataList[2] shows at position 3.
            // dataList must not be null, or the !! throws.
            allAccBean.acountCd = mContext.getString(R.string.all_accounts)
            mDataList.clear()
            mDataList.addAll(dataList!!)
            mDataList.add(0, allAccBean)
            mSelectType = selectType
            // In mode 1 the done button is hidden, since taps commit on their own.
            if (selectType==1){
                tv_done.visibility = View.GONE
            }else{
                tv_done.visibility = View.VISIBLE
            }
            mAdapter.setData(mDataList!!)
            mAdapter.notifyDataSetChanged()
    }


    fun setInitData() {
        ScreenUtils.setAlpha(mContext, 0.2f)
        // Highlights the saved index, or 0 (all accounts) when nothing has been saved yet.
        mAdapter.setSelectItemPos(spUtils.getInt("accountFilterIndex", 0))
    }


    init {

        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = BottomFilterListAdapter(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BottomFilterListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, holder: BottomFilterListAdapter.ItemHolder) {
                // Every tap records its position in both modes, so the done button sees the latest
                // pick.
                mNewSelectIndex =  position
                if (mSelectType == 1) {
                    // Tapping the already-saved row only dismisses, with no callback and no save.
                    if (position == spUtils.getInt("accountFilterIndex", 0)) {
                        dismiss()
                    } else {
                        // The listener must be set before a new row is chosen, or the !! throws.
                        // It runs before the save, so during onFinishSelect the preferences still
                        // hold the old index.
                        listener!!.onFinishSelect(position)
                        spUtils.put("accountFilterIndex", position)
                        dismiss()
                    }
                }
            }

        })

        tv_done.setOnClickListener {
            // With a saved index of 2, tapping row 2 and then done just dismisses; tapping row 3
            // calls onFinishSelect(3) and saves 3.
            if (mNewSelectIndex == -1 || mNewSelectIndex == spUtils.getInt("accountFilterIndex", 0)){
                dismiss()
            }else{
                listener!!.onFinishSelect(mNewSelectIndex)
                spUtils.put("accountFilterIndex", mNewSelectIndex)
                dismiss()
            }
        }

        //弹框展示后，點击任意空白处，弹框消失
        mView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, event: MotionEvent): Boolean {
                val height: Int = ll_popup.getTop()
                val bottom: Int = ll_popup.getBottom()
                val left: Int = ll_popup.getLeft()
                val right: Int = ll_popup.getRight()
                val y = event.y
                val x = event.x
                // Only the release is checked: an ACTION_UP above, below, left or right of
                // ll_popup's bounds dismisses the popup.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss()
                    } else if (y > bottom) {
                        dismiss()
                    } else if (x < left) {
                        dismiss()
                    } else if (x > right) {
                        dismiss()
                    }
                }
                // Every touch that reaches the backdrop is consumed, whether or not it dismissed.
                return true
            }
        })
        contentView = mView
        // Filling the screen makes mView the backdrop that receives the outside taps handled
        // above.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Being focusable lets the popup take key events such as back.
        isFocusable = true
        setAnimationStyle(R.style.PopupWindow_anim_style)
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                // Undoes the 0.2 alpha set in setInitData.
                ScreenUtils.setAlpha(mContext, 1f)
            }

        })
    }


    /**
     * Binds account rows, marks position mSelectedItemPos with a check icon and highlight colors,
     * and reports taps to one listener.
     */
    class BottomFilterListAdapter(private val mContext: Context) :
        RecyclerView.Adapter<BottomFilterListAdapter.ItemHolder>() {
        private var mList: List<AcountTradeBean>? = null
        private var mOnItemClickListener: OnItemClickListener? = null
        /**
         * While null, every row draws as unselected.
         */
        private var mSelectedItemPos: Int? = 0

        /**
         * 初始化视图
         *
         * @param parent   RecyclerView
         * @param viewType ViewType
         * @return ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_recycler_bottom_filter_popup, parent, false)
            return ItemHolder(view)
        }

        /**
         * 给视图设置值
         *
         * @param holder   ViewHolder
         * @param position 位置
         */
        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_item).text = mList!![position].acountCd
            // Both branches set the background, check icon and text color, so recycled rows keep
            // no stale look.
            if(mSelectedItemPos == null || mSelectedItemPos != position){
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(   AttrResourceUtil.getInstance().getColor(mContext,R.attr.bgColorMain))
                holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_item).setTextColor(AttrResourceUtil.getInstance().getColor(mContext,R.attr.textColorMain))
            }else{
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_item).setBackgroundColor(  AttrResourceUtil.getInstance().getColor(mContext,R.attr.historyTabSelected))
                holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_item).setTextColor(  AttrResourceUtil.getInstance().getColor(mContext,R.attr.textColorSecondary))
            }
            if (position != 0){
                holder.itemView.findViewById<TextView>(R.id.tv_item_desc).visibility = View.VISIBLE
                val text = mContext.getString(R.string.equity)+" "+ ParamUtils.formatCurrency(
                    mList!![position].detailData.equity!!.toDouble(),
                    2, true, mList!![position].detailData.currencyType
                )+" "+mList!![position].detailData.currencyType
                holder.itemView.findViewById<TextView>(R.id.tv_item_desc).text = text
                // Lines over 30 characters shrink from 12 sp to 10 sp.
                if (text.length>30){
                    holder.itemView.findViewById<TextView>(R.id.tv_item_desc).textSize = 10f
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv_item_desc).textSize = 12f
                }
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_item_desc).visibility = View.GONE
            }
            // A click handler is attached only if a listener was set before this row was bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    // The row is marked selected before the popup's callback runs, so even a tap
                    // that dismisses in mode 1 redraws with the new highlight.
                    mSelectedItemPos = position
                    mOnItemClickListener!!.onItemClick(holder.itemView, position, holder)
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * 返回Item的Size
         */
        override fun getItemCount(): Int {
            return if (mList != null) {
                mList!!.size
            } else 0
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            mOnItemClickListener = onItemClickListener
        }

        /**
         * 设置数据
         *
         * @param list 数据
         */
        fun setData(list: List<AcountTradeBean>?) {
            mList = list
        }

        /**
         * setInitData uses this to show the saved choice; every row is redrawn.
         */
        fun setSelectItemPos(pos: Int) {
            mSelectedItemPos = pos
            notifyDataSetChanged()
        }



        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int, holder: ItemHolder)
        }

        /**
         * Looks up the row's views through BaseViewHolder.get; itemView must not be null.
         */
        inner class ItemHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
            var iv_check: ImageView
            var tv_item: TextView
            var gap_line: TextView

            init {
                tv_item = BaseViewHolder.get(itemView, R.id.tv_item)
                iv_check = BaseViewHolder.get(itemView, R.id.iv_check)
                gap_line = BaseViewHolder.get(itemView, R.id.gap_line)
            }
        }


    }

}
