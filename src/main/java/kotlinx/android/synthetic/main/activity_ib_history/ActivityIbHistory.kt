/*
 * Typed Activity getters resolved by id on every read, without caching. A read after the content
 * view is replaced searches the new hierarchy, and it throws if the id is absent there.
 */
package kotlinx.android.synthetic.main.activity_ib_history

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.com.velsatro.R

/**
 * When the hierarchy holds more than one view with iv_left, Activity.findViewById returns the
 * first one its depth-first search meets.
 */
val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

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

val Activity.tv_rebate_btn: TextView
    get() = findViewById<View>(R.id.tv_rebate_btn) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView

val Activity.tv_transfer_btn: TextView
    get() = findViewById<View>(R.id.tv_transfer_btn) as TextView

val Activity.tv_withdraw_btn: TextView
    get() = findViewById<View>(R.id.tv_withdraw_btn) as TextView

/**
 * The cast needs an androidx.viewpager.widget.ViewPager, or a subclass of it, under this id.
 */
val Activity.viewpager: ViewPager
    get() = findViewById<View>(R.id.viewpager) as ViewPager
