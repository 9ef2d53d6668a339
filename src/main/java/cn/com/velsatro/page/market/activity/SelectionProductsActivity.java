/*
 * Lets the user pick a trading product, either by browsing tabbed groups or by typing a search,
 * and returns the chosen product to the caller. onCreate reads "symbolEn" from the intent, builds
 * one "all" page plus one page per entry in VFXSdkUtils.shareGoodList, and copies the enabled
 * products from VFXSdkUtils.symbolList into dataList. Each edit of the search box re-runs search
 * over dataList. The handler then swaps between the result list and the empty-result panel.
 * Tapping a result hands its English and Chinese names back through setResult and closes the
 * screen.
 */
package cn.com.velsatro.page.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.SearchProductAdapter;
import cn.com.velsatro.page.market.fragment.SelectionProductAllFragment;
import cn.com.velsatro.page.market.fragment.order.SelectionProductSubFragment;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectionProductsActivity extends BaseActivity {
    @BindView(cn.com.vtpro.R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ll_search_product)
    LinearLayout layout_search;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.editText)
    EditText etSearch;
    @BindView(R.id.layoutresultmain)
    LinearLayout resultLinearLayout;
    @BindView(cn.com.vtpro.R.id.layoutmain)
    LinearLayout infoLinearLayout;
    @BindView(R.id.linear_result)
    RelativeLayout finalResultLinearLayout;
    @BindView(R.id.ll_NoResult)
    LinearLayout noResultLinearLayout;
    @BindView(R.id.recyclerView_SearchHint)
    RecyclerView recycler_search;
    /**
     * Pages come from fragmentList, so initParam must fill that list before initView builds this
     * adapter.
     */
    MsgFragmentPagerAdapter basePagerAdapter;
    /**
     * Products with enable 1 or 2, filled once by initData; search only scans this list.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();
    /**
     * Shared with searchHintAdapter, so it is cleared and refilled in place rather than replaced,
     * and the adapter keeps seeing the same list.
     */
    private List<ShareGoodsBean.DataBean> searchResults = new ArrayList<>();
    private SearchProductAdapter searchHintAdapter;
    private String symbolEn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_products);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.select_product), R.drawable.ic_back);
        // Without extras none of the init steps run, so the pager, tabs and search box stay unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            symbolEn = bundle.getString("symbolEn");
            // initPop creates searchHintAdapter before any text can change; the watcher it
            // installs calls notifyDataSetChanged on that adapter.
            initParam();
            initPop();
            initData();
            initView();
        }
    }


    private void initParam() {

        fragmentList.clear();
        // With three groups, mTotalPages is 3 and four fragments are built: index 0 is the "all"
        // page and sub pages 1 to 3 get index_deal 0 to 2.
        mTotalPages = VFXSdkUtils.shareGoodList.size();
        SelectionProductAllFragment allFragment = new SelectionProductAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("symbolEn", symbolEn);
        allFragment.setArguments(bundle);
        fragmentList.add(allFragment);
        for (int i = 0; i < mTotalPages; i++) {
            SelectionProductSubFragment subFragment = new SelectionProductSubFragment();
            bundle = new Bundle();
            bundle.putInt("index_deal", i);
            bundle.putString("symbolEn", symbolEn);
            subFragment.setArguments(bundle);
            fragmentList.add(subFragment);
        }

    }

    private List<Fragment> fragmentList = new ArrayList<>();
    private int mTotalPages;

    private void initData() {

        if (VFXSdkUtils.symbolList.size() == 0) {
            return;
        }
        List<ShareGoodsBean.DataBean> shareSubList = VFXSdkUtils.symbolList;
        for (int i = 0; i < shareSubList.size(); i++) {
            ShareGoodsBean.DataBean data = shareSubList.get(i);
            // Any other enable value is left out of search entirely.
            if (data.getEnable() == 2 || data.getEnable() == 1) {
                dataList.add(data);
            }
        }
    }

    private void initView() {
        basePagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(basePagerAdapter);
        // Keeps every page alive rather than only the neighbours of the visible page.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager fills tabs from the adapter, and they are replaced here with tabs
        // using the product_tab layout. Tab i + 1 therefore matches group i, one step after the
        // "all" tab.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.all)));
        mTabLayout.getTabAt(0).setCustomView(R.layout.product_tab);
        for (int i = 0; i < mTotalPages; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getTabName(i)));
            mTabLayout.getTabAt(i + 1).setCustomView(R.layout.product_tab);
        }
        ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setText(getString(R.string.all));
        // The custom view does not take the tab's own text, so the title is written into its
        // tv_tab_title view.
        for (int i = 0; i < mTotalPages; i++) {
            ((TextView) mTabLayout.getTabAt(i + 1).getCustomView().findViewById(R.id.tv_tab_title)).setText(getTabName(i));
        }
    }

    /**
     * 根据索引获取组名
     *
     * @param i 索引
     */
    private String getTabName(int i) {
        String name;
        // Known group names map to localized strings. A name such as "Forex" gives
        // foreign_exchange.
        switch (VFXSdkUtils.shareGoodList.get(i).getGroupName()) {
            case "Forex":
                name = getString(R.string.foreign_exchange);
                break;
            case "Crypto":
                name = getString(R.string.crypto);
                break;
            case "Share CFDs":
                name = getString(R.string.stock);
                break;
            case "Indices":
                name = getString(R.string.index);
                break;
            case "Metals":
                name = getString(R.string.metal);
                break;
            case "Commodities":
                name = getString(R.string.commodities);
                break;
            case "Bond":
                name = getString(R.string.bond);
                break;
            // An unrecognised group name is shown as it is.
            default:
                name = VFXSdkUtils.shareGoodList.get(i).getGroupName();
                break;
        }
        return name;
    }


    private void initPop() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_search.setLayoutManager(linearLayoutManager);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the info panel.
                etSearch.setText(null);
                tvCancel.setVisibility(View.GONE);
                ScreenUtils.closeKeyboard(SelectionProductsActivity.this);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the results but leaves searchResults as it was.
                if (etSearch.getText().toString().length() == 0) {
                    resultLinearLayout.setVisibility(View.GONE);
                    infoLinearLayout.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    // Results are rebuilt from scratch on every edit, so typing "e" then "eu"
                    // never keeps matches from the first keyword.
                    if (searchResults.size() != 0) {
                        searchResults.clear();
                    }
                    infoLinearLayout.setVisibility(View.GONE);
                    resultLinearLayout.setVisibility(View.VISIBLE);
                    noResultLinearLayout.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    // search posts a handler message, so the result or no-result panel switches
                    // after this callback returns.
                    search(etSearch.getText().toString());
                    searchHintAdapter.notifyDataSetChanged();
                }
            }
        });
        searchHintAdapter = new SearchProductAdapter(searchResults, symbolEn);
        recycler_search.setAdapter(searchHintAdapter);
        searchHintAdapter.setOnItemClickListener(new SearchProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The empty text leaves searchResults untouched, so position below still refers to
                // the tapped item.
                etSearch.setText("");
                resultLinearLayout.setVisibility(View.GONE);
                infoLinearLayout.setVisibility(View.VISIBLE);
                ScreenUtils.closeKeyboard(SelectionProductsActivity.this);
                skipClick(searchResults.get(position));
            }
        });
    }

    /**
     * The caller receives nameEn as "symbolEn" and nameCn as "symbolCn" with result code 161.
     */
    private void skipClick(ShareGoodsBean.DataBean dataBean) {
        Intent intent = new Intent();
        intent.putExtra("symbolEn", dataBean.getNameEn());
        intent.putExtra("symbolCn", dataBean.getNameCn());
        setResult(161, intent);
        finish();
    }

    private void search(String keyword) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEnable() == 2 || dataList.get(i).getEnable() == 1) {
                // Case-insensitive substring match on the English name. Keyword "usd" matches
                // "EURUSD".
                if (dataList.get(i).getNameEn().toLowerCase().contains(keyword.toLowerCase())) {
                    searchResults.add(dataList.get(i));
                }
            }
        }
        // Message 0 means at least one match and message 1 means none.
        if (searchResults.size() != 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    /**
     * Bound to the thread that creates the activity, so the visibility changes run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    noResultLinearLayout.setVisibility(View.GONE);
                    finalResultLinearLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    noResultLinearLayout.setVisibility(View.VISIBLE);
                    finalResultLinearLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    Bundle bundle;
}
