/*
 * Typed Activity getters that look up views by id on each read and cast them. The ll_ rows are
 * LinearLayouts and title_bar is a RelativeLayout, so a layout that changes those classes makes
 * the reads throw ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_more_function

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.velsatro.R

/**
 * Resolves R.id.iv_left, the same id that the iv_left getters of the other packages use.
 */
val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.ll_account: LinearLayout
    get() = findViewById<View>(R.id.ll_account) as LinearLayout

val Activity.ll_coupon: LinearLayout
    get() = findViewById<View>(R.id.ll_coupon) as LinearLayout

val Activity.ll_deposit: LinearLayout
    get() = findViewById<View>(R.id.ll_deposit) as LinearLayout

val Activity.ll_funds: LinearLayout
    get() = findViewById<View>(R.id.ll_funds) as LinearLayout

val Activity.ll_leverage: LinearLayout
    get() = findViewById<View>(R.id.ll_leverage) as LinearLayout

val Activity.ll_transfer: LinearLayout
    get() = findViewById<View>(R.id.ll_transfer) as LinearLayout

val Activity.title_bar: RelativeLayout
    get() = findViewById<View>(R.id.title_bar) as RelativeLayout

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView
