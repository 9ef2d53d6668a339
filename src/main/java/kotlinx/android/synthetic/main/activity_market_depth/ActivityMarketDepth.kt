/*
 * Typed Activity getters for views by id, each read doing a fresh tree search and a non-null cast.
 * Nothing is cached, so a handler that reads edVolume, ivVolumeAdd and the rest repeatedly pays
 * for a search on every read; keeping the result in a local value avoids that. A missing id, or a
 * view of another class, makes the read throw.
 */
package kotlinx.android.synthetic.main.activity_market_depth

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.velsatro.R
import cn.com.velsatro.view.MyRecyclerView

val Activity.edSl: EditText
    get() = findViewById<View>(R.id.edSl) as EditText

val Activity.edTp: EditText
    get() = findViewById<View>(R.id.edTp) as EditText

val Activity.edVolume: EditText
    get() = findViewById<View>(R.id.edVolume) as EditText

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.ivSlAdd: ImageView
    get() = findViewById<View>(R.id.ivSlAdd) as ImageView

val Activity.ivSlSub: ImageView
    get() = findViewById<View>(R.id.ivSlSub) as ImageView

val Activity.ivTpAdd: ImageView
    get() = findViewById<View>(R.id.ivTpAdd) as ImageView

val Activity.ivTpSub: ImageView
    get() = findViewById<View>(R.id.ivTpSub) as ImageView

val Activity.ivVolumeAdd: ImageView
    get() = findViewById<View>(R.id.ivVolumeAdd) as ImageView

val Activity.ivVolumeSub: ImageView
    get() = findViewById<View>(R.id.ivVolumeSub) as ImageView

/**
 * Typed as plain View, so the cast never narrows. A missing layout_details id still throws,
 * because null cannot be cast to the non-null View.
 */
val Activity.layout_details: View
    get() = findViewById<View>(R.id.layout_details) as View

/**
 * layoutdetails is a separate id from layout_details, so the two getters can return different
 * views.
 */
val Activity.layoutdetails: View
    get() = findViewById<View>(R.id.layoutdetails) as View

val Activity.layoutrecycle: RelativeLayout
    get() = findViewById<View>(R.id.layoutrecycle) as RelativeLayout

/**
 * Only a MyRecyclerView or a subclass passes this cast.
 */
val Activity.recyclerView: MyRecyclerView
    get() = findViewById<View>(R.id.recyclerView) as MyRecyclerView

val Activity.title_bar: RelativeLayout
    get() = findViewById<View>(R.id.title_bar) as RelativeLayout

/**
 * tv_Closeprice is the same id that the getter in activity_order_position_detail reads, which also
 * casts it to TextView.
 */
val Activity.tv_Closeprice: TextView
    get() = findViewById<View>(R.id.tv_Closeprice) as TextView

val Activity.tv_Floatingincome: TextView
    get() = findViewById<View>(R.id.tv_Floatingincome) as TextView

val Activity.tv_Openprice: TextView
    get() = findViewById<View>(R.id.tv_Openprice) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView

val Activity.tv_trade_type: TextView
    get() = findViewById<View>(R.id.tv_trade_type) as TextView

val Activity.tv_Volume: TextView
    get() = findViewById<View>(R.id.tv_Volume) as TextView

val Activity.tvBuy: TextView
    get() = findViewById<View>(R.id.tvBuy) as TextView

val Activity.tvClose: TextView
    get() = findViewById<View>(R.id.tvClose) as TextView

val Activity.tvOrderId: TextView
    get() = findViewById<View>(R.id.tvOrderId) as TextView

val Activity.tvSell: TextView
    get() = findViewById<View>(R.id.tvSell) as TextView
