/*
 * Typed Activity getters resolved by findViewById and a non-null cast on every read. They throw if
 * the current content lacks the id, so read them after setContentView.
 */
package kotlinx.android.synthetic.main.activity_login_bind_email

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.velsatro.R

val Activity.et_pwd: EditText
    get() = findViewById<View>(R.id.et_pwd) as EditText

val Activity.et_User: EditText
    get() = findViewById<View>(R.id.et_User) as EditText

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

val Activity.iv_show_pwd: ImageView
    get() = findViewById<View>(R.id.iv_show_pwd) as ImageView

val Activity.tv_Login: TextView
    get() = findViewById<View>(R.id.tv_Login) as TextView
