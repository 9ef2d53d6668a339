// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha, not served by any
// registry). The settings of a captcha check: business id, theme, listener and the context the
// dialog is shown in.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum Theme {
        LIGHT,
        DARK
    }

    final Context context;
    final String captchaId;
    final Theme theme;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.theme = builder.theme;
        this.listener = builder.listener;
    }

    public static class Builder {
        private String captchaId;
        private Theme theme = Theme.LIGHT;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
