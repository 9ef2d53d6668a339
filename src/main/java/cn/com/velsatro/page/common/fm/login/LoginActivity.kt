/*
 * Drives a login screen where a user signs in with a password, using either a phone number with an
 * area code or an email address; it is the view half of LoginContract and forwards each action to
 * mPresenter. initView wires the click listeners and asks the presenter for area codes, and the
 * presenter later calls back into setDefaultAreaCode, showTel, close or the navigation methods.
 * switchLoginMethod sets both et_User's input type and mPresenter.loginType, and the login click
 * reads that input type back to tell pwdLogin whether the login is by phone.
 */
package cn.com.velsatro.page.common.fm.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.login.ForgotPasswordX1Activity
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.loginBindMobile.LoginBindMobileActivity
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.LanguageSPUtil
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.ToastUtils
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description :VT登录界面
 */
class LoginActivity: BaseFrameActivity<LoginPresenter, LoginModel>(),LoginContract.View {
    /**
     * Set from the "toast_msg" extra; when non-empty it is shown once as a long toast on creation.
     */
    private var toastMsg: String? = null //代表是否需要弹窗
    /**
     * Holds the number typed before switching to email mode, so that switching back to phone can
     * put it back into et_User; empty until the first switch to email.
     */
    private var tempTel : String = "" //临时存储号码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        toastMsg = intent.extras?.getString("toast_msg")
        if(!TextUtils.isEmpty(toastMsg))
            ToastUtils.showLongToast(toastMsg)
        // Paired with the unregister in onDestroy; without it onDataEvent never receives the
        // account-switch event.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()

