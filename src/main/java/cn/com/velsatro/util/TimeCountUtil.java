package cn.com.velsatro.util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import cn.com.velsatro.R;

/**
 * Countdown on a "get verification code" button: while it runs the button is disabled and shows
 * the seconds left ("59s"); at the end it is enabled again and offers to send the code again.
 */
public class TimeCountUtil extends CountDownTimer {

    private final Button button;
    private final Context context;

    public TimeCountUtil(Button button, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (isFinishing()) return;
        button.setEnabled(true);
        button.setText(context.getString(R.string.reacquire));
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
