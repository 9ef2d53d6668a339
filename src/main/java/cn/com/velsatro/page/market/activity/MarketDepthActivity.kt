/*
 * Shows one symbol's open orders next to a ticket for opening and closing trades. The product name
 * from the intent picks the symbol's settings, which give the volume limits, and the first shared
 * order for that symbol. While an order is shown and the activity is resumed, a Handler loop
 * redraws the details panel about every 333 ms. Tapping the details panel swaps it for the order
 * list, and choosing a row there changes the order shown. The presenter holds the order list, the
 * selection and the volume state that both this screen and the adapter read.
 */
package cn.com.velsatro.page.market.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.socket.WsManager
import cn.com.velsatro.page.common.bean.ShareGoodsBean
import cn.com.velsatro.page.market.adapter.MarketDepthOrdersRecyclerAdapter
import cn.com.velsatro.page.market.model.MarketDepthModel
import cn.com.velsatro.page.market.presenter.MarketDepthContract
import cn.com.velsatro.page.market.presenter.MarketDepthPresenter
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.StringToNumberUtil
import cn.com.velsatro.util.VFXSdkUtils
import kotlinx.android.synthetic.main.activity_market_depth.*
import java.lang.ref.WeakReference

class MarketDepthActivity : BaseFrameActivity<MarketDepthPresenter, MarketDepthModel>(), MarketDepthContract.View {

