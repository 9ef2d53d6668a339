/*
 * Filters the symbol list by English name as the user types and opens a product's details. It also
 * shows a tab pager of product-list fragments and a row of stored search history. onCreate first
 * builds one all-products fragment plus one fragment per group in VFXSdkUtils.shareGoodList and
 * binds them to the ViewPager and TabLayout. It then loads the history row and wires up the search
 * box. Each non-empty text change clears searchResults, refills it from VFXSdkUtils.symbolList and
 * swaps the result panel in for the info panel. Picking a hit or a history entry reports the name
 * to the server through recordHistory and starts ProductDetailsActivity, and a hit is written to
 * stored history first.
 */
package cn.com.velsatro.page.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResSearchModel;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.SearchHintAdapter;
import cn.com.velsatro.page.market.adapter.SearchHistoryAdapter;
import cn.com.velsatro.page.market.fragment.AllProductListFragment;
import cn.com.velsatro.page.market.fragment.SubProductListFragment;
import cn.com.velsatro.page.market.model.SearchActivityModel;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.SPSocketUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.NoScrollViewPager;
import cn.com.velsatro.view.Popup.PublicSelectPromptPopup;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.recycler_History)
    RecyclerView recycler_History;
    @BindView(R.id.editText)
    EditText etSearch;
    @BindView(R.id.ll_search_product)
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
    LinearLayout resultLinearLayout;
    @BindView(cn.com.vtpro.R.id.layoutmain)
    LinearLayout infoLinearLayout;
    @BindView(R.id.ll_NoResult)
    LinearLayout noResultLinearLayout;
    @BindView(R.id.linear_result)
    RelativeLayout finalResultLinearLayout;
    @BindView(R.id.recyclerView_SearchHint)
    RecyclerView recycler_search;

    MsgFragmentPagerAdapter basePagerAdapter;
    /**
     * Number of group tabs that follow the fixed first tab; it is read once in initParam, so the
     * pager has mTotalPages + 1 fragments and the tab bar has the same count.
     */
    private int mTotalPages ;
    /**
     * Reassigned to a fresh Bundle for every fragment, so no two fragments share one arguments
     * object.
     */
    Bundle bundle;

    private List<ShareGoodsBean.DataBean> hots = new ArrayList<>();
    /**
     * searchHintAdapter is built on this same list object, so the list is cleared and refilled in
     * place and never replaced; replacing it would leave the adapter showing the old list.
     */
    private List<ShareGoodsBean.DataBean> searchResults = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Source list for search, taken from VFXSdkUtils.symbolList in initParam.
     */
    private List<ShareGoodsBean.DataBean> dataList;

    SearchActivityModel model;

    /**
     * Replaced by a newly read list on every showHistory call, together with a new
     * searchHistoryAdapter built on it.
     */
    private List<ShareGoodsBean.DataBean> histories = new ArrayList<>();

    private ResSearchModel resHot;

    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchHintAdapter searchHintAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解決键盘覆盖原布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initTitleLeft(getString(R.string.search),R.drawable.ic_back);

        initParam();

        // initParam has to run first, because the pager adapter and the tabs read fragmentList and
        // mTotalPages.
        initView();

        showHistory();

        // Runs after showHistory because the hint click handler calls searchHistoryAdapter, which
        // showHistory creates.
        showSearch();

    }


    private void initParam(){

        // Starts from an empty list so the fragment count is exactly 1 + mTotalPages.
        fragmentList.clear();

        mTotalPages = VFXSdkUtils.shareGoodList.size();

        //页面的基本模块
        AllProductListFragment allProductListFragment = new AllProductListFragment();
        bundle = new Bundle();
        bundle.putString("fragment_from", "search");
        allProductListFragment.setArguments(bundle);
        fragmentList.add(allProductListFragment);

        // Fragment i gets index_deal i and sits on pager page i + 1, lining up with tab i + 1 that
        // showViewPager builds from shareGoodList entry i. For example, 3 groups give 4 pages,
        // with indices 0 to 2 on pages 1 to 3.
        for(int i=0;i<mTotalPages;i++){

            SubProductListFragment subProductListFragment = new SubProductListFragment();
            bundle = new Bundle();
            bundle.putInt("index_deal", i);
            bundle.putString("fragment_from", "search");
            subProductListFragment.setArguments(bundle);

            fragmentList.add(subProductListFragment);
        }

        model = new SearchActivityModel(this);

        dataList = VFXSdkUtils.symbolList;

    }

    private void initView() {

        basePagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList);

        mViewPager.setAdapter(basePagerAdapter);
        // Keeps every page alive when the user switches tabs, since the limit equals the total
        // page count.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates default tabs from the adapter, and showViewPager then removes
        // them and rebuilds them with the custom tab layout.
        showViewPager();

    }

    /**
     * 点击搜索框
     */
    private void showSearch() {

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the box triggers afterTextChanged with empty text, which restores the
                // info panel.
                etSearch.setText(null);
                tvCancel.setVisibility(View.GONE);
                ScreenUtils.closeKeyboard(SearchActivity.this);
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

                // Empty text hides the result panel and shows the info panel, but leaves
                // searchResults as it was.
                if (etSearch.getText().toString().length() == 0) {
                    resultLinearLayout.setVisibility(View.GONE);
                    infoLinearLayout.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    // search only appends, so the previous hits must be removed before each new
                    // query.
                    if (searchResults.size() != 0) {
                        searchResults.clear();
                    }
                    infoLinearLayout.setVisibility(View.GONE);
                    resultLinearLayout.setVisibility(View.VISIBLE);
                    noResultLinearLayout.setVisibility(View.GONE);

                    //键盘输入，底部显示取消按钮
                    tvCancel.setVisibility(View.VISIBLE);

                    search(etSearch.getText().toString());

                    // search refilled the shared list in place, so the adapter only needs to
                    // redraw.
                    searchHintAdapter.notifyDataSetChanged();

                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recycler_search.setLayoutManager(linearLayoutManager);

        searchHintAdapter = new SearchHintAdapter(searchResults);

        recycler_search.setAdapter(searchHintAdapter);

        searchHintAdapter.setOnItemClickListener(new SearchHintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positioin) {

                // Persists the chosen hit before the in-memory history is updated.
                SPSocketUtils.writeSearch(searchResults.get(positioin));
                // Drops an existing entry with the same English name so that the hit is not listed
                // twice once it is added at the front.
                for (int i = 0;i<histories.size();i++){
                    if (histories.get(i).getNameEn().equals(searchResults.get(positioin).getNameEn())){
                        histories.remove(i);
                    }
                }
                //值越小显示约前
                histories.add(0,searchResults.get(positioin));
                searchHistoryAdapter.notifyDataSetChanged();
                etSearch.setText("");
                // Rereads history from storage and rebuilds the adapter, so the row shows what
                // writeSearch saved.
                showHistory();
                resultLinearLayout.setVisibility(View.GONE);
                infoLinearLayout.setVisibility(View.VISIBLE);

                ScreenUtils.closeKeyboard(SearchActivity.this);
                // searchResults is still intact here: setText("") ran the watcher's empty-text
                // branch, which hides the panel but does not clear the list, so positioin still
                // points at the tapped hit.
                skipClick(positioin, searchResults.get(positioin));
            }

            @Override
            public void onHeartClick(View view, int positioin) {

                ShareGoodsBean.DataBean dataBean = searchResults.get(positioin);

                // The row's position is passed along with the bean; refreshResult redraws a single
                // row by that same position.
                model.editProd(dataBean,positioin);

            }
        });

    }

    private void showHistory() {

        // size() is called on the result just below, so readSearch must return a list, which may
        // be empty.
        histories = SPSocketUtils.readSearch();

        if (histories.size()>0){
            layoutSearchHistory.setVisibility(View.VISIBLE);
        }else {
            layoutSearchHistory.setVisibility(View.GONE);
        }

        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);

        customLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        customLinearLayoutManager.setScrollEnabled(false);

        recycler_History.setLayoutManager(customLinearLayoutManager);

        searchHistoryAdapter = new SearchHistoryAdapter(this,histories);

        recycler_History.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positioin) {

                // A history tap goes straight to skipClick, without reordering or rewriting the
                // stored history.
                skipClick(positioin, histories.get(positioin));

            }
        });

    }

    /**
     * Rebuilds the tab bar: tab 0 is "all", and tab i + 1 holds the localized name of group i. The
     * label text is set on each tab's custom view as well.
     */
    public void showViewPager(){

        mTabLayout.removeAllTabs();

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.all)));
        // The custom layout's tv_tab_title is what shows, so its text is set explicitly after
        // setCustomView.
        mTabLayout.getTabAt(0).setCustomView(R.layout.product_tab);
        //加载自定义的tab
        TextView tvTabTitle = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(getString(R.string.all));

        for(int i=0;i<mTotalPages;i++){

            mTabLayout.addTab(mTabLayout.newTab().setText(getTabName(i)));
            // The index is offset by one because tab 0 is the fixed "all" tab.
            mTabLayout.getTabAt(i+1).setCustomView(R.layout.product_tab);

            TextView tvTabTitleNum = mTabLayout.getTabAt(i+1).getCustomView().findViewById(R.id.tv_tab_title);
            tvTabTitleNum.setText(getTabName(i));

        }

    }

    /**
     * Maps known group names to localized strings; any other name, for example "Energy", is
     * returned unchanged. A null group name would throw NullPointerException from the string
     * switch.
     */
    private String getTabName(int i) {

        String tabName;

        switch (VFXSdkUtils.shareGoodList.get(i).getGroupName()) {

            case "Forex":
                tabName = getString(R.string.foreign_exchange);
                break;
            case "Crypto":
                tabName = getString(R.string.crypto);
                break;
            case "Share CFDs":
                tabName = getString(R.string.stock);
                break;
            case "Indices":
                tabName = getString(R.string.index);
                break;
            case "Metals":
                tabName = getString(R.string.metal);
                break;
            case "Commodities":
                tabName =  getString(R.string.commodities);
                break;
            case "Bond":
                tabName =  getString(R.string.bond);
                break;
            default:
                tabName =  VFXSdkUtils.shareGoodList.get(i).getGroupName();
        }

        return tabName;

    }

    /**
     * Called through the ViewBinding's debounced listener on the clear icon.
     */
    @OnClick({R.id.iv_search_history_clear})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.iv_search_history_clear){


            // The confirmation prompt appears only when history exists; otherwise the section is
            // simply hidden.
            if (histories.size()!=0) {
                layoutSearchHistory.setVisibility(View.VISIBLE);

                publicSelectPromptPopup = new PublicSelectPromptPopup(SearchActivity.this,  getString(R.string.del_history_data), getString(R.string.cancel), getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup is dismissed first, whichever button was pressed.
                        publicSelectPromptPopup.dismiss();

                        int id = v.getId();
                        // On confirm, storage and memory are both cleared; showHistory then reads
                        // an empty list and hides the section.
                        if (id == R.id.tv_Yes) {
                            SPSocketUtils.clearStorageSearch();
                            histories.clear();
                            showHistory();
                            searchHistoryAdapter.notifyDataSetChanged();
                        } else if (id == R.id.tv_check_btn) {
                            publicSelectPromptPopup.dismiss();
                        }
                    }
                });

                publicSelectPromptPopup.showAtLocation(findViewById(R.id.ll_Search),
                        Gravity.CENTER, 0,0);
            }else {
                layoutSearchHistory.setVisibility(View.GONE);
            }

        }

    }

    private PublicSelectPromptPopup publicSelectPromptPopup;

    /**
     * Appends to searchResults each symbol whose enable is 1 or 2 and whose English name contains
     * str, ignoring case. For example, "usd" matches "EURUSD", but not a symbol with enable 0. It
     * then shows either the result list or the no-result view. It never clears the list; the
     * caller does that.
     */
    private void search(String str) {

        for (int i = 0 ;i<dataList.size();i++){

            int enable = dataList.get(i).getEnable();

            if( (enable==2 || enable==1) && (dataList.get(i).getNameEn().toLowerCase().contains(str.toLowerCase()))){

                searchResults.add(dataList.get(i));

            }

        }

        if (searchResults.size() != 0) {

            noResultLinearLayout.setVisibility(View.GONE);
            finalResultLinearLayout.setVisibility(View.VISIBLE);

        } else {

            noResultLinearLayout.setVisibility(View.VISIBLE);
            finalResultLinearLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Passing a payload makes RecyclerView call the adapter's payload-aware bind, so the adapter
     * can update only the heart icon instead of rebinding the whole row.
     */
    public void refreshResult(int position) {
        
        searchHintAdapter.notifyItemChanged(position,"refreshHeartImg");

    }

    /**
     * Holds the last parsed response from recordHistory.
     */
    private ResBaseBean resBaseModel;
    /**
     * 搜索按钮发送接口
     */
    private void recordHistory(String code) {

        HashMap<String, String> stringHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
            stringHashMap.put("token", spUtils.getString("token"));
        }
        stringHashMap.put("code", code);
        OkHttpManager.requestAsyn(HttpReqUrl.searchQuerySendServer, 0,  stringHashMap, new NetCallBack<Object>() {

            @Override
            public void onSuccess(Object resultString) {

                // The callback's object is serialized back to JSON and parsed again into
                // ResBaseBean to read its result code.
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(resultString), ResBaseBean.class);

                String strCode = resBaseModel.getResultCode();
                //正常返回
                if (strCode.equals("00000000")) {

                    Log.v( "okhttp--", "用户搜索内容发送服务器成功");

                }else {
                    // Any result code other than the one treated as success just logs that code.
                    Log.v( "okhttp--", "用户搜索内容发送服务器失败Code=" + resBaseModel.getResultCode());
                }

            }

            @Override
            public void onFailure(String strMsg) {
                Log.v( "okhttp--", "用户搜索内容发送服务器失败");
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();

        // The keyboard is closed before finish so it does not stay open over the previous screen.
        ScreenUtils.closeKeyboard(this);

        finish();
    }

    /**
     * Reports the English name through recordHistory, then opens ProductDetailsActivity with both
     * names and isRankingTade set to false.
     */
    void skipClick(int position, ShareGoodsBean.DataBean dataBean) {

        recordHistory(dataBean.getNameEn());

        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product_name_en",dataBean.getNameEn());
        intent.putExtra("product_name_cn", dataBean.getNameCn());

        intent.putExtra("isRankingTade",false);

        startActivity(intent);

    }

}
