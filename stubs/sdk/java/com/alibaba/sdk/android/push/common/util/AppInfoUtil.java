// Stand-in for Alibaba Cloud push (com.aliyun.ams:alicloud-android-push, not served by any
// registry). Reads the app's version name from the package manager.
package com.alibaba.sdk.android.push.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    /** Empty string if the package cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
