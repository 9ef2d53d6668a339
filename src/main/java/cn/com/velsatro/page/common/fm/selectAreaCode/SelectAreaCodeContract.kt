/*
 * Defines the MVP contract for the area-code picker. The presenter asks the model for area codes
 * by type, and the model reports through a BaseObserver. The view then receives the grouped list
 * through updateData.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObj

import io.reactivex.disposables.Disposable

interface SelectAreaCodeContract {
    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun getAreaCode(type: Int)
    }

    interface Model : BaseModel {
        fun getAreaCode(type: Int, baseObserver: BaseObserver<SelectAreaBean>): Disposable
    }

    interface View : BaseView {
        /**
         * Receives the grouped list that the presenter unwraps from the response; this list is
         * empty when the response has no obj.
         */
        fun updateData(dataList: List<SelectAreaObj>)
    }
}
