/*
 * Lets the user create or reset a fund password by entering a phone number, an SMS verification
 * code and the new password twice; the "tag" extra decides which. onCreate reads the intent
 * extras, then builds the screen, and the get-code and finish buttons send requests through
 * OkHttpManager. If the server answers the SMS request with "V10060", a captcha runs and the
 * request is sent again with its result. On the create path, when the "type" extra is "setup", a
 * successful create is followed by a second Retrofit call, updateFundSwitch, before the screen
 * closes. The area code picked in SelectAreaCodeActivity is kept in areaCodeData and read by every
 * request; until then "44"/"GB" are used.
 */
package cn.com.velsatro.page.mine.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.models.responsemodels.BaseBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.models.responsemodels.ResOutGoldResultModel
import cn.com.velsatro.models.responsemodels.ResTransferResultModel
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.ActivityManagerUtil
import cn.com.velsatro.util.GsonUtil
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.SmsCaptchaUtil
import cn.com.velsatro.util.TimeCountUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyLoadingView

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * tag  1:新增   2 ：忘记密码修改
 */
class AddOrForgotMoneyPWDActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each network callback overwrites this with its parsed response, so it only holds the most
     * recent reply.
     */
    var resBaseModel: ResBaseBean? = null

    /**
     * "1" and "2" are the only values acted on; any other value shows the forget title, the
     * get-code button sends nothing, and finish validates the input but sends no request.
     */
    private var tag: String? = null
    /**
     * Only the value "setup" changes behaviour, and only in getAddMoneyPWD, where it chains into
     * updateFundSwitch.
     */
    private var type: String? = null

    /**
     * These extras are read only by outGold and fromMT4ToTransferAccount, which send an empty
     * string in place of any that is null.
     */
    private var amount: String? = null
    private var tomt4Account: String? = null
    private var frommt4Account: String? = null
    private var bankCardNum: String? = null
    private var rate: String? = null
    private var rmbAmount: String? = null
    private var uid: String? = null

    /**
     * Built in onCreate with a 60000 ms total and a 1000 ms tick on the get-code button; started
     * only after an SMS response of "V00000".
     */
    var mTimeCountUtil: TimeCountUtil? = null
    /**
     * Stays null until onActivityResult gets a selection; every reader then falls back to "44" and
     * "GB".
     */
    private var areaCodeData: SelectAreaObjDetail? = null

    private var resTransferResultModel: ResTransferResultModel? = null
    private var resOutGoldResultModel: ResOutGoldResultModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addorforgot_moneypwd)
        // Registration is paired with the unregister in onDestroy, so onFinishEvent only receives
        // events while this screen exists.
        EventBus.getDefault().register(this)
        // Must be created before any click is handled, because getValidationCode dereferences it
        // with !!.
        mTimeCountUtil = TimeCountUtil(findViewById(R.id.btn_get_verification_code), 60000, 1000, this)
        // initData must run before initView, since the title chosen there depends on tag.
        initData()
        initView()
    }

    override fun initData() {
        intent.extras?.let {
            tag = it.getString("tag")
            type = it.getString("type")

            amount = it.getString("amount")
            tomt4Account = it.getString("tomt4Account")
            frommt4Account = it.getString("frommt4Account")
            bankCardNum = it.getString("bankCardNum")
            rate = it.getString("rate")
            rmbAmount = it.getString("rmbAmount")
            uid = it.getString("uid")
        }
    }

    override fun initView() {
        // Matches the "44" default used when areaCodeData is null, so the label agrees with what
        // is sent.
        findViewById<TextView>(R.id.tv_area_code).text = "+44"

        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = getString(if (tag == "1") R.string.set_security_password else R.string.forget_security_password)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        findViewById<Button>(R.id.btn_get_verification_code).setOnClickListener(this)// 获取验证码
        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_pwd_again).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_area_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_area_code).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                ScreenUtils.closeKeyboard(this@AddOrForgotMoneyPWDActivity)
                finish()
            }
            R.id.btn_get_verification_code -> {// 获取验证码
                if (tag == "1") {//新增
                    getValidationCode("5", "")
                } else if (tag == "2") {//忘记密码
                    getValidationCode("6", "")
                }
            }
            R.id.iv_area_code-> selectAreaCode()
            R.id.tv_area_code-> selectAreaCode()
            R.id.iv_show_pwd -> {
                // true means the field currently shows plain text; each tap flips between the
                // masking PasswordTransformationMethod and the plain
                // HideReturnsTransformationMethod and swaps the icon to match.
                if (flagSwitchPwd) {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.drawable.ic_hide)
                    findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    flagSwitchPwd = false
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.drawable.ic_view)
                    findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    flagSwitchPwd = true
                }
            }
            R.id.iv_show_pwd_again -> {
                // Same toggle as above, with its own flag, for the confirmation field.
                if (flagSwitchPwdAgain) {
                    findViewById<ImageView>(R.id.iv_show_pwd_again).setImageResource(R.drawable.ic_hide)
                    findViewById<EditText>(R.id.et_pwd_again).transformationMethod = PasswordTransformationMethod.getInstance()
                    flagSwitchPwdAgain = false
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd_again).setImageResource(R.drawable.ic_view)
                    findViewById<EditText>(R.id.et_pwd_again).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    flagSwitchPwdAgain = true
                }
            }
            R.id.tv_finish -> {//完成

                //输入手机号
                val mobile = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
                // Same default as in the requests, so the length rule below uses the code that
                // will actually be sent.
                val countryNum = areaCodeData?.countryNum ?: "44"


                // With countryNum "86" the number must be exactly 11 characters, so 10 is
                // rejected; for any other code only an empty number or more than 15 characters is
                // rejected, so 15 passes and 16 fails.
                if (TextUtils.isEmpty(mobile) || (countryNum == "86" && mobile.length != 11) || (countryNum != "86" &&  mobile.length > 15)) {
                    ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
                    return
                }

                //输入验证码
                val verification_code = findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
                // Only the length is checked, exactly 6 characters after trimming; content is not
                // checked.
                if (TextUtils.isEmpty(verification_code) || verification_code.length != 6) {
                    ToastUtils.showToast(getString(R.string.pls_insert_correct_verification_code))
                    return
                }
                //输入新密码
                val pwd = findViewById<EditText>(R.id.et_pwd).text.toString().trim()
                // Length checks run on the trimmed text, while getAddMoneyPWD and
                // getForgotMoneyPWD read the field again without trimming.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getString(R.string.insert_security_password_8_16))
                    return
                }
                // Valid range is 8 to 16 inclusive, so 7 and 17 characters are rejected.
                if (pwd.length < 8 || pwd.length > 16) {
                    ToastUtils.showToast(getString(R.string.pls_insert_correct_password_8_16))
                    return
                }
                //再次输入密码
                val pwd_again = findViewById<EditText>(R.id.et_pwd_again).text.toString().trim()
                if (TextUtils.isEmpty(pwd_again)) {
                    ToastUtils.showToast(getString(R.string.pls_insert_new_password_again))
                    return
                }
                if (pwd_again.length < 8 || pwd_again.length > 16) {
                    ToastUtils.showToast(getString(R.string.pls_insert_correct_password_8_16))
                    return
                }
                // Compared after trimming, so the two entries must match exactly once surrounding
                // spaces are removed.
                if (pwd != pwd_again) {
                    ToastUtils.showToast(getString(R.string.password_check_fail))
                    return
                }
                // Both requests read the fields again instead of taking the values checked here.
                if (tag == "1") {//新增
                    //资金密码
                    getAddMoneyPWD()
                } else if (tag == "2") {//忘记密码
                    getForgotMoneyPWD()
                }
            }
        }
    }

    //忘记资金密码
    private fun getForgotMoneyPWD() {
        // Builds the reset request from the screen's fields plus the token saved in spUtils.
        val map = HashMap<String, String>()
        map["userToken"] = spUtils.getString("token")
        map["phone"] = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
        map["validateCode"] = findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
        map["fundPwd"] = findViewById<EditText>(R.id.et_pwd).text.toString()
        map["confirmPwd"] = findViewById<EditText>(R.id.et_pwd_again).text.toString()
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        map["phoneCountryCode"] = countryCode
        map["code"] = countryNum
        // The dialog opened here is closed in both callbacks before any toast or finish.
        MyLoadingView.showProgressDialog(this)
        OkHttpManager.requestAsyn(
            HttpReqUrl.forgotFundSafePWD,
            2,
            map,
            object : NetCallBack<Any>() {
                override fun onSuccess(o: Any) {
                    MyLoadingView.closeProgressDialog()
                    resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResBaseBean::class.java)
                    // "00000000" is treated as success; any other code shows the server's msgInfo
                    // and leaves the screen open.
                    if (resBaseModel!!.resultCode == "00000000") {
                        ToastUtils.showToast(getString(R.string.successfully_modified))
                        // Closes EditMoneyPassActivity as well as this screen, so the user does
                        // not land back on that page.
                        ActivityManagerUtil.getInstance().finishActivity(EditMoneyPassActivity::class.java)
                        finish()
                    } else {
                        ToastUtils.showToast(resBaseModel!!.msgInfo)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    MyLoadingView.closeProgressDialog()
                    ToastUtils.showToast(errorMessage)
                }
            }
        )
    }

    //新增资金密码
    private fun getAddMoneyPWD() {
        val map = HashMap<String, String>()
        map["userToken"] = spUtils.getString("token")
        // Sent with optType "0"; the reset request sends no optType.
        map["optType"] = "0"
        map["phone"] = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
        map["validateCode"] = findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
        map["fundPwd"] = findViewById<EditText>(R.id.et_pwd).text.toString()
        map["confirmPwd"] = findViewById<EditText>(R.id.et_pwd_again).text.toString()
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        map["phoneCountryCode"] = countryCode
        map["code"] = countryNum
        MyLoadingView.showProgressDialog(this)
        OkHttpManager.requestAsyn(
            HttpReqUrl.addFundSafePWD,
            2,
            map,
            object : NetCallBack<Any>() {
                // Unlike the reset path, the dialog is not closed here, so it can stay up while
                // updateFundSwitch runs; every branch below closes it.
                override fun onSuccess(o: Any) {
                    resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResBaseBean::class.java)
                    if (resBaseModel!!.resultCode == "00000000") {
                        // With type "setup", success is confirmed only after updateFundSwitch
                        // answers; otherwise the screen closes at once with the server's msgInfo.
                        if (type == "setup") {//去设置
                            updateFundSwitch()
                        } else {
                            MyLoadingView.closeProgressDialog()
                            ToastUtils.showToast(resBaseModel!!.msgInfo)
                            finish()
                        }
                    } else {
                        MyLoadingView.closeProgressDialog()
                        ToastUtils.showToast(resBaseModel!!.msgInfo)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    MyLoadingView.closeProgressDialog()
                    ToastUtils.showToast(errorMessage)
                }
            }
        )
    }

    //设置账户下的资金验证字段
    private fun updateFundSwitch() {
        // Opens the dialog again because the create step may have left it open and this call owns
        // its closing.
        MyLoadingView.showProgressDialog(this)
        val map = HashMap<String, Any>()
        // The values are sent as they stand to updateUserSet with the saved token.
        map["code"] = "us0010"
        map["value"] = "1"
        val token = spUtils.getString("token")
        map["userToken"] = token
        val mObservable = RetrofitHelper.getHttpService().updateUserSet(map)
        HttpUtils.loadData(mObservable, object : BaseObserver<BaseBean>() {
            // Any BaseBean that reaches onNext is taken as success; resultCode is not checked
            // here.
            override fun onNext(baseBean: BaseBean) {
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(getString(R.string.successfully_modified))
                finish()
            }

            // On error the dialog closes and the error message is shown. The password was already
            // created, and the screen stays open.
            override fun onError(e: Throwable) {
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(e.message ?: e.toString())
            }

            // The Disposable is not stored, so this call is not cancelled when the screen closes.
            override fun onHandleSubscribe(d: Disposable) {

            }
        })
    }

    //画金申请——确认提交
    private fun outGold() {
        // Sends the amounts and card number from the intent extras with the password from et_pwd.
        val map: HashMap<String, String> = HashMap()
        map["userToken"] = spUtils.getString("token")
        map["accountId"] = spUtils.getString("accountCd")
        map["amount"] = amount ?: ""
        map["bankCardNum"] = bankCardNum ?: ""
        map["rate"] = rate ?: ""
        map["rmbAmount"] = rmbAmount ?: ""
        map["fundSafePwd"] = findViewById<EditText>(R.id.et_pwd).text.toString()
        OkHttpManager.requestAsyn(
            HttpReqUrl.outOfGold,
            2,
            map,
            object : NetCallBack<Any>() {
                override fun onSuccess(o: Any) {
                    MyLoadingView.closeProgressDialog()
                    resOutGoldResultModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResOutGoldResultModel::class.java)
                    // On "00000000" the returned obj is passed to ApplySuccessActivity as
                    // "number"; this screen stays open and onFinishEvent closes it when
                    // "finish_OutGold_Success" is posted.
                    if (resOutGoldResultModel!!.resultCode == "00000000") {
                        val bundle = Bundle()
                        bundle.putString("number", resOutGoldResultModel!!.data.obj)
                        bundle.putString("type", "outGold")
                        openActivity(ApplySuccessActivity::class.java, bundle)
                    } else {
                        ToastUtils.showToast(resOutGoldResultModel!!.msgInfo)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    MyLoadingView.closeProgressDialog()
                    ToastUtils.showToast(errorMessage)
                }
            }
        )
    }

    /**
     * 账号间划转——确认划转
     */
    private fun fromMT4ToTransferAccount() {
        // This request sends the token under "token", not "userToken" as the other requests here
        // do.
        val map: HashMap<String, String> = HashMap()
        map["token"] = spUtils.getString("token")
        map["transferAmount"] = amount ?: ""
        map["toMt4Account"] = tomt4Account ?: ""
        map["formMt4Account"] = frommt4Account ?: ""
        map["loginUserId"] = spUtils.getString("userId")
        // optType "1" here, compared with "0" in getAddMoneyPWD.
        map["optType"] = "1"
        map["fundPwd"] = findViewById<EditText>(R.id.et_pwd).text.toString()
        map["confirmPwd"] = findViewById<EditText>(R.id.et_pwd_again).text.toString()
        map["uid"] = uid ?: ""
        map["applicationNotes"] = ""

        OkHttpManager.requestAsyn(
            HttpReqUrl.transferAccounts,
            2,
            map,
            object : NetCallBack<Any>() {
                override fun onSuccess(o: Any) {
                    MyLoadingView.closeProgressDialog()
                    resTransferResultModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResTransferResultModel::class.java)
                    // This endpoint is checked against "V00000", not the "00000000" used by the
                    // other password and withdrawal replies.
                    if (resTransferResultModel!!.resultCode == "V00000") {
                        ToastUtils.showToast(resTransferResultModel!!.msgInfo)
                        val bundle = Bundle()
                        // tradingCode from the reply becomes the "number" shown by
                        // ApplySuccessActivity, with type "TransferAccounts".
                        bundle.putString("number", resTransferResultModel!!.data.obj.tradingCode)
                        bundle.putString("type", "TransferAccounts")
                        openActivity(ApplySuccessActivity::class.java, bundle)
                    } else {
                        ToastUtils.showToast(resTransferResultModel!!.msgInfo)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    MyLoadingView.closeProgressDialog()
                    ToastUtils.showToast(errorMessage)
                }
            }
        )
    }

    /**
     * type is forwarded unchanged to the SMS endpoint; onClick passes "5" for tag "1" and "6" for
     * tag "2", and recaptcha is "" on the first attempt.
     */
    fun getValidationCode(type: String, recaptcha: String) {
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        val str = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
        //输入手机号
        if (TextUtils.isEmpty(str) || (countryNum == "86" && str.length != 11) || (countryNum != "86" &&  str.length > 15)) {
            ToastUtils.showToast(getString(R.string.pls_insert_correct_phone_num))
            return
        }

        val map = java.util.HashMap<String, String>()
        map["userTel"] = str
        map["type"] = type
        map["phoneCountryCode"] = countryCode
        map["code"] = countryNum
        // The key is added only after a captcha pass, when this method calls itself with the
        // captcha result.
        if (!TextUtils.isEmpty(recaptcha)) {
            map["recaptcha"] = recaptcha
        }

        OkHttpManager.requestAsyn(HttpReqUrl.getTelSMS, 0, map, "v2", object : NetCallBack<Any>() {
            override fun onSuccess(o: Any) {
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResBaseBean::class.java)
                when (resBaseModel?.resultCode) {
                    "V00000" -> {
                        // The countdown starts only after the server accepts the request, so a
                        // rejected or failed request leaves the button usable.
                        mTimeCountUtil!!.start()
                        ToastUtils.showToast(getString(R.string.verification_code_sent_to_phone))
                    }
                    // 需要先通过人机验证，通过后带上验证结果重新请求
                    "V10060" -> {
                        // The listener is set before smsCaptcha is launched; a pass calls this
                        // method again with the same type, a fail does nothing and the countdown
                        // does not start.
                        SmsCaptchaUtil.setOnItemClickListener(object : SmsCaptchaUtil.Companion.OnCaptchaResultListener {
                            override fun onCaptchaPass(validate: String) {
                                getValidationCode(type, validate)
                            }

                            override fun onCaptchaFail() {
                            }
                        })
                        SmsCaptchaUtil.smsCaptcha(context)
                    }
                    else -> ToastUtils.showToast(resBaseModel!!.msgInfo)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastUtils.showToast(errorMessage)
            }
        })

    }

    /**
     * Both start false and are flipped only by the show-password taps in onClick.
     */
    private var flagSwitchPwd = false
    private var flagSwitchPwdAgain = false
    /**
     * Receives plain String events on the main thread; only the two strings below close the
     * screen, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(tag: String) {
        when (tag) {
            "finish_TransferAccounts_Success" -> finish()
            "finish_OutGold_Success" -> finish()
        }
    }

    /**
     * requestCode is not checked; a resultCode of 1 is taken as a selection from
     * SelectAreaCodeActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1) {
            // The "select_area_code" extra is cast directly to SelectAreaObjDetail.
            val model = data?.extras?.get("select_area_code") as SelectAreaObjDetail
            // The label shows "+" with the chosen countryNum, or "+44" if it is null.
            findViewById<TextView>(R.id.tv_area_code).text = "+${(model.countryNum ?: "44")}"
            // Saving the model here makes later requests and phone checks use the chosen country.
            areaCodeData = model
        }
    }
    private fun selectAreaCode(){
        // Request code 1 is passed, though onActivityResult looks only at resultCode.
        startActivityForResult(Intent(this@AddOrForgotMoneyPWDActivity, SelectAreaCodeActivity::class.java), 1)
    }
}
