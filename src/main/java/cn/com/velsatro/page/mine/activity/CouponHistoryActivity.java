/*
 * Shows coupon history as two swipeable pages, fed by the used and expired coupon fragments, with
 * two tab labels above them. Swiping calls selectTab through the page listener and clicking a tab
 * sets the pager page, so both paths end in the same selection state.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.mine.fragment.CouponExpiredFragment;
import cn.com.velsatro.page.mine.fragment.CouponUsedFragment;
import cn.com.velsatro.page.wisdomnest.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon history: used coupons on the first page, expired ones on the second.
 */
public class CouponHistoryActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tvUsed;
    private TextView tvExpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        initTitleLeft(getString(R.string.history), R.drawable.ic_back);

        viewPager = findViewById(R.id.viewpager);
        tvUsed = findViewById(R.id.tv_used_btn);
        tvExpired = findViewById(R.id.tv_expired_btn);

        // The list order fixes the page indexes that selectTab and onClick use: 0 for used, 1 for
        // expired.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CouponUsedFragment());
        fragmentList.add(new CouponExpiredFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tvUsed.setOnClickListener(this);
        tvExpired.setOnClickListener(this);
        // The listener was added after the adapter and has not fired yet, so tab 0 is marked by
        // hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        tvUsed.setSelected(position == 0);
        tvExpired.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_used_btn) {
            // When the page actually changes, setCurrentItem triggers onPageSelected, which
            // updates the tab state.
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_expired_btn) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }
}
