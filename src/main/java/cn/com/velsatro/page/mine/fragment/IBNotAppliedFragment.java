/*
 * Lists an IB account's commission records queried with status 0. The user can narrow them by a
 * date range, submit them as a commission application, and open details for a tapped row.
 * onCreateView reads the account id and currency from the arguments and issues the first query,
 * and onActivityResult stores the picked range in startTime and endTime for every later query.
 * applyIBCommission posts the application and, on success, calls getCommission to reload.
 * onDestroyView releases the view binding and any pending query, and onNext stops early once the
 * views are gone.
 */
package cn.com.velsatro.page.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResIBCommissionModel;
import cn.com.velsatro.page.market.activity.DateSelectionActivity;
import cn.com.velsatro.page.mine.activity.IBCommissionDetailsActivity;
import cn.com.velsatro.page.mine.adapter.IBNotAppliedAdapter;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.TimeSelection.TimeWorkSelector;
import cn.com.vtpro.R;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IBNotAppliedFragment extends BaseFragment {
    @BindView(cn.com.velsatro.R.id.recycler_Commission)    MyRecyclerView recycler_Commission;
    @BindView(cn.com.velsatro.R.id.tv_ApplyingCommission)    TextView tv_ApplyingCommission;
    @BindView(cn.com.velsatro.R.id.tv_settlement_time_title)    TextView tv_settlement_time_title;
    @BindView(cn.com.velsatro.R.id.tv_lots_title)    TextView tv_lots_title;
    @BindView(cn.com.velsatro.R.id.tv_commissions_title)    TextView tv_commissions_title;
    /**
     * This id comes from cn.com.vtpro.R, the R imported at the top, while the other bindings name
     * cn.com.velsatro.R explicitly.
     */
    @BindView(R.id.llNoSearch)    LinearLayout llNoSearch;
    @BindView(cn.com.velsatro.R.id.tv_StartTime)    TextView tv_StartTime;
    @BindView(cn.com.velsatro.R.id.tv_EndTime)    TextView tv_EndTime;
    /**
     * Shared with the adapter; whether this list is empty decides whether tapping apply sends a
     * request.
     */
    private List<ResIBCommissionModel.DataBean.ObjBean> mList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    private IBNotAppliedAdapter ibNotAppliedAdapter;
    /**
     * Holds the last apply response parsed in applyIBCommission.
     */
    private ResBaseBean resBaseModel;
    private ResIBCommissionModel resIBCommissionModel;
    /**
     * True until the page first becomes visible, so that first visible hint does not repeat the
     * query onCreateView already made.
     */
    private boolean isUpdate=true;
    String mIbAccountId, mIbCurrency;
    private TimeWorkSelector timeWorkSelectorStart;
    private TimeWorkSelector timeWorkSelectorEnd;
    private String startTime = "";
    private String endTime = "";
    public static final int REQUEST_CODE_SELECT=161;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound views.
     */
    private Unbinder unbinder;
    /**
     * Set in onHandleSubscribe for the latest query, so onDestroyView can cancel it; a newer query
     * overwrites it.
     */
    private Disposable commissionDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(cn.com.velsatro.R.layout.fragment_ibnotapplied);
        unbinder = ButterKnife.bind(this, getMyContentView());
        mIbAccountId = requireArguments().getString("ibAccountId");
        mIbCurrency = requireArguments().getString("ibCurrency");
        initView();
        // Initial load, with empty from/to strings.
        getCommission(startTime, endTime);
        return getMyContentView();
    }

    @Override
    public void onDestroyView() {
        // The pending query is disposed before unbinding, so its response does not reach views
        // that are about to be nulled.
        if (commissionDisposable != null) commissionDisposable.dispose();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Trace: on the first visible hint isUpdate becomes false and no request is made; on
            // the second and later hints getCommission runs with the current range.
            if (!isUpdate) getCommission(startTime, endTime);
            else isUpdate=false;
        }
    }
    @OnClick({cn.com.velsatro.R.id.tv_ApplyingCommission, cn.com.velsatro.R.id.cl_select_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.com.velsatro.R.id.cl_select_date:
                // ignore repeated taps in quick succession
                if (ButtonUtils.isFastDoubleClick(cn.com.velsatro.R.id.cl_select_date)){
                    return;
                }
                showSkipActivityForResult(DateSelectionActivity.class,null,REQUEST_CODE_SELECT);

                break;
            case cn.com.velsatro.R.id.tv_ApplyingCommission:
                // With an empty list, for example after a 00000001 response, no apply request is
                // sent and a localized notice is shown instead.
                if (mList.size()>0){
                    applyIBCommission();
                } else {
                    showMsgShort(getString(cn.com.velsatro.R.string.no_pending_commission));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null Intent and the matching request code are checked; the result code is not
        // consulted.
        if(data!=null){
            Bundle intent=data.getExtras();
            if (requestCode==REQUEST_CODE_SELECT){
                // Stored in the fields, so reloads after applying or on becoming visible keep the
                // picked range.
                startTime = intent.getString("fromTimeStr");
                endTime = intent.getString("toTimeStr");
                tv_StartTime.setText(startTime);
                tv_EndTime.setText(endTime);
                getCommission(startTime, endTime);
            }
        }
    }

    /**
     * 申请佣金
     */
    private void applyIBCommission() {
        // Only the token and account id are sent; the date range is not part of the application.
        Map<String,String> map = new HashMap<>();
        map.put("token",spUtils.getString("token"));
        map.put("mt4AccountId",mIbAccountId);
        OkHttpManager.requestAsyn(HttpReqUrl.applyIBCommission, 0, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The callback delivers a generic Object, so it is serialized back to JSON and
                // parsed as ResBaseBean to read resultCode and msgInfo.
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(object), ResBaseBean.class);
                // The server's message is shown in both branches; only a 00000000 result reloads
                // the list with the current range.
                if (resBaseModel.getResultCode().equals("00000000")){
                    showMsgShort(resBaseModel.getMsgInfo());
                    getCommission(startTime, endTime);
                }else {
                    showMsgShort(resBaseModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                // Request failures show the callback's message text and leave the list as it was.
                showMsgShort(message);
            }
        });
    }

    private void initView() {

    }
    /**
     * Same query as getCommission in IBInApplicationFragment except for status 0: one page of up
     * to 1000 records for this account and range.
     */
    private void getCommission(String startTime, String endTime) {
        Map<String,Object> booking = new HashMap<>();
        booking.put("token",spUtils.getString("token"));
        booking.put("queryFrom",startTime);
        booking.put("queryTo",endTime);
        booking.put("pageNo","1");
        booking.put("pageSize","1000");
        booking.put("status","0");
        booking.put("mt4AccountId", mIbAccountId);
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryCommission(booking), new BaseObserver<ResIBCommissionModel>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                // The subscription is captured here so it can be disposed when the view is
                // destroyed.
                commissionDisposable = d;
            }

            @Override
            public void onNext(ResIBCommissionModel resCommissionModel) {
                getDisposable().dispose();
                // After unbind the bound fields are null, so a late response is dropped here
                // before any view is touched.
                if (recycler_Commission == null) return;
                // Code 00000000 replaces the rows and builds a new layout manager and adapter each
                // time.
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
                            // Details open for the date text the row shows, together with the
                            // account id and currency.
                            bundle.putString("date",holder.tv_Commission_DateTime.getText().toString());
                            bundle.putString("ibAccountId", mIbAccountId);
                            bundle.putString("ibCurrency", mIbCurrency);
                            showSkipActivity(IBCommissionDetailsActivity.class, bundle);
                        }
                    });
                }else if (resCommissionModel.getResultCode().equals("00000001")){
                    // Code 00000001 clears rows only when an adapter already exists; mList can
                    // hold rows only after a success built one, so the apply button then sees an
                    // empty list.
                    if (ibNotAppliedAdapter != null) {
                        mList.clear();
                        ibNotAppliedAdapter.notifyDataSetChanged();

                    }
                }else {
                    // Other codes show the server's message and keep the current rows.
                    showMsgShort(resCommissionModel.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Released after the base error handling, just as in onNext.
                getDisposable().dispose();
            }
        });

    }
}
