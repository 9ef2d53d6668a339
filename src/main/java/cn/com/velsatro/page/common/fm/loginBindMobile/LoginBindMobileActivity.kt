/*
 * Binds a mobile number to an account whose email and password come from the launching intent,
 * using a verification code. initView reads the incoming area code, email and password, builds the
 * two-colour customer-service prompt and gives the presenter a 60-second countdown for the code
 * button. Clicks pass the trimmed mobile text to the presenter, either to request a code or, with
 * the code, email and password, to bind. The area-code screen returns its choice through
 * onActivityResult. When binding succeeds, onBindMobileSuccess opens the account manager screen
 * with the presenter's bundle and closes this one.
 */
package cn.com.velsatro.page.common.fm.loginBindMobile

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.zenDesk.ZenDeskCustomerService
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.register.LoginBindMobileContract
import cn.com.velsatro.page.common.fm.register.LoginBindMobileModel
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.TimeCountUtil
import kotlinx.android.synthetic.main.activity_login_bind_mobile.*

class LoginBindMobileActivity : BaseFrameActivity<LoginBindMobilePresenter, LoginBindMobileModel>(), LoginBindMobileContract.View {

    // email and pwd default to empty strings, so bindMobile always receives non-null values even
    // when the intent lacks them.
    private var email = ""
    private var pwd = ""
    // Holds the trimmed mobile text from the last code request and stays null until then; it is
    // shown after the area code in the support visitor note.
    private var sdkToken :String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_mobile)
    }

    override fun initView() {
        super.initView()
        intent.extras?.let {
            val mCurData = it["select_area_code"] as? SelectAreaObjDetail
            // If extras exist but hold no SelectAreaObjDetail, or its countryNum is null, the
            // label falls back to "+44", and the null detail still goes to the presenter; with no
            // extras at all, the layout's own label stays.
            tv_area_code.text = "+" + (mCurData?.countryNum ?: "44")
            mPresenter.setSelectAreaData(mCurData)
        }


        email = intent.extras?.getString("user_email") ?: ""
        pwd = intent.extras?.getString("pwd").orEmpty()
        tv_Email.text = email


        //咨询区
        val spanableInfo = SpannableStringBuilder()
        // The trailing space separates the grey question text from the underlined text appended
        // after it.
        val sp1 = SpannableString(resources.getString(R.string.question_of_registration2) + " ")
        sp1.setSpan(ForegroundColorSpan(resources.getColor(R.color.gray_aaaaaf)), 0, sp1.length, 0)
        spanableInfo.append(sp1)
        val sp2 = SpannableString(Html.fromHtml("<u>" + getString(R.string.question_of_registration3) + "</u>"))
        sp2.setSpan(ForegroundColorSpan(AttrResourceUtil.getInstance().getColor(context,R.attr.textColorSecondary)), 0, sp2.length, 0)
        spanableInfo.append(sp2)
        tv_customer_service.setText(spanableInfo, TextView.BufferType.SPANNABLE)



        // 60000 ms in total with 1000 ms ticks gives a 60-step countdown on
        // btn_get_verification_code, which is then held by the presenter as mTimeCount.
        val tc = TimeCountUtil(btn_get_verification_code, 60000, 1000,this)
        mPresenter.mTimeCount = tc
    }

    override fun initListener() {
        super.initListener()
        iv_left.setOnClickListener(this)
        btn_get_verification_code.setOnClickListener(this)
        tv_finish.setOnClickListener(this)
        tv_area_code.setOnClickListener(this)
        iv_area_code.setOnClickListener(this)
        tv_customer_service.setOnClickListener(this)

    }

    override
    fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.iv_left -> finish()
            R.id.btn_get_verification_code ->{
                mPresenter.getCode(et_mobile.text.toString().trim(),"")
                // This is recorded from the field at the moment a code is requested, so later
                // edits to the field do not change the support note.
                sdkToken = et_mobile.text.toString().trim()
            }
            R.id.iv_area_code, R.id.tv_area_code ->
                startActivityForResult(Intent(this, SelectAreaCodeActivity::class.java), 1)
            R.id.tv_finish -> mPresenter.bindMobile(et_mobile.text.toString().trim(), et_verification_code.text.toString().trim(), email, pwd)
            R.id.tv_customer_service -> customerServicesSystem()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 1 is handled; data must then carry a SelectAreaObjDetail under
        // "select_area_code", or the !! or the cast throws.
        if (resultCode == 1) {
            val mCurData = data?.extras?.get("select_area_code")!! as SelectAreaObjDetail
            tv_area_code.text = "+" +  (mCurData.countryNum  ?: "44")
            mPresenter.setSelectAreaData(mCurData)
        }

    }
    private fun customerServicesSystem(){
        // Example: a "+44" label and a last requested number 7700 give "+44 7700"; before any code
        // request, the second part reads "null".
        val numberCountryCode = "${ tv_area_code.text.toString()} ${sdkToken}"
        val accountEmail = tv_Email.text.toString()
        ZenDeskCustomerService.getInstance().setVisitorNote(numberCountryCode,accountEmail)
        ZenDeskCustomerService.getInstance().callOnLineCustomerService(this,false)
    }

    // The presenter's bundle is passed unchanged to AcountManagerActivity, and finish removes this
    // screen from the back stack.
    override fun onBindMobileSuccess(bundle: Bundle) {
        openActivity(AcountManagerActivity::class.java, bundle)
        finish()

    }


    override fun onDestroy() {
        super.onDestroy()

    }
}
