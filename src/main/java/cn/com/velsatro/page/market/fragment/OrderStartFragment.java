/*
 * Shows a start-trading screen whose wide background image slowly pans left and back forever, with
 * hand scrolling disabled; tapping the start button opens the login activity.
 */
package cn.com.velsatro.page.market.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.fm.login.LoginActivity;

public class OrderStartFragment extends BaseFragment implements View.OnClickListener {
    TextView tv_start_trading;
    ImageView img_bg;
    HorizontalScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_order_start);
        initView();
        initListener();
        return getMyContentView();
    }

    private void initView() {
        tv_start_trading = getMyContentView().findViewById(R.id.tv_start_trading);
        img_bg = getMyContentView().findViewById(R.id.img_bg);
        scrollView = getMyContentView().findViewById(R.id.scroll_view);
        // Pan distance is the drawable's intrinsic width minus the screen width in pixels: a 3000
        // px image on a 1080 px screen moves by -1920. An image narrower than the screen gives a
        // negative width, so it moves right instead.
        float width = getResources().getDrawable(R.mipmap.bg_order).getIntrinsicWidth() - getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img_bg, View.TRANSLATION_X, -width);
        // REVERSE with INFINITE repeats makes each 40 s run go out to -width, then the next run
        // comes back to 0, endlessly.
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(40000L);
        objectAnimator.start();
    }

    private void initListener() {
        tv_start_trading.setOnClickListener(this);
        // Consume all touches so the background can't be scrolled by hand
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only tv_start_trading has this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.tv_start_trading:
                showSkipActivity(LoginActivity.class);
                break;
        }
    }
}
