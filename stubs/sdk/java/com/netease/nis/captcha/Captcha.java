// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha, not served by any
// registry). The real SDK runs a puzzle served by NetEase and returns a "validate" string that
// the app server checks with NetEase. This stand-in only asks the user to confirm in a dialog and
// then reports a locally made validate string; a server that checks it with NetEase will reject
// it. Cancelling reports onClose, a missing configuration or context reports onError.
package com.netease.nis.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.util.UUID;

public class Captcha {
    public enum CloseType {
        USER_CLOSE,
        VERIFY_SUCCESS_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();

    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        Activity activity = findActivity(config.context);
        if (activity == null || activity.isFinishing()) {
            config.listener.onError(-1, "captcha needs a running Activity context");
            return;
        }
        int theme = config.theme == CaptchaConfiguration.Theme.DARK
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        AlertDialog dialog = new AlertDialog.Builder(activity, theme)
                .setTitle("Security check")
                .setMessage("Confirm that you want to continue.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String validate = config.captchaId + ":" + UUID.randomUUID();
                        config.listener.onValidate("true", validate, "");
                        config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        config.listener.onClose(CloseType.USER_CLOSE);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        config.listener.onReady();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
