/*
 * Requests coupon history for the account stored in the "UserUID" preferences and keeps the
 * results in dataList, which both coupon fragments bind to their adapters. The subscription's
 * Disposable is handed to mRxManager.
 */
package cn.com.velsatro.page.mine.fragment

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean
import cn.com.velsatro.util.SPUtils

import io.reactivex.disposables.Disposable

import java.util.HashMap

class CouponHistoryPresenter : CouponHistoryContract.Presenter(){

    var spUtils:SPUtils? = SPUtils.getInstance("UserUID")
    var dataList : MutableList<CouponListBean.DataBean.ObjBean>?= mutableListOf()

    override fun usedOrOut(type: Int) {
        val map_one = HashMap<String, Any>()
        // If a preference value or spUtils itself is null, the key is still sent, with an empty
        // string.
        map_one["userToken"] = spUtils?.getString("token") ?: ""
        map_one["mt4AccountId"] = spUtils?.getString("accountCd") ?: ""
        map_one["queryType"] = type
        map_one["currency"]  = spUtils?.getString("account_currency") ?: ""
        map_one["start"]  = "0"

        mModel.usedOrOut(map_one,object : BaseObserver<CouponListBean>(){

            override fun onHandleSubscribe(d: Disposable) {

                mRxManager.add(d)
            }

            override fun onNext(bean: CouponListBean) {
                // The returned obj items are added to the list the adapter was built over, and
                // then refreshAdapter chooses between the list and the empty view.
                dataList?.addAll(bean.data.obj)
                mView.refreshAdapter()

            }

            override fun onError(e: Throwable) {
                super.onError(e)

            }
        })

    }

}
