/*
 * Typed Activity getters, each found by id and cast on every read. They only locate views, so
 * showing or hiding one container through its getter changes that view alone.
 */
package kotlinx.android.synthetic.main.activity_open_account_fifth

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.iv_passport_check: ImageView
    get() = findViewById<View>(R.id.iv_passport_check) as ImageView

val Activity.iv_photo_id_check: ImageView
    get() = findViewById<View>(R.id.iv_photo_id_check) as ImageView

/**
 * ivClose and iv_left are different ids, so each getter returns its own view.
 */
val Activity.ivClose: ImageView
    get() = findViewById<View>(R.id.ivClose) as ImageView

val Activity.ll_fifth_page: LinearLayout
    get() = findViewById<View>(R.id.ll_fifth_page) as LinearLayout

val Activity.ll_passport_photo: LinearLayout
    get() = findViewById<View>(R.id.ll_passport_photo) as LinearLayout

val Activity.ll_photo_id: LinearLayout
    get() = findViewById<View>(R.id.ll_photo_id) as LinearLayout

val Activity.ll_succeed_page: LinearLayout
    get() = findViewById<View>(R.id.ll_succeed_page) as LinearLayout

/**
 * tv_finish shares its id with the getters of the same name in activity_edit_mobile_number and
 * activity_login_bind_mobile.
 */
val Activity.tv_finish: TextView
    get() = findViewById<View>(R.id.tv_finish) as TextView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView
