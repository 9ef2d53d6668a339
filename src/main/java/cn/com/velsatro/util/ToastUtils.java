/*
 * Shows toasts, skipping null or empty messages. showToast and showLongToast go through show with
 * the application context, while showCustomToast takes a caller context, switches to its
 * application context and centres the toast.
 */
package cn.com.velsatro.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.velsatro.MyApplication;

/**
 * Toasts shown with the application context. Empty messages are not shown.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        show(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * A short toast centred on the screen.
     */
    public static void showCustomToast(Context context, String msg) {
        // A null context also returns early, before getApplicationContext is called.
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void show(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, duration).show();
    }
}
