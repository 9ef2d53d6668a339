/*
 * Shows a full-screen ad image from a stored URL and moves to the main screen either automatically
 * or when the skip label is tapped. initParam starts two clocks together: a countdown that only
 * updates the skip label, and a delayed handler message 99 that does the automatic navigation
 * after 3000 ms. Tapping skip opens the main screen at once and removes the pending message, so
 * the screen is not opened twice. The back key is swallowed while this screen is shown.
 */
package cn.com.velsatro.login;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.common.mvpframe.common.BaseActivity;
import cn.com.velsatro.util.ButtonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class SplashADActivity extends BaseActivity {
    ImageView img_AD;
    TextView tv_Skip;
    /**
     * Handles message 99, which initParam posts with a 3000 ms delay. The no-argument Handler
     * binds to the Looper of the thread creating the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 99) {
                openActivity(MainActivity.class);
            }
        }
    };
    /**
     * 3200 ms total with 1000 ms ticks. Integer division floors the remaining time, so 3200 ms
     * shows 3 and 2200 ms shows 2 before the skip text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3200, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_Skip.setText((millisUntilFinished / 1000) + getString(R.string.skip));
        }

        @Override
        public void onFinish() {
            tv_Skip.setText(getString(R.string.skip0));
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the layout extends under a hidden, translucent status bar. The
        // flags are set before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_splash_ad);
    }

    @Override
    public void initParam() {
        super.initParam();
        img_AD = (ImageView) findViewById(R.id.img_AD);
        tv_Skip = (TextView) findViewById(R.id.tv_Skip);
        // Clicks are routed to this activity's onClick, which filters by view id.
        tv_Skip.setOnClickListener(this);

        // The timer and the message run independently; cancelling one does not stop the other.
        countDownTimer.start();
        mHandler.sendEmptyMessageDelayed(99, 3000);
    }

    @Override
    public void initData() {
        super.initData();
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The URL comes from the stored "splashADUrl" value, the same key SplashActivity checks
        // before routing here. DiskCacheStrategy.ALL keeps both the source and the transformed
        // image on disk.
        Glide.with(this).load(spUtils.getString("splashADUrl")).apply(options).into(img_AD);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated taps within the double-click window are dropped before any navigation.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tv_Skip) {
            openActivity(MainActivity.class);
            // Dropping the pending 99 message stops the automatic path from opening the main
            // screen a second time after a skip.
            if (mHandler != null) {
                mHandler.removeMessages(99);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further ticks from writing to the label after the activity is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes Back, so the splash cannot be dismissed with it.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
