// Stand-in for AndPermission 1.x (com.yanzhenjie:permission 1.1.2 is served but compiles only
// against the old support library). Result of a permission request.
package com.yanzhenjie.permission;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
