/*
 * Fetches the used-or-expired coupon list: the parameter map goes to the HTTP service's usedOrOut
 * call, HttpUtils.getData runs it with the given observer, and that observer's disposable is
 * returned to the caller.
 */
package cn.com.velsatro.page.mine.model

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean
import cn.com.velsatro.page.mine.fragment.CouponHistoryContract
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.HashMap

class CouponHistoryModel : CouponHistoryContract.Model {
    override fun usedOrOut(
        map: HashMap<String, @JvmSuppressWildcards Any>,
        baseObserver: BaseObserver<CouponListBean>
    ): Disposable {
        val observable = RetrofitHelper.getHttpService().usedOrOut(map)
        // The observer gets the CouponListBean result; the cast only passes it to getData as a
        // plain Observer.
        HttpUtils.getData(observable, baseObserver as Observer<*>)
        return baseObserver.disposable
    }
}
