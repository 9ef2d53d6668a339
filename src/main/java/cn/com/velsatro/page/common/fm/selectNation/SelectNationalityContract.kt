/*
 * Links the nationality screen's model, view and presenter. The presenter's getNationalityData
 * starts the load, the model performs the request through an observer, and the view receives the
 * grouped list through updateData.
 */
package cn.com.velsatro.page.common.fm.selectNation

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.bean.SelectNationalityBean
import cn.com.velsatro.page.common.bean.SelectNationalityObj
import io.reactivex.disposables.Disposable

interface SelectNationalityContract {
    interface Model : BaseModel {
        /**
         * The returned Disposable lets the caller cancel the request.
         */
        fun getNationalityData(baseObserver: BaseObserver<SelectNationalityBean>): Disposable
    }

    interface View : BaseView {
        /**
         * Each SelectNationalityObj is one letter group. Its list holds that group's
         * nationalities.
         */
        fun updateData(dataList: MutableList<SelectNationalityObj>)
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        /**
         * Takes no arguments. The presenter supplies the observer and passes the result on to the
         * view.
         */
        abstract fun getNationalityData()
    }
}
