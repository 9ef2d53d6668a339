/*
 * Shows an IB account's commission records, queried with status 1 over an optional date range, and
 * opens a details screen when a row is tapped. onCreateView reads the account id and currency from
 * the arguments and issues the first query with empty from/to strings. onActivityResult stores the
 * picked range in startTime and endTime, and every later query reuses them. getCommission posts
 * the query and, on a success code, replaces mList and rebuilds the recycler's layout manager and
 * adapter. The arguments must be set before the view is created, because requireArguments throws
 * when they are absent.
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
import androidx.recyclerview.widget.LinearLayoutManager;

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
import java.util.Map;

public class IBInApplicationFragment extends BaseFragment {
    @BindView(R.id.recycler_Commission)
    MyRecyclerView recycler_Commission;
    @BindView(R.id.tv_settlement_time_title)TextView tv_settlement_time_title;
    @BindView(R.id.tv_lots_title)TextView tv_lots_title;
    @BindView(R.id.tv_commissions_title)TextView tv_commissions_title;
    /**
     * Unlike the other bindings, this id comes from cn.com.vtpro.R, so the layout must contain a
     * view with that resource class's id.
     */
    @BindView(cn.com.vtpro.R.id.llNoSearch) LinearLayout llNoSearch;
    @BindView(R.id.cl_select_date)    ConstraintLayout cl_select_date;
    @BindView(R.id.tv_StartTime) TextView tv_StartTime;
    @BindView(R.id.tv_EndTime) TextView tv_EndTime;
    /**
     * Backing list shared with the adapter and changed in place; the 00000001 branch empties it
     * and notifies the existing adapter, which works only because both hold this same list object.
     */
    private List<ResIBCommissionModel.DataBean.ObjBean> mList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    private IBNotAppliedAdapter ibNotAppliedAdapter;
    private ResIBCommissionModel resIBCommissionModel;
    String mIbAccountId, mIbCurrency;
    private TimeWorkSelector timeWorkSelectorStart;
    private TimeWorkSelector timeWorkSelectorEnd;
    /**
     * Empty strings until a range is picked, and sent as they are for queryFrom and queryTo; the
     * picker result overwrites them, so later reloads keep the range.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Request code that ties the date picker's result back to onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT=161;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_ibapplication);
        ButterKnife.bind(this, getMyContentView());
        // Both values come from the caller's arguments; the id is sent as mt4AccountId and,
        // together with the currency, passed on to the details screen.
        mIbAccountId = requireArguments().getString("ibAccountId");
        mIbCurrency = requireArguments().getString("ibCurrency");
        initView();
        // First load, using the initial empty range.
        getCommission(startTime, endTime);
        return getMyContentView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list is requested again with the last chosen
        // range.
        if (isVisibleToUser){
            getCommission(startTime, endTime);
        }
    }
    private void initView() {
    }
    @OnClick({R.id.cl_select_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_select_date:
                // ignore repeated taps in quick succession
                if (ButtonUtils.isFastDoubleClick(R.id.cl_select_date)){
                    return;
                }
                // The picked range comes back later in onActivityResult under REQUEST_CODE_SELECT.
                showSkipActivityForResult(DateSelectionActivity.class,null,REQUEST_CODE_SELECT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null Intent and the matching request code are checked; the result code is not
        // consulted, and a null Intent leaves the range unchanged.
        if(data!=null){
            Bundle intent=data.getExtras();
            if (requestCode==REQUEST_CODE_SELECT){
                // Picker extras fromTimeStr and toTimeStr are kept in the fields, so visibility
                // reloads also use them; they are then shown and queried at once.
                startTime = intent.getString("fromTimeStr");
                endTime = intent.getString("toTimeStr");
                tv_StartTime.setText(startTime);
                tv_EndTime.setText(endTime);
                getCommission(startTime, endTime);
            }
        }
    }

    private void getCommission(String startTime, String endTime) {
        // Request body for a single page of up to 1000 records (pageNo 1, pageSize 1000), filtered
        // by status 1 and this IB's account; the first load sends empty from/to strings.
        Map<String,Object> booking = new HashMap<>();
        booking.put("token",spUtils.getString("token"));
        booking.put("queryFrom",startTime);
        booking.put("queryTo",endTime);
        booking.put("pageNo","1");
        booking.put("pageSize","1000");
        booking.put("status","1");
        booking.put("mt4AccountId", mIbAccountId);

        // The queryCommission call goes through HttpUtils.loadData, and the parsed
        // ResIBCommissionModel reaches onNext; onHandleSubscribe keeps no reference to the
        // subscription here.
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryCommission(booking), new BaseObserver<ResIBCommissionModel>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResIBCommissionModel resCommissionModel) {
                // The observer's disposable is released as soon as the single response has been
                // read.
                getDisposable().dispose();
                // Result code 00000000: the rows replace mList, and a fresh layout manager and
                // adapter are built on every success, so each reload resets the recycler.
                if (resCommissionModel.getResultCode().equals("00000000")){
                    mList.clear();
                    mList.addAll(resCommissionModel.getData().getObj());
                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_Commission.setLayoutManager(layoutManager);
                    ibNotAppliedAdapter = new IBNotAppliedAdapter(activity, mList, mIbCurrency);
                    recycler_Commission.setAdapter(ibNotAppliedAdapter);
                    recycler_Commission.setFocusable(false);
                    // llNoSearch is handed to MyRecyclerView as its empty view.
                    recycler_Commission.setEmptyView(llNoSearch);
                    ibNotAppliedAdapter.setOnItemClickLitener(new IBNotAppliedAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, IBNotAppliedAdapter.ItemHolder holder) {
                            Bundle bundle = new Bundle();
                            // The details screen receives the date text the row currently shows,
                            // not a field of the data bean, plus the account id and currency.
                            bundle.putString("date",holder.tv_Commission_DateTime.getText().toString());
                            bundle.putString("ibAccountId", mIbAccountId);
                            bundle.putString("ibCurrency", mIbCurrency);
                            showSkipActivity(IBCommissionDetailsActivity.class, bundle);
                        }
                    });
                }else if (resCommissionModel.getResultCode().equals("00000001")){
                    // Result code 00000001 empties the list only if an earlier success created an
                    // adapter; before that, nothing on screen changes.
                    if (ibNotAppliedAdapter != null) {
                        mList.clear();
                        ibNotAppliedAdapter.notifyDataSetChanged();

                    }
                }else {
                    // Any other code shows the server's message and leaves the current rows in
                    // place.
                    showMsgShort(resCommissionModel.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base observer has handled the error, the disposable is released just
                // as in onNext.
                super.onError(e);
                getDisposable().dispose();
            }
        });

    }
}
