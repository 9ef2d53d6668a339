package cn.com.velsatro.page.common.fm.openAccountFourth

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean

import io.reactivex.disposables.Disposable

/** Handler message: the saved step-4 answers have arrived. */
const val GET_CURRENT_STEP_DATA_COMPLETE = 1

/** Handler message: the platform / account type / currency options have arrived. */
const val GET_ACCOUNT_TYPE_CURRENCY_COMPLETE = 2

/**
 * Step 4 of opening a live account: trading platform, account type, currency and the agreements.
 */
interface OpenAccountFourthContract {

    interface Model : BaseModel {
        fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable

        fun getPlatFormAccountTypeCurrency(
            map: MutableMap<String, Any?>,
            baseObserver: BaseObserver<PlatFormAccountTypeCurrencyBean>
        ): Disposable

        fun goNextProcess(map: MutableMap<String, Any?>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable
    }

    interface View : BaseView {
        fun showPlatFormTypePop(listType: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean>?)

        fun showAccountTypePop(listType: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean>?)

        fun showCurrencyPop(listCurrency: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean>?)

        /** Puts the restored selections into the three fields. */
        fun initCurrentStepData()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun getCurrentStepData(step: String)

        abstract fun getPlatFormAccountTypeCurrency()

        /** announceAgreement is the state of the agreement check box. */
        abstract fun goNext(announceAgreement: Boolean)

        abstract fun goNextProcess()
    }
}

/*
 * The screen reads and writes the presenter's selections with Java-style accessor calls
 * (mPresenter.getListPlatForm(), mPresenter.setAcc_acountType(x), ...). The presenter keeps them
 * as Kotlin properties, which Kotlin code can only reach by property name, so these accessors
 * forward to the properties.
 */
fun OpenAccountFourthPresenter.getListPlatForm() = listPlatForm

fun OpenAccountFourthPresenter.getListPlatFormAccountType() = listPlatFormAccountType

fun OpenAccountFourthPresenter.setListPlatFormAccountType(
    list: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean>?
) {
    listPlatFormAccountType = list
}

fun OpenAccountFourthPresenter.getListCurrency() = listCurrency

fun OpenAccountFourthPresenter.setListCurrency(
    list: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean>?
) {
    listCurrency = list
}

fun OpenAccountFourthPresenter.getAcc_plateFormType() = acc_plateFormType

fun OpenAccountFourthPresenter.setAcc_plateFormType(platForm: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean?) {
    acc_plateFormType = platForm
}

fun OpenAccountFourthPresenter.getAcc_acountType() = acc_acountType

fun OpenAccountFourthPresenter.setAcc_acountType(
    accountType: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean?
) {
    acc_acountType = accountType
}

fun OpenAccountFourthPresenter.getAcc_accountCurrency() = acc_accountCurrency

fun OpenAccountFourthPresenter.setAcc_accountCurrency(
    currency: PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean?
) {
    acc_accountCurrency = currency
}

fun OpenAccountFourthPresenter.getSupervisionType() = supervisionType
