/*
 * Defines a three-way contract for a paged level list. The presenter loads pages on the first
 * show, on pull-to-refresh and on load-more, the view redraws and stops its indicators, and the
 * model sends one request per page.
 */
package cn.com.velsatro.page.common.fm.ibLevel

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.IBLevelBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

interface IBLevelContract {
    abstract class Presenter : BasePresenter<Model, View>() {

        abstract fun refreshData()

        abstract fun rloadMoreData()

        abstract fun getLevelList(isFirstLoad: Boolean)

    }

    interface View : BaseView {
        fun showLevelList()

        fun setPageLimit()

        fun endLoad()

    }

    interface Model : BaseModel {
        fun getLevelList(map: HashMap<String, Any>, baseObserver: BaseObserver<IBLevelBean>): Disposable
    }
}
