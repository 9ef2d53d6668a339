/*
 * Adds typed Activity getters that look their views up by id on each read and cast them to the
 * class written beside each one, storing nothing between reads. Several names here also appear in
 * other packages, and the import a caller picks decides which declared type it sees.
 */
package kotlinx.android.synthetic.main.activity_forgot_password_x1

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.velsatro.R

/**
 * R.id.btn_get_verification_code is one int across the app, so this getter and its namesake in
 * activity_edit_mobile_number find the same view. Only the import chosen decides which property
 * resolves.
 */
val Activity.btn_get_verification_code: Button
    get() = findViewById<View>(R.id.btn_get_verification_code) as Button

val Activity.et_NewPwd: EditText
    get() = findViewById<View>(R.id.et_NewPwd) as EditText

val Activity.et_NewPwdAgain: EditText
    get() = findViewById<View>(R.id.et_NewPwdAgain) as EditText

val Activity.et_TelEmail: EditText
    get() = findViewById<View>(R.id.et_TelEmail) as EditText

val Activity.et_verification_code: EditText
    get() = findViewById<View>(R.id.et_verification_code) as EditText

val Activity.iv_area_code: ImageView
    get() = findViewById<View>(R.id.iv_area_code) as ImageView

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.iv_show_pwd: ImageView
    get() = findViewById<View>(R.id.iv_show_pwd) as ImageView

val Activity.iv_show_pwd_again: ImageView
    get() = findViewById<View>(R.id.iv_show_pwd_again) as ImageView

/**
 * Cast to LinearLayout, so the view under ll_NewPwd must be that class or a subclass.
 */
val Activity.ll_NewPwd: LinearLayout
    get() = findViewById<View>(R.id.ll_NewPwd) as LinearLayout

val Activity.ll_NewPwdAgain: LinearLayout
    get() = findViewById<View>(R.id.ll_NewPwdAgain) as LinearLayout

val Activity.ll_verification_code: LinearLayout
    get() = findViewById<View>(R.id.ll_verification_code) as LinearLayout

val Activity.tv_area_code: TextView
    get() = findViewById<View>(R.id.tv_area_code) as TextView

val Activity.tv_Next: TextView
    get() = findViewById<View>(R.id.tv_Next) as TextView

val Activity.tv_switch_login: TextView
    get() = findViewById<View>(R.id.tv_switch_login) as TextView
