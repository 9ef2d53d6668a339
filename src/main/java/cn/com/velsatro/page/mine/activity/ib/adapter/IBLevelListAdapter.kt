/*
 * Lists an IB hierarchy in a RecyclerView. Row 0 shows the fixed level-1 account and name passed
 * in, and each later row shows one inner list of mList, labelled with level number position + 1.
 * getItemViewType picks a layout from the size of the group, and onBindViewHolder fills it,
 * reaching the group through mListIndex = position - 1. Selection lives in mCurrentClickLevelPos,
 * mCurrentClickTwoDimenPos and isClick: click and pager callbacks write them, and later binds read
 * them to restore the highlight and the page. Each user action is reported through the
 * OnItemClickListener set with setListener.
 */
package cn.com.velsatro.page.mine.activity.ib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.com.velsatro.R
import cn.com.velsatro.common.view.custom.BannerIndicatorView
import cn.com.velsatro.page.common.adapter.MySimplePagerAdapter
import cn.com.velsatro.page.common.fm.ibLevel.data.IBLevelObj
import cn.com.velsatro.page.mine.activity.ib.IBLevelActivity
import cn.com.velsatro.util.ButtonUtils

/**
 * mList holds one group per row after row 0, and the row's layout depends on the group's size.
 * level1IbAccount and level1IbName are shown only in row 0.
 */
