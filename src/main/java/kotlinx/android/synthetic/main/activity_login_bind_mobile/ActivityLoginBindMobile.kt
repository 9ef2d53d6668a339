/*
 * Typed Activity getters that redo findViewById and the cast on each read and keep no reference,
 * so they always reflect the views now in the window.
 */
package kotlinx.android.synthetic.main.activity_login_bind_mobile

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.velsatro.R

val Activity.btn_get_verification_code: Button
    get() = findViewById<View>(R.id.btn_get_verification_code) as Button

/**
 * Same id as et_mobile in activity_edit_mobile_number, so either import finds this view.
 */
val Activity.et_mobile: EditText
    get() = findViewById<View>(R.id.et_mobile) as EditText

val Activity.et_verification_code: EditText
    get() = findViewById<View>(R.id.et_verification_code) as EditText

val Activity.iv_area_code: ImageView
    get() = findViewById<View>(R.id.iv_area_code) as ImageView

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.tv_area_code: TextView
    get() = findViewById<View>(R.id.tv_area_code) as TextView

val Activity.tv_customer_service: TextView
    get() = findViewById<View>(R.id.tv_customer_service) as TextView

/**
 * tv_Email is cast to TextView; an EditText would also pass, since EditText extends TextView.
 */
val Activity.tv_Email: TextView
    get() = findViewById<View>(R.id.tv_Email) as TextView

val Activity.tv_finish: TextView
    get() = findViewById<View>(R.id.tv_finish) as TextView
