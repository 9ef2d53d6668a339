package cn.com.velsatro.page.common.fm.openAccountThird

import android.widget.TextView

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.EmploymentFinanceBean
import cn.com.velsatro.login.bean.EmploymentFinanceItemDetail
import cn.com.velsatro.login.bean.GoNextProcessBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * Step 3 of opening a live account: employment, finances and trading experience. Each answer is
 * picked from the options of one question (employmentFinance: questions 1-5 and 13 for the
 * occupation; trading: questions 6 and 7).
 */
interface OpenAccountThirdContract {

    interface Model : BaseModel {
        fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable

        fun getEmploymentFinance(token: String?, baseObserver: BaseObserver<EmploymentFinanceBean>): Disposable

        fun getTrading(token: String?, baseObserver: BaseObserver<EmploymentFinanceBean>): Disposable

        fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable
    }

    interface View : BaseView {
        /** type picks the answer the popup fills (1-5 employment and finance, 6-7 trading, 8 occupation). */
        fun showCommonPop(type: Int, listData: List<EmploymentFinanceItemDetail>?, tvType: TextView)

        fun initCurrentStepData()

        /** Shows the occupation row, asked only for the first working condition. */
        fun showOccupation()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun getCurrentStepData(step: String)

        abstract fun getEmploymentFinance()

        abstract fun getTrading()

        /** The options of employment/finance question questionId, or null while not loaded. */
        abstract fun getEmploymentFinanceQuestionOptions(questionId: Int): List<EmploymentFinanceItemDetail>?

        /** The options of trading question questionId, or null while not loaded. */
        abstract fun getTradingQuestionOptions(questionId: Int): List<EmploymentFinanceItemDetail>?

        abstract fun getEmploymentFinanceListData(): List<EmploymentFinanceBean.Question>?

        abstract fun goNext()

        abstract fun removeHandler()

        abstract fun getWorkingCondition(): String?
        abstract fun setWorkingCondition(workingCondition: String?)
        abstract fun getAnnualIncome(): String?
        abstract fun setAnnualIncome(annualIncome: String?)
        abstract fun getGoldInvestment(): String?
        abstract fun setGoldInvestment(goldInvestment: String?)
        abstract fun getHopeDep(): String?
        abstract fun setHopeDep(hopeDep: String?)
        abstract fun getSourceOfFunds(): String?
        abstract fun setSourceOfFunds(sourceOfFunds: String?)
        abstract fun getTradeFrequency(): String?
        abstract fun setTradeFrequency(tradeFrequency: String?)
        abstract fun getTradeAmount(): String?
        abstract fun setTradeAmount(tradeAmount: String?)
        abstract fun getOccupation(): String?
        abstract fun setOccupation(occupation: String?)
    }
}
