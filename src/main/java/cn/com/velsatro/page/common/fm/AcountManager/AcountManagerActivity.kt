/*
 * Runs the account-choosing screen: a two-page pager with live and demo account lists, a filter
 * over live accounts, and an open/bind account bar. The activity passes data requests to the
 * presenter, and the presenter calls back through view methods such as freshView,
 * setPopUpFilterData, setTvOpenAccountText and hideOpenAccountBtn. Those callbacks read the
 * presenter's lists listAllLiveData, listAvailableLiveData and demoAccountItem. The isFrom value
 * from the launching intent sets the title-bar buttons and decides whether leaving asks for
 * confirmation. EventBus is registered in onCreate and unregistered in onDestroy, and string
 * events can close the screen or reload its data.
 */
package cn.com.velsatro.page.common.fm.AcountManager

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.view.MyViewPager
import cn.com.velsatro.common.view.dialog.VFXDialog
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter
import cn.com.velsatro.page.common.bean.AcountIBDetail
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.page.common.fm.login.AcountManagerContract
import cn.com.velsatro.page.common.fm.loginBindEmail.LoginBindEmailActivity
import cn.com.velsatro.page.common.fragment.DemoAccountListFragment
import cn.com.velsatro.page.common.fragment.LiveAccountListFragment
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.DynamicTimeFormat
import cn.com.velsatro.view.Popup.BottomFilterListPopup

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.wenld.multitypeadapter.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AcountManagerActivity :
        BaseFrameActivity<AcountManagerPresenter, AcountManagerModel>(), AcountManagerContract.View {
    /**
     * Pager pages in fixed order: index 0 is the live list and index 1 is the demo list.
     * onPageSelected, the tab clicks and freshView all depend on this order.
     */
    private val accountFragmentList = ArrayList<Fragment>()
    private lateinit var liveAccountFragment: LiveAccountListFragment
    private lateinit var demoAccountFragment: DemoAccountListFragment

    /**
     * Only hideOpenAccountBtn sets this to true, and nothing here resets it. onPageSelected reads
     * it when the live page comes back, so a hidden bar stays hidden.
     */
    var needHideOpenAccountBtn = false//是否隐藏 开设账户按钮

    var adapter: MultiTypeAdapter? = null
    /**
     * 账户管理页面 来 堆栈 标示符 默认为1
     */
    var isFrom = 1

    /**
     * Created in initView. onClick and setPopUpFilterData assume initView has already run.
     */
    private lateinit var bottomFilterListPopup: BottomFilterListPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_manager)
        // Paired with the unregister in onDestroy so the subscriber below is not left registered
        // after the screen is gone.
        EventBus.getDefault().register(this)
        // With no extras the value falls back to 1. If extras exist but have no "isFrom" key,
        // Bundle.getInt gives 0, which takes the non-2 branch in initView and the non-1 branch in
        // showWarring.
        isFrom = intent.extras?.getInt("isFrom") ?: 1
        // The presenter keeps its own copy, so it sees the same origin value as this screen.
        mPresenter.isFrom = isFrom
    }

    override fun initView() {
        super.initView()
        // The open-account bar starts hidden and is shown only when the presenter calls
        // setTvOpenAccountText.
        findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.GONE
        bottomFilterListPopup = BottomFilterListPopup(this)
        findViewById<RelativeLayout>(R.id.title_bar).setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour))

        // A value of 2 shows a back arrow and the manage title. Any other value shows a close icon
        // and the choose title; both icons lead to showWarring or finish in onClick.
        if (isFrom == 2) {
            findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = activity.getString(R.string.manage_account)
        } else {
            findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_close2)
            findViewById<TextView>(R.id.tv_title).text = activity.getString(R.string.choose_account)
        }


        //初始化 实盘账户、模拟账户 tab标签页面
        liveAccountFragment = LiveAccountListFragment()
        demoAccountFragment = DemoAccountListFragment()
        // One Bundle serves both fragments, so the live and demo lists read the same isFrom.
        var bundle = Bundle()

        bundle.putInt("isFrom", isFrom)
        liveAccountFragment.arguments = bundle
        demoAccountFragment.arguments = bundle
        accountFragmentList.add(liveAccountFragment)
        accountFragmentList.add(demoAccountFragment)

        /**
         * 获取MT4 账户类型
         */
        mPresenter.initMT4AccountType()
        // The same two loader calls run again on pull-to-refresh and on the
        // "refresh_optionAccount_data" event.
        mPresenter.getAccountFirst()

        // The adapter is built after both fragments are added, so it always has two pages.
        findViewById<MyViewPager>(R.id.mViewPager).adapter = MsgFragmentPagerAdapter(supportFragmentManager, accountFragmentList)

        //刷新相关
        val mRefreshHeader = findViewById<View>(R.id.refreshLayout_header)
        (mRefreshHeader as ClassicsHeader).setTimeFormat(DynamicTimeFormat(context, context.getString(R.string.update_time) + " %s")) // 修改时间的显示模式
        // Only pull-down refresh is enabled. refreshSuscceed and refreshfail end the spinner.
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshListener { mPresenter.initMT4AccountType();mPresenter.getAccountFirst() }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_live_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_demo_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_all_account_filter).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_OpenAccount).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bindAccount).setOnClickListener(this)
        findViewById<MyViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes restyle the tabs here, and tab taps restyle them again in onClick. The filter
            // row is shown on the live page and kept as INVISIBLE on the demo page so the layout
            // does not shift.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        //第一页 实盘
                        findViewById<TextView>(R.id.tv_live_btn).setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary))
                        findViewById<TextView>(R.id.tv_live_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                        findViewById<TextView>(R.id.tv_demo_btn).setTextColor(getColor(R.color.gray_aaaaaf))
                        findViewById<TextView>(R.id.tv_demo_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)

                        findViewById<LinearLayout>(R.id.ll_all_account_filter).visibility = View.VISIBLE

                        if (needHideOpenAccountBtn) {
                            findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.VISIBLE
                        }
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_live_btn).setTextColor(getColor(R.color.gray_aaaaaf))
                        findViewById<TextView>(R.id.tv_live_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        findViewById<TextView>(R.id.tv_demo_btn).setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary))
                        findViewById<TextView>(R.id.tv_demo_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)

                        findViewById<LinearLayout>(R.id.ll_all_account_filter).visibility = View.INVISIBLE

                        // On the demo page the bar is hidden only when its text is the
                        // same-name-account string. Any other text leaves its visibility as it is.
                        if (findViewById<TextView>(R.id.tv_OpenAccount).getText() == getString(R.string.open_same_name_account)) {
                            findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.GONE
                        }

                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            cn.com.vtpro.R.id.ll_all_account_filter -> {
                // The presenter's popupFilterAvailable flag gates the filter. While it is false,
                // taps do nothing.
                if (!mPresenter.popupFilterAvailable) {
                    return
                }

                //初始化popup 页面原始数据
                bottomFilterListPopup.setInitData()
                bottomFilterListPopup.showAtLocation(findViewById<View>(R.id.ll_acount_manager_root), Gravity.BOTTOM, 0, 0)
                // The listener is set again on every open. A selection of 0 restores the full
                // list. A selection n ≥ 1 shows only the available account at index n-1; for
                // example, 2 keeps index 1 and puts that account's acountCd in the label.
                bottomFilterListPopup.setOnSelectListener {
                    if (it == 0) {
                        //重置
                        liveAccountFragment.refreshData(mPresenter.listAllLiveData)
                        // The label counts listAvailableLiveData, while the list shows
                        // listAllLiveData.
                        findViewById<TextView>(R.id.tv_all_accounts_filter).text = String.format(resources.getString(R.string.all_accounts_d), mPresenter.listAvailableLiveData.size)
                    } else {
                        liveAccountFragment.refreshData(mPresenter.listAvailableLiveData.filterIndexed { index, _ -> index == it - 1 })
                        findViewById<TextView>(R.id.tv_all_accounts_filter).text = mPresenter.listAvailableLiveData[it - 1].acountCd
                    }
                }

            }
            cn.com.vtpro.R.id.tv_live_btn -> {
                findViewById<MyViewPager>(R.id.mViewPager).currentItem = 0
                findViewById<TextView>(R.id.tv_live_btn).setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorSecondary))
                findViewById<TextView>(R.id.tv_live_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                findViewById<TextView>(R.id.tv_demo_btn).setTextColor(getColor(R.color.gray_aaaaaf))
                findViewById<TextView>(R.id.tv_demo_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)

                findViewById<LinearLayout>(R.id.ll_all_account_filter).visibility = View.VISIBLE
            }
            cn.com.vtpro.R.id.tv_demo_btn -> {
                findViewById<MyViewPager>(R.id.mViewPager).currentItem = 1
                findViewById<TextView>(R.id.tv_live_btn).setTextColor(getColor(R.color.gray_aaaaaf))
                findViewById<TextView>(R.id.tv_live_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                findViewById<TextView>(R.id.tv_demo_btn).setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorSecondary))
                findViewById<TextView>(R.id.tv_demo_btn).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)

                findViewById<LinearLayout>(R.id.ll_all_account_filter).visibility = View.INVISIBLE
            }
            cn.com.vtpro.R.id.iv_left -> {
                // The back arrow is visible only for isFrom 2, which closes at once. Other values
                // go through the confirmation logic.
                if (isFrom == 2) {
                    finish()
                } else {
                    showWarring()
                }
            }
            cn.com.vtpro.R.id.iv_right -> {
                showWarring()
            }
            /**
             * 查询相关类型
             */
            cn.com.vtpro.R.id.tv_OpenAccount -> {
                // Goes through queryMT4AccountType so that repeated taps are throttled.
                queryMT4AccountType()
            }

            cn.com.vtpro.R.id.tv_bindAccount -> {
                openActivity(LoginBindEmailActivity::class.java)
            }
        }
    }

    /**
     * 刷新 listView、header
     */
    override fun freshView() {

        // The filter row is shown only when the live page is current, so a refresh on the demo
        // page leaves it hidden.
        if (findViewById<MyViewPager>(R.id.mViewPager).currentItem == 0) {
            findViewById<LinearLayout>(R.id.ll_all_account_filter).visibility = View.VISIBLE
        }

        // The stored filter choice is reset to 0, which matches the "all accounts" label set
        // below.
        spUtils.put("accountFilterIndex", 0)

        liveAccountFragment.refreshData(mPresenter.listAllLiveData)
        findViewById<TextView>(R.id.tv_all_accounts_filter).text = String.format(resources.getString(R.string.all_accounts_d), mPresenter.listAvailableLiveData.size)
        demoAccountFragment.refreshData(mPresenter.demoAccountItem)
    }

    override fun setPopUpFilterData() {
        bottomFilterListPopup.setBottomListData(1, mPresenter.listAvailableLiveData)
    }

    /**
     * 选中账户
     */
    override fun selectCommonAcount(data: AcountTradeBean) {
        mPresenter.selectCommonAcount(data)
    }

    override fun addVirturalAccount() {
        mPresenter.addVirturalAccount()
    }

    /**
     * 重置过期账户
     */
    override fun resetExpiredAccount(expiredDemoAccountId: String) {
        mPresenter.resetExpiredAccount(expiredDemoAccountId)
    }

    override fun modifyNickName(position: Int, newNick: String) {
        // The position indexes listAllLiveData. A ClassCastException is thrown if that item is not
        // an AcountTradeBean.
        mPresenter.modifyNickName(mPresenter.listAllLiveData[position] as AcountTradeBean, newNick, position)
    }

    override fun modifyNickNameFinish(position: Int) {
        // Only the renamed row is redrawn. The live fragment's adapter must exist by now, or the
        // !! throws.
        liveAccountFragment.adapter!!.notifyItemChanged(position)
    }

    override fun selectRakebackAcount(position: Int) {
        // The same list is cast here to AcountIBDetail, so the item at position must be of that
        // type.
        mPresenter.selectRakebackAcount(mPresenter.listAllLiveData[position] as AcountIBDetail)
    }

    /**
     * 查询MT4 账户 类型
     */
    private fun queryMT4AccountType() {
        // A repeat tap on this id inside the 5000 window passed to ButtonUtils returns without
        // querying.
        if (ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_OpenAccount, 5000)) return
        mPresenter.queryMT4AccountType()
    }

    override fun setTvOpenAccountText(text: String, showBindBtn: Boolean) {
        // Shows the bar even when needHideOpenAccountBtn is set. The bind button shows only when
        // showBindBtn is true.
        findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_OpenAccount).text = text
        findViewById<TextView>(R.id.tv_OpenAccount).visibility = View.VISIBLE
        if (showBindBtn) {
            findViewById<TextView>(R.id.tv_bindAccount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_bindAccount).visibility = View.GONE
        }
    }

    /**
     * 隐藏 开设账户按钮
     */
    override fun hideOpenAccountBtn() {
        // Remembered so that onPageSelected keeps the bar hidden when the live page is shown
        // again.
        needHideOpenAccountBtn = true
        findViewById<LinearLayout>(R.id.ll_OpenAccount_btn).visibility = View.GONE
    }

    /**
     * Runs on the main thread. The two tags are checked one after another, so neither check
     * depends on the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVirTrualAcountInfo(tag: String) {
        if ("switch_account_vfx" == tag) {
            finish()
        }
        if ("refresh_optionAccount_data" == tag) {
            mPresenter.initMT4AccountType()
            mPresenter.getAccountFirst()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Skipping super here means nothing is written to outState for this screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存页面状态
    }

    /**
     * Back does not call super, so leaving always goes through showWarring.
     */
    override fun onBackPressed() {
        showWarring()
    }

    /**
     * 弹出取消登录弹窗提示
     *
     */
    override fun showWarring() {
        // Only isFrom 1 asks for confirmation; confirming finishes, and any other way of closing
        // the dialog keeps the screen open. Every other value finishes at once.
        if (isFrom == 1) {
            VFXDialog(this).setMsg(this@AcountManagerActivity.getString(R.string.login_cancel)).setButtonListener(object : VFXDialog.ConfirmButtonListener {
                override fun onConfirmButtonListener() {
                    finish()
                }
            }).show()
        } else {
            finish()
        }
    }

    override fun refreshSuscceed() {
        // Ends the refresh header after a 500 ms delay. The false below marks the refresh as
        // failed.
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh(500)
    }

    override fun refreshfail() {
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh(false)
    }
}
