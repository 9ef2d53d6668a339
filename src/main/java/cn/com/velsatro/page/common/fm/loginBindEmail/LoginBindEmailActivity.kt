/*
 * Shows the screen where the user types an email and password to bind, passes both to the
 * presenter on tap, and reacts to the presenter's callbacks by closing or moving on to account
 * management. It registers with the default EventBus in onCreate and unregisters in onDestroy, so
 * a "switch_account_vfx" string event can close it while it is alive. After a successful bind it
 * posts refresh events, finishes OpenAccountFirstActivity, and may open AcountManagerActivity with
 * an isFrom flag chosen from stored preferences.
 */
package cn.com.velsatro.page.common.fm.loginBindEmail

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity
import cn.com.velsatro.util.ActivityManagerUtil
import cn.com.velsatro.util.ScreenUtils

import kotlinx.android.synthetic.main.activity_login_bind_email.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginBindEmailActivity() : BaseFrameActivity<LoginBindEmailPresenter, LoginBindEmailModel>(), LoginBindEmailContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_email)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        iv_left.setOnClickListener(this)
        tv_Login.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
    }

    /**
     * Login only forwards the raw text; all validation and the network call happen in the
     * presenter's bindingEmail.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_left -> {
                ScreenUtils.closeKeyboard(this)
                finish()
            }
            R.id.tv_Login -> {
                val email = et_User.text.toString()
                val pwd = et_pwd.text.toString()
                mPresenter?.bindingEmail(email, pwd)
            }
            R.id.iv_show_pwd -> {
                showOrHiddenPwd()
            }
        }
    }


    override fun close() {
        ScreenUtils.closeKeyboard(this)
        finish()
    }

    override fun showOrHiddenPwd() {
        // The check compares against the shared singleton instance, so plain text shown means
        // switch back to masked dots with the hide icon, and anything else means reveal the text.
        if (et_pwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            iv_show_pwd.setImageResource(R.drawable.ic_hide);
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_show_pwd.setImageResource(R.drawable.ic_view);
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the typed password after the display mode changes.
        et_pwd.setSelection(et_pwd.getText().toString().length)
    }

    /**
     * Runs on the main thread for every String event on the bus; only "switch_account_vfx" closes
     * this screen, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(tag: String) {
        if ("switch_account_vfx" == tag) {
            ScreenUtils.closeKeyboard(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called by the presenter only after the server returns V00000 and the new token and user id
     * are saved.
     */
    override fun goAcounntManager() {
        EventBus.getDefault().post("refresh_optionAccount_data")
        ActivityManagerUtil.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
        EventBus.getDefault().post("FCM_SubscribeTopic")
        // A stored enterTheSource of 0, or no stored value, skips the account manager and just
        // finishes; any other value opens it first.
        if (spUtils == null || spUtils!!.getInt("enterTheSource", 0) != 0) {
            var bundle:Bundle = Bundle()
            // A non-empty accountCd gives isFrom 2, an empty one gives isFrom 1.
            if (!TextUtils.isEmpty(spUtils!!.getString("accountCd"))) {
                bundle.putInt("isFrom", 2)
            } else {
                bundle.putInt("isFrom", 1)
            }
            openActivity(AcountManagerActivity::class.java, bundle)
        }
        finish()
    }
}
