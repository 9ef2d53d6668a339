/*
 * Builds close requests for open positions and reports the outcome to the view. hedgeClose and
 * batchClose both turn each order's volume into a whole-number string. They pack order fields with
 * the account's server id, token and login into a map, serialize that map as a string under a
 * single "data" field, and hand the body to the Model. The loading dialog is shown before the call
 * and hidden on every response or error. On success both refresh account info and trade records.
 */
package cn.com.velsatro.page.market.presenter

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.BaseTradeBean
import cn.com.velsatro.page.market.bean.HedgeCloseBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils
import cn.com.velsatro.util.model.VFXMathUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class OrderPositionDetailPresenter : OrderPositionDetailContract.Presenter() {
    override fun hedgeClose(order: TradeRecordsBean.ObjBean, orderBy: TradeRecordsBean.ObjBean) {

        // Volumes are sent as integers scaled by 10000 for MT5 accounts and by 100 otherwise. For
        // example, a volume of "0.05" times "100" gives 5.
        val multiplier = if (VFXSdkUtils.isMt5User()) "10000" else "100"

        var orderVolume = VFXMathUtils.mul(order.volume, multiplier)
        // Any fraction in the product is cut off, not rounded, so "5.9" becomes "5".
        if (orderVolume.contains(".")) {
            orderVolume = orderVolume.split(".")[0]
        }
        var orderByVolume = VFXMathUtils.mul(orderBy.volume, multiplier)
        if (orderByVolume.contains(".")) {
            orderByVolume = orderByVolume.split(".")[0]
        }

        mView.showLoadingDialog()
        val orderParams: MutableMap<String, Any> = HashMap()
        orderParams["order"] = order.order
        orderParams["volume"] = orderVolume   //手数
        orderParams["maxOffset"] = "999999999"
        orderParams["symbol"] = order.symbol  //品种
        orderParams["cmd"] = order.cmd //方向
        // The price is the order's closePrice formatted to the order's digits through
        // getAskBidStr.
        orderParams["price"] = CommonUtil.getAskBidStr(order.closePrice.toFloat(), order.digits)  //市价

        val orderByParams: MutableMap<String, Any> = HashMap()
        orderByParams["order"] = orderBy.order
        orderByParams["volume"] = orderByVolume
        orderByParams["maxOffset"] = "999999999"
        orderByParams["symbol"] = orderBy.symbol  //品种
        orderByParams["cmd"] = orderBy.cmd //方向
        orderByParams["price"] = CommonUtil.getAskBidStr(orderBy.closePrice.toFloat(), orderBy.digits)  //市价

        val map: MutableMap<String, Any> = HashMap()
        map["serverId"] = VFXSdkUtils.getServerId()
        map["token"] = VFXSdkUtils.spUtils.getString("mt4Token")
        map["login"] = VFXSdkUtils.spUtils.getString("accountCd")
        map["order"] = orderParams
        // The second order goes under the lowercase key "orderby", so the body holds both orders
        // side by side.
        map["orderby"] = orderByParams


        val gson = Gson()
        val jsonObject = JsonObject()
        // The map is embedded as a JSON string, so the body has the form {"data":"{...}"}.
        jsonObject.addProperty("data", gson.toJson(map))

        val requestBody = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )

        mModel.hedgeClose(requestBody, object : BaseObserver<HedgeCloseBean>() {
            override fun onHandleSubscribe(d: Disposable) {

            }

            override fun onNext(hedgeCloseBean: HedgeCloseBean) {
                mView.hideLoadingDialog()
                // Code 10500076 is handled like 200: the result is shown and account data is
                // refreshed. Any other code only shows the server's info as a toast and leaves the
                // view without a result.
                if (hedgeCloseBean.code != 200 && hedgeCloseBean.code != 10500076) {
                    ToastUtils.showToast(hedgeCloseBean.info)
                } else {
                    mView.showCloseResult(hedgeCloseBean)
                    VFXSdkUtils.getAccountInfo()
                    VFXSdkUtils.tradeRecords()
                }
            }

            // Hiding the dialog here keeps it from staying open when the request fails.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    override fun batchClose(selectItem: MutableList<TradeRecordsBean.ObjBean>) {

        val multiplier = if (VFXSdkUtils.isMt5User()) "10000" else "100"

        mView.showLoadingDialog()
        val map: MutableMap<String, Any> = HashMap()
        map["serverId"] = VFXSdkUtils.getServerId()
        map["token"] = VFXSdkUtils.spUtils.getString("mt4Token")
        map["login"] = VFXSdkUtils.spUtils.getString("accountCd")

        val list: MutableList<HashMap<String, Any>> = ArrayList()
        // Each selected order becomes one map built the same way as in hedgeClose. An empty
        // selection still sends a request, with an empty orders list and a count of 0.
        for (i in selectItem.indices) {
            var orderVolume = VFXMathUtils.mul(selectItem[i].volume, multiplier)
            if (orderVolume.contains(".")) {
                orderVolume = orderVolume.split(".")[0]
            }
            val orderParams: HashMap<String, Any> = HashMap()
            val order = selectItem[i].order
            orderParams["order"] = order
            orderParams["maxOffset"] = "999999999"
            orderParams["price"] = CommonUtil.getAskBidStr(selectItem[i].closePrice.toFloat(), selectItem[i].digits)
            orderParams["volume"] = orderVolume
            orderParams["cmd"] = selectItem[i].cmd
            val symbol = selectItem[i].symbol
            orderParams["symbol"] = symbol
            list.add(orderParams)
        }

        map["orders"] = list
        // count always equals the number of maps in orders, because both come from selectItem.
        map["count"] = selectItem.size
        val gson = Gson()
        val jsonObject = JsonObject()
        jsonObject.addProperty("data", gson.toJson(map))

        val requestBody = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )

        mModel.batchClose(requestBody, object : BaseObserver<BaseTradeBean>() {
            override fun onHandleSubscribe(d: Disposable) {

            }

            override fun onNext(baseTradeBean: BaseTradeBean) {
                mView.hideLoadingDialog()
                // Same rule as hedgeClose: code 10500076 counts as success, and any other non-200
                // code only shows a toast.
                if (baseTradeBean.code != 200 && baseTradeBean.code != 10500076) {
                    ToastUtils.showToast(baseTradeBean.info)
                } else {
                    mView.showBatchCloseSuccessPopup(baseTradeBean)
                    VFXSdkUtils.getAccountInfo()
                    VFXSdkUtils.tradeRecords()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

}
