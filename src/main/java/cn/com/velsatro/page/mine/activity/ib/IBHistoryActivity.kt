/*
 * Shows an account's history in three swipeable fragments (rebate, withdraw, transfer) that share
 * one date range. initParam reads the account id and currency from the launching intent and sets
 * the default range, from the first of the current month through today. That range is written into
 * a single Bundle that serves as the arguments of all three fragments. The tab buttons and page
 * swipes stay in step through onPageSelected. A range picked in DateSelectionActivity updates the
 * view model, the header text and the shared bundle, and then each fragment's updateDate is
 * called.
 */
package cn.com.velsatro.page.mine.activity.ib

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseActivity
import cn.com.velsatro.page.market.activity.DateSelectionActivity
import cn.com.velsatro.page.mine.fragment.IBHistoryRebateFragment
import cn.com.velsatro.page.mine.fragment.IBHistoryTransferFragment
import cn.com.velsatro.page.mine.fragment.IBHistoryWithdrawFragment
import cn.com.velsatro.page.wisdomnest.adapter.MyViewPagerAdapter
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.LanguageUtils
import kotlinx.android.synthetic.main.activity_ib_history.*

import java.text.SimpleDateFormat
import java.util.Calendar

class IBHistoryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the account, the currency and each date in two forms: yyyy-MM-dd strings that go into
     * the fragment bundle, and dd/MM/yyyy strings that are only shown in tv_date.
     */
    private val viewModel : IBHistoryViewModel by lazy {
        ViewModelProvider(this).get(IBHistoryViewModel::class.java)
    }

    /**
     * The one Bundle shared by reference as the arguments of every fragment; it is lateinit, so
     * any access before initParam throws.
     */
    private lateinit var bundle : Bundle

    /**
     * The order in which initView adds fragments fixes page indexes 0, 1 and 2, which
     * onPageSelected and onClick both assume.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val ibRebateFragment = IBHistoryRebateFragment()
    private val ibWithdrawFragment = IBHistoryWithdrawFragment()
    private val ibTransferFragment = IBHistoryTransferFragment()

    private lateinit var adapter: MyViewPagerAdapter//ViewPager的适配器

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ib_history)
        initObserve()
        // initParam must run before initView, because initView reads the bundle and the dates it
        // sets.
        initParam()
        initData()
        initView()
        initListener()
    }

    private fun initParam() {
        // The !! throws if the activity is started without extras; a missing key becomes an empty
        // string instead.
        bundle = intent.extras!!
        viewModel.ibAccount = bundle.getString("ibAccountId","")
        viewModel.ibCurrency = bundle.getString("ibCurrency","")

        val sdf = SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getSetLanguageLocale())
        val sdf1 = SimpleDateFormat("dd/MM/yyyy", LanguageUtils.getSetLanguageLocale())
        val calendar = Calendar.getInstance()
        // Moves only the day field, so if today is the 17th, the start date becomes the 1st of the
        // same month and year.
        calendar[Calendar.DAY_OF_MONTH] = 1
        viewModel.startTime = sdf.format(calendar.time)
        viewModel.startTimeDisplay = sdf1.format(calendar.time)
        bundle.putString("startTime",viewModel.startTime)

        // A fresh Calendar is used because the first one was moved to day 1; the end date is
        // today.
        val date = Calendar.getInstance().time
        viewModel.endTime = sdf.format(date)
        viewModel.endTimeDisplay = sdf1.format(date)
        bundle.putString("endTime",viewModel.endTime)
    }

    private fun initData() {

    }

    private fun initView() {
        // All three fragments get the same Bundle object, so later puts by updateFragment are
        // visible through each fragment's arguments.
        ibRebateFragment.arguments = bundle
        ibWithdrawFragment.arguments = bundle
        ibTransferFragment.arguments = bundle
        fragmentList.add(ibRebateFragment)
        fragmentList.add(ibWithdrawFragment)
        fragmentList.add(ibTransferFragment)
        adapter =  MyViewPagerAdapter(supportFragmentManager, fragmentList)
        viewpager.adapter = adapter
        // With only three pages, a limit of 3 keeps every page retained instead of letting the
        // pager destroy pages that are out of view.
        viewpager.offscreenPageLimit = 3

        tv_title.text = getString(R.string.history)
        iv_left.visibility = View.VISIBLE

        tv_ib_account_title.text = "${getString(R.string.comission_account)} :"
        tv_ib_account.text = viewModel.ibAccount

        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour))

        tv_date.text = "${viewModel.startTimeDisplay} - ${viewModel.endTimeDisplay}"
    }

    private fun initListener() {
        iv_left.setOnClickListener(this)
        rl_date.setOnClickListener(this)
        tv_rebate_btn.setOnClickListener(this)
        tv_withdraw_btn.setOnClickListener(this)
        tv_transfer_btn.setOnClickListener(this)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            // Fires both on swipes and when onClick sets currentItem; the selected tab gets the
            // theme color and the click drawable, and the other two get gray and the unclick
            // drawable.
            override fun onPageSelected(position: Int) {
                when(position)
                {
                    0 -> {
                        tv_rebate_btn.setTextColor(AttrResourceUtil.getInstance().getColor(context,R.attr.textColorSecondary))
                        tv_rebate_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                        tv_withdraw_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_withdraw_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        tv_transfer_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_transfer_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                    }
                    1 -> {
                        tv_rebate_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_rebate_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        tv_withdraw_btn.setTextColor(AttrResourceUtil.getInstance().getColor(context,R.attr.textColorSecondary))
                        tv_withdraw_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                        tv_transfer_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_transfer_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                    }
                    2 -> {
                        tv_rebate_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_rebate_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        tv_withdraw_btn.setTextColor(getColor(R.color.gray_aaaaaf))
                        tv_withdraw_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        tv_transfer_btn.setTextColor(AttrResourceUtil.getInstance().getColor(context,R.attr.textColorSecondary))
                        tv_transfer_btn.setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initObserve() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.rl_date -> {
                // Request code 161 is what onActivityResult checks for.
                startActivityForResult(Intent(this, DateSelectionActivity::class.java),161)
            }
            R.id.tv_rebate_btn -> {
                viewpager.currentItem = 0
            }
            R.id.tv_withdraw_btn -> {
                viewpager.currentItem = 1
            }
            R.id.tv_transfer_btn -> {
                viewpager.currentItem = 2
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker returns no data, the range stays as it was; resultCode is not checked.
        if (data!=null && requestCode ==161)
        {
            val bundle = data.extras
            if (bundle!=null)
            {
                // A key missing from the result becomes an empty string, which is then stored and
                // shown as is.
                viewModel.startTime = bundle.getString("fromTimeStr","")
                viewModel.endTime = bundle.getString("toTimeStr","")
                viewModel.startTimeDisplay = bundle.getString("fromTimeDisplay","")
                viewModel.endTimeDisplay = bundle.getString("toTimeDisplay","")
                tv_date.text = "${viewModel.startTimeDisplay} - ${viewModel.endTimeDisplay}"
                updateFragment()
            }
        }
    }

    private fun updateFragment() {
        // Overwrites the initial range in the shared bundle so that the fragments' arguments carry
        // the new dates before updateDate is called on each one.
        bundle.putString("startTime",viewModel.startTime)
        bundle.putString("endTime",viewModel.endTime)

        ibRebateFragment.arguments = bundle
        ibWithdrawFragment.arguments = bundle
        ibTransferFragment.arguments = bundle

        // Each fragment is told to reload in page order, after its arguments hold the new range.
        ibRebateFragment.updateDate()
        ibWithdrawFragment.updateDate()
        ibTransferFragment.updateDate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
