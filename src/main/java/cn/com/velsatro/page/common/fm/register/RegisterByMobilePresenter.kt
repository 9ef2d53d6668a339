/*
 * Runs the register-by-mobile flow as a presenter: it checks the typed phone, SMS code, names and
 * password, calls the model, and reports problems as toasts. Control moves through network
 * callbacks in a fixed chain: validateSmsRegisterCode, then registerAccount on success, then
 * bindMT4Login on success, which finally opens RegisterByMobileFourthActivity. getCode is a
 * separate step that requests the SMS code and can rerun itself after a captcha. areaCodeData, set
 * by setSelectAreaData, is shared by getCode and validateSmsRegisterCode, and it falls back to GB
 * / 44 while null. spUtils carries the session token from registerAccount to bindMT4Login.
 */
package cn.com.velsatro.page.common.fm.register

import android.text.TextUtils
import android.util.Log

import cn.com.velsatro.MyApplication
import cn.com.velsatro.R
import cn.com.velsatro.common.Constants
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.BasicBean
import cn.com.velsatro.page.common.bean.UserInfoDetail
import cn.com.velsatro.page.common.fm.registerFourth.RegisterByMobileFourthActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.SPUtil
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.SmsCaptchaUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import com.google.gson.JsonObject

import io.reactivex.disposables.Disposable

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class RegisterByMobilePresenter : RegisterByMobileContract.Presenter() {

    /**
     * Selected area; while null, getCode and validateSmsRegisterCode use countryCode "GB" and
     * countryNum "44" (plus the unitedKingdom string for the name).
     */
    private var areaCodeData: SelectAreaObjDetail? = null

    private val DEBUGTAG = "DEBUGLOG"

    /**
     * Checks the phone against the area's dialing code, then asks the model to send an SMS code;
     * recaptcha is null on a first try and holds the captcha result on a retry.
     */
    override fun getCode(mobile: String?, recaptcha: String?) {

        val phoneCountryCode = areaCodeData?.countryCode ?: "GB"
        val code = areaCodeData?.countryNum ?: "44"

        if (!TextUtils.isEmpty(mobile)) {
            // With code "86" the phone must be exactly 11 characters, so a 10-character entry is
            // rejected. Any other code only caps the length at 15, so 16 characters fail and there
            // is no lower limit.
            if (code == "86" && mobile!!.length != 11) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                return
            }
            if (code != "86" && mobile!!.length > 15) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                return
            }
        } else {
            // Null or empty input toasts and returns before any loading dialog is shown.
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
            return
        }

        val map: HashMap<String, String> = HashMap()
        // The non-null assertion holds because the empty check above has already returned on null.
        map["userTel"] = mobile!!
        map["phoneCountryCode"] = phoneCountryCode
        map["code"] = code
        // The recaptcha key is left out entirely when empty, so first requests carry only userTel,
        // phoneCountryCode and code.
        if (!TextUtils.isEmpty(recaptcha)) {
            map["recaptcha"] = recaptcha!!
        }
        // Every path after this hides the dialog again, in onNext or onError.
        mView.showLoadingDialog()
        mModel.getCode(map, object : BaseObserver<ResBaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                // The subscription is handed to mRxManager together with the other requests in
                // this presenter.
                mRxManager.add(d)
            }

            override fun onNext(data: ResBaseBean) {
                mView.hideLoadingDialog()
                // Only "V00000" starts the resend timer; "V10060" opens the captcha instead; any
                // other code falls through to the server message.
                when (data.resultCode) {
                    "V00000" -> {
                        mView.startTimer()
                        ToastUtils.showToast(context.getString(R.string.verification_code_sent_to_phone))
                        return
                    }
                    "V10060" -> {
                        //叫出智能验证码
                        SmsCaptchaUtil.setOnItemClickListener(object :
                            SmsCaptchaUtil.Companion.OnCaptchaResultListener {
                            // A passed captcha reruns getCode with the same phone and the validate
                            // string as recaptcha, so the length checks run again. A repeated
                            // "V10060" opens the captcha once more; a failed captcha does nothing
                            // further.
                            override fun onCaptchaPass(validate: String) {
                                getCode(mobile, validate)
                            }

                            override fun onCaptchaFail() {
                            }
                        })
                        SmsCaptchaUtil.smsCaptcha(context)
                        return
                    }
                }
                ToastUtils.showToast(data.msgInfo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    /**
     * Passing null puts both request methods back on the GB / 44 defaults.
     */
    override fun setSelectAreaData(areaCodeData: SelectAreaObjDetail?) {
        this.areaCodeData = areaCodeData
    }

    /**
     * Checks run in order (phone, 6-character code, first name, last name, password) and the first
     * failure toasts and stops. Only when all pass is the code checked by the server, and success
     * leads into registerAccount.
     */
    override fun validateSmsRegisterCode(
        userTel: String?,
        randStr: String?,
        firstName: String?,
        lastName: String?,
        password: String?
    ) {
        // The area values are read before the request, so registerAccount receives the ones in
        // effect at call time.
        val countryName = areaCodeData?.countryName ?: context.getString(R.string.unitedKingdom)
        val phoneCountryCode = areaCodeData?.countryCode ?: "GB"
        val code = areaCodeData?.countryNum ?: "44"

        if (!TextUtils.isEmpty(userTel)) {
            if (code == "86" && userTel!!.length != 11) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                return
            }
            if (code != "86" && userTel!!.length > 15) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                return
            }
        } else {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
            return
        }

        // The code must be exactly 6 characters; "12345" or "1234567" is rejected.
        if (TextUtils.isEmpty(randStr) || randStr!!.length != 6) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_verification_code))
            return
        }

        if (TextUtils.isEmpty(firstName)) {
            ToastUtils.showToast(context.getString(R.string.first_name_empty))
            return
        }
        if (TextUtils.isEmpty(lastName)) {
            ToastUtils.showToast(context.getString(R.string.last_name_empty))
            return
        }
        // Password length must lie in 8..16 inclusive: "abc12345" (8) passes, while 7 or 17
        // characters fail.
        if (TextUtils.isEmpty(password) || password!!.length < 8 || password.length > 16) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_password_8_16))
            return
        }

        val map: HashMap<String, String> = HashMap()
        map["phoneNum"] = userTel!!
        // randStr is smart-cast to non-null by the assertion in the check above.
        map["validateCode"] = randStr
        map["code"] = code
        // Dialing code "61" adds a fixed country value; registerAccount repeats the same rule, so
        // both requests carry it.
        if (code == "61") {    // 澳洲额外传国家id
            map["country"] = "4101"
        }
        mView.showLoadingDialog()
        mModel.validateSmsRegisterCode(map, object : BaseObserver<BasicBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(basicBean: BasicBean) {
                mView.hideLoadingDialog()
                // This call treats "V00000" as success and forwards the already checked fields
                // plus the captured area values.
                if (basicBean.resultCode == "V00000") {
                    registerAccount(
                        userTel, randStr, firstName, lastName,
                        password, phoneCountryCode, code, countryName
                    )
                } else {
                    ToastUtils.showToast(basicBean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    /**
     * Named store "UserUID", which holds the session values written after registration;
     * bindMT4Login reads the token back from here.
     */
    var spUtils: SPUtils? =
        SPUtils.getInstance("UserUID")

    /**
     * Sends the registration request. The non-null assertions rely on validateSmsRegisterCode
     * having checked the user fields, while the area values always arrive non-null from its
     * fallbacks.
     */
    private fun registerAccount(
        userTel: String?,
        randStr: String?,
        firstNameStr: String?,
        lastNameStr: String?,
        userPassword: String?,
        phoneCountryCode: String?,
        code: String?,
        countryName: String?
    ) {

        val map: HashMap<String, String> = HashMap()
        map["userTel"] = userTel!!
        map["randStr"] = randStr!!
        map["firstName"] = firstNameStr!!
        map["lastName"] = lastNameStr!!
        map["userPassword"] = userPassword!!
        // The same password goes into both the password and the confirmation field.
        map["userPasswordConfirm"] = userPassword
        // Protocol acceptance is always sent as "1".
        map["readingProtocol"] = "1" // 阅读并同意协议
        map["phoneCountryCode"] = phoneCountryCode!!
        map["code"] = code!!
        if (code == "61") {    // 澳洲额外传国家id
            map["country"] = "4101"
        }

        // 传入深度链接保存的 CID、CXD、RAF、LS、CP
        val sp_CID = SPUtil.getData(context, Constants.DeepLink_CID, "") as String
        val sp_CXD = SPUtil.getData(context, Constants.DeepLink_CXD, "") as String
        val sp_RAF = SPUtil.getData(context, Constants.DeepLink_RAF, "") as String
        val sp_LS = SPUtil.getData(context, Constants.DeepLink_LS, "") as String
        val sp_CP = SPUtil.getData(context, Constants.DeepLink_CP, "") as String

        // Each deep-link value is added only when non-empty, so stored "" values are omitted
        // rather than sent; note that RAF travels as refereeEmail.
        if (!TextUtils.isEmpty(sp_CID)) {
            map["cid"] = sp_CID

        }
        if (!TextUtils.isEmpty(sp_CXD)) {
            map["cxd"] = sp_CXD

        }
        if (!TextUtils.isEmpty(sp_RAF)) {
            map["refereeEmail"] = sp_RAF

        }
        if (!TextUtils.isEmpty(sp_LS)) {
            map["leadSource"] = sp_LS

        }
        if (!TextUtils.isEmpty(sp_CP)) {
            map["cp"] = sp_CP

        }

        mView.showLoadingDialog()
        mModel.registerAccount(map, object : BaseObserver<LoginBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(resUserInfoModel: LoginBean) {
                mView.hideLoadingDialog()
                // Success here is "00000000", unlike the "V00000" checked by the other two calls.
                if (resUserInfoModel.resultCode == "00000000") {
                    val objBean = resUserInfoModel.data.obj
                    val dbManager = DbManager.getInstance()
                    // The stored user record is updated in place and written back with dao.update.
                    val userInfo: UserInfoDetail = dbManager.userInfo
                    //更新用户信息
                    userInfo.userId = objBean.userId
                    userInfo.userTel = userTel
                    userInfo.countryCode = phoneCountryCode
                    userInfo.areaCode = code
                    userInfo.accountCd = objBean.accountMN.acountCd
                    DbManager.getInstance().dao.update(userInfo)

                    spUtils?.put("tel", userTel)
                    spUtils?.put("country_code", phoneCountryCode)
                    spUtils?.put("country_tel_num", code)
                    spUtils?.put("country_name", countryName!!)
                    // The token must be stored before bindMT4Login runs, since that method reads
                    // it from spUtils.
                    spUtils?.put("token", objBean.token)
                    spUtils?.put("user_type", "V10017")
                    spUtils?.put("userId", objBean.userId)
                    spUtils?.put("accountCd", objBean.accountMN.acountCd)
                    spUtils?.put("mt4PWD", objBean.accountMN.mt4Password)
                    spUtils?.put("mt4State", objBean.accountMN.state)
                    val nickName: String? = objBean.accountMN.nickName
                    // Example: a nickName of null or "" stores acountCd as mt4NickName; otherwise
                    // the nickname is used.
                    spUtils?.put("mt4NickName", if (TextUtils.isEmpty(nickName)) {
                        objBean.accountMN.acountCd
                    } else {
                        nickName
                    })

                    // The same four contact values are also written through SPUtil against the
                    // activity, a store separate from spUtils.
                    SPUtil.saveData(mView.activity, "tel", userTel)
                    SPUtil.saveData(mView.activity, "country_code", phoneCountryCode)
                    SPUtil.saveData(mView.activity, "country_tel_num", code)
                    SPUtil.saveData(mView.activity, "country_name", countryName)

                    EventBus.getDefault().post("register_success")
                    // Any exception from the analytics calls is caught, so it cannot stop the
                    // account binding that follows.
                    try {
                        val maps: HashMap<String, String> = HashMap()
                        AppsFlyerEventUtil.getInstance().logEvent("demo_register_success", maps)
                        (mView.activity as BaseActivity).logger.logEvent("demo_register_success")
                    } catch (e: Exception) {
                    }

                    // An exception thrown while starting the bind request is only printed, and the
                    // registration already saved above stays in place.
                    try {
                        bindMT4Login(objBean.accountMN.acountCd, objBean.accountMN.mt4Password)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    ToastUtils.showToast(resUserInfoModel.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    /**
     * bind MT4 登录； 手機註冊
     */
    private fun bindMT4Login(acountCd: String, password: String) {
        LogUtils.d(DEBUGTAG, "手機註冊 bindMT4Login")
        // The payload nests JSON as text: the outer object's "data" field holds the serialized
        // inner object, e.g. {"data":"{\"login\":\"...\",\"serverId\":...,\"token\":\"...\"}"}.
        val json = JsonObject()
        json.addProperty("login", acountCd)
        json.addProperty("serverId", VFXSdkUtils.getServerId())
        // Reads the token saved in registerAccount's success branch.
        json.addProperty("token", spUtils?.getString("token"))
        val jsonCommit = JsonObject()
        jsonCommit.addProperty("data", json.toString())
        LogUtils.d(DEBUGTAG, "手機註冊 bindMT4Login login: $acountCd")
        val body: RequestBody =
            RequestBody.create("application/json".toMediaTypeOrNull(), jsonCommit.toString())
        mModel.bindMT4Login(body, object : BaseObserver<BindMT4Bean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(MT4Bean: BindMT4Bean) {
                mView.hideLoadingDialog()
                LogUtils.d(DEBUGTAG, "手機註冊 bindMT4Login reslut: ${MT4Bean.code}")
                LogUtils.d(DEBUGTAG, "手機註冊 bindMT4Login info: ${MT4Bean.info}")
                // On 200 the mt4Token is stored first, then push is reinitialised, the SDK socket
                // reconnects, two EventBus events are posted and the next registration screen
                // opens.
                if (MT4Bean.code == 200) {
                    spUtils?.put("mt4Token", MT4Bean.obj.token)
                    //重新初始化推送
                    (MyApplication.getContext() as MyApplication).initLoginAliYunPushInfo()

                    //vfxsdk 重连
                    VFXSdkUtils.reconnectionSDKSocket()
                    EventBus.getDefault().post("switch_account_vfx")
                    //FCM订阅Topic
                    EventBus.getDefault().post("FCM_SubscribeTopic")

                    openActivity(RegisterByMobileFourthActivity::class.java)
                } else if (MT4Bean.code == 10100054 || MT4Bean.code == 10100055) {
                    VFXSdkUtils.forceLogOut(MT4Bean.info) //强制退出账号
                } else {
                    // Any other code shows the server info and logs the code; the flow stays on
                    // the current screen.
                    ToastUtils.showToast(MT4Bean.info)
                    Log.v("okhttp--", "bindMT4失败,code=" + MT4Bean.code)
                }
            }

            // A failed bind is only logged after the base handling; there is no retry and no
            // navigation.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
                LogUtils.d(DEBUGTAG, "手機註冊 bindMT4Login FAIL")
            }
        })
    }

}
