/*
 * Loads step 1's saved answers and picker options, checks the form and submits it. Each successful
 * reply posts a message to MyHandler, which marks that request done and calls setCurrentStepData.
 * Only when both requests are done does setCurrentStepData turn the saved title and ID-type ids
 * into options, copy the rest into the acc_ fields and ask the view to fill itself. goNext checks
 * the typed values, stores them and builds the step-1 map from the stored fields and the chosen
 * options; on success it opens step 2 and closes this page. removeHandler clears queued messages
 * when the screen is destroyed.
 */
package cn.com.velsatro.page.common.fm.openAccountFirst

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.AccountSelectBean
import cn.com.velsatro.login.bean.AccountSelectItemDetial
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.checkEmailExistBean
import cn.com.velsatro.models.eventbus.event.AddressEvent
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity
import cn.com.velsatro.util.LanguageUtils
import cn.com.velsatro.util.RegexUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

/**
 * Step 1. The saved answers (getData, step "1") and the picker options (getAccountSelect) load in
 * parallel; the saved title and ID type are ids, so they are matched to the options once both have
 * arrived, and then the screen is filled.
 */
class OpenAccountFirstPresenter : OpenAccountFirstContract.Presenter() {

    /**
     * The token is read once, when the presenter is built, so a token saved later is not seen. A
     * null token is sent as an empty string in the submit map.
     */
    private val loginToken: String? = VFXSdkUtils.spUtils.getString("token")

    /**
     * These flags are set only inside MyHandler.handleMessage, so both change on the handler's
     * thread.
     */
    private var getCurrentStepDataComplete = false
    private var getAccountSelectComplete = false
    /**
     * Makes sure setCurrentStepData copies the saved answers in at most once.
     */
    private var currentStepDataApplied = false
    /**
     * Holds the presenter weakly, so a queued message cannot keep a destroyed presenter alive.
     */
    private val mMyHandler = MyHandler(WeakReference(this))
    private var currentStepData: CurrentStepDataBean? = null

    /** Options of the two pickers (data.obj of getAccountSelect). */
    var listDara: AccountSelectBean.Obj? = null
    /**
     * goNext refuses to submit while either of these is null. Their ids, not the text shown on
     * screen, are sent to the server.
     */
    var selectRankName: AccountSelectItemDetial? = null
    var selectCardType: AccountSelectItemDetial? = null

    /**
     * These answers pass from the saved data to the form and then into the submit map, where any
     * null is sent as an empty string.
     */
    var acc_email: String? = null
    var acc_lastName: String? = null
    var acc_middleName: String? = null
    var acc_firstName: String? = null
    var acc_nationalityName: String? = null
    var acc_birth: String? = null
    var acc_placeOfBirthName: String? = null
    var acc_id_num: String? = null
    /**
     * Sent as nationality, next to acc_nationalityName, which is sent as nationalityName.
     */
    private var nationalityId: String? = null

