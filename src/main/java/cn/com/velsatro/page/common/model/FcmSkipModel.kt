/*
 * Sends two requests through RetrofitHelper's HTTP service, passing each call and the caller's
 * observer to HttpUtils.loadData. Each method returns that observer's disposable so the caller can
 * cancel the request.
 */
package cn.com.velsatro.page.common.model

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.BaseBean
import cn.com.velsatro.page.common.bean.PromoTabBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

import okhttp3.RequestBody

import unnamed.FcmSkipContract

class FcmSkipModel : FcmSkipContract.Model {
    override fun promoTab(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<PromoTabBean>
    ): Disposable {
        HttpUtils.loadData(
            RetrofitHelper.getHttpService().promoTab(map), baseObserver
        )
        // The disposable is read only after loadData returns, so it reflects whatever loadData set
        // on the observer.
        return baseObserver.disposable
    }

    /**
     * The body may be null and is passed to the service call unchanged.
     */
    override fun notificationMarketingClickCntUpdate(
        body: RequestBody?,
        baseObserver: BaseObserver<BaseBean>
    ): Disposable {
        HttpUtils.loadData(
            RetrofitHelper.getHttpService().notificationMarketingClickCntUpdate(
                body
            ), baseObserver
        )
        return baseObserver.disposable
    }

}
