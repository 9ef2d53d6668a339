/*
 * Drives a password-reset screen with two modes. In phone mode the user enters an area code, an
 * SMS code and a new password twice; in email mode only an address is sent so a reset mail can be
 * requested. onCreate wires each clickable view to onClick and reads the account, input type and
 * area passed by the launching intent. onClick checks the fields of the active mode, then calls
 * getValidationCode to request a code or mail, or getForgetPwd to submit the new password. The
 * mode is held both in regType and in et_TelEmail's input type, and switchLoginMethod sets the two
 * together.
 */
package cn.com.velsatro.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.models.responsemodels.ResForgotPwdModel
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.GsonUtil
import cn.com.velsatro.util.RegexUtil
import cn.com.velsatro.util.SmsCaptchaUtil
import cn.com.velsatro.util.TimeCountUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyLoadingView
import kotlinx.android.synthetic.main.activity_forgot_password_x1.*

class ForgotPasswordX1Activity : BaseActivity(){
  // Area picked in SelectAreaCodeActivity or passed in the intent; when null, the requests fall
  // back to "44" and "GB".
  private var areaCodeData: SelectAreaObjDetail? = null
  private var resBaseModel: ResBaseBean? = null
  // Overwritten by every reply to the code request and read only inside that reply's callback.
  var resForgotPwdModel: ResForgotPwdModel? = null
  // Built in onCreate around the get-code button and started only after a successful SMS request
  // in phone mode, so the `!!` below relies on onCreate having run.
  var mTimeCountUtil : TimeCountUtil? = null
  // onClick picks its validation branch from this field, while the requests pick their area
  // parameters from et_TelEmail's input type; the two must change together.
  private var regType=1//1 phone reg and login,2 email reg and login
  // Keeps the phone text while email mode is shown, so switching back restores it instead of
  // leaving the field empty.
  private var inputtedPhone = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_forgot_password_x1)
    mTimeCountUtil = TimeCountUtil(btn_get_verification_code, 60000, 1000, this)
    tv_Next.setOnClickListener(this)
    iv_left.setOnClickListener(this)
    tv_switch_login.setOnClickListener(this)
    tv_area_code.setOnClickListener(this)
    iv_area_code.setOnClickListener(this)
    btn_get_verification_code.setOnClickListener(this)
    iv_show_pwd.setOnClickListener(this)
    iv_show_pwd_again.setOnClickListener(this)
    // Extras are optional; without them the field keeps the layout's input type and the area label
    // keeps the layout text.
    val bundle = intent.extras
    bundle?.apply {
      et_TelEmail.setText(this.getString("loginAccount"))
      et_TelEmail.inputType = this.getInt("loginType")
      // The safe cast turns a missing or differently typed extra into null, which shows "+44" and
      // stores null as the area.
      val areaCode = this.get("select_area_code") as? SelectAreaObjDetail
      tv_area_code.text = "+${areaCode?.countryNum ?: "44"}"
      setSelectAreaData(areaCode)
    }

    //输入框样式处理
    if (et_TelEmail.inputType !=  InputType.TYPE_CLASS_NUMBER)
    {
      // A non-number type, such as an email type passed in loginType, is first forced to
      // TYPE_CLASS_NUMBER so that switchLoginMethod, which flips on that value, moves the screen
      // into email mode. A numeric type skips this block, and the screen stays in phone mode.
      et_TelEmail.inputType = InputType.TYPE_CLASS_NUMBER
      switchLoginMethod()
    }
  }

  // Handles each view registered in onCreate after the base class has seen the click; every failed
  // check shows a toast and returns before any request is sent.
  override fun onClick(view: View) {
    super.onClick(view)
    when (view.id) {
      R.id.iv_left -> { finish() }
      R.id.tv_Next -> {
        val username = et_TelEmail.text.toString().trim()
        //按账号类型处理
        if (regType == 1) {
          // With "86" the number must be exactly 11 characters; with any other code it must be
          // non-empty and at most 15. Example: area "44" with 16 digits fails the second check,
          // while 12 digits passes.
          val areaCode = areaCodeData?.countryNum ?: "44"
          if (TextUtils.isEmpty(username) || (areaCode == "86" && username.length != 11)) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
            return
          } else if (areaCode != "86" && username.length > 15) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
            return
          } else {
            //规则校验
            val smsCode = et_verification_code.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(smsCode)) {
              ToastUtils.showToast(getString(R.string.pls_insert_verification_code))
              return
            } else if (smsCode.length != 6) {
              ToastUtils.showToast(getString(R.string.pls_insert_correct_verification_code))
              return
            } else {
              // Both entries must be 8 to 16 characters after trimming and must match; a
              // 7-character first entry is rejected before the confirmation is read.
              val password = et_NewPwd.text.toString().trim { it <= ' ' }
              if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(getString(R.string.pls_insert_correct_password_8_16))
                return
              } else if (password.length < 8 || password.length > 16) {
                ToastUtils.showToast(getString(R.string.pls_insert_correct_password_8_16))
                return
              } else {
                val passwordAgain = et_NewPwdAgain.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(passwordAgain)) {
                  ToastUtils.showToast(getString(R.string.pls_insert_new_password_again))
                  return
                } else if (passwordAgain.length < 8 || passwordAgain.length > 16) {
                  ToastUtils.showToast(getString(R.string.pls_insert_correct_password_8_16))
                  return
                } else {
                  if (!TextUtils.equals(passwordAgain, password))
                  {
                    ToastUtils.showToast(getString(R.string.password_check_fail))
                    return
                  }
                  //提交修改请求
                  getForgetPwd()
                }
              }
            }
          }
        } else {
          // Email mode sends no code and no password; a valid address only triggers the reset-mail
          // request.
          if (!RegexUtil.isEmail(username)) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_email))
            return
          } else {
            //发送验证邮件
            getValidationCode("")
          }
        }
      }

      R.id.tv_switch_login -> {
        switchLoginMethod()
      }

      R.id.iv_area_code, R.id.tv_area_code -> {
        val intent = Intent(this, SelectAreaCodeActivity::class.java)
        // onActivityResult ignores this request code and checks only the result code.
        startActivityForResult(intent, 1)
      }

      R.id.btn_get_verification_code -> {
        val username2 = et_TelEmail.text.toString().trim()
        val areaCodeNum = areaCodeData?.countryNum ?: "44"
        // Same phone rules as the Next button, so a code is requested only for a number that would
        // also pass submission.
        if (TextUtils.isEmpty(username2) || (areaCodeNum == "86" && username2.length != 11)) {
          ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
          return
        } else if (areaCodeNum != "86" && username2.length > 15) {
          ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
          return
        }
        getValidationCode("")//获取手机验证码
      }

      R.id.iv_show_pwd -> {
        // Compares with the shared singleton, so any other current method, including one set by
        // the layout, counts as hidden, and the first tap reveals the text.
        if (et_NewPwd.transformationMethod == HideReturnsTransformationMethod.getInstance())
        {
          iv_show_pwd.setImageResource(R.drawable.ic_hide)
          et_NewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        else
        {
          iv_show_pwd.setImageResource(R.drawable.ic_view)
          et_NewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
      }

      R.id.iv_show_pwd_again -> {
        // Same toggle for the confirmation field, with its own icon.
        if (et_NewPwdAgain.transformationMethod == HideReturnsTransformationMethod.getInstance())
        {
          iv_show_pwd_again.setImageResource(R.drawable.ic_hide)
          et_NewPwdAgain.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        else
        {
          iv_show_pwd_again.setImageResource(R.drawable.ic_view)
          et_NewPwdAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
      }
    }
  }

  /**
   * 获取验证码
   * @param recaptcha
   */
  fun getValidationCode(recaptcha: String) {
    // The value 2 equals InputType.TYPE_CLASS_NUMBER, so area data is sent only in phone mode; in
    // email mode both values are empty strings.
    val countryCodeStr = if (et_TelEmail.inputType == 2) {
      areaCodeData?.countryCode ?: "GB"
    } else "";

    val countryNumStr = if (et_TelEmail.inputType == 2) {
      areaCodeData?.countryNum ?: "44"
    } else "";

    showNetProgressDialog()
    val params = HashMap<String, String>()
    // The untrimmed field text is sent, not the trimmed value that onClick checked.
    params["count"] = et_TelEmail.text.toString()
    params["code"] = countryNumStr
    params["countryCode"] = countryCodeStr
    // The first call passes an empty recaptcha, so the key is left out; after a passed captcha
    // this method calls itself with the token, which is then added.
    if (!TextUtils.isEmpty(recaptcha)) {
      params["recaptcha"] = recaptcha
    }
    OkHttpManager.requestAsyn(HttpReqUrl.forgotPWDSMS, 2, params, "v2", object : NetCallBack<Any>() {
      override fun onSuccess(data: Any) {
        hideNetProgressDialog()
        // Converts the untyped payload to JSON and back to read it as ResForgotPwdModel.
        resForgotPwdModel = GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResForgotPwdModel::class.java)
        if (resForgotPwdModel?.resultCode != null) {
          when (resForgotPwdModel?.resultCode) {
            "V00000" -> {
              // The result branch uses regType, while the parameters above used the input type;
              // switchLoginMethod keeps the two in step.
              if (regType == 1)
              {
                //短信验证码倒数
                mTimeCountUtil!!.start()

                ToastUtils.showToast(resForgotPwdModel?.msgInfo)
              }
              else
              {
                //邮件返回
                val bundle = Bundle()
                bundle.putString("userEmail", et_TelEmail?.text.toString())//邮箱地址
                // A mail sent in email mode opens the confirmation screen with the address and
                // closes this one.
                openActivity(ForgotPasswordEmailSucceedActivity::class.java, bundle)
                finish()
              }
            }
            "V10060" -> {
              //显示人机校验框
              SmsCaptchaUtil.setOnItemClickListener(object : SmsCaptchaUtil.Companion.OnCaptchaResultListener {
                override fun onCaptchaPass(validate: String) {
                  getValidationCode(validate)
                }

                override fun onCaptchaFail() {
                }
              })
              SmsCaptchaUtil.smsCaptcha(context)
            }
            else -> {
              ToastUtils.showToast(resForgotPwdModel?.msgInfo)
            }
          }
        } else {
          // With no result code, the message is shown as given, even if it is null.
          ToastUtils.showToast(resForgotPwdModel?.msgInfo)
        }
      }

      override fun onFailure(errorMessage: String) {
        MyLoadingView.closeProgressDialog()
        ToastUtils.showToast(errorMessage)
      }
    })
  }

  /**
   * 用户修改密码
   */
  private fun getForgetPwd()
  {
    showNetProgressDialog()

    // Same mode-dependent area values as in getValidationCode.
    val countryCodeStr = if (et_TelEmail.inputType == 2) {
      areaCodeData?.countryCode ?: "GB"
    } else "";

    val countryNumStr = if (et_TelEmail.inputType == 2) {
      areaCodeData?.countryNum ?: "44"
    } else "";

    val params = HashMap<String, String>()
    // The phone number is sent untrimmed, while the code and both passwords are trimmed the same
    // way as during checking.
    params["userTel"] = "${et_TelEmail?.text}"
    params["phoneCountryCode"] = countryCodeStr
    params["code"] = countryNumStr
    params["randStr"] = et_verification_code.text.toString().trim { it <= ' ' }
    params["userNewPassword"] = et_NewPwd.text.toString().trim { it <= ' ' }
    params["userPasswordConfirm"] = et_NewPwdAgain.text.toString().trim { it <= ' ' }
    OkHttpManager.requestAsyn(HttpReqUrl.forgotPWD, 2, params, object : NetCallBack<Any>() {
      override fun onSuccess(data: Any) {
        hideNetProgressDialog()
        resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResBaseBean::class.java)
        // Only "V00000" closes the screen; any other code keeps the entered fields so the user can
        // correct them.
        if (resBaseModel?.resultCode == "V00000")
        {
          ToastUtils.showToast(getString(R.string.change_password_succeed))
          finish()
        }
        else {
          ToastUtils.showToast(resBaseModel?.msgInfo)
        }
      }

      override fun onFailure(errorMessage: String) {
        MyLoadingView.closeProgressDialog()
        ToastUtils.showToast(errorMessage)
      }
    })
  }

  /**
   * 根据用户点击切换输入类型
   */
  private fun switchLoginMethod() {
      // A number input type means phone mode is showing, so the screen moves to email mode; any
      // other type moves it to phone mode.
      if (et_TelEmail.inputType == 2) {
        //切换成邮箱
        et_TelEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        et_TelEmail.hint = getString(R.string.pls_insert_email)
        // Saved before clearing, so the number returns when the user switches back.
        inputtedPhone = et_TelEmail.text.toString()
        et_TelEmail.text.clear()
        tv_switch_login.text = getString(R.string.find_back_password_by_phone)
        tv_area_code.visibility = View.GONE
        iv_area_code.visibility = View.GONE

        //其他控件隐藏
        ll_verification_code.visibility = View.GONE
        ll_NewPwd.visibility = View.GONE
        ll_NewPwdAgain.visibility = View.GONE

        regType = 2
      } else {
        //切换成手机号
        tv_area_code.visibility = View.VISIBLE
        iv_area_code.visibility = View.VISIBLE
        et_TelEmail.inputType = InputType.TYPE_CLASS_NUMBER
        et_TelEmail.hint = getString(R.string.pls_insert_phone_num)
        // Restores the saved number; the area label keeps its last selection because only its
        // visibility changes.
        et_TelEmail.setText(inputtedPhone)
        tv_switch_login.text = getString(R.string.find_back_password_by_email)

        ll_verification_code.visibility = View.VISIBLE
        ll_NewPwd.visibility = View.VISIBLE
        ll_NewPwdAgain.visibility = View.VISIBLE
        regType = 1
      }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only result code 1 updates the area; any other result keeps the current selection. The
    // picker is expected to return a SelectAreaObjDetail under "select_area_code".
    if (resultCode == 1) {
      val bundle = data?.extras
      val areaCode = bundle?.get("select_area_code") as SelectAreaObjDetail
      tv_area_code.text = "+${areaCode.countryNum ?: "44"}"
      setSelectAreaData(areaCode)
    }
  }

  // Called by onCreate and onActivityResult; passing null makes the requests use their default
  // area values.
  fun setSelectAreaData(areaCodeData: SelectAreaObjDetail?) {
    this.areaCodeData = areaCodeData
  }
}
