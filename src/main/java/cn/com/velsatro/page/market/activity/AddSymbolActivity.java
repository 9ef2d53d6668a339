/*
 * Shows a pager of product lists for adding symbols, with a search box that replaces the pager
 * with a filtered result list while text is present. initParam builds one "all" page plus one
 * sub-list page per group in VFXSdkUtils.shareGoodList, and initView hands these pages to the
 * pager and labels the tabs, so initParam must run first. Each text change clears the shared
 * searchResults list, refills it from VFXSdkUtils.symbolList and redraws the adapter. A heart tap
 * on a result goes to AddSymbolActivityModel.editProd, and refreshResult redraws that one row.
 */
package cn.com.velsatro.page.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.SearchHintAdapter;
import cn.com.velsatro.page.market.fragment.AllProductListFragment;
import cn.com.velsatro.page.market.fragment.SubProductListFragment;
import cn.com.velsatro.page.market.model.AddSymbolActivityModel;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AddSymbolActivity extends BaseActivity {
    @BindView(R.id.recyclerView_SearchHint)
    RecyclerView recycler_search;
    @BindView(R.id.recycler_Hot)
    RecyclerView recycler_Hot;
    @BindView(R.id.recycler_History)
    RecyclerView recycler_History;
    @BindView(R.id.editText)           //输入框
            EditText etSearch;
    @BindView(R.id.ll_search_product)      //搜索layout
            LinearLayout layout_search;
    @BindView(R.id.iv_search_history_clear)
    ImageView ivClear;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.layoutSearchHistory)
    ScrollView layoutSearchHistory;
    @BindView(cn.com.vtpro.R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.layoutresultmain)
    LinearLayout resultLinearLayout;//搜索结果页布局
    @BindView(cn.com.vtpro.R.id.layoutmain)
    LinearLayout infoLinearLayout;
    @BindView(R.id.ll_NoResult)
    LinearLayout noResultLinearLayout;
    @BindView(R.id.linear_result)
    RelativeLayout finalResultLinearLayout;
    /**
     * Group count read once in initParam; the pager holds mTotalPages + 1 pages and tabs, the
     * extra one being the "all" page at index 0.
     */
    private int mTotalPages;// product group count
    private SearchHintAdapter searchHintAdapter;
    /**
     * The same list instance is given to SearchHintAdapter, so it is only ever cleared and
     * refilled in place, never reassigned.
     */
    private List<ShareGoodsBean.DataBean> searchResults = new ArrayList<>();
    /**
     * Points at VFXSdkUtils.symbolList itself, so search always scans that shared list's current
     * contents.
     */
    private List<ShareGoodsBean.DataBean> dataList;
    MsgFragmentPagerAdapter basePagerAdapter;
    /**
     * Reassigned for every fragment in initParam, so after it runs it holds only the last
     * fragment's arguments.
     */
    Bundle bundle;
    AddSymbolActivityModel model;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pan the window when the keyboard shows instead of resizing the layout
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_search);
        // Fills the @BindView fields through AddSymbolActivity_ViewBinding; initView reads those
        // views, so binding must come before it.
        ButterKnife.bind(this);
        initParam();
        initTitleLeft(getString(R.string.add_symbol), R.drawable.ic_back);
        initView();
    }

    private void initParam() {
        // Clearing keeps a repeated call from stacking a second set of pages onto the list.
        fragmentList.clear();
        mTotalPages = VFXSdkUtils.shareGoodList.size();
        Fragment fragment;
        // Page 0 is the all-products list, so group i's sub-list lands at page i + 1; with 3
        // groups the pager has 4 pages, in the same order showViewPager gives the tabs.
        fragment = new AllProductListFragment();
        bundle = new Bundle();
        bundle.putString("fragment_from","add");
        fragment.setArguments(bundle);
        fragmentList.add(fragment);

        for (int i = 0; i < mTotalPages; i++) {
              fragment = new SubProductListFragment();
             bundle = new Bundle();
            // Tells the sub-list which entry of VFXSdkUtils.shareGoodList it shows.
            bundle.putInt("index_deal",i);
            bundle.putString("fragment_from","add");
            fragment.setArguments(bundle);
            fragmentList.add(fragment);

        }
        model = new AddSymbolActivityModel(AddSymbolActivity.this);
        dataList=VFXSdkUtils.symbolList;
    }

    private void initView() {
        basePagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(basePagerAdapter);
        // A limit equal to the page count keeps every page alive, so swiping never recreates a
        // fragment.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        layoutSearchHistory.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with length 0, which hides the results
                // and shows the pager again.
                etSearch.setText(null);
                tvCancel.setVisibility(View.GONE);
                //关闭键盘
                ScreenUtils.closeKeyboard(AddSymbolActivity.this);
            }
        });
        //编辑框添加监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the pager layout; any other text shows the result layout and
                // runs a fresh search.
                if (etSearch.getText().toString().length() == 0) {
                    resultLinearLayout.setVisibility(View.GONE);
                    infoLinearLayout.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    if (searchResults.size()!=0){
                        // search only appends matches, so the old results must go first or they
                        // would pile up across keystrokes.
                        searchResults.clear();
                    }
                    infoLinearLayout.setVisibility(View.GONE);
                    resultLinearLayout.setVisibility(View.VISIBLE);
                    noResultLinearLayout.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    search(etSearch.getText().toString());
                    // The list is filled in place, so the adapter is told only after search has
                    // finished adding.
                    searchHintAdapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager markedLayoutManager = new LinearLayoutManager(this);
        markedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_search.setLayoutManager(markedLayoutManager);
        searchHintAdapter = new SearchHintAdapter(searchResults);
        recycler_search.setAdapter(searchHintAdapter);
        searchHintAdapter.setOnItemClickListener(new SearchHintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onHeartClick(View view, int position) {
                // Position indexes searchResults, the adapter's own list; the model gets the same
                // position so refreshResult can redraw that row.
                ShareGoodsBean.DataBean bean = searchResults.get(position);
                model.editProd(bean,position);
            }

        });
        // Links tabs to pages for selection; showViewPager then replaces the tabs with
        // custom-layout ones, keeping the same order.
        mTabLayout.setupWithViewPager(mViewPager);

        showViewPager();

    }

    public void showViewPager() {
        // Removing first lets showViewPager run again without doubling the tabs.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.all)));
        mTabLayout.getTabAt(0).setCustomView(R.layout.product_tab);
        for (int i = 0; i < mTotalPages; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getTabName(i)));
            mTabLayout.getTabAt(i + 1).setCustomView(R.layout.product_tab);
        }

        ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setText(getString(R.string.all));
        for (int i = 0; i < mTotalPages; i++) {
            ((TextView) mTabLayout.getTabAt(i + 1).getCustomView().findViewById(R.id.tv_tab_title)).setText(getTabName(i));
        }
    }

    /**
     * Maps the known English group names to localized strings and returns any other name
     * unchanged; for example "Metals" gives R.string.metal, while "Energy" stays "Energy".
     */
    private String getTabName(int index) {
        String tabName="";
        switch (VFXSdkUtils.shareGoodList.get(index).getGroupName()){
            case "Forex":
                tabName=getString(R.string.foreign_exchange);
                break;
            case "Crypto":
                tabName=getString(R.string.crypto);
                break;
            case "Share CFDs":
                tabName=getString(R.string.stock);
                break;
            case "Indices":
                tabName=getString(R.string.index);
                break;
            case "Metals":
                tabName=getString(R.string.metal);
                break;
            case "Commodities":
                tabName=getString(R.string.commodities);
                break;
            case "Bond":
                tabName=getString(R.string.bond);
                break;
            default:
                tabName= VFXSdkUtils.shareGoodList.get(index).getGroupName();
                break;
        }
        return tabName;
    }
    /**
     * Appends, case-insensitively, each entry whose getEnable() is 1 or 2 and whose English name
     * contains the key; "usd" matches "EURUSD" only if that entry's enable value is 1 or 2. The
     * caller clears searchResults first.
     */
    private void search(String searchKey) {

        for (int i = 0; i < dataList.size(); i++) {
            if ( (dataList.get(i).getEnable() == 2|| dataList.get(i).getEnable() == 1)&&dataList.get(i).getNameEn().toLowerCase().contains(searchKey.toLowerCase())) {
                        searchResults.add(dataList.get(i));
            }
        }
        // An empty match list shows the no-result view in place of the result list.
        if (searchResults.size() != 0) {

            noResultLinearLayout.setVisibility(View.GONE);
            finalResultLinearLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLinearLayout.setVisibility(View.VISIBLE);
            finalResultLinearLayout.setVisibility(View.GONE);
        }
    }

    public void refreshResult(int position) {
        // The "refreshHeartImg" payload lets the adapter redraw just part of the row instead of
        // rebinding it in full.
        searchHintAdapter.notifyItemChanged(position,"refreshHeartImg");
    }
    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // The keyboard is closed before finish so it does not stay open over the previous screen.
        ScreenUtils.closeKeyboard(this);
        finish();
    }


    void skipClick(ShareGoodsBean.DataBean goodsBean) {
        // Runs initView again, which sets a new pager adapter and new listeners and rebuilds the
        // tabs, before opening the product details screen.
        initView();
        Intent intent = new Intent(AddSymbolActivity.this, ProductDetailsActivity.class);
        intent.putExtra("product_name_en", goodsBean.getNameEn());
        intent.putExtra("product_name_cn", goodsBean.getNameCn());
        // Passes false for "isRankingTade" to ProductDetailsActivity.
        intent.putExtra("isRankingTade",false);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
