/*
 * Keeps the market depth screen's state for one product and rebuilds two order lists for it.
 * getPendingOrder posts the account's login, server id and token to the pending-position endpoint.
 * On code 200 it replaces pendingOrderList and posts an EventBus string event. filterOrders copies
 * the entries of the shared order list whose symbol matches productName into dataDepthList, then
 * finds the row whose order equals orderId. Both read productName: getPendingOrder does nothing
 * while it is empty, and filterOrders then empties the list.
 */
package cn.com.velsatro.page.market.presenter

import android.text.TextUtils
import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.bean.ShareGoodsBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class MarketDepthPresenter : MarketDepthContract.Presenter() {
    /**
     * This is the symbol both loaders work with. While it is empty, getPendingOrder makes no
     * request and filterOrders shows an empty list.
     */
    var productName: String = ""
    val spUtils: SPUtils = SPUtils.getInstance("UserUID")

    //挂单列表
    val pendingOrderList = arrayListOf<TradeRecordsBean.ObjBean>()
    var orderData: TradeRecordsBean.ObjBean? = null

    //买卖数据
    var maxVolume = 0f
    var minVolume = 0f
    var stepVolume = 0f
    var productData: ShareGoodsBean.DataBean? = null
    var dataDepthList: ArrayList<TradeRecordsBean.ObjBean> = ArrayList()

    /**
     * filterOrders compares this with each row's order to set selectOrderIndex.
     */
    var orderId: String = "-1"
    /**
     * This is the index in dataDepthList of the first row whose order equals orderId, or -1 when
     * none matches. Only filterOrders sets it.
     */
    var selectOrderIndex = -1

    var dataSize = -1


    public override fun tradeOrdersOpen(
        tradeType: Int,
        volume: String,
        tpPoints: String,
        slPoints: String,
        checkDelay: Int
    ) {

    }

    public override fun tradeOrdersClose(checkDelay: Int) {

    }

    override fun getPendingOrder() {
        if (TextUtils.isEmpty(productName)) {
            return
        }

        val gson = Gson()
        val map: MutableMap<String, String> = HashMap()
        map["login"] = spUtils.getString("accountCd")
        map["serverId"] = VFXSdkUtils.getServerId()
        map["type"] = "0"
        map["token"] = spUtils.getString("mt4Token")

        // The endpoint takes a JSON object whose single "data" field holds the parameter map
        // serialized as a string, not as a nested object.
        val `object` = JsonObject()
        `object`.addProperty("data", gson.toJson(map))
        val requestBody: RequestBody =
            RequestBody.create("application/json".toMediaTypeOrNull(), `object`.toString())

        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().pendingPosition(requestBody),
            object : BaseObserver<TradeRecordsBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    // Adds the subscription to mRxManager so it is tracked with the presenter's
                    // other requests.
                    mRxManager.add(d)
                }

                override fun onNext(tradeBean: TradeRecordsBean) {
                    // A non-200 code leaves pendingOrderList unchanged and only shows the server's
                    // message.
                    if (tradeBean.code != 200) {
                        ToastUtils.showToast(tradeBean.info)
                    } else {
                        // Clearing and then adding replaces the contents in place, so anything
                        // holding this same list object sees the new orders. Listeners are then
                        // told through the string event.
                        pendingOrderList.clear()
                        pendingOrderList.addAll(tradeBean.obj)

                        EventBus.getDefault()
                            .post("order_guadan_loading_succeed")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }


    override fun filterOrders() {
        if (TextUtils.isEmpty(productName)) {
            dataDepthList.clear()
            mView?.refreshAdapter(true)
            return
        }

        dataDepthList.clear()
        // For example, shared orders with symbols EURUSD, GBPUSD and EURUSD and a productName of
        // EURUSD leave two entries in their original order.
        dataDepthList.addAll(VFXSdkUtils.shareOrderList.filter { it.symbol == productName })

        // The index is reset before the search so a previously selected order that is no longer
        // listed does not keep a stale index.
        selectOrderIndex = -1
        for (index in 0 until dataDepthList.size) {
            if (dataDepthList[index].order == orderId) {
                selectOrderIndex = index
                break
            }
        }
        mView?.refreshAdapter(true)

    }
}
