/*
 * Sends hedge-close and batch-close requests through the base trading HTTP service. Each method
 * passes the Retrofit call and the caller's observer to HttpUtils.loadData. Neither method returns
 * a value to its caller.
 */
package cn.com.velsatro.page.market.model

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.BaseTradeBean
import cn.com.velsatro.page.market.bean.HedgeCloseBean
import cn.com.velsatro.page.market.presenter.OrderPositionDetailContract

import okhttp3.RequestBody

class OrderPositionDetailModel: OrderPositionDetailContract.Model {


    override fun hedgeClose(body: RequestBody, baseObserver: BaseObserver<HedgeCloseBean>) {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().hedgeClose(body),baseObserver)
    }

    override fun batchClose(body: RequestBody, baseObserver: BaseObserver<BaseTradeBean>) {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().batchClose(body),baseObserver)
    }


}
