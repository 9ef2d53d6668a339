// Stand-in for the Facebook SDK (app-events analytics): the served SDK needs its vendor's app id
// and servers, which can't be had here. Only the members the app calls; nothing leaves the device.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean autoLogAppEvents;
    private static boolean autoInit;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public static void fullyInitialize() {
        autoInit = true;
    }

    /** The application context: the running application's, as the SDK's start-up provider records it. */
    public static Context getApplicationContext() {
        if (applicationContext == null) applicationContext = android.app.ActivityThread.currentApplication();
        return applicationContext;
    }

    /** Called by the stand-in logger. */
    public static void remember(Context context) {
        if (applicationContext == null) applicationContext = context.getApplicationContext();
    }

}
