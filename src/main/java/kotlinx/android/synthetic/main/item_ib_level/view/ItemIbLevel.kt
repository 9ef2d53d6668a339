/*
 * Typed getters on a View receiver that search the receiver and its children by id on each read.
 * Call them on the inflated root of a view whose subtree holds these ids, such as a list item's
 * root view.
 */
package kotlinx.android.synthetic.main.item_ib_level.view

import android.view.View
import android.widget.TextView
import cn.com.velsatro.R

val View.tv_total_profit_title: TextView
    get() = findViewById<View>(R.id.tv_total_profit_title) as TextView

val View.tvAccuntNo: TextView
    get() = findViewById<View>(R.id.tvAccuntNo) as TextView

val View.tvBalance: TextView
    get() = findViewById<View>(R.id.tvBalance) as TextView

val View.tvCommission: TextView
    get() = findViewById<View>(R.id.tvCommission) as TextView

val View.tvCurrency: TextView
    get() = findViewById<View>(R.id.tvCurrency) as TextView

val View.tvTotalProfit: TextView
    get() = findViewById<View>(R.id.tvTotalProfit) as TextView

val View.tvUserContact: TextView
    get() = findViewById<View>(R.id.tvUserContact) as TextView

val View.tvUserNick: TextView
    get() = findViewById<View>(R.id.tvUserNick) as TextView

/**
 * tvVolume is a View-scoped getter, distinct from tv_Volume on Activity.
 */
val View.tvVolume: TextView
    get() = findViewById<View>(R.id.tvVolume) as TextView
