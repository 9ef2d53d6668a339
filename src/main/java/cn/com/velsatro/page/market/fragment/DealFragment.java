/*
 * Shows one DealItemFragment page per group in VFXSdkUtils.shareGoodList in a ViewPager, with
 * TabLayout tabs that carry a custom title view. Two buttons toggle the global display modes
 * Constants.SHOW_SPREAD and Constants.ROSE_MODE. Pages and tabs are built in onCreateView and
 * rebuilt by update when an EventBus string asks for it, so fragmentList, mTotalPages and the tabs
 * are always refreshed together. Each toggle posts a string on EventBus, which reaches other
 * subscribers and this fragment's own onRefresh; the fragment stays registered from initParam
 * until onDestroy.
 */
package cn.com.velsatro.page.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.market.fragment.deal.DealItemFragment;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomGestureViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealFragment extends BaseFragment implements View.OnClickListener {

    TabLayout mTabLayout;
    CustomGestureViewPager mViewPager;
    /**
     * Number of groups at the last initParam call; the tab and page loops run to this count.
     */
    private int mTotalPages;
    private List<Fragment> fragmentList = new ArrayList<>();
    private MsgFragmentPagerAdapter basePagerAdapter;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    ImageView ivRose;
    LinearLayout llPattern;
    LinearLayout llRose;
    ImageView iv_show, iv_chart;
    View empty_space;
    LinearLayout ll_tab;
    /**
     * Set once tabs with custom views exist, and by update when a switch or logout asked for it;
     * onTabSelected adds a missing custom view only while this is true.
     */
    Boolean added = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_transaction);
        initParam();
        initView();
        initListener();
        return getMyContentView();
    }

    private void initParam() {
        // The guard lets update call initParam again without a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Appends to fragmentList without clearing it, so update clears the list first; each page
        // gets its group index as index_deal, e.g. three groups give pages with 0, 1 and 2.
        mTotalPages = VFXSdkUtils.shareGoodList.size();
        for (int j = 0; j < mTotalPages; j++) {
            DealItemFragment itemFragment = new DealItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index_deal", j);
            itemFragment.setArguments(bundle);
            fragmentList.add(itemFragment);
        }
    }

    private void initView() {
        mTabLayout = getMyContentView().findViewById(R.id.tablayout);
        mViewPager = getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
        llPattern = getMyContentView().findViewById(R.id.ll_pattern);
        llRose = getMyContentView().findViewById(R.id.ll_rose);
        ivRose = getMyContentView().findViewById(R.id.iv_rose);
        iv_show = getMyContentView().findViewById(R.id.iv_show);
        iv_chart = getMyContentView().findViewById(R.id.iv_chart);
        empty_space = getMyContentView().findViewById(R.id.empty_space);
        ll_tab = getMyContentView().findViewById(R.id.ll_tab);
        basePagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(basePagerAdapter);
        // Keeps as many pages on each side as there are groups, so every group page stays alive
        // once created.
        mViewPager.setOffscreenPageLimit(mTotalPages);
        // setupWithViewPager fills tabs from the adapter; they are removed at once so
        // setmViewPager can add tabs with the product_tab custom view instead.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setmViewPager();

    }

    private void initListener() {
        iv_show.setOnClickListener(this);
        iv_chart.setOnClickListener(this);
        llRose.setOnClickListener(this);
        llPattern.setOnClickListener(this);
    }

    /**
     * Does nothing before the view exists. The order matters: the fragment list is rebuilt, the
     * adapter notified, the tabs rebuilt from the new mTotalPages, and then the old tab listener
     * removed so only one listener stays attached.
     */
    public void update(boolean isSwitch) {
        if (mViewPager != null) {
            fragmentList.clear();
            initParam();
            basePagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            setmViewPager();
            // isSwitch forces added on even when zero groups left it unchanged.
            if (isSwitch) {
                added = true;
            }
            if (tabSelectedListener != null) {
                mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            // This listener is attached only here, so titles resize on selection only after the
            // first update; a selected title goes to 18 and an unselected one to 12.
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null && added) {
                        mTabLayout.getTabAt(tab.getPosition()).setCustomView(R.layout.product_tab);
                        TextView tv_tab_title = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
                        tv_tab_title.setVisibility(View.GONE);
                    }
                    if(tab.getCustomView()!=null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                        textView.setTextSize(18);
                    }

                }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Assumes the tab has a custom view, which setmViewPager gives every tab.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(12);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
            mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

    }

    /**
     * For each group, adds a tab, gives it product_tab and writes the group name into
     * tv_tab_title; the first tab's title is set to 18 to mark it as the starting selection. With
     * zero groups no tab is added and added keeps its old value.
     */
    private void setmViewPager() {
        for (int i = 0; i < mTotalPages; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getTabName(i)));
            mTabLayout.getTabAt(i).setCustomView(R.layout.product_tab);
            TextView textView = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
            textView.setText(getTabName(i));
            TextView tv_tab_title = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
            tv_tab_title.setTextSize(18);
            added = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each toggle flips its mode between 0 and 1 and swaps the icon; any other mode value is
        // left unchanged, but the event is still posted.
        switch (view.getId()) {
            case R.id.iv_show:
                switch (Constants.SHOW_SPREAD) {
                    case 0:
                        Constants.SHOW_SPREAD = 1;
                        iv_show.setImageResource(R.drawable.ic_hide_different);
                        break;
                    case 1:
                        Constants.SHOW_SPREAD = 0;
                        iv_show.setImageResource(R.drawable.ic_show_chart);
                        break;
                }
                // A MAIN-mode subscriber posted to from the main thread is called before post
                // returns, so this fragment's onRefresh runs here too and sets iv_show again from
                // the new mode.
                EventBus.getDefault().post("switch_spread");
                break;
            case R.id.iv_chart:
                switch (Constants.ROSE_MODE) {
                    case 0:
                        Constants.ROSE_MODE = 1;
                        iv_chart.setImageResource(R.drawable.ic_switch_percentage);
                        break;
                    case 1:
                        Constants.ROSE_MODE = 0;
                        iv_chart.setImageResource(R.drawable.ic_switch_chart);
                        break;
                }
                EventBus.getDefault().post("switch_type_rose");
                break;
        }
    }

    /**
     * Maps known English group names to string resources and shows any other name unchanged, e.g.
     * Metals gives R.string.metal and Energy stays Energy. A null group name makes the switch
     * throw NullPointerException, and position must be below the list size.
     */
    private String getTabName(int position) {
        String productName;
        switch (VFXSdkUtils.shareGoodList.get(position).getGroupName()) {
            case "Forex":
                productName = getString(R.string.foreign_exchange);
                break;
            case "Crypto":
                productName = getString(R.string.crypto);
                break;
            case "Share CFDs":
                productName = getString(R.string.stock);
                break;
            case "Indices":
                productName = getString(R.string.index);
                break;
            case "Metals":
                productName = getString(R.string.metal);
                break;
            case "Commodities":
                productName = getString(R.string.commodities);
                break;
            case "Bond":
                productName = getString(R.string.bond);
                break;
            default:
                productName = VFXSdkUtils.shareGoodList.get(position).getGroupName();
                break;
        }

        return productName;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These three reload strings jump back to the first page and rebuild; a plain data refresh
     * passes false, while account switch and logout pass true so added is forced on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String reload) {
        if ("refresh_data_goods".equals(reload)) {
            mViewPager.setCurrentItem(0);
            update(false);
        }
        if ("switch_account_vfx".equals(reload)) {
            mViewPager.setCurrentItem(0);
            update(true);
        }
        if ("logout_account_vfx".equals(reload)) {
            mViewPager.setCurrentItem(0);
            update(true);
        }
        if ("switch_type_rose".equals(reload)) {
            switch (Constants.ROSE_MODE) {
                case 0:
                    iv_chart.setImageResource(R.drawable.ic_switch_percentage);
                    break;
                case 1:
                    iv_chart.setImageResource(R.drawable.ic_switch_chart);
                    break;
            }

        } else if ("switch_spread".equals(reload)) {
            switch (Constants.SHOW_SPREAD) {
                case 0:
                    iv_show.setImageResource(R.drawable.ic_hide_different);
                    break;
                case 1:
                    iv_show.setImageResource(R.drawable.ic_show_chart);
                    break;
            }
        }
    }

}
