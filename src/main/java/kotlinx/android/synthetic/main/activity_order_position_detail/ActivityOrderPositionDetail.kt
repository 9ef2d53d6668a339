/*
 * Typed Activity getters that run findViewById and a non-null cast again on each read. They keep
 * no state: text set through one read is seen by the next only because both return the same view
 * object from the window. Many names, such as tv_Openprice and tv_trade_type, repeat from
 * activity_market_depth and resolve to the same ids.
 */
package kotlinx.android.synthetic.main.activity_order_position_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R

/**
 * iv_Back is its own id, distinct from the iv_left id that the other packages read.
 */
val Activity.iv_Back: ImageView
    get() = findViewById<View>(R.id.iv_Back) as ImageView

val Activity.ivType: ImageView
    get() = findViewById<View>(R.id.ivType) as ImageView

val Activity.ll_CloseAPosition: LinearLayout
    get() = findViewById<View>(R.id.ll_CloseAPosition) as LinearLayout

/**
 * ll_closeBy starts in lowercase while ll_CloseAPosition does not. R.id names must match exactly,
 * so each getter has to keep the spelling of its id.
 */
val Activity.ll_closeBy: LinearLayout
    get() = findViewById<View>(R.id.ll_closeBy) as LinearLayout

val Activity.ll_closeMultiple: LinearLayout
    get() = findViewById<View>(R.id.ll_closeMultiple) as LinearLayout

val Activity.ll_depthMarket: LinearLayout
    get() = findViewById<View>(R.id.ll_depthMarket) as LinearLayout

val Activity.ll_LookMarket: LinearLayout
    get() = findViewById<View>(R.id.ll_LookMarket) as LinearLayout

val Activity.ll_OneMore: LinearLayout
    get() = findViewById<View>(R.id.ll_OneMore) as LinearLayout

val Activity.ll_SetStopLoss: LinearLayout
    get() = findViewById<View>(R.id.ll_SetStopLoss) as LinearLayout

val Activity.tv_Closeprice: TextView
    get() = findViewById<View>(R.id.tv_Closeprice) as TextView

val Activity.tv_Currency: TextView
    get() = findViewById<View>(R.id.tv_Currency) as TextView

val Activity.tv_Floatingincome: TextView
    get() = findViewById<View>(R.id.tv_Floatingincome) as TextView

val Activity.tv_Openprice: TextView
    get() = findViewById<View>(R.id.tv_Openprice) as TextView

val Activity.tv_OpenTime: TextView
    get() = findViewById<View>(R.id.tv_OpenTime) as TextView

val Activity.tv_Ordernumber: TextView
    get() = findViewById<View>(R.id.tv_Ordernumber) as TextView

val Activity.tv_ServiceCharge: TextView
    get() = findViewById<View>(R.id.tv_ServiceCharge) as TextView

val Activity.tv_Stoplossprice: TextView
    get() = findViewById<View>(R.id.tv_Stoplossprice) as TextView

val Activity.tv_Swap: TextView
    get() = findViewById<View>(R.id.tv_Swap) as TextView

val Activity.tv_Symbol: TextView
    get() = findViewById<View>(R.id.tv_Symbol) as TextView

/**
 * tv_Symbol and tv_Symbolname are two ids, so each getter finds a different view.
 */
val Activity.tv_Symbolname: TextView
    get() = findViewById<View>(R.id.tv_Symbolname) as TextView

val Activity.tv_Takeprofit: TextView
    get() = findViewById<View>(R.id.tv_Takeprofit) as TextView

val Activity.tv_trade_type: TextView
    get() = findViewById<View>(R.id.tv_trade_type) as TextView

/**
 * tv_Volume differs from tvVolume in item_ib_level, which is a separate id read through a
 * View-scoped getter.
 */
val Activity.tv_Volume: TextView
    get() = findViewById<View>(R.id.tv_Volume) as TextView
