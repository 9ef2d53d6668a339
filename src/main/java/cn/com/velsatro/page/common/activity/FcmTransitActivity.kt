/*
 * Entry point for notification taps. It reads the serialized jump model and forwards it either to
 * MainActivity or to FcmSkipActivity, depending on whether a MainActivity is already in the
 * activity stack. It finishes itself inside initParam, so it never stays on screen.
 */
package cn.com.velsatro.page.common.activity

import android.os.Bundle

import cn.com.velsatro.MainActivity
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.util.ActivityManagerUtil
import cn.com.velsatro.util.bean.AppJumpDefModelBean

/**
 * FCM通知跳转入口
 */
class FcmTransitActivity: BaseActivity() {
    var appJumpDefModel: AppJumpDefModelBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fcm_transit)
    }

    override fun initParam() {
        super.initParam()
        if(intent?.extras?.getSerializable("appJumpDefModel") != null) {
            appJumpDefModel = intent?.extras?.getSerializable("appJumpDefModel") as AppJumpDefModelBean

            //判断activity是否在stack中
            var isAppRunning = true
            for(ch in ActivityManagerUtil.getInstance().activityStack){
                if(ch is MainActivity){
                    isAppRunning = false
                }
            }

            // Example: a cold start with an empty stack opens MainActivity with the model, while a
            // running app with MainActivity present hands the model to FcmSkipActivity.
            if(isAppRunning){
                val param = Bundle()
                param.putSerializable("appJumpDefModel", appJumpDefModel ?: AppJumpDefModelBean())
                openActivity(MainActivity::class.java, param)
            }else{
                val param = Bundle()
                param.putSerializable("appJumpDefModel", appJumpDefModel ?: AppJumpDefModelBean())
                openActivity(FcmSkipActivity::class.java, param)
            }
        }
        // Runs even when the extra is absent, so a tap without a model simply closes this screen.
        finish()
    }
}
