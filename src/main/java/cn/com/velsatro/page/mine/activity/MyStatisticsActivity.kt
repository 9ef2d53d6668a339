/*
 * Statistics menu screen with a back button and three entries: charts, account summary and weekly
 * summary. The maxIndex list received in the launching intent is kept only to be passed on
 * unchanged to ChartsActivity.
 */
package cn.com.velsatro.page.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import kotlinx.android.synthetic.main.activity_my_statistics.*

/**
 * @describe: 我的统计页
 */
class MyStatisticsActivity : BaseActivity() {

    // Starts empty and is replaced in initParam by the list passed under "maxIndex".
    var maxIndex = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_statistics)
        val title_bar = findViewById<View>(R.id.title_bar) as RelativeLayout
        // The title bar colour comes from the theme attribute bgColorFour rather than a fixed
        // colour.
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour))
        tv_title.text = getString(R.string.my_statistics)
        iv_left.visibility = View.VISIBLE
    }

    override fun initParam() {
        super.initParam()
        val bundle = intent.extras
        // The cast expects the launching screen to have put an ArrayList<Int> under this key.
        maxIndex = bundle?.getSerializable("maxIndex") as ArrayList<Int>
    }

    override fun initListener() {
        super.initListener()
        iv_left.setOnClickListener(this)
        tv_charts.setOnClickListener(this)
        tv_account_summery.setOnClickListener(this)
        tv_weekly_summery.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Rapid repeated taps are dropped, so one tap opens at most one screen.
        if (ButtonUtils.isFastDoubleClick()) {
            return
        }
        when (view?.id) {
            R.id.tv_charts ->{
                val bundle = Bundle()
                bundle.putSerializable("maxIndex",maxIndex)
                openActivity(ChartsActivity::class.java,bundle)
            }
            R.id.iv_left -> finish()
            R.id.tv_account_summery -> openActivity(MyJourneyActivity::class.java)
            R.id.tv_weekly_summery -> {
                val bundle = Bundle()
                // The weekly summary is DetailsPageActivity opened with type 5.
                bundle.putInt("type",5)
                openActivity(DetailsPageActivity::class.java,bundle)
            }
        }
    }


}
