/*
 * Forwards debug and info messages to Logcat only in debug builds; release builds drop them.
 */
package cn.com.velsatro.util;

import android.util.Log;

import cn.com.velsatro.BuildConfig;

/**
 * Logcat output, written only in debug builds.
 */
public class LogUtils {

    private static final boolean isDebug = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }
}
