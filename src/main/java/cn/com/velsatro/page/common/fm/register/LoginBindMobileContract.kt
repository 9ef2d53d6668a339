/*
 * Declares the model, view and presenter roles for the screen that binds a mobile number after
 * login. The presenter takes plain input strings, while the model takes ready-made parameter maps,
 * so building those maps falls to the presenter implementation. Each model call also takes an
 * observer and returns a Disposable. A successful bind reaches the view as a Bundle.
 */
package cn.com.velsatro.page.common.fm.register

import android.os.Bundle

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindMobileBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail

import io.reactivex.disposables.Disposable

interface LoginBindMobileContract {
    interface Model : BaseModel {

        /**
         * The map is typed String to Any, unlike the String-only map of bindMobile, so the code
         * request can carry values that are not strings.
         */
        fun getCode(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver<ResBaseBean>
        ): Disposable

        fun bindMobile(
            map: HashMap<String, String>,
            baseObserver: BaseObserver<LoginBindMobileBean>
        ): Disposable
    }

    interface View : BaseView {
        /**
         * Receives a Bundle with the outcome of a successful bind for the view to act on.
         */
        fun onBindMobileSuccess(bundle: Bundle)
    }

    abstract class Presenter : BasePresenter<Model, View>() {

        abstract fun getCode(mobile: String, recaptcha: String)

        abstract fun setSelectAreaData(areaCodeData: SelectAreaObjDetail?)

        abstract fun bindMobile(
            userTel: String?,
            randStr: String?,
            userEmail: String?,
            userPassword: String?
        )

        /**
         * Takes the number separately from the response, so the caller passes along the number it
         * submitted.
         */
        abstract fun saveUserData(data: LoginBindMobileBean, userTel: String)


    }
}
