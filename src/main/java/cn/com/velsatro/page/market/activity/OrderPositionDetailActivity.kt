/*
 * Shows one open trading position picked from the shared order list and offers the actions on it.
 * initParam finds the entry in VFXSdkUtils.shareOrderList whose order number matches the
 * serialized "selectedOrder" extra, and initView and updateData render that shared entry, not the
 * intent copy. While the screen is resumed, MyHandler and updateData pass message 9 back and forth
 * every 333 ms until onPause clears the queue. Close-by and multiple close go through the
 * presenter, whose results return via showCloseResult or showBatchCloseSuccessPopup; both post the
 * bean on EventBus and finish.
 */
package cn.com.velsatro.page.market.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.models.responsemodels.BaseTradeBean
import cn.com.velsatro.page.market.bean.HedgeCloseBean
import cn.com.velsatro.page.market.bean.OptionalIntentBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean.ObjBean
import cn.com.velsatro.page.market.model.OrderPositionDetailModel
import cn.com.velsatro.page.market.presenter.OrderPositionDetailContract
import cn.com.velsatro.page.market.presenter.OrderPositionDetailPresenter
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.LanguageUtils
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils
import cn.com.velsatro.view.Popup.BottomCloseOrderListPopup
import kotlinx.android.synthetic.main.activity_order_position_detail.*

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class OrderPositionDetailActivity :
    BaseFrameActivity<OrderPositionDetailPresenter, OrderPositionDetailModel>(),
    OrderPositionDetailContract.View {

    //界面参数
    private var mDirection = 0//点单方向

    //数据
    private var ordersBean: ObjBean? = null
    /**
     * Assigned in initParam; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ordersList: List<ObjBean>
    /**
     * Deserialized copy from the intent, used only for its order number to locate the shared-list
     * entry.
     */
    private var selectedOrdersBean: ObjBean? = null
    private var itemPosition = -1

    /**
     * Lazy, so the popup is built on first use, which can be the first updateData call even if it
     * is never shown.
     */
    private val bottomCloseOrderListPopup by lazy {
        BottomCloseOrderListPopup(this@OrderPositionDetailActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_position_detail)
    }

    override fun initParam() {
        super.initParam()
        // The first list entry with an equal order wins. If the extra is missing, the key is null,
        // so only an entry with a null order could match.
        val bundle = intent.extras
        ordersList = VFXSdkUtils.shareOrderList
        selectedOrdersBean = bundle?.getSerializable("selectedOrder") as ObjBean?
        for (item in ordersList) {
            if (item.order == selectedOrdersBean?.order){
                ordersBean=item
                break
            }
        }
    }

    override fun initView() {
        super.initView()
        // With no matching entry, nothing is rendered and pending refreshes are dropped. onClick
        // and updateData also return early on null, so a refresh posted by onResume runs once and
        // does not re-arm.
        if ( ordersBean== null) {
            mHandler.removeCallbacksAndMessages(null)
            return }
        tv_Ordernumber.text = ordersBean?.order
        tv_Symbol.text = ordersBean?.symbol
        tv_Symbolname.text = ordersBean?.nameCn
        //处理中文名称
        if (LanguageUtils.getSetLanguageLocale()==Locale.CHINA) {
            tv_Symbolname.visibility= View.VISIBLE
        }else{
            tv_Symbolname.visibility= View.GONE
        }

        // cmd 0, 2 and 4 count as buy and 1, 3 and 5 as sell. For example, cmd 3 gives the sell
        // label and mDirection 1. Any other value leaves the layout defaults and mDirection at 0.
        when (ordersBean?.cmd) {
            0, 2, 4 -> {
                tv_trade_type.text = getString(R.string.buy)
                ivType.setImageResource(R.drawable.ic_buy_active)
                mDirection = 0
            }
            1, 3, 5 -> {
                tv_trade_type.text = getString(R.string.sell)
                ivType.setImageResource(R.drawable.ic_sell_active)
                mDirection = 1
            }
        }
        // volume is concatenated as text, so "0.5" shows as "0.5 " plus the lots string.
        tv_Volume.text = ordersBean!!.volume + " " + getString(R.string.lots)
        tv_Openprice.text = ParamUtils.format(ordersBean!!.openPrice, ordersBean!!.digits,false)
        tv_Closeprice.text = ParamUtils.format(ordersBean!!.closePrice, ordersBean!!.digits,false)
        tv_Floatingincome.text = CommonUtil.totalMoney(ordersBean!!.profit)
        tv_Currency.text = VFXSdkUtils.shareAccountBean.accountCurrency

        // Zero profit counts as a gain. Close price, income and currency always share one colour.
        if (ordersBean!!.profit >= 0) {
            tv_Closeprice.setTextColor(getColor(R.color.green_1fd187))
            tv_Floatingincome.setTextColor(getColor(R.color.green_1fd187))
            tv_Currency.setTextColor(getColor(R.color.green_1fd187))
        } else {
            tv_Closeprice.setTextColor(getColor(R.color.red_red))
            tv_Floatingincome.setTextColor(getColor(tv_Floatingincome.let { R.color.red_red }))
            tv_Currency.setTextColor(getColor(R.color.red_red))
        }

        // A value of exactly 0.0 is shown as the literal "0" instead of being formatted with the
        // symbol's digits.
        if (ordersBean?.stopLoss == 0.0) {
            tv_Stoplossprice.text = "0"
        }else{
            tv_Stoplossprice.text = CommonUtil.getAskBidStr(ordersBean!!.stopLoss.toFloat(),ordersBean!!.digits)
        }

        if (ordersBean?.takeProfit == 0.0) {
            tv_Takeprofit.text = "0"
        }else{
            tv_Takeprofit.text = CommonUtil.getAskBidStr(ordersBean!!.takeProfit.toFloat(),ordersBean!!.digits)
        }

        tv_Swap.text = CommonUtil.totalMoney(ordersBean!!.swap)
        tv_ServiceCharge.text = CommonUtil.totalMoney(ordersBean!!.commission)

        // openTime is formatted with the pattern, then passed to getTimeReduceHour together with
        // the int stored under "season", using the same pattern.
        tv_OpenTime.text = CommonUtil.getTimeReduceHour(CommonUtil.getStrTime(ordersBean!!.openTime.toString(), "yyyy.MM.dd HH:mm:ss"),spUtils.getInt("season"),"yyyy.MM.dd HH:mm:ss")

        // Hidden here, so the ll_depthMarket click branch cannot be reached through this layout.
        ll_depthMarket.visibility = View.GONE

    }

    override fun initListener() {
        super.initListener()
        iv_Back.setOnClickListener(this)
        ll_CloseAPosition.setOnClickListener(this)
        ll_OneMore.setOnClickListener(this)
        ll_LookMarket.setOnClickListener(this)
        ll_SetStopLoss.setOnClickListener(this)
        ll_closeBy.setOnClickListener(this)
        ll_closeMultiple.setOnClickListener(this)
        ll_depthMarket.setOnClickListener(this)
    }

    //重写layout数据
    private fun updateData(){
        // Returning without re-posting message 9 ends the refresh loop.
        if (ordersBean == null) return
        tv_Closeprice.text = ParamUtils.format(ordersBean!!.closePrice, ordersBean!!.digits,false)
        tv_Floatingincome.text = CommonUtil.totalMoney(ordersBean!!.profit)

        if (ordersBean!!.profit >= 0) {
            tv_Closeprice.setTextColor(getColor(R.color.green_1fd187))
            tv_Floatingincome.setTextColor(getColor(R.color.green_1fd187))
            tv_Currency.setTextColor(getColor(R.color.green_1fd187))
        } else {
            tv_Closeprice.setTextColor(getColor(R.color.red_red))
            tv_Floatingincome.setTextColor(getColor(R.color.red_red))
            tv_Currency.setTextColor(getColor(R.color.red_red))
        }
        tv_Swap.text = CommonUtil.totalMoney(ordersBean!!.swap)
        tv_ServiceCharge.text = CommonUtil.totalMoney(ordersBean!!.commission)
        // Keeps an open popup's list in step with the same refresh tick.
        bottomCloseOrderListPopup.updateData()
        // Re-arms the tick, so refreshes repeat about every 333 ms until onPause removes the
        // message.
        mHandler.sendEmptyMessageDelayed(9,333)
    }

    override fun onClick(view: View) {
        // Every action needs the resolved entry.
        if (ordersBean == null) return
        when (view.id) {
            R.id.iv_Back -> finish()
            // Opens a new order prefilled with this symbol, volume and direction.
            R.id.ll_OneMore -> {
                startActivity(
                    Intent(
                        this@OrderPositionDetailActivity,
                        NewOrderActivity::class.java
                    ).putExtra(
                        "prod_param_optional",
                        OptionalIntentBean(
                            ordersBean?.symbol,
                            ordersBean?.symbol,
                            ordersBean!!.volume.toFloat(),
                            mDirection,
                            false
                        ) as Serializable
                    )
                )
                finish()
            }
            // -1 means the entry is no longer in the shared list, and then the click is ignored.
            R.id.ll_CloseAPosition -> if (checkOrderPosition() == -1) return else { //平仓
                startActivity(
                    Intent(
                        this@OrderPositionDetailActivity,
                        PartialWarehouseActivity::class.java
                    ).putExtra("selectedOrder", ordersBean as Serializable)
                )
                finish()
            }
            R.id.ll_SetStopLoss -> if (checkOrderPosition() == -1) return else { //设置止损
                startActivity(
                    Intent(
                        this@OrderPositionDetailActivity,
                        SetStopLossActivity::class.java
                    ).putExtra("selectedOrder", ordersBean as Serializable)
                )
                finish()
            }
            R.id.ll_closeBy -> {
                // Local value that shadows the unused field of the same name.
                val itemPosition = checkOrderPosition()
                if (itemPosition == -1) return
                // Collects same-symbol orders of the opposite side, matching only cmd 0 and 1. A
                // buy with cmd 2 (mDirection 0) therefore pairs only with cmd 1 orders, and cmd 3
                // or 5 orders are never offered.
                val symbolOppositeObjBeans: MutableList<ObjBean> = ArrayList()
                for (objBean in ordersList) {
                    if (ordersBean!!.symbol == objBean.symbol) {
                        if (mDirection == 0 && objBean.cmd == 1) {
                            symbolOppositeObjBeans.add(objBean)
                        } else if (mDirection == 1 && objBean.cmd == 0) {
                            symbolOppositeObjBeans.add(objBean)
                        }
                    }
                }
                if (symbolOppositeObjBeans.size > 0) {
                    // Mode 0 shows the candidates for closing by a single opposite order, with
                    // this position as the reference item.
                    bottomCloseOrderListPopup.setBottomListInitData(0,symbolOppositeObjBeans, ordersList[itemPosition])
                    bottomCloseOrderListPopup.showAtLocation(findViewById<View>(R.id.ll_order_detail), Gravity.BOTTOM, 0, 0)
                    // Each opening installs a fresh listener. In this mode only onFinishSelect
                    // acts, and onCloseMultipleSelect is left empty.
                    bottomCloseOrderListPopup.setOnSelectListener(object : BottomCloseOrderListPopup.OnSelectListener {
                        override fun onFinishSelect(selectItem: ObjBean) {
                            // 保值平仓
                            mPresenter.hedgeClose(ordersBean!!, selectItem)
                            bottomCloseOrderListPopup.dismiss()
                        }

                        override fun onCloseMultipleSelect(selectItem: MutableList<ObjBean>) {
                        }
                    })
                } else {
                    ToastUtils.showToast(getString(R.string.no_hedged_order_exist))
                }
            }
            R.id.ll_closeMultiple -> {
                val itemPosition = checkOrderPosition()
                if (itemPosition == -1) return
                // Clears the selection flags on the shared beans, so ticks from an earlier opening
                // do not carry over.
                for (objBean in ordersList) {
                    objBean.isClicked = false
                }
                // Mode 1 lists the whole order list without a symbol filter, and only
                // onCloseMultipleSelect acts.
                bottomCloseOrderListPopup.setBottomListInitData(1,ordersList,ordersList[itemPosition])
                bottomCloseOrderListPopup.showAtLocation(findViewById<View>(R.id.ll_order_detail), Gravity.BOTTOM, 0, 0)
                bottomCloseOrderListPopup.setOnSelectListener(object : BottomCloseOrderListPopup.OnSelectListener {
                    override fun onFinishSelect(selectItem: ObjBean) {
                    }

                    override fun onCloseMultipleSelect(selectItem: MutableList<ObjBean>) {
                        mPresenter.batchClose(selectItem)
                        bottomCloseOrderListPopup.dismiss()
                    }
                })
            }
            // Sends the text currently shown in the views, so the Chinese name is passed even when
            // its view is hidden.
            R.id.ll_LookMarket -> {
                startActivity(
                    Intent(this, ProductDetailsActivity::class.java).putExtra(
                        "product_name_en",
                        tv_Symbol.text
                    ).putExtra("product_name_cn",tv_Symbolname.text)
                )
                finish()
            }
            R.id.ll_depthMarket -> {
                startActivity(
                    Intent(
                        this@OrderPositionDetailActivity,
                        MarketDepthActivity::class.java
                    ).putExtra("product_name_en", ordersBean?.symbol)
                )
                finish()
            }

        }
    }

    /**
     * Broadcasts the batch-close result to subscribers before leaving.
     */
    override fun showBatchCloseSuccessPopup(baseTradeBean: BaseTradeBean) {
        EventBus.getDefault().post(baseTradeBean)
        finish()
    }

    /**
     * Broadcasts the hedge-close result the same way.
     */
    override fun showCloseResult(hedgeCloseBean: HedgeCloseBean) {
        EventBus.getDefault().post(hedgeCloseBean)
        finish()
    }

    // 查询持仓单
    private fun checkOrderPosition(): Int {
        // Linear search by order number that returns the index or -1. For example, with orders [A,
        // B, C] and ordersBean B, it returns 1.
        var itemPosition = -1
        var position = 0
        for (objBean in ordersList) {
            if (ordersBean!!.order == objBean.order) {
                itemPosition = position
                break
            }
            position++
        }
        return itemPosition
    }

    override fun onResume() {
        super.onResume()
        // Starts the refresh loop. onResume also runs on first display, so the first refresh comes
        // about 333 ms after the screen appears.
        mHandler.sendEmptyMessageDelayed(9,333)
    }

    override fun onPause() {
        super.onPause()
        // Removes every pending message and callback, which stops the loop while the screen is in
        // the background.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    //定时刷新数据的handler
    private val mHandler = MyHandler(this)
    /**
     * A nested class rather than an inner one, with only a weak reference, so queued messages do
     * not hold the activity. The no-argument Handler binds to the looper of the thread that
     * constructs the activity.
     */
    class MyHandler(activity: OrderPositionDetailActivity) : Handler() {
        private var mActivityReference: WeakReference<OrderPositionDetailActivity>
        override fun handleMessage(msg: Message) {
            val activity = mActivityReference.get()
            // Only message 9 triggers a refresh, and only while the activity is still reachable.
            if (msg.what == 9 && activity != null) {
                activity.updateData()
            }
        }

        init {
            mActivityReference = WeakReference(activity)
        }
    }
}
