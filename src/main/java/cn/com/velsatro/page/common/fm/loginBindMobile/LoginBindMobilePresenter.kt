/*
 * Drives the bind-phone screen: it checks a phone number against the chosen dialling code,
 * requests an SMS code and then submits the binding. When no area has been passed to
 * setSelectAreaData, both requests use country code GB and dialling number 44. A getCode reply of
 * V10060 opens a captcha, and a passed captcha repeats the request with its token. A bindMobile
 * reply of V10017 or V10016 saves the token and user fields to preferences and to the local
 * database, then tells the view. Every subscription is handed to mRxManager.
 */
package cn.com.velsatro.page.common.fm.loginBindMobile

import android.os.Bundle
import android.text.TextUtils

import cn.com.velsatro.R
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindMobileBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.fm.register.LoginBindMobileContract
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.SmsCaptchaUtil
import cn.com.velsatro.util.TimeCountUtil
import cn.com.velsatro.util.ToastUtils

import io.reactivex.disposables.Disposable

class LoginBindMobilePresenter : LoginBindMobileContract.Presenter() {
  /**
   * Stays null until setSelectAreaData is called; until then both requests fall back to GB/44.
   */
  private var areaCodeData: SelectAreaObjDetail? = null
  
  var spUtils: SPUtils? = null
  /**
   * Not assigned here, but getCode's success branch dereferences it with !!, so the owner must set
   * it before a code is requested.
   */
  var mTimeCount: TimeCountUtil? = null
  
  init {
    // saveUserData writes into this "UserUID" preferences store.
    spUtils = SPUtils.getInstance("UserUID")
  }
  
  override fun getCode(mobile: String, recaptcha: String) {
    val countryCode = areaCodeData?.countryCode ?: "GB"
    val countryNum = areaCodeData?.countryNum ?: "44"
    
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
      return
    }
    // For 86 the number must be exactly 11 characters; other codes only cap the length at 15, so a
    // short number such as "12" under 44 still passes.
    if (countryNum=="86") {
      if (mobile!!.length != 11) {
        ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
        return
      }
    }
    if(countryNum !="86") {
      if (mobile!!.length > 15) {
        ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
        return
      }
    }
 
    // 获取验证码
    mView.showLoadingDialog()
    // isConfirm is always 1, and recaptcha is sent only when non-empty, so a first call carries no
    // captcha field.
    val map = HashMap<String, Any>()
    map["userTel"] = mobile!!
    map["phoneCountryCode"] = countryCode
    map["code"] = countryNum
    map["isConfirm"] = 1
    if (!TextUtils.isEmpty(recaptcha)) {
      map["recaptcha"] = recaptcha
    }
    mModel.getCode(map, object : BaseObserver<ResBaseBean>() {
      override fun onNext(data: ResBaseBean) {
        mView.hideLoadingDialog()
        
        when (data.resultCode) {
          "V00000" -> { // 成功
            mTimeCount!!.start()
            ToastUtils.showToast(data.msgInfo)
          }
          "V10060" -> { // 需要验证
            // A passed captcha calls getCode again with the same number and the validate string as
            // recaptcha. A failed captcha does nothing, and the loading dialog is already hidden.
            SmsCaptchaUtil.setOnItemClickListener(object: SmsCaptchaUtil.Companion.OnCaptchaResultListener {
              override fun onCaptchaPass(validate: String) {
                this@LoginBindMobilePresenter.getCode(mobile, validate)
              }
              
              override fun onCaptchaFail() {
              }
            })
            SmsCaptchaUtil.smsCaptcha(context)
          }
          else -> ToastUtils.showToast(data.msgInfo)
        } // end of when
      }
      
      override fun onHandleSubscribe(d: Disposable) {
        // Handing the disposable to mRxManager lets the presenter's owner cancel the request.
        mRxManager.add(d)
      }
      
      override fun onError(e: Throwable) {
        // The dialog is hidden on errors as well, so it cannot stay on screen after a failed
        // request.
        super.onError(e)
        mView.hideLoadingDialog()
      }
    })
  }
  
  override fun bindMobile(
    userTel: String?,
    randStr: String?,
    userEmail: String?,
    userPassword: String?
  ) {
    val countryCode = areaCodeData?.countryCode ?: "GB"
    val countryNum = areaCodeData?.countryNum ?: "44"
    
    if (TextUtils.isEmpty(userTel)) {
      ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
      return
    }
    if (countryNum=="86") {
      if (userTel!!.length != 11) {
        ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
        return
      }
    }
    if(countryNum !="86") {
      if (userTel!!.length > 15) {
        ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
        return
      }
    }
    
    
    
    // The code must be exactly 6 characters; an empty value fails the first test before the !! is
    // reached.
    if (TextUtils.isEmpty(randStr) ||  randStr!!.length != 6) {
      ToastUtils.showToast(context.getString(R.string.pls_insert_correct_verification_code))
      return
    }
    
    val map = HashMap<String, String>()
    // userPassword and userEmail must be non-null here, or the !! throws before any request is
    // made.
    map["userPassword"] = userPassword!!
    map["randStr"] = randStr
    map["userTel"] = userTel!!
    map["userEmail"] = userEmail!!
    map["code"] = countryNum
    map["phoneCountryCode"] = countryCode
    // The dialog is shown only after every check passes, so the early returns never leave it open.
    mView.showLoadingDialog()
    mModel.bindMobile(map, object : BaseObserver<LoginBindMobileBean>() {
      override fun onNext(data: LoginBindMobileBean) {
        mView.hideLoadingDialog()
        val bundle = Bundle()
        when {
          // Both success codes take the same path: save, then report success with isFrom set to 1.
          TextUtils.equals(data.resultCode, "V10017") -> {
            // 存储用户信息到本地
            saveUserData(data, userTel)
            
            bundle.putInt("isFrom", 1)
            mView.onBindMobileSuccess(bundle)
          }
          TextUtils.equals(data.resultCode, "V10016") -> {
            // 存储用户信息到本地
            saveUserData(data, userTel)
            bundle.putInt("isFrom", 1)
            mView.onBindMobileSuccess(bundle)
          }
          else -> ToastUtils.showToast(data.msgInfo)
        }
      }
      
      override fun onHandleSubscribe(d: Disposable) {
        mRxManager.add(d)
      }
      
      override fun onError(e: Throwable) {
        super.onError(e)
        mView.hideLoadingDialog()
      }
    })
  }
  
  // 存储用户信息到本地
  override fun saveUserData(data: LoginBindMobileBean, userTel: String) {
    spUtils?.put("token", data.data.obj.token)
    // user_type keeps the result code, which records which of the two success codes came back.
    spUtils?.put("user_type", data.resultCode)
    spUtils?.put("tel", userTel)
    spUtils?.put("userId", data.data.obj.userId)
    // Country code and dialling number are taken from the server reply, not from areaCodeData.
    spUtils?.put("country_code", data.data.obj.countryCode)
    spUtils?.put("country_tel_num", data.data.obj.code)

    // The stored user record is changed in place and written back with update.
    val userInfo = DbManager.getInstance().userInfo
    userInfo.userId = data.data.obj.userId
    userInfo.userTel = userTel
    userInfo.countryCode = data.data.obj.countryCode
    userInfo.areaCode = data.data.obj.code
    DbManager.getInstance().dao.update(userInfo)
  }
  
  override fun setSelectAreaData(areaCodeData: SelectAreaObjDetail?) {
    // This only affects later getCode and bindMobile calls.
    this.areaCodeData = areaCodeData
  }
}
