/*
 * Shows a registration notice whose title, description and action label come from the int extra
 * "register_warring_type", and routes the action button by that type together with the "source"
 * extra. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy. While registered, it finishes itself when the string "register_success" is posted. In
 * the non-2 source with type 1 path, it posts that same string itself, so every other subscriber
 * listening for it is told as well.
 */
package cn.com.velsatro.page.common.activity

import android.os.Bundle
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.common.fm.login.LoginActivity
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity

import kotlinx.android.synthetic.main.activity_register_warring_second.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterWarringSecondActivity : BaseActivity() {
    /**
     * A value of 1 picks the first text set and the login action. Any other value picks the second
     * text set, but only 2 leads to RegisterByMobileActivity.
     */
    private var type = 1
    /**
     * A value of 2 sends type 1 to LoginActivity. Any other value makes type 1 finish this screen
     * and broadcast "register_success".
     */
    private var source = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_warring_second)
        EventBus.getDefault().register(this)

        // Bundle.getInt returns 0 when the key is absent. A type of 0 shows the second text set,
        // and tapping tv_deal then does nothing, because onClick tests only for 1 and 2.
        type = intent!!.extras!!.getInt("register_warring_type")
        // The default of 1 applies only when there are no extras at all. If extras exist but lack
        // "source", getInt yields 0, which follows the same branch as 1.
        source = intent?.extras?.getInt("source") ?: 1
    }

    override fun initView() {
        super.initView()
        tv_title.text = getString(R.string.register_hint)
        tv_register_warring_title.text = if (type == 1) getString(R.string.register_warring_title) else getString(
            R.string.register_warring_title2)
        tv_register_warring_desc.text = if (type == 1) getString(R.string.register_warring_desc) else getString(
            R.string.register_warring_desc2)
        tv_deal.text = if (type == 1) getString(R.string.login_im) else getString(R.string.register_im)
        iv_left.setOnClickListener(this)
        tv_deal.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_deal -> {
                if (source == 2){
                    if (type == 2) {
                        openActivity(RegisterByMobileActivity::class.java)
                    }else if(type == 1){
                        openActivity(LoginActivity::class.java)
                    }
                }else{
                    if (type == 2) {
                        openActivity(RegisterByMobileActivity::class.java)
                    }else if(type == 1){
                        finish()
                        // The post reaches this activity's own onDataEvent as well, because it
                        // stays registered until onDestroy.
                        EventBus.getDefault().post("register_success")
                    }
                }

            }
        }
    }

    //收到注册成功事件时，主动finish关闭掉本页面activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(tag: String) {
        // Every String posted on the default bus arrives here, and any tag other than
        // "register_success" is ignored.
        if ("register_success" == tag) {
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
