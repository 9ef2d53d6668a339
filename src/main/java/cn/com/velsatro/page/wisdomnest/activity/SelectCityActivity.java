/*
 * Lets the user pick a city within the country and province passed in the starting Intent, then
 * reports the choice through EventBus and closes. onCreate reads the extras, starts an
 * asynchronous address query, finds the views and installs a search watcher. On success, the
 * response fills a grouped list and a flat list of all cities. updateData then builds three
 * adapters over them: an expandable list, a letter index and a search-result list. Typing switches
 * between the full list and the filtered results, and a tap in either list marks the city
 * selected, posts an AddressEvent and finishes the activity.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.eventbus.event.AddressEvent;
import cn.com.velsatro.page.wisdomnest.adapter.LetterAdapter;
import cn.com.velsatro.page.wisdomnest.adapter.SearchFilterAdapter;
import cn.com.velsatro.page.wisdomnest.adapter.SelectCountryRecyclerAdapter;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends BaseActivity {

    private RecyclerView mRecyclerNavLetter;
    private RecyclerView mFilterRecyclerView;
    private ExpandableListView expandableListView;
    private SelectCountryRecyclerAdapter adapter;
    private LetterAdapter letterAdapter;
    private SearchFilterAdapter searchFilterAdapter;
    private EditText etSearch;
    private LinearLayout llFilterView;
    private LinearLayout llDataView;
    private LinearLayout llEmptyView;
    private MyRecyclerView mRecyclerView;
    /**
     * Holds the groups as received, each with a letter name and a city list. Both the expandable
     * list and the letter index read this list, so a letter's position equals its group's
     * position.
     */
    List<SelectAddBean.DataBean.ObjBean> dataListWithLetter = new ArrayList<>();
    //全部的城市集合
    List<SelectAddBean.DataBean.ObjBean.ListBean> dataList = new ArrayList<>();
    /**
     * wordsFilter replaces this whole list object on each search, and the filter adapter's click
     * handler reads the field, so positions index the latest result.
     */
    List<SelectAddBean.DataBean.ObjBean.ListBean> filterDataList = new ArrayList<>();

    private String selectProvinceCode;
    private String selectProviceName_Show;
    private String selectCountryName;
    private String selectCountryName_Send;
    private int selectCountryId;
    private String selectCityCode = "";//选择的城市的code
    private String selectCityAddStrEn = "";//选择的城市的en地址
    private String selectCityAddStrCn = "";//选择的城市的cn地址
    /**
     * Set after a letter tap scrolls the list; the next onScroll clears it instead of
     * re-highlighting, so the tapped letter stays highlighted.
     */
    private Boolean filterClick = false;//是否筛选结果的点击事件触发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // initData only starts the request. The lists are built later, in updateData from its
        // success callback, which uses the views found in initView.
        initParam();
        initData();
        initView();
        initListener();
    }

    private void initParam() {

        // Each extra is read with Bundle's own defaults, so a missing int gives 0 and a missing
        // string gives null.
        Bundle bundle = getIntent().getExtras();

        selectCountryId = bundle.getInt("select_country_id");
        selectCountryName = bundle.getString("select_country_name");//国家显示的名字
        selectCountryName_Send = bundle.getString("select_country_name_send");//国家发送的名字
        selectProvinceCode = bundle.getString("select_province_code");//省份代码
        selectProviceName_Show = bundle.getString("select_province_name_show");//省份显示的名字
    }


    private void initView() {
        //设置标题栏
        initTitleLeft(getString(R.string.select_city), R.drawable.ic_back);

        mFilterRecyclerView = findViewById(R.id.mFilterRecyclerView);
        mRecyclerNavLetter = findViewById(cn.com.vtpro.R.id.rcyNavLetter);
        expandableListView = findViewById(cn.com.vtpro.R.id.expandListView);
        etSearch = findViewById(cn.com.vtpro.R.id.etSearch);
        llFilterView = findViewById(R.id.ll_filter_view);
        llDataView = findViewById(R.id.ll_data_view);
        llEmptyView = findViewById(R.id.ll_empty_view);

        // Both RecyclerViews get a vertical layout manager here, before updateData sets their
        // adapters.
        mRecyclerNavLetter.setLayoutManager(new LinearLayoutManager(context));
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    //请求城市数据
    private void initData() {
        HashMap<String, Object> resquestParam = new HashMap<>();
        resquestParam.put("province", selectProvinceCode);//州code
        resquestParam.put("country", selectCountryName_Send);

        OkHttpManager.requestAsyn(HttpReqUrl.REQUEST_IP + "/v1/queryAddress", 0, resquestParam, new NetCallBack<Object>() {

            @Override
            public void onSuccess(Object o) {
                // Serializes the callback's untyped object back to JSON and parses it as
                // SelectAddBean to get the typed response.
                String result = GsonUtil.GsonString(o);

                SelectAddBean statusBean = GsonUtil.GsonToBean(result, SelectAddBean.class);
                // A V50000 result code shows the server's message and returns, which leaves any
                // lists from an earlier load unchanged.
                if ("V50000".equals(statusBean.getResultCode())) {
                    showMsgShort(statusBean.getMsgInfo());
                    return;
                }
                // Both lists are cleared before refilling, so a repeated success does not
                // duplicate entries.
                dataList.clear();
                dataListWithLetter.clear();
                List<SelectAddBean.DataBean.ObjBean> obj = statusBean.getData().getObj();
                dataListWithLetter.addAll(obj);
                // Flattens every group's cities into dataList for searching; for example, groups
                // of 2 and 3 cities give 5 entries. The entries are the same objects as in the
                // groups.
                for (int i = 0; i < obj.size(); i++) {
                    List<SelectAddBean.DataBean.ObjBean.ListBean> list = obj.get(i).getList();
                    dataList.addAll(list);
                }
                updateData();
            }

            @Override
            public void onFailure(String errStr) {
                // A failure shows the error message and leaves the list empty.
                showMsgShort(errStr);
            }
        });
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the full grouped list and hides both the filter and empty
                // views. Non-empty text hides the full list and lets wordsFilter choose between
                // the results and the empty view.
                if (s.toString().isEmpty()) {//显示原始数据
                    llFilterView.setVisibility(View.GONE);
                    llDataView.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                } else {
                    llFilterView.setVisibility(View.VISIBLE);
                    llDataView.setVisibility(View.GONE);
                    wordsFilter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //更新筛选的数据
    private void wordsFilter(String filterStr) {
        filterDataList = filter(filterStr);

        //显示有数据或者没数据的View
        if (filterDataList.size() == 0) {//显示无数据界面
            llEmptyView.setVisibility(View.VISIBLE);
            llFilterView.setVisibility(View.GONE);
        } else {//刷新筛选的数据
            llEmptyView.setVisibility(View.GONE);
            llFilterView.setVisibility(View.VISIBLE);
            // Hands the adapter the new list object, matching the field its click handler reads.
            searchFilterAdapter.refreshData(filterDataList);
        }

    }

    //筛选数据返回
    private List<SelectAddBean.DataBean.ObjBean.ListBean> filter(String filterStr) {
        List<SelectAddBean.DataBean.ObjBean.ListBean> filterDataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // && binds tighter than ||, so an entry matches if its Chinese name is non-empty and
            // contains the text as typed, or if its English name contains the text ignoring case.
            // For example, "ber" matches an entry with an empty Chinese name and the English name
            // Berlin through the second test.
            if (!TextUtil.isEmpty(dataList.get(i).getCityNameCn()) && dataList.get(i).getCityNameCn().contains(filterStr) || dataList.get(i).getCityNameEn().toUpperCase().contains(filterStr.toUpperCase())) {
                filterDataList.add(dataList.get(i));
            }
        }
        // The result holds the same objects as dataList, so setting select on a filter result also
        // marks that city in the grouped list.
        return filterDataList;
    }

    private void updateData() {
        //多级列表显示数据
        adapter = new SelectCountryRecyclerAdapter(context, dataListWithLetter, 2, new SelectCountryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int groupPosition, int childPosition) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                //选择一项之前首先把其他的选择清空
                for (int i = 0; i < dataListWithLetter.size(); i++) {
                    for (int j = 0; j < dataListWithLetter.get(i).getList().size(); j++) {
                        dataListWithLetter.get(i).getList().get(j).setSelect(false);
                    }
                }

                //然后保存当前的选择项
                SelectAddBean.DataBean.ObjBean listBean = dataListWithLetter.get(groupPosition);
                selectCityCode = listBean.getList().get(childPosition).getCityCode();
                selectCityAddStrEn = listBean.getList().get(childPosition).getCityNameEn();
                selectCityAddStrCn = listBean.getList().get(childPosition).getCityNameCn();

                //然后选择当前
                listBean.getList().get(childPosition).setSelect(true);
                adapter.notifyDataSetChanged();

                goNext(selectCityCode, selectCityAddStrEn, selectCityAddStrCn);
            }
        });

        expandableListView.setAdapter(adapter);

        // Expands every group, so all cities show and flat row positions cover every child.
        for (int i = 0; i < dataListWithLetter.size(); i++) {
            expandableListView.expandGroup(i);//展开全部
        }

        //右侧字母列表数据
        letterAdapter = new LetterAdapter(context, dataListWithLetter, new LetterAdapter.OnLetterClickListener() {
            @Override
            public void onClick(int position) {

                try {
                    // Converts the group index to a packed position and then to its flat row, then
                    // scrolls so that the group header sits at the top edge.
                    expandableListView.setSelectionFromTop(expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)), 0);
                    String s = dataListWithLetter.get(position).getLettername();
                    if (mRecyclerNavLetter.getAdapter() instanceof LetterAdapter) {
                        letterAdapter.showSelectedName(s);
                    }
                    // Set after the scroll request, so the onScroll that follows keeps this letter
                    // instead of recomputing one.
                    filterClick = true;
                } catch (Exception e) {
                }


            }
        });
        mRecyclerNavLetter.setAdapter(letterAdapter);


        //监听多级列表滑动的setOnScrollListener
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Maps the first visible flat row back to a packed position. Header or footer rows
                // have no group, give the NULL type and are skipped.
                Long pos = expandableListView.getExpandableListPosition(firstVisibleItem);
                if (ExpandableListView.getPackedPositionType(pos) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                    if (filterClick) {//是由于点击事件触发
                        filterClick = false;
                    } else {//由于手动滑动触发
                        // Highlights the letter of the top visible group, which keeps the index in
                        // step with manual scrolling.
                        String s = dataListWithLetter.get(groupPos).getLettername();
                        if (mRecyclerNavLetter.getAdapter() instanceof LetterAdapter) {
                            letterAdapter.showSelectedName(s);
                        }
                    }
                }


            }
        });

        //筛选之后的数据集合
        searchFilterAdapter = new SearchFilterAdapter(context, filterDataList, 2, new SearchFilterAdapter.onItemClickListener() {
            @Override
            public void onItemSelect(int position) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                //选择一项之前首先把其他的选择清空
                for (int i = 0; i < filterDataList.size(); i++) {
                    filterDataList.get(i).setSelect(false);
                }

                //然后保存当前的选择项
                SelectAddBean.DataBean.ObjBean.ListBean listBean = filterDataList.get(position);
                selectCityCode = listBean.getCityCode();
                selectCityAddStrEn = listBean.getCityNameEn();
                selectCityAddStrCn = listBean.getCityNameCn();

                //然后选择当前
                listBean.setSelect(true);
                searchFilterAdapter.notifyDataSetChanged();

                goNext(selectCityCode, selectCityAddStrEn, selectCityAddStrCn);
            }
        });
        mFilterRecyclerView.setAdapter(searchFilterAdapter);
    }

    //选择城市回传到上一个界面
    private void goNext(String selectCityCode, String selectCityAddStrEn, String selectCityAddStrCn) {

        String cityEnOrCn;//发送出去的城市是英文或中文
        //有可能没有中文地址
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA) && !TextUtil.isEmpty(selectCityAddStrCn)) {
            cityEnOrCn = selectCityAddStrCn;
        } else {
            cityEnOrCn = selectCityAddStrEn;
        }

        // The country and province values come unchanged from the starting extras; only the city
        // name and city code come from the selection.
        AddressEvent addressEvent = new AddressEvent(selectCountryName, selectCountryId, selectProviceName_Show, selectProvinceCode, cityEnOrCn, selectCityCode);
        EventBus.getDefault().post(addressEvent);
        // Closes right after posting, so each accepted tap ends the screen with exactly one event.
        finish();
    }

    @Override
    protected void leftBtnClick() {
        // The back button closes the screen without posting an AddressEvent.
        super.leftBtnClick();
        finish();
    }
}
