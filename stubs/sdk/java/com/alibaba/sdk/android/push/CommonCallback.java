// Stand-in for Alibaba Cloud push (com.aliyun.ams:alicloud-android-push, served only from the
// vendor's own repository, not by any registry). Result of one push-service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
