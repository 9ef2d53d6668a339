package cn.com.velsatro.page.common.fm.openAccountFifth

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView

/**
 * The proof-of-identity page makes no requests of its own: it only opens the upload screens and
 * passes their file lists on, so the contract declares nothing beyond the MVP bases.
 */
interface OpenAccountFifthContract {

    interface Model : BaseModel

    interface View : BaseView

    abstract class Presenter : BasePresenter<Model, View>()
}
