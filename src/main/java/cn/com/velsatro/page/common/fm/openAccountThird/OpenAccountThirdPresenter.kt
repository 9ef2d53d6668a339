/*
 * Runs step 3 from three independent loads and one submit. getCurrentStepData,
 * getEmploymentFinance and getTrading each store their result and post a message to MyHandler. The
 * handler flags that load as done and calls setCurrentStepData, which acts only when all three
 * flags are set: it turns the saved ids into texts and pushes them to the view. Between loads and
 * submit, the screen reads and writes option texts through the accessors. goNext then maps those
 * texts back to ids by question number before submitting and opening step 4.
 */
package cn.com.velsatro.page.common.fm.openAccountThird

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.EmploymentFinanceBean
import cn.com.velsatro.login.bean.EmploymentFinanceItemDetail
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Step 3. The screen works with the option texts; the server stores option ids. Saved ids are
 * turned back into texts once the saved answers and both question lists have loaded.
 */
class OpenAccountThirdPresenter : OpenAccountThirdContract.Presenter() {

    /**
     * Read once, when the presenter is built, and sent with every request. A missing token goes
     * out as null on the loads and as an empty string on the submit.
     */
    private val loginToken: String? = VFXSdkUtils.spUtils.getString("token")

    /**
     * One flag per load. Each is set only by MyHandler after that load succeeded, so a failed load
     * or another result code leaves its flag false, and the saved answers are then never restored.
     */
    private var getCurrentStepDataComplete = false
    private var getEmploymentFinanceComplete = false
    private var getTradingComplete = false
    /**
     * Set on the first run that finds all three flags true, so later handler messages leave the
     * user's picks alone.
     */
    private var currentStepDataApplied = false
    /**
     * MyHandler is a nested class holding only a WeakReference, so a queued message does not keep
     * this presenter reachable.
     */
    private val mMyHandler = MyHandler(WeakReference(this))
    private var currentStepData: CurrentStepDataBean? = null

    private var employmentFinanceList: List<EmploymentFinanceBean.Question>? = null
    private var tradingList: List<EmploymentFinanceBean.Question>? = null

    /**
     * Answers are kept as option texts (desc), not ids. Each stays null until picked or restored.
     */
    private var workingCondition: String? = null
    private var annualIncome: String? = null
    private var goldInvestment: String? = null
    private var hopeDep: String? = null
    private var sourceOfFunds: String? = null
    private var tradeFrequency: String? = null
    private var tradeAmount: String? = null
    private var occupation: String? = null

