/*
 * Sets out the three roles for binding an email: the View exposes the screen actions the presenter
 * triggers, the Presenter takes the raw input, and the Model sends the request.
 */
package cn.com.velsatro.page.common.fm.loginBindEmail

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindEmailBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

interface LoginBindEmailContract {
    interface View : BaseView {
        /**
         * 关闭绑定Email界面
         */
        fun close()

        /**
         * 去账户管理
         */
        fun goAcounntManager()

        /**
         * 显示或隐藏密码
         */
        fun showOrHiddenPwd()
    }

    /**
     * bindingEmail receives unchecked text and validates it before any request.
     */
    abstract class Presenter : BasePresenter<Model, View>() {

        /**
         * @param emailAddr 绑定邮箱
         * @param pwd 登录密码
         */
        abstract fun bindingEmail(emailAddr:String?, pwd:String?)
    }

    /**
     * The map carries userId, email and password; the returned Disposable belongs to the request.
     */
    interface Model : BaseModel {
        /**
         * @param  map 绑定信息
         */
        fun bindingEmail(map: HashMap<String, String>, baseObserver: BaseObserver<LoginBindEmailBean>): Disposable
    }
}
