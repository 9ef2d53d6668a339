/*
 * onCreate builds the views, attaches the search watcher and only then starts the request, so the
 * adapters exist before any data arrives. The reply is converted into address-bean rows kept in
 * three lists. The grouped list is shared by the expandable list and the letter bar, the flat list
 * is what search scans, and the filter list holds the matches. Both the grouped list and the
 * search results hand a row to select, which posts the choice and finishes; the request's
 * Disposable is held in disposables and cleared in onDestroy.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.models.eventbus.event.AddressEvent;
import cn.com.velsatro.page.common.bean.SelectNationalityBean;
import cn.com.velsatro.page.common.bean.SelectNationalityObj;
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail;
import cn.com.velsatro.page.wisdomnest.adapter.LetterAdapter;
import cn.com.velsatro.page.wisdomnest.adapter.SearchFilterAdapter;
import cn.com.velsatro.page.wisdomnest.adapter.SelectCountryRecyclerAdapter;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.LanguageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Country picker, grouped by letter with a search box. Opened with "placeOfBirth" by the first
 * open-account step: the picked country is posted as an AddressEvent (country only) and the screen
 * closes. The countries are the entries of the nationality list (queryNationalitys); the first
 * group, the popular entries, is left out because its countries repeat in the letter groups.
 */
public class SelectCountryActivity extends BaseActivity {