    override fun getCurrentStepData(step: String) {
        mModel.getCurrentStepData(loginToken, step, object : BaseObserver<CurrentStepDataBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: CurrentStepDataBean) {
                // Only V00000 stores the bean and posts completion. Other codes show the message
                // and post nothing; getEmploymentFinance and getTrading below follow the same
                // rule.
                if (bean.resultCode == "V00000") {
                    currentStepData = bean
                    mMyHandler.sendEmptyMessage(GET_CURRENT_STEP_DATA_COMPLETE)
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }
        })
    }

    override fun getEmploymentFinance() {
        mModel.getEmploymentFinance(loginToken, object : BaseObserver<EmploymentFinanceBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: EmploymentFinanceBean) {
                if (bean.resultCode == "V00000") {
                    employmentFinanceList = bean.data?.obj
                    mMyHandler.sendEmptyMessage(GET_EMPLOYMENT_FINANCE_COMPLETE)
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }
        })
    }

    override fun getTrading() {
        mModel.getTrading(loginToken, object : BaseObserver<EmploymentFinanceBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: EmploymentFinanceBean) {
                if (bean.resultCode == "V00000") {
                    tradingList = bean.data?.obj
                    mMyHandler.sendEmptyMessage(GET_TRADING_COMPLETE)
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }
        })
    }

    /**
     * Searches for the first question with this id. The result is null when the list is not loaded
     * or the question is absent.
     */
    override fun getEmploymentFinanceQuestionOptions(questionId: Int): List<EmploymentFinanceItemDetail>? =
        employmentFinanceList?.firstOrNull { it.questionId == questionId }?.questionOptions

    override fun getTradingQuestionOptions(questionId: Int): List<EmploymentFinanceItemDetail>? =
        tradingList?.firstOrNull { it.questionId == questionId }?.questionOptions

    override fun getEmploymentFinanceListData(): List<EmploymentFinanceBean.Question>? = employmentFinanceList

    /** The occupation is asked only when the working condition is the first option of the first question. */
    private fun needOccupation(): Boolean =
        workingCondition != null && workingCondition == employmentFinanceList?.getOrNull(0)?.questionOptions?.getOrNull(0)?.desc

    override fun goNext() {
        // Seven answers are always required. Occupation is required only when needOccupation
        // holds, that is, when the working condition equals the desc of the first option of the
        // list's first question.
        if (TextUtils.isEmpty(workingCondition) || TextUtils.isEmpty(annualIncome) || TextUtils.isEmpty(goldInvestment)
            || TextUtils.isEmpty(hopeDep) || TextUtils.isEmpty(sourceOfFunds) || TextUtils.isEmpty(tradeFrequency)
            || TextUtils.isEmpty(tradeAmount) || (needOccupation() && TextUtils.isEmpty(occupation))
        ) {
            ToastUtils.showToast("Please answer all questions")
            return
        }
        val map = HashMap<String, Any>()
        map["token"] = loginToken ?: ""
        map["step"] = "3"
        // Each text is turned back into an id within its own question: questions 1 to 5 and 13
        // come from the employment list, 6 and 7 from the trading list.
        map["workingCondition"] = employmentFinanceId(1, workingCondition)
        map["annualIncome"] = employmentFinanceId(2, annualIncome)
        map["goldInvestment"] = employmentFinanceId(3, goldInvestment)
        map["hopeDep"] = employmentFinanceId(4, hopeDep)
        map["sourceOfFunds"] = employmentFinanceId(5, sourceOfFunds)
        map["tradeFrequency"] = tradingId(6, tradeFrequency)
        map["tradeAmount"] = tradingId(7, tradeAmount)
        // Without the occupation condition this field is sent empty, even if an occupation was
        // restored earlier.
        map["occupation"] = if (needOccupation()) employmentFinanceId(13, occupation) else ""
        // The dialog is hidden in onNext and in onError alike.
        mView.showLoadingDialog()
        mModel.goNextProcess(map, object : BaseObserver<GoNextProcessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: GoNextProcessBean) {
                mView.hideLoadingDialog()
                if (bean.resultCode == "V00000") {
                    openActivity(OpenAccountFourthActivity::class.java)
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

    /**
     * Example: if question 2 holds an option with id "21" and desc "High", the pick "High" is sent
     * as "21". A null or unmatched desc gives "".
     */
    private fun employmentFinanceId(questionId: Int, desc: String?): String =
        getEmploymentFinanceQuestionOptions(questionId)?.firstOrNull { it.desc == desc }?.id ?: ""

    private fun tradingId(questionId: Int, desc: String?): String =
        getTradingQuestionOptions(questionId)?.firstOrNull { it.desc == desc }?.id ?: ""

    /**
     * Reverse lookup for the restore. A saved id not found among the question's options yields
     * null, which leaves that answer unset.
     */
    private fun employmentFinanceDesc(questionId: Int, id: String?): String? =
        getEmploymentFinanceQuestionOptions(questionId)?.firstOrNull { it.id == id }?.desc

    private fun tradingDesc(questionId: Int, id: String?): String? =
        getTradingQuestionOptions(questionId)?.firstOrNull { it.id == id }?.desc

    override fun removeHandler() {
        // Drops every queued message, so no setCurrentStepData runs after this is called.
        mMyHandler.removeCallbacksAndMessages(null)
    }

    // Marks each request as finished and tries to restore the saved answers
    class MyHandler(private val presenter: WeakReference<OpenAccountThirdPresenter>) : Handler() {
        /**
         * Any message, even an unknown what, leads to a restore attempt. Once the presenter has
         * been collected, both steps do nothing.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                GET_CURRENT_STEP_DATA_COMPLETE -> presenter.get()?.getCurrentStepDataComplete = true
                GET_EMPLOYMENT_FINANCE_COMPLETE -> presenter.get()?.getEmploymentFinanceComplete = true
                GET_TRADING_COMPLETE -> presenter.get()?.getTradingComplete = true
            }
            presenter.get()?.setCurrentStepData()
        }
    }

    /**
     * Runs once, when the saved answers and both question lists are in; a later reload of a list
     * (the popups ask again when it was missing) does not overwrite the user's picks.
     */
    fun setCurrentStepData() {
        // Example: replies arriving as employment, then saved data, then trading. The first two
        // messages return here, and the third applies the answers.
        if (!getCurrentStepDataComplete || !getEmploymentFinanceComplete || !getTradingComplete || currentStepDataApplied) {
            return
        }
        // The flag is set before the null check, so a reply without a saved object also ends the
        // restore for good.
        currentStepDataApplied = true
        val obj = currentStepData?.data?.obj ?: return
        // Uses the same question numbers as goNext, so a restored option is sent back with the
        // same id.
        workingCondition = employmentFinanceDesc(1, obj.workingCondition)
        annualIncome = employmentFinanceDesc(2, obj.annualIncome)
        goldInvestment = employmentFinanceDesc(3, obj.goldInvestment)
        hopeDep = employmentFinanceDesc(4, obj.hopeDep)
        sourceOfFunds = employmentFinanceDesc(5, obj.sourceOfFunds)
        tradeFrequency = tradingDesc(6, obj.tradeFrequency)
        tradeAmount = tradingDesc(7, obj.tradeAmount)
        occupation = employmentFinanceDesc(13, obj.occupation)
        mView.initCurrentStepData()
        // Checked after the answers are set, so it uses the restored working condition.
        if (needOccupation()) {
            mView.showOccupation()
        }
    }

    /**
     * The screen reads and writes option texts through these accessors. Nothing is validated until
     * goNext.
     */
    override fun getWorkingCondition(): String? = workingCondition

    override fun setWorkingCondition(workingCondition: String?) {
        this.workingCondition = workingCondition
    }

    override fun getAnnualIncome(): String? = annualIncome

    override fun setAnnualIncome(annualIncome: String?) {
        this.annualIncome = annualIncome
    }

    override fun getGoldInvestment(): String? = goldInvestment

    override fun setGoldInvestment(goldInvestment: String?) {
        this.goldInvestment = goldInvestment
    }

    override fun getHopeDep(): String? = hopeDep

    override fun setHopeDep(hopeDep: String?) {
        this.hopeDep = hopeDep
    }

    override fun getSourceOfFunds(): String? = sourceOfFunds

    override fun setSourceOfFunds(sourceOfFunds: String?) {
        this.sourceOfFunds = sourceOfFunds
    }

    override fun getTradeFrequency(): String? = tradeFrequency

    override fun setTradeFrequency(tradeFrequency: String?) {
        this.tradeFrequency = tradeFrequency
    }

    override fun getTradeAmount(): String? = tradeAmount

    override fun setTradeAmount(tradeAmount: String?) {
        this.tradeAmount = tradeAmount
    }

    override fun getOccupation(): String? = occupation

    override fun setOccupation(occupation: String?) {
        this.occupation = occupation
    }

    /**
     * Message codes posted to MyHandler, one for each load.
     */
    companion object {
        const val GET_CURRENT_STEP_DATA_COMPLETE = 1
        const val GET_EMPLOYMENT_FINANCE_COMPLETE = 2
        const val GET_TRADING_COMPLETE = 3
    }
}
