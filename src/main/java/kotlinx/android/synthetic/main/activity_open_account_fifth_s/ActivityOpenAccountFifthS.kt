/*
 * Typed Activity getters, each a findViewById and cast per read, for three LinearLayouts, four
 * ImageViews and one TextView. A missing id, or a view of another class, makes the read throw.
 */
package kotlinx.android.synthetic.main.activity_open_account_fifth_s

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R

val Activity.iv_bank_check: ImageView
    get() = findViewById<View>(R.id.iv_bank_check) as ImageView

val Activity.iv_driver_license_check: ImageView
    get() = findViewById<View>(R.id.iv_driver_license_check) as ImageView

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * The capital U is part of the id name, so iv_Utility_check only matches an id spelled exactly
 * that way.
 */
val Activity.iv_Utility_check: ImageView
    get() = findViewById<View>(R.id.iv_Utility_check) as ImageView

val Activity.ll_bank_statement: LinearLayout
    get() = findViewById<View>(R.id.ll_bank_statement) as LinearLayout

val Activity.ll_drive_license: LinearLayout
    get() = findViewById<View>(R.id.ll_drive_license) as LinearLayout

val Activity.ll_utility_bills: LinearLayout
    get() = findViewById<View>(R.id.ll_utility_bills) as LinearLayout

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView
