/*
 * Typed Activity getters, each doing a fresh findViewById plus cast per read, so code that reads
 * one many times in a loop walks the view tree that many times. Names such as iv_left, rl_date and
 * tv_date repeat from activity_ib_history and resolve to the same ids.
 */
package kotlinx.android.synthetic.main.activity_ib_report

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.velsatro.R
import cn.com.velsatro.view.MyRecyclerView

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * Declared as MyRecyclerView, so a view of any other class under recyclerView fails the cast, even
 * if it is a RecyclerView.
 */
val Activity.recyclerView: MyRecyclerView
    get() = findViewById<View>(R.id.recyclerView) as MyRecyclerView

val Activity.rl_date: RelativeLayout
    get() = findViewById<View>(R.id.rl_date) as RelativeLayout

val Activity.title_bar: RelativeLayout
    get() = findViewById<View>(R.id.title_bar) as RelativeLayout

val Activity.tv_date: TextView
    get() = findViewById<View>(R.id.tv_date) as TextView

val Activity.tv_ib_account: TextView
    get() = findViewById<View>(R.id.tv_ib_account) as TextView

val Activity.tv_ib_account_title: TextView
    get() = findViewById<View>(R.id.tv_ib_account_title) as TextView

val Activity.tv_no_data: TextView
    get() = findViewById<View>(R.id.tv_no_data) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView

val Activity.tv_total_lots: TextView
    get() = findViewById<View>(R.id.tv_total_lots) as TextView

val Activity.tv_total_rebate: TextView
    get() = findViewById<View>(R.id.tv_total_rebate) as TextView

val Activity.tv_total_rebate_currency: TextView
    get() = findViewById<View>(R.id.tv_total_rebate_currency) as TextView
