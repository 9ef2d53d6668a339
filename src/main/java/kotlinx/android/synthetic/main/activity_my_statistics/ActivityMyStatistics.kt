/*
 * Typed Activity getters for one ImageView and four TextViews, each found by id and cast on every
 * read. A read throws when the id is missing from the current content view.
 */
package kotlinx.android.synthetic.main.activity_my_statistics

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.velsatro.R

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.tv_account_summery: TextView
    get() = findViewById<View>(R.id.tv_account_summery) as TextView

val Activity.tv_charts: TextView
    get() = findViewById<View>(R.id.tv_charts) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView

val Activity.tv_weekly_summery: TextView
    get() = findViewById<View>(R.id.tv_weekly_summery) as TextView
