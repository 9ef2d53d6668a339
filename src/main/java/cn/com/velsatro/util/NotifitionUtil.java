package cn.com.velsatro.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notification channel for push messages.
 */
public class NotifitionUtil {

    /** Channel id the push console sends to. */
    public static final String CHANNEL_ID = "1";

    /**
     * Creates the push channel (Android 8+), named after the app, with high importance. Creating
     * an existing channel again changes nothing.
     */
    public static void showChannelNotification(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
    }
}