    private ExpandableListView expandableListView;
    private RecyclerView mRecyclerNavLetter;
    private RecyclerView mFilterRecyclerView;
    private LinearLayout llFilterView;
    private LinearLayout llDataView;
    private LinearLayout llEmptyView;
    private SelectCountryRecyclerAdapter adapter;
    private SearchFilterAdapter searchFilterAdapter;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Rows use the address bean: cityCode holds the country id, cityNameEn/Cn its names. */
    private final List<SelectAddBean.DataBean.ObjBean> dataListWithLetter = new ArrayList<>();
    /**
     * Every row of every group, flattened in group order; it is the only source that search scans.
     */
    private final List<SelectAddBean.DataBean.ObjBean.ListBean> dataList = new ArrayList<>();
    /**
     * Current search matches, refilled for each non-empty text; the same list is passed to
     * searchFilterAdapter, so its contents are what the result list shows.
     */
    private final List<SelectAddBean.DataBean.ObjBean.ListBean> filterDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // initData needs the adapters made in initView, since its reply handler notifies them.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        initTitleLeft(getString(R.string.select_country2), R.drawable.ic_back);
        expandableListView = findViewById(cn.com.vtpro.R.id.expandListView);
        mRecyclerNavLetter = findViewById(cn.com.vtpro.R.id.rcyNavLetter);
        mFilterRecyclerView = findViewById(R.id.mFilterRecyclerView);
        llFilterView = findViewById(R.id.ll_filter_view);
        llDataView = findViewById(R.id.ll_data_view);
        llEmptyView = findViewById(R.id.ll_empty_view);
        mRecyclerNavLetter.setLayoutManager(new LinearLayoutManager(context));
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new SelectCountryRecyclerAdapter(context, dataListWithLetter, 0, new SelectCountryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int groupPosition, int childPosition) {
                // Group and child positions index dataListWithLetter directly, the same list the
                // adapter was built on, so they stay in step.
                select(dataListWithLetter.get(groupPosition).getList().get(childPosition));
            }
        });
        expandableListView.setAdapter(adapter);
        mRecyclerNavLetter.setAdapter(new LetterAdapter(context, dataListWithLetter, new LetterAdapter.OnLetterClickListener() {
            @Override
            public void onClick(int position) {
                // A letter's position equals its group index because the letter bar shares
                // dataListWithLetter; the group is turned into a flat list position and scrolled
                // to the top with no offset.
                expandableListView.setSelectionFromTop(expandableListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(position)), 0);
            }
        }));
        searchFilterAdapter = new SearchFilterAdapter(context, filterDataList, 0, new SearchFilterAdapter.onItemClickListener() {
            @Override
            public void onItemSelect(int position) {
                select(filterDataList.get(position));
            }
        });
        mFilterRecyclerView.setAdapter(searchFilterAdapter);
    }

    private void initListener() {
        ((EditText) findViewById(cn.com.vtpro.R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so spaces alone count as empty and bring back the grouped list.
                filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        // The dialog is hidden in both onNext and onError, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog();
        HttpUtils.loadData(RetrofitHelper.getHttpService().getNationalityData(), new BaseObserver<SelectNationalityBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(SelectNationalityBean bean) {
                hideLoadingDialog();
                // Only the code V00000 with data and obj present is taken as success; otherwise
                // the message is shown and the lists keep what they had.
                if (!"V00000".equals(bean.getResultCode()) || bean.getData() == null || bean.getData().getObj() == null) {
                    showMsgShort(bean.getMsgInfo());
                    return;
                }
                // Cleared first, so a second reply replaces the lists instead of adding to them.
                dataListWithLetter.clear();
                dataList.clear();
                List<SelectNationalityObj> groups = bean.getData().getObj();
                // Starts at index 1 to skip the first group; a reply with one group or fewer
                // yields empty lists.
                for (int i = 1; i < groups.size(); i++) {
                    // A group with a null list is dropped whole, letter included, so the letter
                    // bar shows only groups that have rows.
                    if (groups.get(i).getList() == null) {
                        continue;
                    }
                    List<SelectAddBean.DataBean.ObjBean.ListBean> rows = new ArrayList<>();
                    for (SelectNationalityObjDetail detail : groups.get(i).getList()) {
                        SelectAddBean.DataBean.ObjBean.ListBean row = new SelectAddBean.DataBean.ObjBean.ListBean();
                        // The country id goes into cityCode and the two names into the name
                        // fields; select reads them back from there.
                        row.setCityCode(detail.getId());
                        row.setCityNameEn(detail.getNationality());
                        row.setCityNameCn(detail.getNationalityCn());
                        rows.add(row);
                    }
                    SelectAddBean.DataBean.ObjBean group = new SelectAddBean.DataBean.ObjBean();
                    group.setLettername(groups.get(i).getLettername());
                    group.setList(rows);
                    dataListWithLetter.add(group);
                    dataList.addAll(rows);
                }
                adapter.notifyDataSetChanged();
                mRecyclerNavLetter.getAdapter().notifyDataSetChanged();
                // Every group is opened so all countries show under their letters without a tap.
                for (int i = 0; i < dataListWithLetter.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Matches the Chinese name as typed or the English name ignoring case; empty text shows the
     * grouped list again.
     */
    private void filter(String text) {
        if (text.isEmpty()) {
            llFilterView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
            llDataView.setVisibility(View.VISIBLE);
            return;
        }
        filterDataList.clear();
        for (SelectAddBean.DataBean.ObjBean.ListBean row : dataList) {
            // For example, typing "chi" upper-cases to "CHI", which is found in "CHINA"; a row
            // with an empty Chinese name and a null English name never matches.
            if ((!TextUtils.isEmpty(row.getCityNameCn()) && row.getCityNameCn().contains(text))
                    || (row.getCityNameEn() != null && row.getCityNameEn().toUpperCase().contains(text.toUpperCase()))) {
                filterDataList.add(row);
            }
        }
        // With no matches the result list is hidden and the empty view shown, and with matches it
        // is the other way round; the grouped list stays hidden in both cases.
        llDataView.setVisibility(View.GONE);
        llFilterView.setVisibility(filterDataList.isEmpty() ? View.GONE : View.VISIBLE);
        llEmptyView.setVisibility(filterDataList.isEmpty() ? View.VISIBLE : View.GONE);
        searchFilterAdapter.refreshData(filterDataList);
    }

    /**
     * In the Chinese locale the Chinese name is sent when there is one. The country id is the
     * numeric id when the server uses numbers, otherwise 0.
     */
    private void select(SelectAddBean.DataBean.ObjBean.ListBean row) {
        // A second tap right after the first is ignored, so one choice posts only one event.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // Locale equality means the set locale must be exactly Locale.CHINA, language and country
        // both; otherwise the English name is used.
        String name = LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA) && !TextUtils.isEmpty(row.getCityNameCn())
                ? row.getCityNameCn() : row.getCityNameEn();
        // The empty check is needed because TextUtils.isDigitsOnly returns true for an empty
        // string, which Integer.parseInt would reject; for example "86" gives 86 and "CN" gives 0.
        int countryId = TextUtils.isDigitsOnly(row.getCityCode()) && !TextUtils.isEmpty(row.getCityCode())
                ? Integer.parseInt(row.getCityCode()) : 0;
        // The empty strings leave the event's other fields blank, so a receiver gets only the
        // country name and id.
        EventBus.getDefault().post(new AddressEvent(name, countryId, "", "", "", ""));
        // Finishing right after posting puts the user back on the screen below this one.
        finish();
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes of the pending request, so onNext cannot touch views after the screen
        // is gone.
        disposables.clear();
    }
}
