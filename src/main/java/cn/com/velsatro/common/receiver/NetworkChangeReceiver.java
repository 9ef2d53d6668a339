/*
 * Reads the active network whenever the connectivity broadcast arrives and posts the state on the
 * default EventBus. Nothing is stored, so subscribers get every broadcast, including repeats of
 * the same state.
 */
package cn.com.velsatro.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

import cn.com.velsatro.models.eventbus.event.NetWorkStateEvent;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION. On each change it posts a NetWorkStateEvent
 * with 0 (no connection), 1 (mobile or other) or 2 (Wi-Fi).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no connection; any connected type other than
        // Wi-Fi gives 1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int state;
        if (info == null || !info.isConnected()) {
            state = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = 2;
        } else {
            state = 1;
        }
        EventBus.getDefault().post(new NetWorkStateEvent(state));
    }
}
