// Stand-in for Alibaba Cloud push (com.aliyun.ams:alicloud-android-push, not served by any
// registry). A local push service: register() gives the device a random id kept in its own
// preferences file and reports it; account and tag bindings are only recorded in that file.
// Nothing is sent to or received from a push server.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
        SERVICE.preferences = context.getApplicationContext()
                .getSharedPreferences("local_cloud_push", Context.MODE_PRIVATE);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        private static final String KEY_DEVICE_ID = "device_id";
        private static final String KEY_ACCOUNT = "account";

        private SharedPreferences preferences;
        private String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (preferences == null) {
                init(context);
            }
            String id = preferences.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
            // The callback runs before register returns, on the caller's thread; the real SDK
            // answers later, once its push server has replied.
            callback.onSuccess(id);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("NOT_REGISTERED", "register first");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                callback.onFailed("INVALID_ACCOUNT", "account is empty");
                return;
            }
            preferences.edit().putString(KEY_ACCOUNT, account).apply();
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("NOT_REGISTERED", "register first");
                return;
            }
            preferences.edit().remove(KEY_ACCOUNT).remove(tagKey(ACCOUNT_TARGET)).apply();
            callback.onSuccess("");
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            // alias is ignored here; the real SDK uses it when tags are bound to an alias target.
            updateTags(target, tags, true, callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            updateTags(target, tags, false, callback);
        }

        private static String tagKey(int target) {
            return "tags_" + target;
        }

        // Account tags need a bound account, as on the real service.
        private void updateTags(int target, String[] tags, boolean bind, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("NOT_REGISTERED", "register first");
                return;
            }
            if (target == ACCOUNT_TARGET && !preferences.contains(KEY_ACCOUNT)) {
                callback.onFailed("NO_ACCOUNT", "no account bound");
                return;
            }
            Set<String> current = new HashSet<>(preferences.getStringSet(tagKey(target), new HashSet<String>()));
            if (bind) {
                current.addAll(Arrays.asList(tags));
            } else {
                current.removeAll(Arrays.asList(tags));
            }
            preferences.edit().putStringSet(tagKey(target), current).apply();
            callback.onSuccess(TextUtils.join(",", current));
        }
    }
}
