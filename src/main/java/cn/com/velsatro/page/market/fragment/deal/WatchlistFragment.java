/*
 * Shows a tabbed market watchlist: an "all" page first, then one page per product group in
 * VFXSdkUtils.shareGoodList, plus a three-column grid of the biggest risers or fallers fetched
 * from the trading service. initParam builds the page fragments, initView and setmViewPager bind
 * them to the pager and give each tab a custom title view, and update rebuilds both when EventBus
 * messages report refreshed goods or an account change. Toggle buttons flip the shared Constants
 * display flags and broadcast them to other subscribers. When the fragment becomes visible,
 * queryVolatileProducts fills the buy and sell lists, which setupRecyclerView hands to a new
 * adapter.
 */
package cn.com.velsatro.page.market.fragment.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.adapter.BigMoversAdapter;
import cn.com.velsatro.page.market.bean.VolatileProductsListBean;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomGestureViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles every button registered in initListener, dispatching on the view id.
 */
public class WatchlistFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The same list object is handed to the pager adapter, so update clears and refills it and
     * then notifies the adapter instead of building a new one; page 0 is DealItemOptionalFragment
     * and page i+1 shows group i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    TabLayout mTabLayout;
    CustomGestureViewPager mViewPager;
    private MsgFragmentPagerAdapter basePagerAdapter;
    /**
     * Group count read in initParam; group i sits at tab and page i+1, so 3 groups give 4 tabs.
     */
    private int mTotalPages;
    LinearLayout llPattern;
    LinearLayout llRose;
    ImageView ivRose;
    ImageView iv_show;
    ImageView iv_chart;
    View empty_space;
    LinearLayout ll_tab;
    private CheckBox cbup;
    private CheckBox cbdown;
    RecyclerView mRecyclerView;
    private BigMoversAdapter bigMoversAdapter;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * onTabSelected only installs a missing custom view while this is true; setmViewPager sets it
     * once any group tab exists, and update sets it on a user switch.
     */
    Boolean added = false;
    /**
     * onNext reassigns these fields to the response lists, so setupRecyclerView builds a new
     * adapter to pick up the current references.
     */
    private List<VolatileProductsListBean.ObjBean.BuyBean> buyBeanList = new ArrayList<>();
    private List<VolatileProductsListBean.ObjBean.SellBean> sellBeanList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set first because initView finds every view through getMyContentView.
        setMyContentView(R.layout.fragment_watchlist);
        // initParam runs before initView because the adapter is built from fragmentList and the
        // tab loop uses mTotalPages.
        initParam();
        initView();
        initListener();
        return getMyContentView();
    }

    private void initParam(){
        // update calls initParam again, and EventBus throws if an already registered subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With 3 groups, mTotalPages is 3 and fragmentList ends with 4 pages.
        mTotalPages = VFXSdkUtils.shareGoodList.size();
        DealItemOptionalFragment fragment = new DealItemOptionalFragment();
        fragmentList.add(fragment);
        for (int brandIndex = 0; brandIndex < mTotalPages; brandIndex++) {
          DealItemFragment2 dealItemFragment2 = new DealItemFragment2();
            Bundle arguments = new Bundle();
            // Tells each group page which index of shareGoodList it shows.
            arguments.putInt("index_deal", brandIndex);
            dealItemFragment2.setArguments(arguments);
            fragmentList.add(dealItemFragment2);
        }
    }
    private void initView(){
        mTabLayout = getMyContentView().findViewById(R.id.tablayout);
        mViewPager = getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
        llPattern = getMyContentView().findViewById(R.id.ll_pattern);
        llRose = getMyContentView().findViewById(R.id.ll_rose);
        ivRose = getMyContentView().findViewById(R.id.iv_rose);
        iv_show = getMyContentView().findViewById(R.id.iv_show);
        iv_chart = getMyContentView().findViewById(R.id.iv_chart);
        empty_space = getMyContentView().findViewById(R.id.empty_space);
        ll_tab = getMyContentView().findViewById(R.id.ll_tab);
        cbup = getMyContentView().findViewById(R.id.cbup);
        cbdown = getMyContentView().findViewById(R.id.cbdown);
        mRecyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);

        // Child fragment manager, since the pages are nested inside this fragment.
        basePagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(basePagerAdapter);
        // A limit equal to the page count keeps every created page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)){
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        }else{
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        }
        setmViewPager();
    }

    private void setmViewPager(){
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(getString(R.string.all)));
        for (int brandIndex = 0; brandIndex < mTotalPages; brandIndex++)
            mTabLayout.addTab(mTabLayout.newTab()
                    .setText(getTabName(brandIndex)));
        // After linking, tabs are addressed by position: 0 is the all tab and group i is at i+1.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0)
                .setCustomView(R.layout.product_tab);
        View customView1 = mTabLayout.getTabAt(0).getCustomView();
        TextView tvTabTitle1 = (TextView) customView1.findViewById(R.id.tv_tab_title);
        // 18 is the selected size, matching onTabSelected; unselected titles drop to 12.
        tvTabTitle1.setTextSize(18);
        tvTabTitle1.setText(getString(R.string.all));
        // The all tab is tagged "Def"; group tabs are tagged with their display name.
        mTabLayout.getTabAt(0)
                .setTag("Def");
        for (int brandIndex = 0; brandIndex < mTotalPages; brandIndex++) {
            mTabLayout.getTabAt(brandIndex + 1)
                    .setCustomView(R.layout.product_tab);
            View customView = mTabLayout.getTabAt(brandIndex + 1).getCustomView();
            TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(getTabName(brandIndex));
            mTabLayout.getTabAt(brandIndex + 1)
                    .setTag(getTabName(brandIndex));
            added = true;
        }

    }
    private void initListener(){
        iv_show.setOnClickListener(this);
        iv_chart.setOnClickListener(this);
        llRose.setOnClickListener(this);
        llPattern.setOnClickListener(this);
        cbup.setOnClickListener(this);
        cbdown.setOnClickListener(this);
    }

    /**
     * Rebuild order matters: pages are regenerated before the adapter is notified, and tabs are
     * removed before setmViewPager recreates them from the new mTotalPages.
     */
    public void update(boolean isUserSwitch){
        if (mViewPager!=null){
            fragmentList.clear();
            initParam();
            basePagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            if (isUserSwitch){
                added = true;
            }
            setmViewPager();
            // The previous listener is removed first so repeated updates leave exactly one
            // attached.
            if (tabSelectedListener != null) {
                mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab without a custom view gets the product_tab layout here, once added is
                    // true.
                    if (tab.getCustomView()==null && added){
                        mTabLayout.getTabAt(tab.getPosition()).setCustomView(R.layout.product_tab);
                        View customView = mTabLayout.getTabAt(0).getCustomView();
                        TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
                        tvTabTitle.setVisibility(View.GONE);
                    }
                    // The newly selected title grows to 18.
                    TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tvTabTitle.setTextSize(18);
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // The deselected title shrinks to 12.
                    TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tvTabTitle.setTextSize(12);
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) { }
            };
            mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each toggle flips its shared flag between 0 and 1 and swaps the icon; a value other
            // than 0 or 1 leaves both flag and icon unchanged, yet the event is still posted.
            case R.id.iv_show: // 展开折叠
                if (Constants.SHOW_SPREAD == 0) {
                    Constants.SHOW_SPREAD = 1;
                    iv_show.setImageResource(R.drawable.ic_hide_different);
                } else if (Constants.SHOW_SPREAD == 1) {
                    Constants.SHOW_SPREAD = 0;
                    iv_show.setImageResource(R.drawable.ic_show_chart);
                }
                // Other subscribers re-read Constants.SHOW_SPREAD when they get this message.
                EventBus.getDefault().post("switch_spread");
                break;
            case R.id.iv_chart:// 切换图表百分比显示
                if (Constants.ROSE_MODE == 0) {
                    Constants.ROSE_MODE = 1;
                    iv_chart.setImageResource(R.drawable.ic_switch_percentage);
                } else if (Constants.ROSE_MODE == 1) {
                    Constants.ROSE_MODE = 0;
                    iv_chart.setImageResource(R.drawable.ic_switch_chart);
                }
                EventBus.getDefault().post("switch_type_rose");
                break;
            // The two check boxes act as a pair: checking one clears the other, and the grid is
            // rebuilt for the chosen direction.
            case R.id.cbup:
                cbdown.setChecked(false);
                cbup.setChecked(true);
                setupRecyclerView(true);
                break;
            case R.id.cbdown:
                cbdown.setChecked(true);
                cbup.setChecked(false);
                setupRecyclerView(false);
                break;
            default:
                break;
        }
    }

    /**
     * isUp picks the list the position indexes: buyBeanList for risers, sellBeanList for fallers.
     */
    private void gotoProductDetail(int position, Boolean isUp) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        String productName= isUp ? buyBeanList.get(position).getSymbol() : sellBeanList.get(position).getSymbol();
                // The symbol must exist in VFXSdkUtils.symbolList; otherwise only a toast is shown
                // and nothing opens.
                if (checkProductExist(productName)) {
                    // The symbol is passed as both the English and the Chinese product name.
                    intent.putExtra("product_name_en", productName);
                    intent.putExtra("product_name_cn", productName);
                    intent.putExtra("isRankingTade", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getString(R.string.product_not_found));
                }
    }

    /**
     * Linear scan comparing English names, stopping at the first match; an empty list yields
     * false.
     */
    private boolean checkProductExist(String groupName) {
        List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
        boolean exist = false;

        for (int i = 0; i < symbolList.size(); i++) {
            if (symbolList.get(i).getNameEn().equals(groupName)) {
                exist = true;
                break;
            }
        }
        return exist;
    }
    /**
     * Known server group names map to localized strings; any other name is shown as given, so
     * "Metals" becomes the metal string while an unlisted group keeps its raw name.
     */
    private String getTabName(int brandIndex) {
        String groupName="";
        switch (VFXSdkUtils.shareGoodList.get(brandIndex).getGroupName()) {
            case "Forex":
                groupName = getString(R.string.foreign_exchange);
                break;
            case "Metals":
                groupName = getString(R.string.metal);
                break;
            case "Indices":
                groupName = getString(R.string.index);
                break;
            case "Commodities":
                groupName = getString(R.string.commodities);
                break;
            case "Share CFDs":
                groupName = getString(R.string.stock);
                break;
            case "Crypto":
                groupName = getString(R.string.crypto);
                break;
            case "Bond":
                groupName = getString(R.string.bond);
                break;
            default:
                groupName=VFXSdkUtils.shareGoodList.get(brandIndex).getGroupName();
                break;
        }
        return groupName;
    }

    /**
     * Fetches the rise and fall lists for the current account, or for the demo server when no live
     * account applies.
     */
    public void queryVolatileProducts() {
        Gson gson = new Gson();
        Map<String, Object> data = new HashMap<>();
        // No stored account code, or mt4State "4", sends the demo server id with an empty login;
        // otherwise the account's server and login are used.
        if (TextUtils.isEmpty(spUtils.getString("accountCd"))||"4".equals(spUtils.getString("mt4State"))){
            data.put("serverId", HttpReqUrl.DEMO_SERVER_ID);
            data.put("login", "");
        }else {
            data.put("serverId", VFXSdkUtils.getServerId());
            data.put("login", spUtils.getString("accountCd"));
        }

        Map<String, Object> params = new HashMap<>();
        // The inner map is serialized first and nested as a string, so the body reads
        // {"data":"{\"serverId\":...,\"login\":...}"}.
        params.put("data", gson.toJson(data));
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().getVolatileProducts(body), new BaseObserver<VolatileProductsListBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VolatileProductsListBean volatileProductsListBean) {
                // Both lists are emptied before the result is checked, so a non-200 code or a null
                // obj leaves them empty.
                buyBeanList.clear();
                sellBeanList.clear();
                if (bigMoversAdapter != null) {
                    bigMoversAdapter.notifyDataSetChanged();
                }
                if (volatileProductsListBean.getCode()==200&&volatileProductsListBean.getObj()!=null){
                    // A null sub-list keeps the emptied list rather than storing null.
                    if (volatileProductsListBean.getObj().getBuy()!=null) {
                        buyBeanList = volatileProductsListBean.getObj().getBuy();
                    }
                    if (volatileProductsListBean.getObj().getSell()!=null) {
                        sellBeanList = volatileProductsListBean.getObj().getSell();
                    }
                    // Every successful response resets the view to risers.
                    cbup.setChecked(true);
                    cbdown.setChecked(false);
                    setupRecyclerView(true);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // No local handling; the lists keep whatever they held before the call.
                super.onError(ex);
            }
        });
    }
    private void setupRecyclerView(boolean isUp) {
        // Each call creates a new layout manager and adapter, three columns wide, bound to the
        // current list references.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        bigMoversAdapter = new BigMoversAdapter(getContext(), buyBeanList, sellBeanList, isUp);
        mRecyclerView.setAdapter(bigMoversAdapter);
        mRecyclerView.setHasFixedSize(true);
        bigMoversAdapter.notifyDataSetChanged();
        // The adapter reports its own direction back, so the click indexes the list that is shown.
        bigMoversAdapter.setOnItemClickListener(new BigMoversAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Boolean isUp) {
                gotoProductDetail(position, isUp);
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
    public void onRefresh(String msg) {
        if ("refresh_data_goods".equals(msg)) {
            // The pager goes back to the all page before its pages are rebuilt.
            mViewPager.setCurrentItem(0);
            update(false);
        }
        if ("switch_account_vfx".equals(msg)||"logout_account_vfx".equals(msg)){
            mViewPager.setCurrentItem(0);
            // true forces added on, so tabs selected later still get a custom view.
            update(true);
        }
        if ("switch_type_rose".equals(msg)) {// 切换图表百分比显示
            // Icons follow the flag after another subscriber has switched it.
            if (Constants.ROSE_MODE == 0) {
                iv_chart.setImageResource(R.drawable.ic_switch_percentage);
            } else if (Constants.ROSE_MODE == 1) {
                iv_chart.setImageResource(R.drawable.ic_switch_chart);
            }
        } else if ("switch_spread".equals(msg)) {// 展开折叠
            if (Constants.SHOW_SPREAD == 0) {
                iv_show.setImageResource(R.drawable.ic_hide_different);
            } else if (Constants.SHOW_SPREAD == 1) {
                iv_show.setImageResource(R.drawable.ic_show_chart);
            }
        }

        if ("TabClose".equals(msg)){
            // Hides the spacer; in the Chinese locale the tab mode is reapplied.
            empty_space.setVisibility(View.GONE);
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        if ("TabOpen".equals(msg)){
            empty_space.setVisibility(View.VISIBLE);
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // The selected position is captured now and reselected on a later main-thread pass,
            // after the spacer change; getTabAt returns null for -1 or a position that no longer
            // exists, hence the check.
            final int index = mTabLayout.getSelectedTabPosition();
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mTabLayout.getTabAt(index)!=null){
                        mTabLayout.getTabAt(index).select();
                    }
                }
            });
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            queryVolatileProducts();
        }
    }
}
