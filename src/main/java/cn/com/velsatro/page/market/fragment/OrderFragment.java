/*
 * Hosts three child pages (open positions, pending orders and history) in a ViewPager, paired with
 * a TabLayout whose tabs each get a custom title-and-badge view. The selected tab title is shown
 * at 14sp in medium font and the others at 12sp in regular font. The fragment registers on the
 * default EventBus in onCreateView and unregisters in onDestroy. Between those calls, string
 * events delivered on the main thread rewrite the first two tab titles with counts. The counts
 * come from the shared order list or from the pending fragment's adapter.
 */
package cn.com.velsatro.page.market.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.fragment.order.HoldPositionFragment;
import cn.com.velsatro.page.market.fragment.order.OrderGuadanFragment;
import cn.com.velsatro.page.market.fragment.order.OrderHistoryFragment;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表切换
 */
public class OrderFragment extends BaseFragment {

    /**
     * Page order here fixes the pager indices: 0 is positions, 1 is pending, 2 is history,
     * matching the tab texts set in initView.
     */
    private List<Fragment> listFrag = new ArrayList<>();
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(cn.com.vtpro.R.id.viewPager)
    ViewPager mViewPager;

    private MsgFragmentPagerAdapter msgFragmentPagerAdapter;

    /**
     * Holds the list reference read from VFXSdkUtils.shareOrderList in onCreateView;
     * refreshView(1) reads its size, so it must be non-null by then.
     */
    private List<TradeRecordsBean.ObjBean> ordersList;
    /**
     * Each pair is found in that tab's custom view and stays null until initView runs, which
     * refreshView checks before writing a title.
     */
    private TextView tabTitle1, tabBadge1;
    private TextView tabTitle2, tabBadge2;
    private TextView tabTitle3, tabBadge3;

    /**
     * The pending fragment is also queried directly in refreshView for its adapter item count.
     */
    HoldPositionFragment positionFragment = new HoldPositionFragment();
    OrderGuadanFragment guadanFragment = new OrderGuadanFragment();
    OrderHistoryFragment historyFragment = new OrderHistoryFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The content view must exist before ButterKnife.bind, which looks up tabLayout and
        // viewPager inside it.
        setMyContentView(R.layout.fragment_order);
        ButterKnife.bind(this, getMyContentView());
        ordersList = VFXSdkUtils.shareOrderList;

        initParam();
        initView();
        return getMyContentView();
    }

    private void initParam() {
        // The check keeps a second onCreateView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {

        listFrag.add(positionFragment);
        listFrag.add(guadanFragment);
        listFrag.add(historyFragment);

        // Using the child fragment manager makes the three pages owned by this fragment.
        msgFragmentPagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), listFrag);
        mViewPager.setAdapter(msgFragmentPagerAdapter);
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.open)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.pending)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.history)));
        // With three pages, a limit of 3 keeps every page alive, so none is destroyed and rebuilt
        // when swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views and their
        // titles are set only after it; with three pages, only indices 0 to 2 exist.
        mTabLayout.getTabAt(0).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(1).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(2).setCustomView(R.layout.notification_badge);

        // Tab 0 starts selected, so its title gets the selected style and the other two get the
        // unselected one, matching what the listener applies later.
        tabTitle1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle1.setText(getString(R.string.open));
        tabTitle1.setTextSize(14);
        tabTitle1.setTextAppearance(R.style.medium_font);
        tabBadge1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_badge);
        tabBadge1.setVisibility(View.GONE);

        tabTitle2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle2.setText(getString(R.string.pending));
        tabTitle2.setTextSize(12);
        tabTitle2.setTextAppearance(R.style.regular_font);
        tabBadge2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_badge);
        tabBadge2.setVisibility(View.GONE);

        tabTitle3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle3.setText(getString(R.string.history));
        tabTitle3.setTextSize(12);
        tabTitle3.setTextAppearance(R.style.regular_font);
        tabBadge3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_badge);
        tabBadge3.setVisibility(View.GONE);

        // The listener only restyles titles; page switching is handled by setupWithViewPager.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView txtTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (null != txtTitle) {
                    txtTitle.setTextSize(14);
                    txtTitle.setTextAppearance(R.style.medium_font);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txtTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (null != txtTitle) {
                    txtTitle.setTextSize(12);
                    txtTitle.setTextAppearance(R.style.regular_font);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * checkPostion is a 1-based tab number. 1 rewrites the open tab from ordersList, 2 rewrites
     * the pending tab from the adapter count, and any other value changes nothing. With 3 open
     * orders the title becomes the open string followed by " (3)", and a count of 0 restores the
     * plain string.
     */
    private void refreshView(int checkPostion) {

        if (null != tabTitle1 && checkPostion == 1) {
            if (ordersList.size() > 0) {
                tabTitle1.setText(getString(R.string.open) + " (" + ordersList.size() + ")");
            } else {
                tabTitle1.setText(getString(R.string.open));
            }
        }

        if (null != tabTitle2 && checkPostion == 2) {
            if (guadanFragment.getAdapterItemCount() > 0) {
                tabTitle2.setText(getString(R.string.pending) + " (" + guadanFragment.getAdapterItemCount() + ")");
            } else {
                tabTitle2.setText(getString(R.string.pending));
            }
        }

    }

    /**
     * 设置TabLayout下划线长度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private field slidingTabIndicator by reflection; the loop below treats
        // it as the LinearLayout holding one view per tab.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, and the cast truncates: 10 dip
        // at density 2.75 gives 27.5, stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab view an equal share of the row, and the
            // margins then narrow each one from both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Events are plain strings, and MAIN mode delivers them on the UI thread so views can be
     * changed. An account switch refreshes the pending title and moves the pager back to the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGuaDan(String str) {
        if ("refresh_order_data".equals(str)) {
            refreshView(1);
        }
        if ("refresh_order_guadan".equals(str) || "order_guadan_loading_succeed".equals(str) || "switch_account_vfx".equals(str)) {
            refreshView(2);
        }
        if ("switch_account_vfx".equals(str)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam; after this, no further events reach
        // refreshView.
        EventBus.getDefault().unregister(this);
    }
}