    private var adapterDepthOrders: MarketDepthOrdersRecyclerAdapter? = null
    /**
     * True while the order list panel is showing in place of the details panel. The back button
     * checks it to decide between going back to the details panel and finishing.
     */
    var showRecycleView = false
    /**
     * Runs the periodic redraw. It is created with the activity on the main thread, so its
     * messages run there.
     */
    private val mHandler: MyHandler = MyHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_depth)

        title_bar.setBackgroundColor(
            AttrResourceUtil.getInstance().getColor(
                this,
                R.attr.bgColorThird
            )
        )
    }

    override fun initData() {
        super.initData()

        // Fetches and filters the orders first, so the presenter's list is filled before the first
        // order is picked below.
        mPresenter.getPendingOrder()
        mPresenter.filterOrders()

        WsManager.getInstance().init()

        // Starts on the first shared order whose symbol equals the product name, or on none.
        mPresenter.orderData = VFXSdkUtils.shareOrderList.find {
            it.symbol == mPresenter.productName
        }
        // The watcher is attached before resetProductParam fills in the minimum volume, so that
        // text also goes through the two-decimal rule.
        initDealDigitsFormatText()

        resetProductParam()
    }

    override fun initParam() {
        super.initParam()

        mPresenter.productName = intent?.getStringExtra("product_name_en") ?: ""
    }

    override fun initView() {
        super.initView()
        tv_title.text = mPresenter.productName

        layout_details.visibility = View.GONE

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = linearLayoutManager
        // The adapter keeps the presenter's list itself, so the notify calls in refreshAdapter
        // show changes made to it in place.
        adapterDepthOrders = MarketDepthOrdersRecyclerAdapter(context, mPresenter.dataDepthList)
        recyclerView.adapter = adapterDepthOrders
    }

    /**
     * Redraws the details panel from the presenter's current order and then schedules itself
     * again, which keeps the loop going. With no order, the panel is hidden and every pending
     * message is dropped, which ends the loop.
     */
    private fun updateData() {
        if(mPresenter.orderData == null) {
            layout_details.visibility = View.GONE
            mHandler.removeCallbacksAndMessages(null);
            return
        }

        layout_details.visibility = View.VISIBLE

        tvOrderId.text = "#${mPresenter.orderData!!.order}"
        tv_Floatingincome.text = CommonUtil.totalMoney(mPresenter.orderData!!.profit).toString()
        tv_Closeprice.text = ParamUtils.format(
            mPresenter.orderData!!.closePrice,
            mPresenter.orderData!!.digits,
            false
        ).toString()

        tv_Openprice.text = ParamUtils.format(
            mPresenter.orderData!!.openPrice, mPresenter.orderData!!.digits, false
        ).toString()

        // cmd values 0, 2, 4 and 6 show the buy label. Any other value, including a null order,
        // shows sell.
        when (mPresenter.orderData?.cmd) {
            2 -> {
                tv_trade_type.text = getString(R.string.buy)
            }

            4 -> {
                tv_trade_type.text = getString(R.string.buy)
            }

            0 -> {
                tv_trade_type.text = getString(R.string.buy)
            }

            6 -> {
                tv_trade_type.text = getString(R.string.buy)
            }
            else -> {
                tv_trade_type.text = getString(R.string.sell)
            }
        }

        // A profit of zero counts as a gain, so it is shown in green.
        if (mPresenter.orderData!!.profit >= 0) {
            tv_Closeprice.setTextColor(getColor(R.color.green_1fd187))
            tv_Floatingincome.setTextColor(getColor(R.color.green_1fd187))
        } else {
            tv_Closeprice.setTextColor(getColor(R.color.red_red))
            tv_Floatingincome.setTextColor(getColor(R.color.red_red))
        }

        tv_Volume.text =
            "${mPresenter.orderData?.volume} ${getString(R.string.lot_s)}"

        // false gives a payload-only refresh of each row, not a full rebind.
        refreshAdapter(false)

        // Schedule the next periodic refresh
        mHandler.sendEmptyMessageDelayed(9, 1000 - 667)
    }

    /**
     * Looks for a symbol in three passes. Every pass needs enable == 2. The first wants an exact
     * name match, the second a symbol name that contains the product name, the third a product
     * name that contains the symbol name. For example, "EURUSD" would match a symbol named
     * "EURUSD.x" in the second pass. If no symbol is found, the volume field and limits are left
     * as they were.
     */
    private fun resetProductParam() {
        // Exact name match first, then partial matches in both directions
        var productData: ShareGoodsBean.DataBean? =
            VFXSdkUtils.symbolList.find {
                it.nameEn == mPresenter.productName && it.enable == 2
            }

        if(productData == null) {
            productData =
                VFXSdkUtils.symbolList.find {
                    it.nameEn.contains(mPresenter.productName) && it.enable == 2
                }
        }

        if(productData == null) {
            productData =
                VFXSdkUtils.symbolList.find {
                    mPresenter.productName.contains(it.nameEn) && it.enable == 2
                }
        }

        mPresenter.productData = productData

        val data = mPresenter.productData
        if(data != null) {
            // Fills the volume field with the minimum volume, which volumeChange then uses as its
            // step.
            edVolume.setText(data.minvolume.toString())

            mPresenter.minVolume = data.minvolume
            mPresenter.maxVolume = data.maxvolume
        }
    }

    override fun initListener() {
        super.initListener()

        iv_left.setOnClickListener(this)
        layout_details.setOnClickListener(this)

        ivSlSub.setOnClickListener(this)
        ivSlAdd.setOnClickListener(this)
        ivVolumeSub.setOnClickListener(this)
        ivVolumeAdd.setOnClickListener(this)
        ivTpSub.setOnClickListener(this)
        ivTpAdd.setOnClickListener(this)
        tvBuy.setOnClickListener(this)
        tvClose.setOnClickListener(this)
        tvSell.setOnClickListener(this)
    }

    // Limits the volume input to two decimals and normalizes leading "." and "0"
    private fun initDealDigitsFormatText() {
        edVolume.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // setText inside this callback fires the watcher again with the new text, so each fix
            // is checked once more on the next pass.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var charSequence = s
                if (charSequence.toString().contains(".")) {
                    // Cuts the text to two decimals. For "1.234", the dot is at index 1 and 5 - 1
                    // - 1 = 3 is more than 2, so it becomes subSequence(0, 4) = "1.23".
                    if (charSequence.length - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(
                            0,
                            charSequence.toString().indexOf(".") + 2 + 1
                        )
                        edVolume.setText(charSequence)
                        edVolume.setSelection(charSequence.length)
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after it at index 2.
                if (charSequence.toString().trim { it <= ' ' }.substring(0) == ".") {
                    charSequence = "0$charSequence"
                    edVolume.setText(charSequence)
                    edVolume.setSelection(2)
                }
                // Stops leading zeros. For "05", the second character is not ".", so the field
                // goes back to "0". "0.5" is left as it is.
                if (charSequence.toString().startsWith("0")) {
                    if (charSequence.toString().trim { it <= ' ' }.length > 1) {
                        if (charSequence.toString().substring(
                                1,
                                2
                            ) != "."
                        ) {
                            edVolume.setText(charSequence.subSequence(0, 1))
                            edVolume.setSelection(1)
                            return
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            cn.com.vtpro.R.id.iv_left -> {
                // Back first closes the order list if it is open, and only finishes the activity
                // when the details view is already showing.
                if (showRecycleView) {
                    showRecycleView = false
                    layoutdetails.visibility = View.VISIBLE
                    layoutrecycle.visibility = View.GONE
                } else {
                    ScreenUtils.closeKeyboard(this)
                    finish()
                }
            }
            cn.com.vtpro.R.id.layout_details -> {
                showRecycleView()
            }
            cn.com.vtpro.R.id.ivSlSub -> {
                editStopLossPoints(0)
            }
            cn.com.vtpro.R.id.ivSlAdd -> {
                editStopLossPoints(1)
            }
            cn.com.vtpro.R.id.ivVolumeSub -> {
                volumeChange(0)
            }
            cn.com.vtpro.R.id.ivVolumeAdd -> {
                volumeChange(1)
            }
            cn.com.vtpro.R.id.ivTpSub -> {
                editTakeProfitPoints(0)
            }
            cn.com.vtpro.R.id.ivTpAdd -> {
                editTakeProfitPoints(1)
            }
            cn.com.vtpro.R.id.tvSell -> {
                // The first argument is 1 for sell and 0 for buy. The other fields are passed as
                // raw text for the presenter to parse.
                mPresenter.tradeOrdersOpen(
                    1,
                    edVolume.text.toString(),
                    edTp.text.toString(),
                    edSl.text.toString(),
                    0
                )
            }
            cn.com.vtpro.R.id.tvBuy -> {
                mPresenter.tradeOrdersOpen(
                    0,
                    edVolume.text.toString(),
                    edTp.text.toString(),
                    edSl.text.toString(),
                    0
                )

            }
            cn.com.vtpro.R.id.tvClose -> {
                mPresenter.tradeOrdersClose(0)
            }
        }
    }

    /**
     * 0 steps down and any other value steps up. A result of zero or less clears the field: "1"
     * stepped down gives 0, so the field becomes empty.
     */
    private fun editTakeProfitPoints(type: Int) {
        var takePoints = StringToNumberUtil.StringToInt(edTp.text.toString())

        if(type == 0) {
            takePoints -= 1
        } else {
            takePoints++
        }

        if(takePoints <= 0) {
            edTp.setText("")
        } else {
            edTp.setText(takePoints.toString())
        }
    }

    /**
     * Works the same way as editTakeProfitPoints, but on the stop-loss field.
     */
    private fun editStopLossPoints(type: Int) {
        var stopLossPoints = StringToNumberUtil.StringToInt(edSl.text.toString())

        if(type == 0) {
            stopLossPoints -= 1
        } else {
            stopLossPoints++
        }

        if(stopLossPoints <= 0) {
            edSl.setText("")
        } else {
            edSl.setText(stopLossPoints.toString())
        }
    }

    /**
     * Steps the volume by minVolume. A step that would fall below minVolume or rise above
     * maxVolume returns without changing the field. For example, with a minimum of 0.01, stepping
     * down from 0.01 gives 0.00, so the field stays at 0.01.
     */
    private fun volumeChange(type: Int) {
        // An empty or non-numeric field counts as zero.
        mPresenter.stepVolume = edVolume.text.toString().toFloatOrNull() ?: 0f
        if(type == 0) {
            mPresenter.stepVolume -= mPresenter.minVolume
            if(mPresenter.stepVolume < mPresenter.minVolume) return
        } else {
            mPresenter.stepVolume += mPresenter.minVolume
            if(mPresenter.stepVolume > mPresenter.maxVolume) return
        }

        edVolume.setText(CommonUtil.totalMoney(mPresenter.stepVolume))
    }

    override fun showHintDataDialog(hintMsg: String) {

    }

    override fun showDealSuccessDialog(msgContent: String) {

    }

    override fun showFundLackDialog() {

    }

    /**
     * Remembers the id of the order being replaced, then picks another order for the same symbol
     * that has a different id. If none is left, updateData hides the panel and stops the redraw
     * loop.
     */
    override fun deletePastOrder() {
        val order = mPresenter.orderData?.order
        mPresenter.orderData = null

        mPresenter.orderData = VFXSdkUtils.shareOrderList.find {
            it.symbol == mPresenter.productName && it.order != order
        }

        updateData()
    }

    /**
     * true rebinds every row and passes the new selection to the adapter. false sends the "vfx"
     * payload to each row, so rows can update only what changed and are not fully rebound.
     */
    override fun refreshAdapter(state: Boolean) {
        if(state) {
            adapterDepthOrders?.setSelectOrderIndex(mPresenter.selectOrderIndex)
            adapterDepthOrders?.notifyDataSetChanged()
        } else {
            val count: Int = mPresenter.dataDepthList.size
            (0 until count).forEach {
                adapterDepthOrders?.notifyItemChanged(it, "vfx")
            }
        }
    }

    private fun showRecycleView() {
        showRecycleView = true

        layoutdetails.visibility = View.GONE
        layoutrecycle.visibility = View.VISIBLE

        // The listener is set again each time the list opens. Choosing a row updates the selection
        // and order id in the presenter, then goes back to the details panel.
        adapterDepthOrders?.setOnItemClickListener(object : MarketDepthOrdersRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (mPresenter.selectOrderIndex != position) {
                    mPresenter.selectOrderIndex = position
                    mPresenter.orderId = mPresenter.dataDepthList.getOrNull(position)!!.order
                }

                adapterDepthOrders?.notifyDataSetChanged()
                showRecycleView = false
                layoutdetails.visibility = View.VISIBLE
                layoutrecycle.visibility = View.GONE

                resetOrderView()
            }
        })
    }

    /**
     * Looks the order up again only when the chosen id differs from the order on show. The lookup
     * matches on order id alone, so it does not check the symbol.
     */
    private fun resetOrderView() {
        val orderId = mPresenter.orderId
        if(orderId != mPresenter.orderData?.order) {
            mPresenter.orderData = VFXSdkUtils.shareOrderList.find {
                it.order == mPresenter.orderId
            }
            updateData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the redraw loop that onPause cleared. If no order is set, the first pass ends
        // the loop again.
        mHandler.sendEmptyMessageDelayed(9, 1000 - 667)
    }

    override fun onPause() {
        super.onPause()
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity only weakly, so messages still queued do not keep a finished activity in
     * memory. If the activity is gone, the message is simply dropped.
     */
    class MyHandler(activity: MarketDepthActivity)  : Handler() {
        private var mActivityReference: WeakReference<MarketDepthActivity>? = null
        init {
            mActivityReference = WeakReference<MarketDepthActivity>(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity: MarketDepthActivity = mActivityReference?.get() ?: return
            when(msg.what) {
                9 -> {
                    activity.updateData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
