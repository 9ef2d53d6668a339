/*
 * One typed getter finds iv_close by id on each read and casts it to ImageView.
 */
package kotlinx.android.synthetic.main.activity_network_unstable

import android.app.Activity
import android.view.View
import android.widget.ImageView
import cn.com.velsatro.R

val Activity.iv_close: ImageView
    get() = findViewById<View>(R.id.iv_close) as ImageView
