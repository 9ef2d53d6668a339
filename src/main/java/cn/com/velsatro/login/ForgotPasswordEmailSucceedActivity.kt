/*
 * Shows the screen after a password-reset email has been sent. It displays the address from the
 * "userEmail" extra, and tapping either the back icon or the next button closes the screen.
 */
package cn.com.velsatro.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity

//忘记密码
class ForgotPasswordEmailSucceedActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password_email_succeed)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_Next).setOnClickListener(this)

        // With no extras the email view keeps its layout text; a bundle without the "userEmail"
        // key yields null, which leaves the view empty.
        intent.extras?.let {
            val userEmail = findViewById<TextView>(R.id.user_email)
            userEmail.text = it.getString("userEmail")
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            cn.com.vtpro.R.id.tv_Next, cn.com.vtpro.R.id.iv_left ->{
                finish()
            }
        }
    }
}
