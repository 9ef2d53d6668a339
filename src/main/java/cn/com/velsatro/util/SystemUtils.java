/*
 * Reports device details: a name-based UUID from ANDROID_ID, the model and release strings, screen
 * density with dp conversion, and the Google advertising id. The advertising id is fetched by
 * binding to the Play services identifier service, waiting on a one-slot queue for the binder that
 * the connection callback supplies, and making two raw binder transactions through call. After a
 * successful bind, the connection is unbound on every path.
 */
package cn.com.velsatro.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.velsatro.MyApplication;

/**
 * Device information.
 */
public class SystemUtils {

    /**
     * Interface token written at the start of every transaction, before any argument.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * A stable id for this device and app signing key, derived from Settings.Secure.ANDROID_ID.
     */
    public static String getUUID() {
        String androidId = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        // A name-based UUID, so the same ANDROID_ID always gives the same UUID; a null id is
        // treated as empty text.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Device model, e.g. "Pixel 7".
     */
    public static String getSystemInfo() {
        return Build.MODEL;
    }

    /**
     * Android version, e.g. "14".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * The Google advertising id, asked from the Play services identifier service. Blocks, so it
     * must not run on the main thread. Returns "" when the service is missing, does not answer
     * within 5 seconds or the user limited ad tracking.
     */
    public static String getGoogleAdvertisingId() {
        Context context = MyApplication.getContext();
        // Holds the single binder handed over by onServiceConnected until the calling thread takes
        // it.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        try {
            // Null means the service did not connect within 5 seconds.
            IBinder binder = queue.poll(5, TimeUnit.SECONDS);
            if (binder == null) return "";
            // Transaction 1 is getId(), 2 is isLimitAdTrackingEnabled(true).
            Parcel idReply = call(binder, 1);
            String id = idReply.readString();
            idReply.recycle();
            Parcel limitReply = call(binder, 2);
            boolean limited = limitReply.readInt() != 0;
            limitReply.recycle();
            return limited || id == null ? "" : id;
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on both success and failure once the bind has succeeded.
            context.unbindService(connection);
        }
    }

    private static Parcel call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 2) data.writeInt(1);
            binder.transact(code, data, reply, 0);
            // Rethrows an exception recorded by the remote side; getGoogleAdvertisingId catches it
            // and returns "".
            reply.readException();
            // The caller reads the reply and recycles it; only the request parcel is recycled
            // here.
            return reply;
        } finally {
            data.recycle();
        }
    }
}
