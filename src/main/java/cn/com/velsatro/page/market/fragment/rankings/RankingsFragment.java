/*
 * A market rankings screen with four tabs (hot, rise, fall, new), each backed by a
 * RankingItemFragement page in a NoScrollViewPager, plus a dropdown that filters by product group.
 * onCreateView runs initParam, initView and initListener in that order, building the pages, the
 * adapter and the tab views. symbolList holds "Overall" followed by one group name per entry of
 * VFXSdkUtils.shareGoodList, and productPosition indexes into it. Tab selection and filter
 * selection push their choice to the pages through static RankingItemFragement calls. EventBus
 * string events rebuild the group list, return to the first page or switch the tab mode.
 */
package cn.com.velsatro.page.market.fragment.rankings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.NoScrollViewPager;
import cn.com.velsatro.view.Popup.RankingPopupWindow;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingsFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTabLayout;
    NoScrollViewPager mViewPager;
    /**
     * Index into symbolList of the current filter; 0 means "Overall". setSymbolList resets it and
     * a popup selection sets it.
     */
    private int productPosition=0;

    /**
     * Shared by reference with the adapter; it holds one page per tab, in the same order as the
     * tabs.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Entry 0 is always "Overall", followed by one group name per group; with three groups the
     * list has four entries.
     */
    private List<String> symbolList = new ArrayList<>();
    private MsgFragmentPagerAdapter adapter;

    private TextView tv_symbol,tabTitle1,tabTitle2,tabTitle3,tabTitle4,tabBadge1,tabBadge2,tabBadge3,tabBadge4;

    public RankingsFragment() {
        // Required empty public constructor
    }

    /**
     * Group count read from shareGoodList in initParam; setSymbolList appends this many group
     * names.
     */
    private int mTotalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must be set before initView looks up views, and initListener needs
        // tv_symbol, which initView assigns.
        setMyContentView(R.layout.fragment_rankings);
        initParam();
        initView();
        initListener();
        return getMyContentView();
    }
    public void initParam() {
        // initParam runs again on "refresh_data_goods", and EventBus rejects registering the same
        // subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTotalPages = VFXSdkUtils.shareGoodList.size();
        // Each call appends four pages to match the four tabs, so callers must clear fragmentList
        // first, as onRefresh does.
        for (int index = 0; index < 4; index++) {
            fragmentList.add(new RankingItemFragement());
        }
    }
    private void initListener(){
        tv_symbol.setOnClickListener(this);
    }
    private void initView(){
        mTabLayout = (TabLayout) getMyContentView().findViewById(R.id.tablayout);
        mViewPager = (NoScrollViewPager) getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
        tv_symbol = (TextView) getMyContentView().findViewById(cn.com.vtpro.R.id.tv_symbol);
        adapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of 4 keeps every one of the four pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        setTabLayout();
    }
    private void setTabLayout() {

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.hot)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.rise)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.fall)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.tv_new)));

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views and their
        // titles are attached after it.
        mTabLayout.setupWithViewPager(mViewPager);
        // Each tab gets the notification_badge layout with a title and a badge view; every badge
        // starts hidden below.
        mTabLayout.getTabAt(0).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(1).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(2).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(3).setCustomView(R.layout.notification_badge);

        tabTitle1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle1.setText(getString(R.string.hot));
        tabTitle1.setTextSize(14);
        tabTitle1.setTextAppearance(R.style.medium_font);
        tabBadge1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_badge);
        tabBadge1.setVisibility(View.GONE);

        tabTitle2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle2.setText(getString(R.string.rise));
        tabTitle2.setTextSize(14);
        tabTitle2.setTextAppearance(R.style.medium_font);
        tabBadge2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_badge);
        tabBadge2.setVisibility(View.GONE);

        tabTitle3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle3.setText(getString(R.string.fall));
        tabTitle3.setTextSize(14);
        tabTitle3.setTextAppearance(R.style.medium_font);
        tabBadge3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_badge);
        tabBadge3.setVisibility(View.GONE);

        tabTitle4 = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle4.setText(getString(R.string.tv_new));
        tabTitle4.setTextSize(14);
        tabTitle4.setTextAppearance(R.style.medium_font);
        tabBadge4 = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_badge);
        tabBadge4.setVisibility(View.GONE);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // symbolList stays empty until setSymbolList first runs, and get(productPosition)
                // would throw on an empty list.
                if(symbolList.size() == 0){
                    return;
                }
                // Sends the newly selected tab index with the current filter; selecting "rise"
                // while the filter is Overall sends (1, "Overall").
                RankingItemFragement.updateData(mTabLayout.getSelectedTabPosition(),symbolList.get(productPosition));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // tv_symbol is the only view given this listener, so other ids are ignored.
        if (i == cn.com.vtpro.R.id.tv_symbol) {
            showCommonPop(symbolList, tv_symbol);

        }
    }
    private void setSymbolList(){
        // Clearing first stops repeated calls from duplicating entries; the stored entry is the
        // literal "Overall", while the label shown comes from R.string.overall.
        symbolList.clear();
        symbolList.add("Overall");
        for (int i = 0; i < mTotalPages; i++){
            symbolList.add(getSymbol(i));
        }

        tv_symbol.setText(getContext().getResources().getString(R.string.overall));
        // Every rebuild resets the filter to Overall and refreshes the current tab with it.
        productPosition = 0;
        RankingItemFragement.updateData(mTabLayout.getSelectedTabPosition(),symbolList.get(0));

    }
    //group display name
    private String getSymbol(int index){

        // Every listed case assigns the same string it matched, so the result always equals the
        // group's own name; a null name makes the switch throw NullPointerException.
        String groupName = VFXSdkUtils.shareGoodList.get(index).getGroupName();
        switch (groupName){
            case "Forex":
                groupName = "Forex";
                break;
            case "Crypto":
                groupName = "Crypto";
                break;
            case "Share CFDs":
                groupName = "Share CFDs";
                break;
            case "Indices":
                groupName = "Indices";
                break;
            case "Metals":
                groupName = "Metals";
                break;
            case "Commodities":
                groupName = "Commodities";
                break;
            case "Bond":
                groupName = "Bond";
                break;
            default:
                groupName = VFXSdkUtils.shareGoodList.get(index).getGroupName();
                break;
        }
        return groupName;
    }

    /**
     * 创建 列表 pop
     */
    void showCommonPop(List<String> symbolList, TextView tvType) {

        // A new popup is built on every click from the current contents of symbolList.
        RankingPopupWindow popview = new RankingPopupWindow(getContext(), symbolList);

        popview.showAsDropDown(tvType);
        popview.setOnSelectListener(new RankingPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(String name, int pos) {
                // pos indexes symbolList, so later tab switches reuse this filter; picking the
                // second entry stores 1, the first group name.
                productPosition = pos;
                tvType.setText(name);
                // Only the filter name is passed here; the pages get no tab index from this call.
                RankingItemFragement.updateFilterData(symbolList.get(pos));
                popview.dismiss();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        // Recreates the four pages, rereads the group count and rebuilds the filter list from
        // shareGoodList.
        if("refresh_data_goods".equals(event)) {
            fragmentList.clear();
            initParam();
            setSymbolList();
        }
        if ("switch_account_vfx".equals(event) || "logout_account_vfx".equals(event)) {
            // Switching or logging out of an account returns the pager to the first tab.
            mViewPager.setCurrentItem(0);
        }
        if("TabClose".equals(event)){
            // Scrollable mode is set only when the chosen locale is Locale.CHINA, meaning Chinese
            // as used in China.
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        if("TabOpen".equals(event)){
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // The selected index is captured now and selected again from a posted task; getTabAt
            // returns null for -1 or an out-of-range index, which the check skips.
            final int index= mTabLayout.getSelectedTabPosition();
            mTabLayout.post(new Runnable() {
                @Override public void run() {
                    if(mTabLayout.getTabAt(index)!= null) {
                        mTabLayout.getTabAt(index).select();
                    }
                }
            });
        }
    }
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it returns to the first tab and rebuilds the
        // filter list; this relies on the views assigned in initView.
        if (isVisibleToUser) {
            mViewPager.setCurrentItem(0);
            setSymbolList();
        }
    }
}