        // Default label shown before any area data arrives: the unitedKingdom string followed by "
        // (+44)", since the template only inserts the literal "+44".
        findViewById<TextView>(R.id.tv_area_code).text = context.getString(R.string.unitedKingdom)+" (${"+44"})"
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        //登录按钮
        findViewById<TextView>(R.id.tv_Login).setOnClickListener(this)
        //注册
        findViewById<TextView>(R.id.tv_Register).setOnClickListener(this)
        //忘记密码
        findViewById<TextView>(R.id.tv_ForgotPassword).setOnClickListener(this)
        //显示或者隐藏密码
        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener(this)
        //手机号登陆
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(this)
        //邮箱登录
        findViewById<TextView>(R.id.tv_email).setOnClickListener(this)
        //选择区号号码
        findViewById<TextView>(R.id.tv_area_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_area_code).setOnClickListener(this)
        //获取用户记住的账号信息
        if(!TextUtils.isEmpty(spUtils?.getString("tel"))){
            // Passes isGetDefault = false when spUtils holds a non-empty "tel", and true when no
            // number is stored.
            mPresenter.getAreaCode(false)
        }else{
            mPresenter.getAreaCode(true)
        }
        // Uses the hint text size while the password field is empty and sp_14 once it holds text;
        // the watcher below repeats this check on each edit, so the size follows the content.
        if(findViewById<EditText>(R.id.et_pwd).length()==0){
            findViewById<EditText>(R.id.et_pwd).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.password_hint_text_size))
        }else{
            findViewById<EditText>(R.id.et_pwd).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.sp_14))
        }
        findViewById<EditText>(R.id.et_pwd).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if(s.length==0){
                    findViewById<EditText>(R.id.et_pwd).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.password_hint_text_size))
                }else{
                    findViewById<EditText>(R.id.et_pwd).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.sp_14))
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }

        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_left -> {
                ScreenUtils.closeKeyboard(this)
                finish()
            }
            R.id.tv_Login -> { //登录按钮
                // Taps that ButtonUtils reports as a fast double click are dropped, so one tap
                // sends one login request.
                if(ButtonUtils.isFastDoubleClick())
                    return
                var tel = findViewById<EditText>(R.id.et_User).text.toString()
                var password = findViewById<EditText>(R.id.et_pwd).text.toString()
                // The third argument is true only while et_User has the plain number input type
                // that switchLoginMethod sets for phone mode; email mode sets a text type, so it
                // is false there.
                mPresenter.pwdLogin(tel,password,findViewById<EditText>(R.id.et_User).inputType == InputType.TYPE_CLASS_NUMBER)
            }
            R.id.tv_Register -> { //注册
                if(ButtonUtils.isFastDoubleClick())
                    return
                // Exceptions from analytics are caught and ignored, so opening the registration
                // screen does not depend on the event being logged; the event carries an empty
                // parameter map.
                try {
                    val paramsMap = HashMap<String, String>()
                    AppsFlyerEventUtil.getInstance().logEvent("demo_button_click_register", paramsMap)
                } catch (exception: Exception) {
                }
                val bundle = Bundle()
                // Area code data is passed on unless its country code is "TW". When
                // areaCodeData is null the test is also true, so a null value is put into the
                // bundle.
                if(mPresenter.areaCodeData?.countryCode != "TW"){
                    bundle.putSerializable("select_area_code",mPresenter.areaCodeData)
                }
                openActivity(RegisterByMobileActivity::class.java,bundle)
            }
            R.id.tv_ForgotPassword -> { //忘记密码
                if(ButtonUtils.isFastDoubleClick())
                    return
                val bundle = Bundle()
                // Passing et_User's input type lets the next screen tell a phone account from an
                // email one; the area code is passed as well and may be null.
                bundle.putString("loginAccount",findViewById<EditText>(R.id.et_User).text.toString())
                bundle.putInt("loginType",findViewById<EditText>(R.id.et_User).inputType)
                bundle.putSerializable("select_area_code",mPresenter.areaCodeData)
                openActivity(ForgotPasswordX1Activity::class.java,bundle)
            }
            R.id.iv_show_pwd -> { //显示或者隐藏密码
                showOrHiddenPwd()
            }
            R.id.tv_phone -> {
                if(ButtonUtils.isFastDoubleClick())
                    return
                findViewById<TextView>(R.id.tv_phone).setTextColor(
                    AttrResourceUtil.getInstance()
                        .getColor(context, R.attr.textColorSecondary)
                )
                findViewById<TextView>(R.id.tv_phone).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                findViewById<TextView>(R.id.tv_email).setTextColor(getColor(R.color.gray_aaaaaf))
                findViewById<TextView>(R.id.tv_email).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                switchLoginMethod("phone")
            }
            R.id.tv_email -> {
                if(ButtonUtils.isFastDoubleClick())
                    return
                findViewById<TextView>(R.id.tv_email).setTextColor(
                    AttrResourceUtil.getInstance()
                        .getColor(context, R.attr.textColorSecondary)
                )
                findViewById<TextView>(R.id.tv_email).setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25)
                findViewById<TextView>(R.id.tv_phone).setTextColor(getColor(R.color.gray_aaaaaf))
                findViewById<TextView>(R.id.tv_phone).setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25)
                switchLoginMethod("email")
            }
            R.id.tv_area_code , R.id.iv_area_code ->{//选择区号
                if(ButtonUtils.isFastDoubleClick())
                    return
                startActivityForResult(Intent(this,SelectAreaCodeActivity::class.java),1)
            }
        }
    }

    override fun close() {
        ScreenUtils.closeKeyboard(this)
        finish()
    }

    /**
     * Each entry whose countryCode equals the system's current country from LanguageSPUtil updates
     * the label and the presenter's selection, so if several match, the last one wins; if none
     * match, the label keeps its earlier text.
     */
    override fun setDefaultAreaCode(areaData: MutableList<SelectAreaObjDetail>) {
        for(i in 0 until areaData.size){
            if(areaData[i].countryCode!! == LanguageSPUtil.getInstance(this).systemCurrentCountry){
                // A missing name or number falls back to the unitedKingdom string and 44, e.g.
                // name "France" with number "33" gives "France (+33)".
                findViewById<TextView>(R.id.tv_area_code).text = (areaData[i].countryName ?: getString(R.string.unitedKingdom )) +" (+"+(areaData[i].countryNum ?: "44")+")"
                mPresenter.setSelectAreaData(areaData[i])
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on result code 1, taking the SelectAreaObjDetail stored under
        // "select_area_code", formatting it as setDefaultAreaCode does and making it the
        // presenter's selected area.
        if(resultCode == 1){
            val selectAreaObj = data?.extras?.get("select_area_code") as SelectAreaObjDetail
            findViewById<TextView>(R.id.tv_area_code).text = (selectAreaObj?.countryName ?: getString(R.string.unitedKingdom )) +" (+"+(selectAreaObj?.countryNum ?: "44")+")"
            mPresenter.setSelectAreaData(selectAreaObj)
        }
    }

    override fun showOrHiddenPwd() {
        val et = findViewById<EditText>(R.id.et_pwd)
        // HideReturnsTransformationMethod means the password is currently visible, so this branch
        // masks it and shows ic_hide; otherwise it reveals the text and shows ic_view.
        if (et!!.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.drawable.ic_hide)
            findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.drawable.ic_view)
            findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Moves the cursor back to the end of the text after the transformation is swapped, so
        // typing continues after the last character.
        findViewById<EditText>(R.id.et_pwd).setSelection(et.text.toString().length)
    }


    /**
     * Runs on the main thread because it finishes the activity and closes the keyboard; each
     * String event posted on the default bus arrives here, and only "switch_account_vfx" has an
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(channel: String){
        if("switch_account_vfx" == channel){//切换账号之后，关闭本界面
            ScreenUtils.closeKeyboard(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun goAcounntManager(bundle: Bundle) {
        openActivity(AcountManagerActivity::class.java,bundle)
    }

    override fun goLoginBunding(bundle: Bundle) {
        openActivity(LoginBindMobileActivity::class.java,bundle)
    }

    override fun switchLoginMethod(type: String) {
        if("email" == type){
            findViewById<EditText>(R.id.et_User).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            findViewById<EditText>(R.id.et_User).hint = getString(R.string.email_address)
            // Saved before clear() so the number survives a round trip through email mode; the
            // email text itself is not kept.
            tempTel = findViewById<EditText>(R.id.et_User).text.toString()
            findViewById<EditText>(R.id.et_User).text.clear()
            findViewById<LinearLayout>(R.id.ll_area_code).visibility = View.GONE
            findViewById<TextView>(R.id.tv_area_code).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_area_code).visibility = View.GONE
            mPresenter.loginType = 0
        }else{
            findViewById<LinearLayout>(R.id.ll_area_code).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_area_code).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_area_code).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_User).inputType = InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.et_User).hint = getString(R.string.pls_insert_phone_num)
            // Replaces whatever the field holds with the stashed number; before any switch to
            // email tempTel is empty, so the field is emptied.
            findViewById<EditText>(R.id.et_User).setText(tempTel)
            mPresenter.loginType = 1
        }
    }

    /**
     * Prefills a stored number and its area label, e.g. countryNum "44" and countryName "UK" give
     * the label "UK (+44)".
     */
    override fun showTel(tel: String, countryNum: String?, countryName: String?) {
        findViewById<EditText>(R.id.et_User).setText(tel)
        findViewById<TextView>(R.id.tv_area_code).text = "$countryName (+$countryNum)"
    }


}
