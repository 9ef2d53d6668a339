/*
 * Typed Activity getters that find each view by id on every read and cast it. A read throws when
 * the current content holds no such id.
 */
package kotlinx.android.synthetic.main.activity_register_warring_second

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.velsatro.R

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * Cast to TextView, so any TextView subclass, such as Button, also passes.
 */
val Activity.tv_deal: TextView
    get() = findViewById<View>(R.id.tv_deal) as TextView

val Activity.tv_register_warring_desc: TextView
    get() = findViewById<View>(R.id.tv_register_warring_desc) as TextView

val Activity.tv_register_warring_title: TextView
    get() = findViewById<View>(R.id.tv_register_warring_title) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView
