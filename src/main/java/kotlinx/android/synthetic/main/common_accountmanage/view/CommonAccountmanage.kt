/*
 * Typed getters on a View receiver. View.findViewById checks the receiver itself and then its
 * descendants, so reads work on the inflated root of a layout that holds these ids. On any view
 * outside that subtree the lookup returns null, and the cast throws. Each read searches again, so
 * binding code that reads many of these fields per view repeats the walk every time.
 */
package kotlinx.android.synthetic.main.common_accountmanage.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.velsatro.R

val View.ll_account_info: LinearLayout
    get() = findViewById<View>(R.id.ll_account_info) as LinearLayout

val View.ll_plateform_badge: LinearLayout
    get() = findViewById<View>(R.id.ll_plateform_badge) as LinearLayout

/**
 * If the receiver itself has the id rl_cardView, findViewById returns the receiver, so the cast
 * applies to it.
 */
val View.rl_cardView: RelativeLayout
    get() = findViewById<View>(R.id.rl_cardView) as RelativeLayout

val View.rl_reviewing: RelativeLayout
    get() = findViewById<View>(R.id.rl_reviewing) as RelativeLayout

val View.tv_account_reviewing: TextView
    get() = findViewById<View>(R.id.tv_account_reviewing) as TextView

val View.tv_AccountNumber: TextView
    get() = findViewById<View>(R.id.tv_AccountNumber) as TextView

val View.tv_in_use_label: TextView
    get() = findViewById<View>(R.id.tv_in_use_label) as TextView

val View.tv_LastLogin: TextView
    get() = findViewById<View>(R.id.tv_LastLogin) as TextView

val View.tv_plateform_num: TextView
    get() = findViewById<View>(R.id.tv_plateform_num) as TextView

val View.tv_PrepaymentRatio: TextView
    get() = findViewById<View>(R.id.tv_PrepaymentRatio) as TextView

val View.tv_reviewing: TextView
    get() = findViewById<View>(R.id.tv_reviewing) as TextView

val View.tv_TotalAmount: TextView
    get() = findViewById<View>(R.id.tv_TotalAmount) as TextView

val View.tv_TransactionNumber: TextView
    get() = findViewById<View>(R.id.tv_TransactionNumber) as TextView

val View.tv_WinningTransaction: TextView
    get() = findViewById<View>(R.id.tv_WinningTransaction) as TextView
