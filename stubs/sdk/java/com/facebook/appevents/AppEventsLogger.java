// Stand-in for the Facebook SDK's app-events logger (see com.facebook.FacebookSdk): events go to
// the device log only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        com.facebook.FacebookSdk.remember(context);
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEvents", eventName + (parameters == null ? "" : " " + parameters));
    }
}
