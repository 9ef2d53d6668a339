/*
 * Lets a signed-in user replace their phone number. The area code starts as +44 (country GB) and
 * stays that way until a choice comes back from the area-code picker. The get-code button checks
 * the number and asks the server for an SMS code. The finish button checks number, code and
 * password before submitting the change. areaCodeData is the state both requests read for their
 * country fields, so picking a new code after an SMS was sent makes the submission use the new
 * code. When the SMS request answers V10060, a slider captcha is shown and the request is repeated
 * with its token. On a successful change, the new number and area code are cached and the screen
 * closes.
 */
package cn.com.velsatro.page.mine.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.GsonUtil
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.SmsCaptchaUtil
import cn.com.velsatro.util.TimeCountUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyLoadingView
import kotlinx.android.synthetic.main.activity_edit_mobile_number.*

/** 修改手机号(已登录情况下进入) **/
class EditPhoneNumberActivity : BaseActivity() {

    // Built in onCreate around the get-code button. It is started only after the server confirms
    // the SMS was sent, so the countdown follows a real send.
    var mTimeCount: TimeCountUtil? = null
    // True while the password field shows plain text. It starts false, which matches the field
    // starting masked.
    private var flagSwitchPwd: Boolean = false
    // Null until a selection returns from SelectAreaCodeActivity. Every reader falls back to
    // 44/GB, which matches the +44 label set in onCreate.
    private var areaCodeData: SelectAreaObjDetail? = null
    // Holds the last parsed response from either request; each callback overwrites it.
    var resBaseModel: ResBaseBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_mobile_number)
        tv_title.text = getString(R.string.modify_phone_num)
        iv_left.visibility = View.VISIBLE

        val btnGetVerificationCode = findViewById<Button>(R.id.btn_get_verification_code)
        mTimeCount = TimeCountUtil(btnGetVerificationCode, 60000, 1000, this)
        iv_left.setOnClickListener(this)
        tv_finish.setOnClickListener(this)
        btn_get_verification_code.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        tv_area_code.setOnClickListener(this)
        iv_area_code.setOnClickListener(this)

        // Only the label is set here. areaCodeData stays null, so both requests use their 44/GB
        // fallbacks.
        tv_area_code.text = "+44"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                ScreenUtils.closeKeyboard(this)
                finish()
            }
            // Each tap flips between masked (ic_hide) and visible (ic_view) and updates the flag
            // so the next tap reverses it.
            R.id.iv_show_pwd -> if (flagSwitchPwd) {
                iv_show_pwd.setImageResource(R.drawable.ic_hide)
                et_InputPWD.transformationMethod = PasswordTransformationMethod.getInstance()
                flagSwitchPwd = false
            } else {
                iv_show_pwd.setImageResource(R.drawable.ic_view)
                et_InputPWD.transformationMethod = HideReturnsTransformationMethod.getInstance()
                flagSwitchPwd = true
            }
            R.id.btn_get_verification_code -> { // 获取验证码
                // Same phone check as updateTel. An empty number is rejected, and a +86 number
                // must be exactly 11 characters. Any other area code allows up to 15 characters,
                // so a 16-character number under +44 is refused while a 10-character one passes.
                val countryNum = areaCodeData?.countryNum ?: "44"
                //发送验证码之前必须验证手机号
                val inputTel = et_mobile.text.toString()
                if (TextUtils.isEmpty(inputTel)) {
                    ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                    return
                } else if ("86" == countryNum) {
                    if (inputTel.length != 11) {
                        ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                        return
                    }
                } else {
                    if (inputTel.length > 15) {
                        ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                        return
                    }
                }
                // The empty captcha means no recaptcha parameter is sent on this first attempt.
                getValidationCode("")
            }
            R.id.tv_finish -> {
                ScreenUtils.closeKeyboard(this)
                updateTel()
            }
            R.id.tv_area_code, R.id.iv_area_code -> {
                val intent = Intent(this,SelectAreaCodeActivity::class.java)
                // The picker's choice comes back through onActivityResult.
                startActivityForResult(intent,1)
            }
        }
    }

    /**
     * 更换手机号
     */
    private fun updateTel() {
        // Read at submit time rather than earlier, so the request reflects the latest picker
        // result.
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        //提交之前必须校验手机号、验证码和密码
        val inputPhone = et_mobile.text.toString()
        val inputCode = et_verification_code.text.toString()
        val inputPwd = et_InputPWD.text.toString()

        if (TextUtils.isEmpty(inputPhone)) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
            return
        } else if ("86" == countryNum) {
            if (inputPhone.length != 11) {
                ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                return
            }
        } else {
            if (inputPhone.length > 15) {
                ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                return
            }
        }
        // The code must be exactly 6 characters. The password must be 8 to 16 characters, so a
        // 7-character password is refused before any request is made.
        if (TextUtils.isEmpty(inputCode) || inputCode.length != 6) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_verification_code))
            return
        }
        if (TextUtils.isEmpty(inputPwd) || inputPwd.length < 8 || inputPwd.length > 16) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_password))
            return
        }
        // The token comes from stored preferences under "token". Phone, code and password are the
        // trimmed text of the fields checked above.
        val params = HashMap<String, String>()
        params["userToken"] = spUtils.getString("token")
        params["phone"] = et_mobile.text.toString().trim()
        params["validateCode"] = et_verification_code.text.toString().trim()
        params["password"] = et_InputPWD.text.toString().trim()
        params["countryCode"] = countryCode
        params["code"] = countryNum
        // Both callbacks close this dialog before doing anything else.
        MyLoadingView.showProgressDialog(this)
        OkHttpManager.requestAsyn(HttpReqUrl.updateTel, 2, params, object : NetCallBack<Any>() {
            override fun onSuccess(any: Any) {
                MyLoadingView.closeProgressDialog()
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(any), ResBaseBean::class.java)
                //判断返回码
                if (resBaseModel!!.resultCode == "00000000") {
                    spUtils?.put("tel", et_mobile.text.toString().trim())
                    spUtils?.put("country_tel_num", countryNum) // 缓存 国家区号
                    ToastUtils.showToast(getString(R.string.successfully_modified))
                    finish()
                } else {
                    ToastUtils.showToast(resBaseModel!!.msgInfo)
                }
            }

            override fun onFailure(error_msg: String) {
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(error_msg)
            }
        })
    }

    /**
     * 获取短信验证码
     */
    fun getValidationCode(captcha: String) {
        // The button calls this with an empty string, and onCaptchaPass calls it with the captcha
        // token. A captcha pass therefore repeats the same request with recaptcha added.
        val params = HashMap<String, String>()
        params["userTel"] = et_mobile.text.toString().trim()
        params["type"] = "4" //更新手机号的验证码
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum
        if (!TextUtils.isEmpty(captcha))
            params["recaptcha"] = captcha

        // Unlike updateTel, no progress dialog is shown, and an extra "v2" argument is passed.
        OkHttpManager.requestAsyn(HttpReqUrl.getTelSMS, 0, params, "v2", object : NetCallBack<Any>() {
            override fun onSuccess(any: Any) {
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(any), ResBaseBean::class.java)
                //判断返回码
                when (resBaseModel?.resultCode) {
                    "V00000" -> { // 获取验证码成功，开始倒计时
                        mTimeCount!!.start()
                        ToastUtils.showToast(getString(R.string.verification_code_sent_to_phone))
                    }
                    "V10060" -> {
                        // 显示滑动验证码
                        SmsCaptchaUtil.setOnItemClickListener(object : SmsCaptchaUtil.Companion.OnCaptchaResultListener {
                            // Passing the token re-enters getValidationCode. A failed captcha does
                            // nothing, and since the countdown was never started the user can tap
                            // the button again.
                            override fun onCaptchaPass(validate: String) {
                                getValidationCode(validate)
                            }

                            override fun onCaptchaFail() {

                            }
                        })
                        // The listener is registered before the captcha is shown so that its
                        // result has a receiver.
                        SmsCaptchaUtil.smsCaptcha(context)
                    }
                    else -> {
                        ToastUtils.showToast(resBaseModel!!.msgInfo)
                    }
                }
            }

            override fun onFailure(error_msg: String) {
                ToastUtils.showToast(error_msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 is handled. The chosen area is read from the select_area_code extra,
        // shown with a + prefix (44 if its countryNum is null), and kept for later requests.
        if (resultCode == 1) {
            val areaCodeData = data?.extras?.get("select_area_code") as SelectAreaObjDetail
            tv_area_code.text = "+${areaCodeData.countryNum ?: "44"}"
            this.areaCodeData = areaCodeData
        }
    }
}
