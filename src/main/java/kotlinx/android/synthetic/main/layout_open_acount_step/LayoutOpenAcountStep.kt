/*
 * Typed Activity getters for four LinearLayouts and a ProgressBar, found by id anywhere in the
 * window's hierarchy on each read. They therefore work in any activity whose content holds these
 * ids, whether nested or not.
 */
package kotlinx.android.synthetic.main.layout_open_acount_step

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import cn.com.velsatro.R

val Activity.layout_first: LinearLayout
    get() = findViewById<View>(R.id.layout_first) as LinearLayout

val Activity.layout_fourth: LinearLayout
    get() = findViewById<View>(R.id.layout_fourth) as LinearLayout

val Activity.layout_second: LinearLayout
    get() = findViewById<View>(R.id.layout_second) as LinearLayout

val Activity.layout_third: LinearLayout
    get() = findViewById<View>(R.id.layout_third) as LinearLayout

val Activity.progressBar: ProgressBar
    get() = findViewById<View>(R.id.progressBar) as ProgressBar
