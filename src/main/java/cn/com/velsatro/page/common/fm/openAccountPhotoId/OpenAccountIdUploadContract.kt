package cn.com.velsatro.page.common.fm.openAccountPhotoId

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView

/**
 * Proof-of-identity upload (photo ID or passport). The screens upload each image themselves; the
 * uploaded file names are carried on to the proof-of-address step, which submits both together.
 */
interface OpenAccountIdUploadContract {

    interface Model : BaseModel

    interface View : BaseView

    abstract class Presenter : BasePresenter<Model, View>() {
        /** Asks for the camera and storage permissions the picture picker needs. */
        abstract fun judgePermissions()

        /** identityList holds the uploaded file names (imgFile of fileUpload). */
        abstract fun goNext(identityList: ArrayList<String>)
    }
}
