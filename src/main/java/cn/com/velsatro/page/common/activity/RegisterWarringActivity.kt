/*
 * Registration reminder screen that asks whether the user already has an account. Either answer
 * opens RegisterWarringSecondActivity with the answer type and the incoming source. The screen
 * registers on the default EventBus in onCreate and finishes on a "register_success" string event,
 * which removes it once registration completes; it unregisters in onDestroy.
 */
package cn.com.velsatro.page.common.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册提醒页面
 */
class RegisterWarringActivity : BaseActivity() {
    var source = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_warring)
        EventBus.getDefault().register(this)
        // The fallback of 1 applies only when there are no extras; a bundle without the "source"
        // key makes getInt return 0.
        source =  intent?.extras?.getInt("source") ?: 1
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_have_user).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_no_user).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.register_hint)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            cn.com.vtpro.R.id.iv_left -> {
                finish()
            }
            cn.com.vtpro.R.id.tv_have_user -> {
                goSecondWarring(1)
            }
            cn.com.vtpro.R.id.tv_no_user -> {
                goSecondWarring(2)
            }
        }
    }

    /**
     * The type is 1 from tv_have_user and 2 from tv_no_user, and it is sent under
     * "register_warring_type" together with the current source.
     */
    fun goSecondWarring(type: Int){
        val bundles = Bundle()
        bundles.putInt("source", source)
        bundles.putInt("register_warring_type", type)
        openActivity(RegisterWarringSecondActivity::class.java, bundles)
    }

    /**
     * Delivered on the main thread; any other tag leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(tag: String) {
        when (tag) {
            "register_success" -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
