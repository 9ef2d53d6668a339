/*
 * Declares the market depth model's three operations: opening an order, fetching pending orders
 * and closing orders. Each takes a request body and an observer typed to its response bean, and
 * returns a Disposable.
 */
package cn.com.velsatro.page.market.model

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.market.bean.DealBaseBean
import cn.com.velsatro.page.market.bean.NewOrderBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.page.market.presenter.MarketDepthContract

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

class MarketDepthModel: MarketDepthContract.Model {
    override fun tradeOrdersOpen(
        body: RequestBody,
        baseObserver: BaseObserver<NewOrderBean>
    ): Disposable {
        TODO("Not yet implemented")
    }

    override fun getPendingOrder(
        body: RequestBody,
        baseObserver: BaseObserver<TradeRecordsBean>
    ): Disposable {
        TODO("Not yet implemented")
    }

    override fun tradeOrdersClose(
        requestBody: RequestBody,
        baseObserver: BaseObserver<DealBaseBean>
    ): Disposable {
        TODO("Not yet implemented")
    }
}
