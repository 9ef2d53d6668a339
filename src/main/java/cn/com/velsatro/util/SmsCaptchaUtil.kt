/*
 * Shows a captcha challenge, themed light or dark from the saved theme preference, and forwards
 * its outcome to one listener kept in the companion object. Callers register the listener with
 * setOnItemClickListener before calling smsCaptcha. A non-empty validate token counts as a pass
 * and is handed on. An empty token or an SDK error reports failure, and closing the challenge
 * reports nothing.
 */
package cn.com.velsatro.util

import android.content.Context

import cn.com.velsatro.http.HttpReqUrl

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

class SmsCaptchaUtil {
    companion object{
        fun smsCaptcha(context: Context){
            // A saved_theme of 0, or no saved value, picks light; any other value picks dark.
            var captchaTheme = if (VFXSdkUtils.spUtils.getInt("saved_theme", 0) == 0)
                CaptchaConfiguration.Theme.LIGHT
            else CaptchaConfiguration.Theme.DARK

            var captchaConfiguration =
                CaptchaConfiguration.Builder()
                    .captchaId(HttpReqUrl.CAPTCHA_ID)
                    .theme(captchaTheme)
                    .listener(object : CaptchaListener {
                        override fun onReady() {
                        }

                        override fun onValidate(result: String?, validate: String?, msg: String?) {
                            // 验证通过时返回validate，否则视为验证失败
                            if (!validate.isNullOrEmpty()) {
                                mOnCaptchaResultListener?.onCaptchaPass(validate)
                            } else {
                                mOnCaptchaResultListener?.onCaptchaFail()
                            }
                        }

                        override fun onError(code: Int, msg: String?) {
                            mOnCaptchaResultListener?.onCaptchaFail()
                        }

                        // Closing the challenge reports neither pass nor fail.
                        override fun onClose(closeType: Captcha.CloseType?) {
                        }
                    })
                    .build(context)

            // init applies the configuration, then validate shows the challenge; results arrive
            // through the listener above.
            Captcha.getInstance().init(captchaConfiguration).validate()
        }


        /**
         * Shared by every call, so the most recent setter wins; while it is null, results are
         * dropped.
         */
        private var mOnCaptchaResultListener: OnCaptchaResultListener? = null

        fun setOnItemClickListener(onCaptchaResultListener: OnCaptchaResultListener) {
            mOnCaptchaResultListener = onCaptchaResultListener
        }

        interface OnCaptchaResultListener {
            fun onCaptchaPass(validate: String)
            fun onCaptchaFail()
        }
    }


}
