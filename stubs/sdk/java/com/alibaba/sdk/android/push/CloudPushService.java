// Stand-in for Alibaba Cloud push (com.aliyun.ams:alicloud-android-push, not served by any
// registry). Registration, account binding and tags of this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Tag target: this device. */
    int DEVICE_TARGET = 1;
    /** Tag target: the bound account. */
    int ACCOUNT_TARGET = 2;

    void register(Context context, CommonCallback callback);

    /** Null until register has succeeded. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);
}
