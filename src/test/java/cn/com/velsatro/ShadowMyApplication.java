package cn.com.velsatro;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's answer to the app's /proc/&lt;pid&gt;/cmdline read: on Android the app's main process
 * is named after its application id. Under Robolectric there is no such process entry.
 */
@Implements(MyApplication.class)
public class ShadowMyApplication extends ShadowApplication {
  @Implementation
  protected static String getProcessName() {
    return BuildConfig.APPLICATION_ID;
  }
}
