/*
 * Shows a registration screen that, once created, finishes RegisterByMobileActivity through
 * ActivityManagerUtil and replaces the title bar's back icon with a close icon. The finish button
 * asks the presenter to query the MT4 account type and logs a live_button_click event. The close
 * icon only finishes this screen.
 */
package cn.com.velsatro.page.common.fm.registerFourth

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity
import cn.com.velsatro.util.ActivityManagerUtil

class RegisterByMobileFourthActivity : BaseFrameActivity<RegisterByMobileFourthPresenter, RegisterByMobileFourthModel>(), RegisterByMobileFourthContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resister_by_mobile_fourth)
        // Runs right after the layout is set, so the earlier mobile registration screen is
        // finished as soon as this one is created.
        ActivityManagerUtil.getInstance().finishActivity(RegisterByMobileActivity::class.java)
    }

    override fun initView() {
        super.initView()
        // The left icon is hidden, leaving the right close icon as the only exit shown in the bar.
        findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.title_bar).setBackgroundColor(Color.TRANSPARENT)
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_close1)
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        // Both clickable views report to this activity, and onClick below tells them apart by view
        // id.
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tv_finish -> {
                // The presenter query comes before the event logging, so a failure while logging
                // cannot stop it.
                mPresenter.queryMT4AccountType()
                //点击开立真实账户
                try {
                    // The event is sent with an empty parameter map. Any Exception from logging is
                    // swallowed so that it does not break the click.
                    val account = HashMap<String, Any>()
                    AppsFlyerEventUtil.getInstance().logEvent("live_button_click", account)
                } catch (e: Exception) {
                }
            }

            // Only this screen is finished; nothing is queried or logged.
            R.id.iv_right -> finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
