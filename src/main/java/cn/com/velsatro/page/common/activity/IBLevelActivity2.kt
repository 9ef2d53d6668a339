/*
 * Screen with two tabs listing agent levels. It reads the level type, account and agent name from
 * its extras, titles itself with the agent name or a default string, and builds a two-page
 * ViewPager of IBLevelFragment that shares the same levelType and account. The tab labels depend
 * on levelType. Tapping a tab sets the pager page, and the page listener restyles the tabs, so the
 * tabs and the pages stay paired by index: 0 is tv_my_ib and 1 is tv_my_client.
 */
package cn.com.velsatro.page.common.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter
import cn.com.velsatro.page.common.fm.ibLevel.IBLevelFragment
import cn.com.velsatro.util.AttrResourceUtil

/**
 * IB 代理层级
 */
class IBLevelActivity2 : BaseActivity() {
    var ibAccountId: String? = null
    /**
     * Stays 1 unless the "levelType" extra overrides it; 1 selects the "my" tab labels, and any
     * other value selects the other pair.
     */
    var levelType: Int = 1
    var mt4Acoount: String? = null
    var agentName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iblevel)
    }

    override fun initParam() {
        super.initParam()
        // Seeds mt4Acoount from the "ibAccountId" key; when the "mt4Acoount" key is also present,
        // the assignment below overwrites it.
        intent.extras?.let {
            mt4Acoount = it.getString("ibAccountId")
        }

        if (intent.extras?.containsKey("levelType") == true) {
            // The extra must be stored as an Int, because a null or a value of another type makes
            // this cast throw.
            levelType = intent.extras?.get("levelType") as Int
        }
        if (intent.extras?.containsKey("mt4Acoount") == true) {
            mt4Acoount = intent.extras?.get("mt4Acoount") as String?
        }
        if (intent.extras?.containsKey("agentName") == true) {
            agentName = intent.extras?.get("agentName") as String?
        }

    }

    override fun initView() {
        super.initView()
        val iv_left = findViewById<ImageView>(R.id.iv_left)
        iv_left.visibility = View.VISIBLE
        val tv_title = findViewById<TextView>(R.id.tv_title)


        // Falls back to the ib_level string when agentName is null or empty.
        tv_title.text = if (TextUtils.isEmpty(agentName)) getString(R.string.ib_level) else
                agentName

        findViewById<ImageView>(R.id.iv_left)
            .setOnClickListener {
                finish()
            }

        // List order fixes the page indexes that onPageSelected and onClick rely on: the fragment
        // built with first argument 1 is page 0, and the one built with 0 is page 1.
        val fgList = arrayListOf<Fragment>(
            IBLevelFragment.newInstance(1, levelType, mt4Acoount),
            IBLevelFragment.newInstance(0, levelType, mt4Acoount)
        )
        findViewById<ViewPager>(R.id.viewPager).adapter =
            MsgFragmentPagerAdapter(supportFragmentManager, fgList)
        // Keeps pages beyond the current one alive, so both fragments stay created while the user
        // switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2

        // For example, levelType 1 labels the tabs my_proxy and my_client, while levelType 2
        // labels them ta_proxy and ta_customer.
        val tabStringIvId = if (levelType == 1) {
            R.string.my_proxy
        } else {
            R.string.ta_proxy
        }
        val tabStringClientId = if (levelType == 1) {
            R.string.my_client
        } else {
            R.string.ta_customer
        }

        findViewById<TextView>(R.id.tv_my_ib).text = getString(tabStringIvId)
        findViewById<TextView>(R.id.tv_my_client).text = getString(tabStringClientId)

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The selected tab gets the theme's textColorSecondary and the "click" background, and
            // the other tab gets gray_aaaaaf and the "unclick" background. Because this only runs
            // on a page change, the tab styling before the first change comes from the layout.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_my_ib)
                            .setTextColor(
                                AttrResourceUtil.getInstance()
                                    .getColor(context, R.attr.textColorSecondary)
                            )
                        findViewById<TextView>(R.id.tv_my_ib).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                        findViewById<TextView>(R.id.tv_my_client).setTextColor(
                            getColor(R.color.gray_aaaaaf)
                        )
                        findViewById<TextView>(R.id.tv_my_client).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_my_ib)
                            .setTextColor(
                                getColor(R.color.gray_aaaaaf)
                            )
                        findViewById<TextView>(R.id.tv_my_ib).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                        findViewById<TextView>(R.id.tv_my_client).setTextColor(
                            AttrResourceUtil.getInstance()
                                .getColor(context, R.attr.textColorSecondary)
                        )
                        findViewById<TextView>(R.id.tv_my_client).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    /**
     * Only sets the pager page; the restyling of the tabs happens in the page listener's
     * onPageSelected.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            cn.com.vtpro.R.id.tv_my_ib -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            }
            cn.com.vtpro.R.id.tv_my_client -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            }
        }
    }

    /**
     * The tabs respond to taps only after this registration routes them to onClick.
     */
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_my_ib).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_my_client).setOnClickListener(this)

    }
}
