/*
 * Runs the open-account chain after registration. queryMT4AccountType decides from the application
 * type whether to stop, leave for another screen, or go on to getCurrentStep, which opens the
 * screen for the saved step. Both calls read the token from the "UserUID" preferences and add
 * their subscription to mRxManager. They also share one loading dialog: queryMT4AccountType shows
 * it, and whichever callback ends the chain hides it, error paths included.
 */
package cn.com.velsatro.page.common.fm.registerFourth

import android.os.Bundle

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.OpenSameNameAccountActivity
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

/**
 * Same decision as the account manager's open-account button: applyTpe 0 is under review, 2 opens
 * the same-name account page, 6 logs out and the other types continue the open-account steps.
 * Leaving for any of those screens closes this page.
 */
class RegisterByMobileFourthPresenter : RegisterByMobileFourthContract.Presenter() {

    /**
     * This is the preferences store named "UserUID". Each request reads the token from it, and
     * this presenter writes "enterTheSource" and "current_step" back into it.
     */
    var spUtils: SPUtils = SPUtils.getInstance("UserUID")

    override fun queryMT4AccountType() {
        mView.showLoadingDialog()
        // A missing token is sent as an empty string, so the request is still made.
        mModel.queryMT4AccountType(spUtils.getString("token") ?: "", object : BaseObserver<MT4AccountTypeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                // The subscription is kept in mRxManager with the presenter's other requests
                // rather than through the returned Disposable.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                // The base observer's onError runs first. Only then is the dialog opened by this
                // call dismissed.
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(bean: MT4AccountTypeBean) {
                // Any result code other than "V00000" counts as failure. The server's msgInfo is
                // shown, and neither the step query nor any navigation happens.
                if ("V00000" != bean.resultCode) {
                    mView.hideLoadingDialog()
                    ToastUtils.showToast(bean.msgInfo)
                    return
                }
                // If data or obj is null, applyTpe reads as null. That matches none of 0, 2 or 6,
                // so it falls to the else branch and continues with getCurrentStep.
                when (bean.data?.obj?.applyTpe) {
                    0 -> {
                        mView.hideLoadingDialog()
                        ToastUtils.showToast(context.getString(R.string.account_under_review))
                    }
                    2 -> {
                        mView.hideLoadingDialog()
                        val bundle = Bundle()
                        bundle.putString("enterTheSource", "beforeLoggingIn")
                        // Reaching this branch means data and obj were non-null, because applyTpe
                        // read through them was 2.
                        bundle.putString("userType", bean.data.obj.userType)
                        // The account list extra is added only when the list has at least one
                        // entry. A null or empty list leaves "mt4AccountList" out of the Bundle.
                        if ((bean.data.obj.listMt4AccountApplyType?.size ?: 0) > 0) {
                            bundle.putSerializable(
                                "mt4AccountList",
                                bean.data.obj.listMt4AccountApplyType as ArrayList<Mt4AccountApplyTypeBeanList>
                            )
                        }
                        openActivity(OpenSameNameAccountActivity::class.java, bundle)
                        // finish() removes this page, so going back from the same-name account
                        // screen does not return here.
                        mView.activity.finish()
                    }
                    6 -> {
                        mView.hideLoadingDialog()
                        VFXSdkUtils.forceLogOut(context.getString(R.string.account_exception))
                    }
                    else -> {
                        // The same-name branch passes its entry source in the Bundle. This path
                        // instead stores "enterTheSource" as 0 in the preferences before asking
                        // for the step.
                        spUtils.put("enterTheSource", 0)
                        // The dialog stays up until getCurrentStep answers.
                        getCurrentStep()
                    }
                }
            }
        })
    }

    /**
     * Shows no dialog of its own. It relies on the one left open by queryMT4AccountType and hides
     * it on every reply and on error.
     */
    override fun getCurrentStep() {
        mModel.getCurrentStep(spUtils.getString("token") ?: "", object : BaseObserver<CurrentStepBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(bean: CurrentStepBean) {
                // The dialog is hidden before the result check, so it is gone for both the failure
                // toast and the navigation.
                mView.hideLoadingDialog()
                if ("V00000" != bean.resultCode) {
                    ToastUtils.showToast(bean.msgInfo)
                    return
                }
                // The step is stored before the lookup below, so it is saved even when no screen
                // matches.
                spUtils.put("current_step", bean.data.obj)
                // Steps 1 and 6 both start at the first screen. For example, obj 4 opens
                // OpenAccountFourthActivity. Any value outside 1 to 6 leaves target null.
                val target = when (bean.data.obj) {
                    1, 6 -> OpenAccountFirstActivity::class.java
                    2 -> OpenAccountSecondActivity::class.java
                    3 -> OpenAccountThirdActivity::class.java
                    4 -> OpenAccountFourthActivity::class.java
                    5 -> OpenAccountFifthActivity::class.java
                    else -> null
                }
                // For an unmatched step nothing opens, and this page stays with its dialog already
                // hidden.
                if (target != null) {
                    openActivity(target)
                    mView.activity.finish()
                }
            }
        })
    }
}
