/*
 * Defines the model, view and presenter roles of the register-by-mobile screen. The model offers
 * four requests: sending a registration code, checking that code, registering the account and
 * binding a trading login. Only the trading-login request takes a raw RequestBody instead of a
 * parameter map. The view only has to start a timer, and the presenter accepts nullable inputs
 * from the screen.
 */
package cn.com.velsatro.page.common.fm.register

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.BasicBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

interface RegisterByMobileContract {
    interface Model : BaseModel {

        fun getCode(map: HashMap<String, String>, baseObserver: BaseObserver<ResBaseBean>): Disposable

        fun validateSmsRegisterCode(map: HashMap<String, String>, baseObserver: BaseObserver<BasicBean>): Disposable

        fun registerAccount(map: HashMap<String, String>, baseObserver: BaseObserver<LoginBean>): Disposable

        fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver<BindMT4Bean>): Disposable
    }

    interface View : BaseView {
        /**
         * Lets the presenter start the code-button countdown in the view.
         */
        fun startTimer()
    }

    abstract class Presenter : BasePresenter<Model, View>() {

        abstract fun getCode(mobile: String?, recaptcha: String?)

        abstract fun setSelectAreaData(areaCodeData: SelectAreaObjDetail?)

        /**
         * The activity passes the typed SMS code as randStr, with the trimmed phone number and the
         * untrimmed names and password.
         */
        abstract fun validateSmsRegisterCode(
            userTel: String?,
            randStr: String?,
            firstName: String?,
            lastName: String?,
            password: String?
        )

    }
}
