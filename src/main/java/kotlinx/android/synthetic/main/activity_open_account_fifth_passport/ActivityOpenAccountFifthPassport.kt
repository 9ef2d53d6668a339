/*
 * Typed Activity getters resolved by findViewById and a cast on each read.
 */
package kotlinx.android.synthetic.main.activity_open_account_fifth_passport

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * Needs an androidx RecyclerView under this id.
 */
val Activity.rcy_identity_certificate: RecyclerView
    get() = findViewById<View>(R.id.rcy_identity_certificate) as RecyclerView

/**
 * R.id names are case-sensitive, so tv_Finish is a different id from tv_finish in
 * activity_open_account_fifth.
 */
val Activity.tv_Finish: TextView
    get() = findViewById<View>(R.id.tv_Finish) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView

val Activity.tvlink: TextView
    get() = findViewById<View>(R.id.tvlink) as TextView
