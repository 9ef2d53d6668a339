package cn.com.velsatro.page.common.fm.registerFourth

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean

import io.reactivex.disposables.Disposable

/**
 * Contract for the last registration page, which offers to open a live account right away.
 */
interface RegisterByMobileFourthContract {

    interface Model : BaseModel {
        fun queryMT4AccountType(token: String, baseObserver: BaseObserver<MT4AccountTypeBean>): Disposable

        fun getCurrentStep(token: String, baseObserver: BaseObserver<CurrentStepBean>): Disposable
    }

    interface View : BaseView

    abstract class Presenter : BasePresenter<Model, View>() {
        /**
         * Asks which kind of live account the user may apply for and opens the matching screen.
         */
        abstract fun queryMT4AccountType()

        /**
         * Opens the open-account step the user stopped at.
         */
        abstract fun getCurrentStep()
    }
}
