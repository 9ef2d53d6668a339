/*
 * Declares the contract for the position detail screen. The Presenter closes either a pair of
 * orders or a selected list of them, the Model sends each prepared JSON body and reports through a
 * BaseObserver, and the View shows the matching result.
 */
package cn.com.velsatro.page.market.presenter

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.BaseTradeBean
import cn.com.velsatro.page.market.bean.HedgeCloseBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import okhttp3.RequestBody

interface OrderPositionDetailContract {

    interface View : BaseView {
        fun showCloseResult( hedgeCloseBean: HedgeCloseBean )

        fun showBatchCloseSuccessPopup( baseTradeBean: BaseTradeBean )
    }

    interface Model : BaseModel {
        /**
         * Unlike the market depth Model, these calls return nothing, so callers get no Disposable
         * from them.
         */
        fun hedgeClose( body: RequestBody, baseObserver: BaseObserver<HedgeCloseBean> )

        fun batchClose( body: RequestBody, baseObserver: BaseObserver<BaseTradeBean> )
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun hedgeClose(order: TradeRecordsBean.ObjBean, orderBy: TradeRecordsBean.ObjBean)

        abstract fun batchClose(selectItem: MutableList<TradeRecordsBean.ObjBean>)
    }
}
