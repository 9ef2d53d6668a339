/*
 * Two View getters find tvDate and tvLog by id under the receiver on each read and cast them to
 * TextView.
 */
package kotlinx.android.synthetic.main.item_rcy_deal_log.view

import android.view.View
import android.widget.TextView
import cn.com.velsatro.R

val View.tvDate: TextView
    get() = findViewById<View>(R.id.tvDate) as TextView

val View.tvLog: TextView
    get() = findViewById<View>(R.id.tvLog) as TextView
