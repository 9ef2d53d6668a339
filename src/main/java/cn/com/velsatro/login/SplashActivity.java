/*
 * Routes app launch after a 500 ms delay. When a non-empty splash ad URL is stored, it opens the
 * ad screen; otherwise it opens the main screen.
 */
package cn.com.velsatro.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.velsatro.MainActivity;
import cn.com.velsatro.common.mvpframe.common.BaseActivity;

public class SplashActivity extends BaseActivity {
    private static String DEBUGTAG = "AppsFlyerDebug" ;

    private final int GO_HOME = 1000;
    private final int GO_GUIDE = 1001;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // GO_HOME picks the next screen; GO_GUIDE opens the welcome guide pages.
            switch (msg.what) {
                case GO_HOME:
                    // TextUtils.isEmpty treats a null and an empty value alike, so a missing ad
                    // URL leads straight to the main screen.
                    if (!TextUtils.isEmpty(spUtils.getString("splashADUrl"))) {
                        openActivity(SplashADActivity.class);
                    } else {
                        openActivity(MainActivity.class);
                    }
                    break;
                case GO_GUIDE:
                    openActivity(WelcomeActivity.class);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParam() {
        super.initParam();
        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        // The flag defaults to true when "isFirstIn" has never been written to the private
        // "first_pref" file.
        boolean isFirstIn = preferences.getBoolean("isFirstIn", true);

        // The routing decision runs 500 ms later on the handler's thread.
        mHandler.sendEmptyMessageDelayed(GO_HOME, 500);
    }


}
