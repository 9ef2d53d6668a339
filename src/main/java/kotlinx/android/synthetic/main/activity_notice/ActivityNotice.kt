/*
 * Two typed getters find recycler_view and refresh_layout by id on each read. refresh_layout must
 * be a SmartRefreshLayout from the smartrefresh library, or the cast throws.
 */
package kotlinx.android.synthetic.main.activity_notice

import android.app.Activity
import android.view.View
import cn.com.velsatro.R
import cn.com.velsatro.view.MyRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.recycler_view: MyRecyclerView
    get() = findViewById<View>(R.id.recycler_view) as MyRecyclerView

val Activity.refresh_layout: SmartRefreshLayout
    get() = findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout
