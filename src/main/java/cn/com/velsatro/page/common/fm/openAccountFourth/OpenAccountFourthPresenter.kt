/*
 * Drives the fourth account-opening step: loads the user's saved answers for a step and the list
 * of trading platforms with their account types and currencies, then restores the saved choices
 * once both have arrived. The two network callbacks each post a message to MyHandler, which sets a
 * per-request flag and calls setCurrentStepData, so the restore runs only when the second of the
 * two responses lands, whichever finishes first. goNext checks that a platform, account type and
 * currency are chosen and the agreement is accepted, then goNextProcess submits them and, on
 * success, opens the fifth step and finishes the current screen.
 */
package cn.com.velsatro.page.common.fm.openAccountFourth

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class OpenAccountFourthPresenter : OpenAccountFourthContract.Presenter() {
    private val DEBUGTAG: String = "DEBUGLOG"
    /**
     * Read once when the presenter is created, so a token saved later is not seen by this
     * instance.
     */
    private var loginToken: String? = VFXSdkUtils.spUtils?.getString("token")
    /**
     * This flag and the next one are only set by MyHandler; both must be true before
     * setCurrentStepData does anything.
     */
    private var getCurrentStepDataComplete = false
    private var getAccountTypeCurrencyComplete = false
    private val openAccountFourthPresenter: WeakReference<OpenAccountFourthPresenter> =
        WeakReference(this)
    /**
     * MyHandler receives only the weak reference, so a message handled after the presenter is gone
     * is ignored through the get()?. calls.
     */
    private val mMyHandler = MyHandler(openAccountFourthPresenter)
    /**
     * Options and selections are public vars, so code outside this class can replace them;
     * setCurrentStepData and goNextProcess read whatever is there at call time.
     */
    var listPlatForm: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean>? = null
    var listPlatFormAccountType: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean>? = null
    var listCurrency: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean>? = null
    var currentStepData: CurrentStepDataBean? = null
    var acc_plateFormType: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean? = null
    var acc_acountType: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean? =
        null
    var acc_accountCurrency: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean? =
        null
    /**
     * Set only by goNext, so goNextProcess relies on goNext having run first.
     */
    var acc_agreement: String? = null
    /**
     * Copied from the saved step data in setCurrentStepData; nothing in this class sends it to the
     * server.
     */
    var supervisionType: String? = null

    /**
     * Unlike the platform request, this call shows no loading dialog; a non-"V00000" result only
     * shows a toast and never sets the step-data flag, so no restore happens.
     */
    override fun getCurrentStepData(step: String) {
        mModel.getCurrentStepData(
            loginToken,
            step,
            object : BaseObserver<CurrentStepDataBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    // Registering the subscription with mRxManager lets it be disposed together
                    // with the presenter's other requests.
                    mRxManager.add(d)
                }

                override fun onNext(currentStepDataBean: CurrentStepDataBean) {
                    LogUtils.d(
                        DEBUGTAG,
                        "getCurrentStep " + "獲取當前註冊頁 " + "resultCode: " + currentStepDataBean.resultCode
                    )
                    if (currentStepDataBean.resultCode == "V00000") {
                        currentStepData = currentStepDataBean
                        // Posting instead of restoring directly lets the handler combine this
                        // result with the platform request's result.
                        mMyHandler.sendEmptyMessage(GET_CURRENT_STEP_DATA_COMPLETE)
                    } else {
                        ToastUtils.showToast(currentStepDataBean.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtils.d(DEBUGTAG, "getCurrentStep Fail " + "獲取當前註冊頁失敗")
                    super.onError(e)
                }
            })
    }

    override fun getPlatFormAccountTypeCurrency() {
        mView.showLoadingDialog()
        val map: MutableMap<String, Any?> = HashMap()
        val userId = VFXSdkUtils.spUtils.getString("userId")
        map["userId"] = userId
        // The request always asks with type 1 for the stored userId.
        map["type"] = 1
        mModel.getPlatFormAccountTypeCurrency(
            map,
            object : BaseObserver<PlatFormAccountTypeCurrencyBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(platFormAccountTypeCurrencyData: PlatFormAccountTypeCurrencyBean) {
                    if (platFormAccountTypeCurrencyData.resultCode == "V00000") {
                        mView.hideLoadingDialog()
                        listPlatForm = platFormAccountTypeCurrencyData.data.obj
                        // Defaults the selection to the first platform and its account types; with
                        // an empty list the platform is null and the account-type list is null
                        // too. The currency list is not filled here.
                        acc_plateFormType = platFormAccountTypeCurrencyData.data.obj.firstOrNull()
                        listPlatFormAccountType = acc_plateFormType?.listPlatFormAccountType
                        mMyHandler.sendEmptyMessage(GET_ACCOUNT_TYPE_CURRENCY_COMPLETE)
                    } else {
                        // The dialog is hidden on both branches and after an error, so it never
                        // stays up after a response.
                        mView.hideLoadingDialog()
                        ToastUtils.showToast(platFormAccountTypeCurrencyData.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoadingDialog()
                }
            })
    }

    /**
     * Checks run in a fixed order, so only the first missing choice is reported; e.g. with no
     * platform and no currency the user sees only the platform message.
     */
    override fun goNext(announceAgreement: Boolean) {
        if (acc_plateFormType == null) {
            ToastUtils.showToast(context.getString(R.string.pls_select_trading_platform))
            return
        }
        if (acc_acountType == null) {
            ToastUtils.showToast(context.getString(R.string.pls_select_account_type))
            return
        }
        if (acc_accountCurrency == null) {
            ToastUtils.showToast(context.getString(R.string.pls_select_account_currency))
            return
        }
        if (!announceAgreement) {
            ToastUtils.showToast(context.getString(R.string.pls_accept_agreement))
            return
        }
        // Execution reaches this point only when announceAgreement is true, so the stored value is
        // "1".
        acc_agreement = if (announceAgreement) {
            "1"
        } else {
            "0"
        }
        goNextProcess()
    }

    /**
     * The !! reads expect goNext's checks to have passed; calling this directly with no account
     * type, currency, platform or agreement throws a NullPointerException.
     */
    override fun goNextProcess() {
        val map: MutableMap<String, Any?> = HashMap()
        map["token"] = loginToken.toString()
        map["step"] = "4"
        // The server receives the account type number, the currency name and the platform name,
        // not the bean objects.
        map["accountType"] = acc_acountType!!.accountTypeNum
        map["currency"] = acc_accountCurrency!!.currencyName
        map["tradingPlatform"] = acc_plateFormType!!.platFormName
        map["readingProtocol"] = acc_agreement!!
        mView.showLoadingDialog()
        mModel.goNextProcess(map, object : BaseObserver<GoNextProcessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: GoNextProcessBean) {
                if (bean.resultCode == "V00000") {
                    mView.hideLoadingDialog()
                    val bundle = Bundle()
                    // The response type and message go to the fifth step so it can choose what to
                    // show.
                    bundle.putInt("Step5Type", bean.data.obj.type)
                    bundle.putString("Step5Info", bean.msgInfo)
                    openActivity(OpenAccountFifthActivity::class.java, bundle)
                    // Any exception from the logging below, such as the activity cast, is caught
                    // so the refresh post and finish() still run.
                    try {
                        when (bean.data.obj.type) {
                            // Types 1, 2 and 3 each log the same event name and differ only in
                            // window_name ("success", "read-only", "wait"); type 1 stores
                            // left_minute 0 and the other two store 1. Any other type logs nothing
                            // and leaves left_minute unchanged.
                            1  -> {
                                VFXSdkUtils.spUtils.put("left_minute", 0);
                                val eventMap = java.util.HashMap<String, Any>()
                                eventMap.put("window_name", "success")
                                AppsFlyerEventUtil.getInstance()
                                    .logEvent("live_register_success", eventMap)
                                val eventBundle = Bundle()
                                eventBundle
                                    .putString(
                                        "window_name",
                                        "success"
                                    )
                                (mView.getActivity() as BaseActivity)
                                    .logger.logEvent("live_register_success", eventBundle)
                            }
                            2  -> {
                                VFXSdkUtils.spUtils.put("left_minute", 1);
                                val eventMap = java.util.HashMap<String, Any>()
                                eventMap.put("window_name", "read-only")
                                AppsFlyerEventUtil.getInstance()
                                    .logEvent("live_register_success", eventMap);
                                val eventBundle = Bundle()
                                eventBundle
                                    .putString(
                                        "window_name",
                                        "read-only"
                                    )
                                (mView.getActivity() as BaseActivity)
                                    .logger.logEvent("live_register_success", eventBundle)
                            }
                            3  -> {
                                VFXSdkUtils.spUtils.put("left_minute", 1);
                                val eventMap = java.util.HashMap<String, Any>()
                                eventMap.put("window_name", "wait")
                                AppsFlyerEventUtil.getInstance()
                                    .logEvent("live_register_success", eventMap)
                                val eventBundle = Bundle()
                                eventBundle.putString("window_name", "wait")
                                (mView.getActivity() as BaseActivity)
                                    .logger.logEvent("live_register_success", eventBundle)
                            }
                        }
                    } catch (e: Exception) {

                    }

                    // Tells subscribers that the account data changed, then closes this screen.
                    EventBus.getDefault().post("refresh_optionAccount_data");
                    mView.getActivity().finish()
                } else {
                    mView.hideLoadingDialog()
                    ToastUtils.showToast(bean.msgInfo)
                }
            }

            // The base observer handles the error first, then the dialog is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    // Marks each request as finished and tries to restore the saved selections
    class MyHandler(private val openAccountFourthPresenter: WeakReference<OpenAccountFourthPresenter>) :
        Handler() {
        /**
         * A Handler built with no Looper argument uses the Looper of the thread that created it,
         * so both flags are set and checked on that thread one message at a time.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Each case sets its own flag before calling setCurrentStepData, so the second
                // message to arrive sees both flags true.
                GET_CURRENT_STEP_DATA_COMPLETE -> {
                    openAccountFourthPresenter.get()?.getCurrentStepDataComplete = true
                    openAccountFourthPresenter.get()?.setCurrentStepData()
                }
                GET_ACCOUNT_TYPE_CURRENCY_COMPLETE -> {
                    openAccountFourthPresenter.get()?.getAccountTypeCurrencyComplete = true
                    openAccountFourthPresenter.get()?.setCurrentStepData()
                }
            }
        }

    }

    // Applies the saved step data once both it and the platform options have loaded
    fun setCurrentStepData() {
        // Each stage depends on the one before: the account type is matched only inside the chosen
        // platform, and the currency only inside the chosen account type.
        if (getCurrentStepDataComplete && getAccountTypeCurrencyComplete) {
            // If a saved platform name matches no entry, acc_plateFormType becomes null and the
            // account-type and currency stages below are skipped. If no platform is saved, the
            // first-platform default from the list request stays.
            if (currentStepData?.data?.obj?.tradingPlatform != null) {
                var listPlatForm: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean? = null
                if (this.listPlatForm != null) {
                    for (platForm in this.listPlatForm!!) {
                        if (currentStepData?.data?.obj?.tradingPlatform == platForm.platFormName) {
                            listPlatForm = platForm
                            break
                        }
                    }
                }
                acc_plateFormType = listPlatForm
            }

            if (currentStepData?.data?.obj?.accountType != null) {
                if (acc_plateFormType != null) {
                    // The account-type list is rebuilt from the restored platform, which may
                    // differ from the first platform chosen by default.
                    listPlatFormAccountType = acc_plateFormType?.listPlatFormAccountType
                    var listPlatFormType: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean? =
                        null
                    listPlatFormAccountType?.let {
                        if (it.isNotEmpty()) {
                            for (platFormAccountType in it) {
                                // accountTypeNum is converted through toInt() and back to text
                                // before comparing with the saved string, so the match is on the
                                // integer form.
                                if (currentStepData?.data?.obj?.accountType == platFormAccountType.accountTypeNum.toInt()
                                        .toString()
                                ) {
                                    listPlatFormType = platFormAccountType
                                    break
                                }
                            }
                        }
                    }
                    // No match, or an empty list, sets the account type to null, which clears it
                    // and also skips the currency stage below.
                    acc_acountType = listPlatFormType
                }
            }

            if (currentStepData?.data?.obj?.currency != null) {
                if (acc_acountType != null) {
                    listCurrency = acc_acountType?.listCurrency
                    var listCurrencyType: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean? =
                        null
                    listCurrency?.let {
                        if (it.isNotEmpty()) {
                            for (currency in it) {
                                if (currentStepData?.data?.obj?.currency == currency.currencyName) {
                                    listCurrencyType = currency
                                    break
                                }
                            }
                        }
                    }
                    // The currency is matched by name; no match leaves it null, so goNext will ask
                    // the user to choose one.
                    acc_accountCurrency = listCurrencyType
                }
            }

            supervisionType = currentStepData?.data?.obj?.supervisionType

            // The view is asked to show the restored choices only after both responses are in and
            // all selections are updated.
            mView.initCurrentStepData()
        }
    }
}
