/*
 * Typed Activity getters that fetch each view by id when read and cast it, with no caching. The
 * text these views show is whatever a caller last set, since the getters only locate the views.
 */
package kotlinx.android.synthetic.main.activity_open_account_third

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * Cast to LinearLayout, so a different container class under ll_occupation throws
 * ClassCastException.
 */
val Activity.ll_occupation: LinearLayout
    get() = findViewById<View>(R.id.ll_occupation) as LinearLayout

val Activity.tv_AnnualIncome: TextView
    get() = findViewById<View>(R.id.tv_AnnualIncome) as TextView

val Activity.tv_GoldInvestment: TextView
    get() = findViewById<View>(R.id.tv_GoldInvestment) as TextView

/**
 * Same id as tv_Next in activity_forgot_password_x1, so importing either package finds the same
 * view.
 */
val Activity.tv_Next: TextView
    get() = findViewById<View>(R.id.tv_Next) as TextView

val Activity.tv_occupation: TextView
    get() = findViewById<View>(R.id.tv_occupation) as TextView

val Activity.tv_SourceOfFunds: TextView
    get() = findViewById<View>(R.id.tv_SourceOfFunds) as TextView

val Activity.tv_WorkingCondition: TextView
    get() = findViewById<View>(R.id.tv_WorkingCondition) as TextView

val Activity.tvHopeDep: TextView
    get() = findViewById<View>(R.id.tvHopeDep) as TextView

val Activity.tvTradeAmount: TextView
    get() = findViewById<View>(R.id.tvTradeAmount) as TextView

val Activity.tvTradeFrequency: TextView
    get() = findViewById<View>(R.id.tvTradeFrequency) as TextView
