/*
 * Declares the three roles of the market depth screen: a Presenter bound to one Model and one View
 * through BasePresenter, a Model whose calls each take a JSON request body and a BaseObserver and
 * return a Disposable, and a View that shows trade dialogs or refreshes its list.
 */
package cn.com.velsatro.page.market.presenter

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.market.bean.DealBaseBean
import cn.com.velsatro.page.market.bean.NewOrderBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class MarketDepthContract {
    interface Model: BaseModel {
        fun tradeOrdersOpen(
            body: RequestBody,
            baseObserver: BaseObserver<NewOrderBean>
        ): Disposable
        fun tradeOrdersClose(
            requestBody: RequestBody,
            baseObserver: BaseObserver<DealBaseBean>
        ): Disposable
        fun getPendingOrder(
            body: RequestBody,
            baseObserver: BaseObserver<TradeRecordsBean>
        ): Disposable
    }

    interface View : BaseView {
        fun showDealSuccessDialog(msgContent: String)
        fun showFundLackDialog()
        fun showHintDataDialog(hintMsg: String)
        fun deletePastOrder()
        /**
         * MarketDepthPresenter.filterOrders passes true here each time it rebuilds its list.
         */
        fun refreshAdapter(state: Boolean)
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        /**
         * checkDelay defaults to 1 when callers leave it out.
         */
        abstract fun tradeOrdersOpen(
            tradeType: Int,
            volume: String,
            tpPoints: String,
            slPoints: String,
            checkDelay: Int=1
        )

        abstract fun tradeOrdersClose(checkDelay: Int)
        abstract fun getPendingOrder()
        abstract fun filterOrders()
    }

}
