/*
 * Groups the three MVP roles for the coupon history screens: the presenter builds a request, the
 * model runs it with a BaseObserver and returns its Disposable, and the view redraws through
 * refreshAdapter.
 */
package cn.com.velsatro.page.mine.fragment

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

class CouponHistoryContract{

    interface View : BaseView {

        fun refreshAdapter()
    }

    interface Model : BaseModel {

        fun usedOrOut(map: HashMap<String, Any>, s: BaseObserver<CouponListBean>): Disposable


    }

    abstract class Presenter : BasePresenter<Model, View>(){

        abstract fun usedOrOut(type: Int)
    }
}