class IBLevelListAdapter(
    private val mActivity: IBLevelActivity,
    private var mList: ArrayList<ArrayList<IBLevelObj>>?,
    private var level1IbAccount: String, private var level1IbName: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        //展示分级
        const val TYPE_ITEM = 1

        //展示分级-多分级合并
        const val TYPE_MULTI_ITEMS = 2

        //第一级下级
        const val TYPE_LEVEL1_ITEM = 0
    }

    /**
     * Set by a page click in a multi-entry row. The next bind of the selected row reads it,
     * highlights the clicked page and clears it, so the highlight is restored once per click.
     */
    private var isClick = false

    /**
     * Shared by all bindings and overwritten at the start of each onBindViewHolder, so it is only
     * meaningful during the current bind.
     */
    private var mListIndex = 0

    private var clickListener: OnItemClickListener? = null


    /**
     * Row 0 never touches mList, so a null list (item count 1) is safe here. A group of size 0 or
     * 1 falls to TYPE_ITEM. For example, sizes [1, 3, 0] give types 0, 1, 2, 1 for positions 0 to
     * 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                TYPE_LEVEL1_ITEM
            }
            // Shifted by one because row 0 is not backed by mList.
            mList!![position - 1].size > 1 -> {
                TYPE_MULTI_ITEMS
            }
            else -> {
                TYPE_ITEM
            }
        }

    }

    /**
     * holder多type
     * */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each type has its own layout: item_ib_level_1 for row 0, a ViewPager layout for
        // multi-entry groups, and item_ib_lower_level otherwise.
        return when (viewType) {
            TYPE_LEVEL1_ITEM -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_ib_level_1, parent, false)
                Level1ItemHolder(view)
            }
            TYPE_MULTI_ITEMS -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_ib_lower_level_with_viewpager, parent, false)
                MultiItemsHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_ib_lower_level, parent, false)
                ItemHolder(view)
            }
        }
    }

    /**
     * All three holders keep no view references; onBindViewHolder looks their views up with
     * findViewById on every bind.
     */
    class Level1ItemHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {

    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    class MultiItemsHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {

    }

    /**
     * Passing null turns off every callback, since each call site checks for null.
     */
    fun setListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    interface OnItemClickListener {
        /**
         * position is the adapter position of a single-entry row, 1 or more.
         */
        fun onItemClick(view: View, position: Int)
        /**
         * Always called with 0, the position of the level-1 row.
         */
        fun onLevel1ItemClick(view: View, position: Int)
        /**
         * ibAccount is the account text displayed on the clicked page, not read from mList.
         */
        fun onMultiItemsClick(view: View, position: Int, ibAccount: String)
        /**
         * twoDimenPos is the page index inside the ViewPager of row position.
         */
        fun onMultiItemsScrolled(
            view: View,
            position: Int,
            twoDimenPos: Int
        )
    }

    /**
     * Adapter position of the selected row, or -1 before any selection. Any click, or any page
     * change in a multi-entry row, overwrites it.
     */
    private var mCurrentClickLevelPos = -1
    /**
     * Page index inside the selected multi-entry row. Single-entry and level-1 clicks leave it
     * unchanged, so it is only read together with a matching mCurrentClickLevelPos.
     */
    private var mCurrentClickTwoDimenPos = -1

    override fun getItemCount(): Int {
        // One extra row for the level-1 header. A null list still shows that header.
        return 1 + (mList?.size ?: 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, position 3 reads mList[2] and is labelled level 4.
        mListIndex = position - 1
        if (holder is Level1ItemHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_level1_account).text = level1IbAccount
            holder.itemView.findViewById<TextView>(R.id.tv_level1_nickname).text = level1IbName
            // The header is always labelled level 1, unlike the position + 1 label of the other
            // rows.
            holder.itemView.findViewById<TextView>(R.id.tv_level1_num).text =
                String.format(mActivity.getString(R.string.level_num), "1")

            // The highlight is applied when this row is selected; otherwise the plain background
            // is set back.
            if (mCurrentClickLevelPos == position) {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_1_ib).background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)

            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_1_ib).background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_radius18)
            }

            holder.itemView.findViewById<LinearLayout>(R.id.ll_level_1_ib).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    //屏蔽快速点击
                    if (ButtonUtils.isFastDoubleClick())
                        return
                    // The clicked row is highlighted at once, without rebinding. Other rows keep
                    // their current background until they are bound again, and the adapter does
                    // not trigger that itself.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_level_1_ib).background =
                        AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)

                    mCurrentClickLevelPos = position

                    if (clickListener != null) {
                        clickListener!!.onLevel1ItemClick(holder.itemView, 0)
                    }
                }

            })



        }


        // The pages are rebuilt on every bind, so any highlight set on earlier page views is lost
        // unless the isClick branch below restores it.
        if (holder is MultiItemsHolder) {
            val inflater = mActivity.layoutInflater
            val views: MutableList<View> = ArrayList()
            for (i in mList?.get(mListIndex)?.indices!!) {
                val pageView = inflater.inflate(R.layout.item_multi_ib_level_page, null)

                // Every page of the row shows the same level number, because the level belongs to
                // the row, not the page.
                pageView.findViewById<TextView>(R.id.tv_multi_level_num).text =
                    String.format(mActivity.getString(R.string.level_num),
                        (position + 1).toString())

                pageView.findViewById<TextView>(R.id.tv_multi_ib_account).text =
                    mList?.get(mListIndex)?.get(i)?.mt4Users?.login
                pageView.findViewById<TextView>(R.id.tv_multi_ib_nickname).text =
                    mList?.get(mListIndex)?.get(i)?.mt4Users?.name

                // Pages start unhighlighted. The clicked page is highlighted directly in the click
                // handler.
                pageView.findViewById<LinearLayout>(R.id.ll_multi_level_ib).background = AppCompatResources.getDrawable(
                    mActivity, R.drawable.shape_textcolorbtn_radius18)

                pageView.findViewById<LinearLayout>(R.id.ll_multi_level_ib).setOnClickListener { view ->
                    //屏蔽快速点击
                    if (ButtonUtils.isFastDoubleClick())
                        return@setOnClickListener

                    // Lets the next bind of this row re-highlight this page, since that bind
                    // inflates fresh pages.
                    isClick = true

                    mCurrentClickLevelPos = position
                    mCurrentClickTwoDimenPos = i



                    pageView.findViewById<LinearLayout>(R.id.ll_multi_level_ib).background = AppCompatResources.getDrawable(
                        mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)

                    if (clickListener != null) {
                        clickListener!!.onMultiItemsClick(
                            holder.itemView, position,
                            pageView.findViewById<TextView>(R.id.tv_multi_ib_account).text
                                .toString()
                        )
                    }
                }

                views.add(pageView)
            }

            // The indicator is sized to the number of pages, matching the group size of at least
            // 2.
            val pagerAdapter = MySimplePagerAdapter(views)
            holder.itemView.findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
            holder.itemView.findViewById<BannerIndicatorView>(R.id.mIndicator).initIndicatorCount(
                views.size)


            // Restores the pager to the page last clicked or swiped in this row. For example,
            // after page 2 of row 3 is selected, rebinding row 3 sets the ViewPager and the
            // indicator to 2.
            if (mCurrentClickLevelPos == position && mCurrentClickTwoDimenPos != -1) {
                holder.itemView.findViewById<ViewPager>(R.id.viewpager).currentItem =
                    mCurrentClickTwoDimenPos
                holder.itemView.findViewById<BannerIndicatorView>(R.id.mIndicator)
                    .changeIndicator(mCurrentClickTwoDimenPos)

                // 点击后重新绑定时，高亮被点击的那一页
                if (isClick) {
                    val page = views[mCurrentClickTwoDimenPos]
                    page.findViewById<LinearLayout>(R.id.ll_multi_level_ib).background =
                        AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)
                    isClick = false
                }

            }



            // Set again on every bind, so it replaces the listener left on this recycled view by
            // an earlier binding, and the captured position refers to the current row.
            holder.itemView.findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageSelected(pageSelectedPos: Int) {

                    // Swiping alone makes this row the selected one, so a previously highlighted
                    // single-entry or level-1 row loses its highlight on its next bind. No
                    // listener callback is made here.
                    mCurrentClickLevelPos = position
                    mCurrentClickTwoDimenPos = pageSelectedPos

                    holder.itemView.findViewById<BannerIndicatorView>(R.id.mIndicator).changeIndicator(pageSelectedPos)

                }

                override fun onPageScrollStateChanged(state: Int) {
                    // State 2 is ViewPager.SCROLL_STATE_SETTLING. The callback receives the
                    // pager's current page index at that moment.
                    if (state == 2) {
                        mCurrentClickLevelPos = position
                        mCurrentClickTwoDimenPos =
                            holder.itemView.findViewById<ViewPager>(R.id.viewpager).currentItem
                        if (clickListener != null) {
                            clickListener!!.onMultiItemsScrolled(
                                holder.itemView,
                                mCurrentClickLevelPos, mCurrentClickTwoDimenPos
                            )
                        }
                    }
                }

                // This lambda parameter shadows the row's position. It is unused here.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

            })






        }





        // Single-entry rows and empty groups both land here, because getItemViewType sends every
        // group of size 0 or 1 to TYPE_ITEM.
        if (holder is ItemHolder) {

            // An empty group clears the recycled views and stops here.
            if (mList?.get(mListIndex)!=null && mList?.get(mListIndex)?.size==0) {
                holder.itemView.findViewById<TextView>(R.id.tv_my_ib_account).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_ib_nickname).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_lower_level_num).text =
                    String.format(mActivity.getString(R.string.level_num), (position + 1).toString())
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).background = AppCompatResources.getDrawable(
                    mActivity, R.drawable.shape_textcolorbtn_radius18)
                // Removes the handler a recycled view may still carry from a non-empty group.
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).setOnClickListener(null)
                return
            }

            // Only the first entry is shown, since the multi layout handles larger groups.
            holder.itemView.findViewById<TextView>(R.id.tv_my_ib_account).text =
                mList?.get(mListIndex)?.get(0)?.mt4Users?.login

            holder.itemView.findViewById<TextView>(R.id.tv_ib_nickname).text =
                mList?.get(mListIndex)?.get(0)?.mt4Users?.name

            holder.itemView.findViewById<TextView>(R.id.tv_lower_level_num).text =
                String.format(mActivity.getString(R.string.level_num), (position + 1).toString())

            // This gives the same highlight rule as row 0: the stroke drawable when this row is
            // the selected one, the plain drawable otherwise.
            if (mCurrentClickLevelPos == position) {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).background = AppCompatResources.getDrawable(
                    mActivity, R.drawable.shape_textcolorbtn_radius18)

            }

            holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    //屏蔽快速点击
                    if (ButtonUtils.isFastDoubleClick())
                        return
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_level_ib).background =
                        AppCompatResources.getDrawable(mActivity, R.drawable.shape_textcolorbtn_with_stroke_radius18)

                    // mCurrentClickTwoDimenPos is kept as is. A multi-entry row only uses it when
                    // that row itself becomes selected again.
                    mCurrentClickLevelPos = position


                    if (clickListener != null) {
                        clickListener!!.onItemClick(holder.itemView, position)
                    }
                }

            })


        }
    }
}