    override fun getCurrentStepData(step: String) {
        mModel.getCurrentStepData(loginToken, step, object : BaseObserver<CurrentStepDataBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: CurrentStepDataBean) {
                // On any other code the handler is not signalled, so the saved answers are never
                // applied on this screen.
                if (bean.resultCode == "V00000") {
                    currentStepData = bean
                    mMyHandler.sendEmptyMessage(GET_CURRENT_STEP_DATA_COMPLETE)
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }
        })
    }

    override fun getAccountTitleAndIdTypeSelect() {
        mModel.getAccountTitleAndIdTypeSelect(object : BaseObserver<AccountSelectBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: AccountSelectBean) {
                if (bean.resultCode == "V00000") {
                    // This is null when the reply lacks data or obj. The handler is still
                    // signalled, and the saved title and ID type then match nothing.
                    listDara = bean.data?.obj
                    mMyHandler.sendEmptyMessage(GET_ACCOUNT_SELECT_COMPLETE)
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }
        })
    }

    /**
     * Any code other than V00000 means the address already belongs to an account.
     */
    override fun checkEmailIsExist(email: String) {
        val map = HashMap<String, Any>()
        map["email"] = email
        mModel.checkEmailIsExist(map, object : BaseObserver<checkEmailExistBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: checkEmailExistBean) {
                // Only onNext is overridden, so a request that ends in onError shows no dialog.
                if (bean.resultCode != "V00000") {
                    mView.showEmailExistDialog()
                }
            }
        })
    }

    override fun setSelectNationalityData(data: SelectNationalityObjDetail) {
        nationalityId = data.id
        // The Chinese name is used only when the locale equals Locale.CHINA and a Chinese name
        // exists. For example, a Taiwan Chinese locale is not equal to Locale.CHINA, so it gets
        // the default name.
        acc_nationalityName = if (LanguageUtils.getSetLanguageLocale() == Locale.CHINA && !TextUtils.isEmpty(data.nationalityCn)) {
            data.nationalityCn
        } else {
            data.nationality
        }
    }

    override fun setSelectPlaceOfBirthAdd(event: AddressEvent) {
        // goNext later replaces this with the text passed to it, so this value matters only until
        // then.
        acc_placeOfBirthName = event.countryName
    }

    override fun goNext(
        rankName: String,
        lastName: String,
        middleName: String,
        firstName: String,
        email: String,
        cardType: String,
        cardNumber: String,
        birth: String,
        nation: String,
        placeOfBirth: String
    ) {
        // The checks run in form order and stop at the first failure, so one tap shows at most one
        // toast.
        if (selectRankName == null || TextUtils.isEmpty(rankName)) {
            ToastUtils.showToast("Please select your title")
            return
        }
        if (TextUtils.isEmpty(lastName)) {
            ToastUtils.showToast(context.getString(R.string.last_name_empty))
            return
        }
        if (TextUtils.isEmpty(firstName)) {
            ToastUtils.showToast(context.getString(R.string.first_name_empty))
            return
        }
        if (!RegexUtil.isEmail(email)) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_email))
            return
        }
        // Both the chosen option and the text shown must be present, because the submit uses the
        // option's id.
        if (selectCardType == null || TextUtils.isEmpty(cardType)) {
            ToastUtils.showToast("Please select your ID type")
            return
        }
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtils.showToast("Please enter your ID number")
            return
        }
        if (TextUtils.isEmpty(birth)) {
            ToastUtils.showToast(context.getString(R.string.select_date))
            return
        }
        if (TextUtils.isEmpty(nation)) {
            ToastUtils.showToast(context.getString(R.string.select_nationality))
            return
        }
        if (TextUtils.isEmpty(placeOfBirth)) {
            ToastUtils.showToast("Please select your place of birth")
            return
        }
        // The middle name is stored even when empty. nation is only checked, not stored: the
        // submit uses nationalityId and acc_nationalityName, which the nationality picker or the
        // saved data set.
        acc_lastName = lastName
        acc_middleName = middleName
        acc_firstName = firstName
        acc_email = email
        acc_id_num = cardNumber
        acc_birth = birth
        acc_placeOfBirthName = placeOfBirth
        goNextProcess()
    }

    private fun goNextProcess() {
        val map = HashMap<String, Any>()
        // Every value falls back to an empty string, so the map never holds null.
        map["token"] = loginToken ?: ""
        map["step"] = "1"
        map["title"] = selectRankName?.id ?: ""
        map["lastName"] = acc_lastName ?: ""
        map["middleName"] = acc_middleName ?: ""
        map["firstName"] = acc_firstName ?: ""
        map["email"] = acc_email ?: ""
        map["idType"] = selectCardType?.id ?: ""
        map["idNumber"] = acc_id_num ?: ""
        map["dob"] = acc_birth ?: ""
        map["nationality"] = nationalityId ?: ""
        map["nationalityName"] = acc_nationalityName ?: ""
        map["placeOfBirth"] = acc_placeOfBirthName ?: ""
        // The dialog is shown only after the checks pass, and both onNext and onError hide it.
        mView.showLoadingDialog()
        mModel.goNextProcess(map, object : BaseObserver<GoNextProcessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: GoNextProcessBean) {
                mView.hideLoadingDialog()
                if (bean.resultCode == "V00000") {
                    // No bundle is passed, so step 2 receives nothing from this page directly.
                    openActivity(OpenAccountSecondActivity::class.java)
                    mView.activity.finish()
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    override fun removeHandler() {
        // Passing null clears every pending message and callback on this handler.
        mMyHandler.removeCallbacksAndMessages(null)
    }

    // Marks each request as finished and tries to restore the saved answers
    class MyHandler(private val presenter: WeakReference<OpenAccountFirstPresenter>) : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // presenter.get() returns null once the presenter has been collected, and then the
                // message has no effect.
                GET_CURRENT_STEP_DATA_COMPLETE -> presenter.get()?.getCurrentStepDataComplete = true
                GET_ACCOUNT_SELECT_COMPLETE -> presenter.get()?.getAccountSelectComplete = true
            }
            // This is called on every message, and setCurrentStepData itself waits until both
            // flags are set.
            presenter.get()?.setCurrentStepData()
        }
    }

    /**
     * Runs once, after both the saved answers and the picker options are in. A reload of the
     * options (the pickers ask again when they were missing) does not overwrite what the user typed.
     */
    fun setCurrentStepData() {
        // For example, if the options arrive first, only one flag is set and the method returns.
        // When the saved data arrives, both flags are set and the answers are applied. A later
        // call, such as one from an options reload, returns because currentStepDataApplied is
        // already true.
        if (!getCurrentStepDataComplete || !getAccountSelectComplete || currentStepDataApplied) {
            return
        }
        // The flag is set even when obj is null, so an empty save still counts as applied and
        // later reloads leave the form alone.
        currentStepDataApplied = true
        val obj = currentStepData?.data?.obj
        if (obj != null) {
            // The saved values are ids. An id with no matching option leaves the selection null,
            // so goNext asks the user to pick again.
            selectRankName = listDara?.cima?.listAccountTitle?.firstOrNull { it.id == obj.title }
            selectCardType = listDara?.cima?.listAccountIdType?.firstOrNull { it.id == obj.idType }
            acc_email = obj.email
            acc_lastName = obj.lastName
            acc_middleName = obj.middleName
            acc_firstName = obj.firstName
            acc_id_num = obj.idNumber
            acc_birth = obj.dob
            nationalityId = obj.nationality
            acc_nationalityName = obj.nationalityName
            acc_placeOfBirthName = obj.placeOfBirth
        }
        // Without a saved address the e-mail of the logged-in user is offered.
        if (TextUtils.isEmpty(acc_email)) {
            acc_email = VFXSdkUtils.spUtils.getString("user_email")
        }
        // This is called even when nothing was saved, so the view still receives the fallback
        // e-mail.
        mView.initCurrentStepData()
    }

    companion object {
        /**
         * Message codes for MyHandler. Only the fact that they differ matters.
         */
        const val GET_CURRENT_STEP_DATA_COMPLETE = 1
        const val GET_ACCOUNT_SELECT_COMPLETE = 2
    }
}
