/*
 * Runs the register-by-mobile screen. It shows the chosen country dial code and collects the phone
 * number, SMS code, names and password, then forwards them to the presenter. The area code comes
 * from the launch extras or from the picker screen's result, and each is passed on through
 * setSelectAreaData. startTimer, reached through the view contract, starts a 60-second countdown
 * on the code button and a once-a-second Handler poll. onDestroy cancels the countdown and removes
 * the poll.
 */
package cn.com.velsatro.page.common.fm.register

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.common.zenDesk.ZenDeskCustomerService
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.TimeCountUtil

/**
 * 通过手机号注册
 */
class RegisterByMobileActivity :
    BaseFrameActivity<RegisterByMobilePresenter, RegisterByMobileModel>(),
    RegisterByMobileContract.View {

    /**
     * Created on the first startTimer and reused afterwards, so repeated code requests call start
     * on the same instance and the same button.
     */
    private var mTimeCountUtil: TimeCountUtil? = null
    /**
     * Holds the trimmed phone number from the last code request and is null until then;
     * customerServicesSystem puts it into the visitor note, where null prints as "null".
     */
    private var sdkToken: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resister_by_mobile)
        val intent = this.intent
        val bundle = intent.extras
        if (bundle != null) {
            // The safe cast gives null for a missing or wrongly typed extra, and the label then
            // falls back to the United Kingdom string and 44, e.g. "<name> (+44)".
            val areaCodeData = bundle.get("select_area_code") as? SelectAreaObjDetail
            findViewById<TextView>(R.id.tv_area_code).text =
                "${areaCodeData?.countryName ?: getString(R.string.unitedKingdom)} (+${areaCodeData?.countryNum ?: "44"})"
            // The value is forwarded even when null, so the presenter sees the missing area.
            mPresenter.setSelectAreaData(areaCodeData)
        } else {
            // With no extras only the label is set and setSelectAreaData is not called, so the
            // presenter keeps the area it started with.
            findViewById<TextView>(R.id.tv_area_code).text =
                "${getString(R.string.unitedKingdom)} (+44)"
        }

        //埋点
        try {
            // Analytics errors are swallowed so the screen still opens if the event logger throws.
            AppsFlyerEventUtil.getInstance().apply {
                HashMap<String, Any>().let {
                    it["page_name"] = "step1"
                    logEvent("demo_page_view", it)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.register)

        //点击客服部分
        val ssBuilder = SpannableStringBuilder()
        // The trailing space separates the gray prompt from the underlined link text appended
        // after it.
        val ss1 = SpannableString(
            resources.getString(R.string.question_of_registration2) + " "
        )
        ss1.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.gray_aaaaaf)),
            0,
            ss1.length,
            0
        )
        ssBuilder.append(ss1)

        // Wrapping the text in <u> and parsing it as HTML yields an underline span, which the
        // SpannableString keeps while the color span is laid on top.
        val gsForHTMLT =
            Html.fromHtml("<u>" + getString(R.string.question_of_registration3) + "</u>")
        val ss2 = SpannableString(gsForHTMLT)
        ss2.setSpan(
            ForegroundColorSpan(
                AttrResourceUtil.getInstance().getColor(
                    context, R.attr.textColorSecondary
                )
            ), 0, ss2.length, 0
        )
        ssBuilder.append(ss2)
        // BufferType.SPANNABLE keeps the spans; the click set below belongs to the whole TextView,
        // not only the underlined part.
        findViewById<TextView>(R.id.tv_customer_service)
            .setText(ssBuilder, TextView.BufferType.SPANNABLE)

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<Button>(R.id.btn_get_verification_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_area_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_area_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_customer_service).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener(this)

        // Sets the visible state first so that the toggle below flips it; the field therefore
        // starts masked with the ic_hide icon.
        findViewById<EditText>(R.id.et_pwd).transformationMethod =
            HideReturnsTransformationMethod.getInstance()
        showOrHiddenPwd(
            findViewById<EditText>(R.id.et_pwd),
            findViewById<ImageView>(R.id.iv_show_pwd)
        )


    }

    override fun onClick(v: android.view.View) {
        super.onClick(v)

        when (v.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.btn_get_verification_code -> {
                // The code is requested with an empty recaptcha string.
                mPresenter.getCode(findViewById<EditText>(R.id.et_mobile).text.toString().trim(), "")
                // Set after the request is issued, to the same trimmed number, whatever the
                // request's outcome.
                sdkToken = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
            }
            R.id.tv_area_code,
            R.id.iv_area_code -> {
                // Sends fromRegType 2 with request code 1; onActivityResult checks only resultCode
                // for the reply.
                val intent =
                    Intent(this, SelectAreaCodeActivity::class.java).putExtra("fromRegType", 2)
                startActivityForResult(intent, 1)
            }
            R.id.tv_finish -> {
                val verificationCode =
                    findViewById<EditText>(R.id.et_verification_code).text.toString()
                // Only the phone number is trimmed; the SMS code, names and password are sent
                // exactly as typed, with no checks here.
                mPresenter.validateSmsRegisterCode(
                    findViewById<EditText>(R.id.et_mobile).text.toString().trim(),
                    verificationCode,
                    findViewById<EditText>(R.id.et_first_name).text.toString(),
                    findViewById<EditText>(R.id.et_last_name).text.toString(),
                    findViewById<EditText>(R.id.et_pwd).text.toString(),
                )
            }
            R.id.tv_customer_service -> {
                try {
                    AppsFlyerEventUtil.getInstance().apply {
                        HashMap<String, Any>().let {
                            it["process_name"] = "Demo_SignUp"
                            logEvent("cs_button", it)
                        }
                    }
                } catch (e: Exception) {
                }
                // The event is logged before support opens, and a logging failure does not stop
                // support from opening.
                customerServicesSystem()
            }
            R.id.iv_show_pwd -> {
                showOrHiddenPwd(
                    findViewById<EditText>(R.id.et_pwd),
                    findViewById<ImageView>(R.id.iv_show_pwd)
                )
            }
            else -> {
            }
        }

    }

    override fun startTimer() {
        if (mTimeCountUtil == null) {
            // 60000 ms total with 1000 ms ticks, a 60-second countdown in one-second steps.
            mTimeCountUtil = TimeCountUtil(
                findViewById<Button>(R.id.btn_get_verification_code),
                60000,
                1000,
                this
            )
        }
        mTimeCountUtil?.start()

        // Starts the poll at once; calling startTimer again while a poll is pending posts a second
        // chain next to the first.
        myHandler.post(runnable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择区号回调
        if (resultCode == 1) {
            val bundle = data?.extras
            // A resultCode of 1 is taken as an area pick, and the extra is cast directly, so the
            // picker must return it under select_area_code.
            val areaCodeData = bundle?.get("select_area_code") as SelectAreaObjDetail
            findViewById<TextView>(R.id.tv_area_code).text =
                "${areaCodeData.countryName ?: getString(R.string.unitedKingdom)} (+${areaCodeData.countryNum ?: "44"})"
            mPresenter.setSelectAreaData(areaCodeData)
        }
    }

    /**每秒检查一次，按钮恢复为重新获取后停止*/
    private val myHandler = Handler()
    /**
     * The label is compared with the reacquire string in the current locale, so the loop ends only
     * when the button shows exactly that text.
     */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            if (findViewById<Button>(R.id.btn_get_verification_code).text == getString(R.string.reacquire)) {
                stopRunnable()
            } else {
                myHandler.postDelayed(this, 1000)
            }
        }
    }

    private fun stopRunnable() {
        // removeCallbacks drops every pending post of this runnable, including any extra chain
        // that a second startTimer started.
        myHandler.removeCallbacks(runnable)
    }

    private fun customerServicesSystem() {
        // Builds the number, a space, then sdkToken, e.g. "123 123" after a code request, or "123
        // null" before one.
        var visitorId = "${findViewById<EditText>(R.id.et_mobile).text.toString()
            .trim()} $sdkToken"
        ZenDeskCustomerService.getInstance().setVisitorNote(visitorId, "")
        ZenDeskCustomerService.getInstance().callOnLineCustomerService(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mTimeCountUtil != null) {
            mTimeCountUtil!!.cancel()
        }
        // Removing pending posts keeps the runnable from reading views after the activity is
        // destroyed.
        myHandler.removeCallbacks(runnable)
    }

    /**
     * 切换密码显示状态
     */
    private fun showOrHiddenPwd(editText: EditText, imageView: ImageView) {
        // If the field uses the shared HideReturns instance, it switches to password masking with
        // ic_hide; any other method, including null, switches to HideReturns with ic_view.
        val hidden = editText.transformationMethod == HideReturnsTransformationMethod.getInstance()
        if (hidden) {//隐藏
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            imageView.setImageResource(
                R.drawable.ic_hide
            )
        } else {//显示
            editText.transformationMethod = HideReturnsTransformationMethod
                .getInstance()
            imageView.setImageResource(
                R.drawable.ic_view
            )
        }
    }

}
