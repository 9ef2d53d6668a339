/*
 * Full-screen image preview that pages through image URLs passed in the launching Intent and shows
 * a "current/total" counter. initParam reads the list and the starting index, and initView builds
 * the pager and jumps to the first page to show. initListener then updates the counter from the
 * pager position while the user swipes.
 */
package cn.com.velsatro.page.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    private ImageView ivBack;

    private TextView tvNum;

    private ArrayList<String> urlList;

    private int imagePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_photo);
        initParam();
        initView();
        initListener();
    }

    private void initParam() {
        // The extras are "imageslist" and "images_position", and the position defaults to 0. The
        // list must be non-empty because its size is the divisor in the page arithmetic below.
        urlList = getIntent().getStringArrayListExtra("imageslist");
        imagePosition = getIntent().getIntExtra("images_position", 0);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvNum = findViewById(R.id.tv_num);
        mViewPager = findViewById(cn.com.vtpro.R.id.viewpager);
        PhotoPagerAdapter mViewPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), urlList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Starts at the largest multiple of the list size not above 50, plus the chosen index, so
        // page mod size equals imagePosition when that index is below size. For 3 images and
        // position 1: 50 - 50 % 3 = 48, plus 1 gives 49, and 49 % 3 = 1.
        mViewPager.setCurrentItem(50 - 50 % urlList.size() + imagePosition);

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps the pager position back into the list with a modulo: position 49 with 3
                // images shows "2/3".
                tvNum.setText(position % urlList.size() + 1 + "/" + urlList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
