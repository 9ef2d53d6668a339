/*
 * Hosts six child fragments in a ViewPager paired with a TabLayout. Each tab uses a custom title
 * view that grows to 18 when selected and shrinks to 14 when left. onCreateView builds the page
 * list, registers with EventBus, then wires the views and click handlers. String events posted on
 * the bus later toggle the message icon's red dot or jump to a given page, and onDestroy
 * unregisters. The top-right icon opens messages or login depending on a stored account code, and
 * its first dot state comes from stored preferences. setIndicator reshapes tab widths through
 * reflection on TabLayout internals.
 */
package cn.com.velsatro.page.wisdomnest;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.home.HomeFragment;
import cn.com.velsatro.page.home.activity.NoticeActivity;
import cn.com.velsatro.page.wisdomnest.fragment.AnalysesFragment;
import cn.com.velsatro.page.wisdomnest.fragment.EconomyCalendarFragment;
import cn.com.velsatro.page.wisdomnest.fragment.LearnFragment;
import cn.com.velsatro.page.wisdomnest.fragment.News724Fragment;
import cn.com.velsatro.page.wisdomnest.fragment.NewsFragment;
import cn.com.velsatro.util.ScreenUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WisdomNestFragment extends BaseFragment {
    TextView tvTabTitle1;
    ImageView ivTabIcon;
    TextView tvTabTitle2;
    TextView tvTabTitle3;
    ImageView ivRight;
    ImageView ivLeft;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    MsgFragmentPagerAdapter basePagerAdapter;

    private View mStatusBarView;
    /**
     * Order matters: a page's index here is the tab index used by getTabAt and by setCurrentItem
     * in onRefresh, so 0 is the promo page and 2 is the economy calendar.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must be set first, because initView looks up every child through
        // getMyContentView.
        setMyContentView(R.layout.fragment_wisdomnest);
        initParam();
        initView();
        initListener();
        return getMyContentView();
    }

    private void initParam() {
        // Registered here and released in onDestroy; until then onRefresh receives String events
        // on the main thread.
        EventBus.getDefault().register(this);
        fragmentList.add(new HomeFragment());
        fragmentList.add(new News724Fragment());
        fragmentList.add(new EconomyCalendarFragment());
        fragmentList.add(new AnalysesFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new LearnFragment());
    }

    private void initView() {
        mStatusBarView = getMyContentView().findViewById(R.id.mStatusBarView);
        mTabLayout = getMyContentView().findViewById(R.id.tablayout);
        mTabLayout.setVisibility(View.VISIBLE);
        ivRight = getMyContentView().findViewById(cn.com.vtpro.R.id.iv_right);
        ivLeft = getMyContentView().findViewById(cn.com.vtpro.R.id.iv_left);
        ivLeft.setImageResource(R.mipmap.remind_icon);
        ivLeft.setVisibility(View.GONE);
        mTabLayout = getMyContentView().findViewById(R.id.tablayout);
        mViewPager = getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
        ivRight.setVisibility(View.VISIBLE);
        // Pages belong to the child fragment manager, so they follow this fragment's lifecycle.
        basePagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(basePagerAdapter);
        // A limit equal to the list size keeps all six pages alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.promo)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.news_24_7)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.wisdom_tab_string_1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.wisdom_tab_string_2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.wisdom_tab_string_3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.learn)));

        // setupWithViewPager rebuilds the tabs from the pager adapter, so the custom views and
        // titles below are applied after it. Each getTabAt index from 0 to 5 needs at least six
        // tabs to exist at that point.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(0).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(1).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(2).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(3).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(4).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(5).setCustomView(R.layout.product_tab);

        // The first tab starts out selected, so its title is set to the selected size of 18 by
        // hand; the listener only reacts to later selection changes.
        tvTabTitle1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle1.setText(getString(R.string.promo));
        tvTabTitle1.setTextSize(18);

        tvTabTitle1 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle1.setText(getString(R.string.news_24_7));

        tvTabTitle1 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle1.setText(getString(R.string.wisdom_tab_string_1));

        tvTabTitle2 = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle2.setText(getString(R.string.wisdom_tab_string_2));

        tvTabTitle3 = mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle3.setText(getString(R.string.wisdom_tab_string_3));

        tvTabTitle3 = mTabLayout.getTabAt(5).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle3.setText(getString(R.string.learn));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs whose custom view lacks tv_tab_title are skipped by the null check, both
                // here and on unselect.
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (tv != null) {
                    tv.setTextSize(18);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (tv != null) {
                    tv.setTextSize(14);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始化消息红点
        initMsgRedspot();
        setStatusBar();
    }

    /**
     * Sizes the spacer view to the status bar height and makes it transparent, so the content
     * starts below the bar; the LinearLayout params assume the spacer's parent is a LinearLayout.
     */
    private void setStatusBar() {
        //修改头部高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(getContext()));
        mStatusBarView.setLayoutParams(layoutParams);
        mStatusBarView.setBackgroundColor(getContext().getColor(R.color.transparent));
    }

    private void initListener() {
        //右上角消息按钮
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored accountCd is taken as signed in; an empty or missing value
                // sends the user to login instead.
                if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                    showSkipActivity(MsgActivity.class);
                } else {
                    showSkipActivity(LoginActivity.class);
                }
            }
        });
        // The left icon is hidden in initView, so this handler only fires if something shows the
        // icon again.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipActivity(NoticeActivity.class);
            }
        });
    }

    /**
     * 初始化消息红点
     */
    private void initMsgRedspot() {
        // Restores the dot from the stored flag, defaulting to no dot when the key was never
        // written.
        if (spUtils.getBoolean("red_point_state", false)) {
            ivRight.setImageResource(R.drawable.ic_message_active);
        } else {
            ivRight.setImageResource(R.drawable.ic_message);
        }
    }

    /**
     * Handles bus strings: the two red-point messages swap the icon, the promo, account-switch and
     * logout messages return to page 0, and show_economy_calendar opens page 2. Any other string
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String msg) {
        if ("show_red_point".equals(msg)) {
            ivRight.setImageResource(R.drawable.ic_message_active);
        } else if ("hidden_red_point".equals(msg)) {
            ivRight.setImageResource(R.drawable.ic_message);
        } else if (msg.equals("show_promo") ||
                "switch_account_vfx".equals(msg) ||
                "logout_account_vfx".equals(msg)) {
            mViewPager.setCurrentItem(0);
        }
        // Checked apart from the chain above, but no string matches both, so at most one page
        // change happens per event.
        if (msg.equals("show_economy_calendar")) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ///利用反射给 TabLayout 重新绘制宽度等参数
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only searches the exact runtime class, so tabs must be a TabLayout
            // itself, not a subclass, for the field to be found.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Padding is cleared so the margins alone set the spacing between tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.topMargin = 0;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
