package cn.com.velsatro.page.common.fm.openAccountBankStatement

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.GoNextProcessBean

import io.reactivex.disposables.Disposable

/**
 * Proof-of-address upload (bank statement, utility bill or driving licence). The images are
 * uploaded one by one by the screens; the presenter submits the uploaded file names.
 */
interface OpenAccountAddressUploadContract {

    interface Model : BaseModel {
        /** Step 5 of the open-account flow: identity and address documents together. */
        fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable

        /** Address documents only, for an account that only lacks the proof of address. */
        fun goNextProcess2(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable
    }

    interface View : BaseView

    abstract class Presenter : BasePresenter<Model, View>() {
        /** Asks for the camera and storage permissions the picture picker needs. */
        abstract fun judgePermissions()

        abstract fun goNext(
            identityList: ArrayList<String>,
            addressList: ArrayList<String>,
            addressOSSList: ArrayList<String>,
            isUploadAddressOnly: Boolean
        )
    }
}
