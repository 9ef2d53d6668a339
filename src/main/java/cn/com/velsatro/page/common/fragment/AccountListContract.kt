/*
 * Declares empty Model, View and Presenter roles for the account list, with Presenter bound to
 * this Model and View through BasePresenter.
 */
package cn.com.velsatro.page.common.fragment

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView

class AccountListContract {
    interface Model : BaseModel {

    }

    interface View : BaseView {

    }

    abstract class Presenter : BasePresenter<Model, View>() {

    }
}
