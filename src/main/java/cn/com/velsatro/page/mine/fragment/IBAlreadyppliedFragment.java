/*
 * Fragment that lists commission records with status "2" for one IB account, filtered by a date
 * range picked in DateSelectionActivity. onCreateView binds the views, reads the account id and
 * currency, and loads with an empty range. setUserVisibleHint reloads with the current range each
 * time the fragment becomes visible. Tapping cl_select_date opens the date picker for a result,
 * and onActivityResult stores and displays the returned range, then reloads. getCommission sends
 * the request through HttpUtils and RetrofitHelper. On success it rebuilds the list with a click
 * handler that opens IBCommissionDetailsActivity; result code "00000001" empties an existing list.
 */
package cn.com.velsatro.page.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.models.responsemodels.ResIBCommissionModel;
import cn.com.velsatro.page.market.activity.DateSelectionActivity;
import cn.com.velsatro.page.mine.activity.IBCommissionDetailsActivity;
import cn.com.velsatro.page.mine.adapter.IBNotAppliedAdapter;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.TimeSelection.TimeWorkSelector;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class IBAlreadyppliedFragment extends BaseFragment {
    //TextView
    @BindView(R.id.tv_StartTime)
    TextView tv_StartTime;
    @BindView(R.id.tv_EndTime)
    TextView tv_EndTime;
    @BindView(R.id.tv_commissions_title)
    TextView tv_commissions_title;     //佣金
    @BindView(R.id.tv_lots_title)
    TextView tv_lots_title;            //手数
    @BindView(R.id.tv_settlement_time_title)
    TextView tv_settlement_time_title; //结算时间
    @BindView(R.id.cl_select_date)
    ConstraintLayout cl_select_date;           //Layout
    //Other
    @BindView(R.id.recycler_Commission)
    MyRecyclerView recycler_Commission;
    @BindView(cn.com.vtpro.R.id.llNoSearch)
    LinearLayout llNoSearch;
    private ResIBCommissionModel resIBCommissionModel;
    /**
     * Backing list shared with the adapter; every load clears it in place.
     */
    private List<ResIBCommissionModel.DataBean.ObjBean> mList = new ArrayList<ResIBCommissionModel.DataBean.ObjBean>();
    private IBNotAppliedAdapter ibNotAppliedAdapter;
    String mIbAccountId;  //IB账户ID
    String mIbCurrency;   //IB币种
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    private TimeWorkSelector timeWorkSelectorStart, timeWorkSelectorEnd;
    /**
     * Both bounds start as empty strings, so the first requests send an empty queryFrom and
     * queryTo; only onActivityResult changes them.
     */
    private String startTime = "", endTime = "";


    // 请求选择时间段的码
    public static final int REQUEST_CODE_SELECT = 0xa1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_ibapplication);
        ButterKnife.bind(this, getMyContentView());
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        mIbAccountId = requireArguments().getString("ibAccountId");
        mIbCurrency = requireArguments().getString("ibCurrency");
        initView();
        getCommission(startTime, endTime);
        return getMyContentView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getCommission(startTime, endTime);
        }
    }

    private void initView() {

    }

    @OnClick({R.id.cl_select_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_select_date:
                // A tap that ButtonUtils reports as a fast repeat for this id returns early, so
                // only one picker is launched.
                if (ButtonUtils.isFastDoubleClick(R.id.cl_select_date)) {
                    return;
                } else {
                    // No extras are passed; the chosen range comes back through onActivityResult
                    // with REQUEST_CODE_SELECT.
                    showSkipActivityForResult(DateSelectionActivity.class, null, REQUEST_CODE_SELECT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理结果
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    // The keys "fromTimeStr" and "toTimeStr" must match the extras
                    // DateSelectionActivity puts in its result.
                    startTime = bundle.getString("fromTimeStr");  //开始时间
                    endTime = bundle.getString("toTimeStr");      //结束时间
                    tv_StartTime.setText(startTime);
                    tv_EndTime.setText(endTime);
                    // The new range is stored in the fields before the reload, so a later
                    // visibility change repeats this same range.
                    getCommission(startTime, endTime);
                    break;
            }
        }
    }

    //获取佣金
    private void getCommission(String starTime, String endTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", spUtils.getString("token"));
        params.put("queryFrom", starTime);
        params.put("queryTo", endTime);
        params.put("pageNo", "1");
        params.put("pageSize", "1000");
        params.put("status", "2");
        params.put("mt4AccountId", mIbAccountId);
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryCommission(params), new BaseObserver<ResIBCommissionModel>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The observer's disposable is disposed after the first error, ending the
                // subscription.
                getDisposable().dispose();
            }

            @Override
            public void onNext(ResIBCommissionModel mResponse) {
                // The subscription is disposed as soon as one response arrives, before the result
                // code is checked.
                getDisposable().dispose();
                if (mResponse.getResultCode().equals("00000000")) {
                    mList.clear();
                    mList.addAll(mResponse.getData().getObj());

                    // Each success builds a new layout manager and adapter, and re-registers the
                    // item click handler on that adapter.
                    CustomLinearLayoutManager CustomLinearLayoutManager = new CustomLinearLayoutManager(activity);
                    CustomLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recycler_Commission.setLayoutManager(CustomLinearLayoutManager);
                    ibNotAppliedAdapter = new IBNotAppliedAdapter(activity, mList, mIbCurrency);
                    recycler_Commission.setAdapter(ibNotAppliedAdapter);
                    recycler_Commission.setFocusable(false);
                    recycler_Commission.setEmptyView(llNoSearch);
                    ibNotAppliedAdapter.setOnItemClickLitener(new IBNotAppliedAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, IBNotAppliedAdapter.ItemHolder itemHolder) {
                            Bundle bundle = new Bundle();
                            // The date passed on is the text currently shown in the row's
                            // tv_Commission_DateTime, not a field read from mList.
                            bundle.putString("date", itemHolder.tv_Commission_DateTime.getText().toString());
                            bundle.putString("ibAccountId", mIbAccountId);
                            bundle.putString("ibCurrency", mIbCurrency);
                            showSkipActivity(IBCommissionDetailsActivity.class, bundle);
                        }
                    });
                } else if (mResponse.getResultCode().equals("00000001")) {
                    if (null != ibNotAppliedAdapter) {
                        mList.clear();
                        ibNotAppliedAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other code leaves the list unchanged and shows the server's msgInfo.
                    showMsgShort(mResponse.getMsgInfo());
                }
            }
        });
    }
}
