/*
 * Shows the loss orders a coupon can be applied to, and redeems the coupon against the order the
 * user picks. onCreate binds the views, reads the coupon's display text, ids and validity window
 * from the intent extras, and starts the order request. The response is filtered to orders whose
 * shifted close time falls inside that window, given symbol names and digits, and placed in mList,
 * which the adapter shares. A row tap stores that order's number and profit, and confirming the
 * dialog sends them with the coupon ids; on success the screen sets result 161 and closes. Each
 * request's subscription goes into mDisposables, which onDestroy clears.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.page.mine.adapter.OrderLossListAdapter;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.vtpro.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for iv_left, whose click closes the screen.
 */
public class OrderLossListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    // 优惠券图标
    @BindView(cn.com.velsatro.R.id.tv_coupon) TextView tv_coupon;
    // 金额币种名称
    @BindView(cn.com.velsatro.R.id.tv_money) TextView tv_money;
    // 到期天数
    @BindView(cn.com.velsatro.R.id.tv_expire_day) TextView tv_expire_day;
    // 优惠券标题
    @BindView(cn.com.velsatro.R.id.tv_coupon_title) TextView tv_coupon_title;
    // 到期时间
    @BindView(cn.com.velsatro.R.id.tv_expire_date) TextView tv_expire_date;

    // 「選擇訂單」
    @BindView(cn.com.velsatro.R.id.tv_select_order_title) TextView tv_select_order_title;
    // 符合領券規則的訂單
    @BindView(cn.com.velsatro.R.id.tv_select_order_sub_title) TextView tv_select_order_sub_title;

    /**
     * Order number of the tapped row, stored as text by the item click handler and read by
     * useLossCoupon; a later tap overwrites it.
     */
    private String selectOrderNo;
    /**
     * Profit of the tapped row, stored as text and sent as lossAmount.
     */
    private String selectLossAmount;

    @BindView(cn.com.velsatro.R.id.tv_minus) TextView tv_minus;
    @BindView(cn.com.velsatro.R.id.tv_use) TextView tv_use;

    /**
     * 数据源
     */
    private List<OrderHistoryBean.ObjBean> mList = new ArrayList<>();
    private OrderLossListAdapter orderLossListAdapter;

    /**
     * Coupon validity window in milliseconds, read from the extras; getLong yields 0 for a missing
     * key. Orders are kept only when their shifted close time lies in this inclusive range.
     */
    private Long couponStime;
    private Long couponEtime;

    private String detailUrl;
    /**
     * Both coupon ids are passed unchanged to useLossCoupon.
     */
    private String couponId;
    private String userCouponId;

    private Bundle bundle;

    /**
     * Symbol catalog used to add names and digits to orders. When VFXSdkUtils.symbolList is
     * non-empty this field refers to that same list object; otherwise it stays an empty list and
     * the lookup loop runs zero times.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();

    /**
     * Holds the subscriptions of all three requests so that onDestroy can dispose of any still in
     * flight.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(cn.com.velsatro.R.layout.activity_order_loss_list);
        // Must follow setContentView so the annotated fields find their views in the inflated
        // layout; initParam then writes into them.
        ButterKnife.bind(this);
        // initParam also starts the order request, before initView creates the adapter.
        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        // A non-empty SDK symbol list replaces the local empty list.
        if (VFXSdkUtils.symbolList.size() != 0) {
            dataList = VFXSdkUtils.symbolList;
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            tv_money.setText(bundle.getString("moneyDesc"));
            // Font size shrinks as the text grows. For example, "12345.00" (8 chars) gets 15dip,
            // "1000.00" (7) gets 20dip, and "100" gets 22dip.
            if (tv_money.length()>7) {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            } else if (tv_money.length()>4) {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            } else {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            }
            tv_coupon.setText(bundle.getString("coupon_head"));
            tv_expire_day.setText(bundle.getString("expire_day"));
            tv_coupon_title.setText(bundle.getString("coupon_title"));
            tv_expire_date.setText(bundle.getString("expire_date"));
            detailUrl = bundle.getString("detail_url");
            couponId = bundle.getString("couponId");
            userCouponId = bundle.getString("userCouponId");
            couponStime = bundle.getLong("stime_stamp");
            couponEtime = bundle.getLong("etime_stamp");
        }
        // The fetch runs whether or not extras were present.
        getOrderLossListV2();
    }
    private void initView() {
        initTitleLefImgtOrRightTxt(getString(cn.com.velsatro.R.string.coupon_management),cn.com.velsatro.R.drawable.ic_back,"");
        // The subtitle is shown wrapped in parentheses.
        tv_select_order_sub_title.setText("("+getString(cn.com.velsatro.R.string.order_matching_coupon)+")");

        // 创建布局管理器
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is given mList itself, so rows change by clearing and refilling mList and
        // then calling notifyDataSetChanged.
        orderLossListAdapter = new OrderLossListAdapter(this,mList);
        recyclerview.setAdapter(orderLossListAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled; there is no load-more paging.
        refreshLayout.setEnableLoadMore(false);
        tv_minus.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);
    }

    /**
     * Reads the platform "status_bar_height" dimension in pixels and returns 0 when the resource
     * id lookup gives 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Rebinds all rows. It is called after each list rebuild and on every row tap.
     */
    public void refreshAdapter() {
        orderLossListAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        iv_left.setOnClickListener(this);

        // Pull-down refresh reissues the same V2 request, which replaces the contents of mList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新一般要做的事情，从最新的数据中刷新
                getOrderLossListV2();
            }
        });

        orderLossListAdapter.setOnItemClickListener(new OrderLossListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Rows are redrawn before the selection is stored.
                refreshAdapter();
                // Concatenating with "" stores the values as the strings useLossCoupon sends.
                // Tapping a second row before confirming replaces the first selection.
                selectOrderNo = "" + mList.get(pos).getOrderNo();
                selectLossAmount = "" + mList.get(pos).getProfit();

                new VFXDialog(context)
                        .setMsg(getString(cn.com.velsatro.R.string.the_smaller_part))
                        .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                            @Override
                            public void onConfirmButtonListener() {
                                // Redemption runs only on confirm; dismissing the dialog leaves
                                // the selection stored and sends nothing.
                                useLossCoupon();

                            }
                        })
                        .show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposes pending requests before teardown so their callbacks do not reach the activity's
        // views afterwards.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initData() {

    }

    /**
     * 查询用户历史实体交易订单
     */
    private void getOrderLossListV2() {
        // The spinner is closed in onNext and onError; onComplete does nothing.
        MyLoadingView.showProgressDialog(this);

        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        params.put("serverId", VFXSdkUtils.getServerId());
        params.put("login", spUtils.getString("accountCd"));
        params.put("token", spUtils.getString("mt4Token"));
        // These are fixed server-side filters. Because the server sorts by profit ascending and
        // the local filter keeps relative order, rows appear in that order.
        params.put("orderType", "1");
        params.put("profitType", "2");
        params.put("excludeType", "1");
        params.put("sortBy", "profit");
        params.put("sortDire", "asc");

        JsonObject jsonObject = new JsonObject();
        // The body is a JSON object with one "data" property whose value is the params map already
        // serialized to a JSON string, e.g. {"data":"{\"orderType\":\"1\",...}"}.
        jsonObject.addProperty("data", gson.toJson(params));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jsonObject));

        Observable<OrderHistoryBean> observable = RetrofitHelper.getHttpServiceBaseTrading().tradeOrdersListV2(body);

        HttpUtils.getData(observable, new Observer<OrderHistoryBean>() {
            // Fallback message. It is replaced by the server's info when that is non-null and
            // keeps that value on this observer afterwards.
            String returnInfo = OrderLossListActivity.this.getResources().getString(cn.com.velsatro.R.string.returnInfo);
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(OrderHistoryBean data) {
                MyLoadingView.closeProgressDialog();

                if (data.getCode() == 200) {
                    // The list is cleared only on code 200; on a failure code or error the earlier
                    // rows stay on screen.
                    mList.clear();
                    List<OrderHistoryBean.ObjBean> list = data.getObj();

                    for (int i = 0; i < list.size(); i++) {
                        // 平仓时间按时区偏移（小时）换算后与优惠券有效期比较
                        long strTime = list.get(i).getCloseTime() - spUtils.getInt("season") * 60 * 60 * 1000;
                        // Example: with season 8 the shift is 8*60*60*1000 = 28,800,000 ms, so a
                        // close time of 1,000,028,800,000 becomes 1,000,000,000,000. That order is
                        // kept if the value lies between couponStime and couponEtime inclusive.
                        if (strTime >= couponStime && strTime <= couponEtime) {
                            // A linear scan of the catalog for each order. If several entries
                            // share nameEn, the last one's name and digits win; orders with no
                            // match are still kept without them.
                            for (int j = 0; j < dataList.size(); j ++) {
                                if (list.get(i).getSymbol().equals(dataList.get(j).getNameEn())) {
                                    list.get(i).setNameCn(dataList.get(j).getNameCn());
                                    list.get(i).setDigits(dataList.get(j).getDigits());
                                }
                            }
                            mList.add(list.get(i));
                        }
                    }

                    // Ends the refresh animation after a 500 ms delay, including when the fetch
                    // came from onCreate rather than a pull.
                    OrderLossListActivity.this.refreshLayout.finishRefresh(500);
                    refreshAdapter();
                } else {
                    String info = data.getInfo();
                    if (info != null) {
                        returnInfo = data.getInfo();
                    }
                    showMsgShort(returnInfo);
                    OrderLossListActivity.this.refreshLayout.finishRefresh(false); // 传入false表示刷新失败
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(returnInfo);
                OrderLossListActivity.this.refreshLayout.finishRefresh(false); // 传入false表示刷新失败
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询用户历史交易订单
     */
    private void getOrderLossList() {
        // Variant that asks the server for all orders in a time range and selects losses locally.
        MyLoadingView.showProgressDialog(this);

        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        params.put("login", spUtils.getString("accountCd"));
        params.put("serverId", VFXSdkUtils.getServerId());
        params.put("token", spUtils.getString("mt4Token"));
        // The window is shifted forward by the offset, the opposite direction from V2, and 5
        // minutes (300,000 ms) are added to the end. For example, couponEtime 1,000,000,000,000
        // with season 8 gives to = "1000029100000".
        String from = couponStime + spUtils.getInt("season") * 60 * 60 * 1000 + "";
        String to = couponEtime + spUtils.getInt("season") * 60 * 60 *1000 + 5 * 60 * 1000 + "";
        params.put("from", from);
        params.put("to", to);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", gson.toJson(params));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jsonObject));

        Observable<OrderHistoryBean> observable = RetrofitHelper.getHttpServiceBaseTrading().orderHistory(body);

        HttpUtils.getData(observable, new Observer<OrderHistoryBean>() {
            String returnInfo = OrderLossListActivity.this.getResources().getString(cn.com.velsatro.R.string.returnInfo);
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(OrderHistoryBean data) {
                MyLoadingView.closeProgressDialog();

                if (data.getCode() == 200) {
                    mList.clear();
                    List<OrderHistoryBean.ObjBean> list = data.getObj();
                    for (int i = 0; i < list.size(); i++) {
                        // Keeps cmd 0 or 1 with negative profit. For example, cmd 1 with profit
                        // -12.5 is kept, while profit 3 or cmd 2 is dropped.
                        if ((list.get(i).getCmd() == 0 || list.get(i).getCmd() == 1) && list.get(i).getProfit() < 0) {

                            mList.add(list.get(i));
                        }
                    }
                    OrderLossListActivity.this.refreshLayout.finishRefresh(500);
                    refreshAdapter();
                } else {
                    String info = data.getInfo();
                    if (info != null) {
                        returnInfo = data.getInfo();
                    }
                    showMsgShort(returnInfo);
                    OrderLossListActivity.this.refreshLayout.finishRefresh(false); // 传入false表示刷新失败
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(returnInfo);
                OrderLossListActivity.this.refreshLayout.finishRefresh(false); // 传入false表示刷新失败
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 使用优惠券（亏损处理）
     */
    private void useLossCoupon() {
        MyLoadingView.showProgressDialog(this);
        // These params go as a plain map to the general service, not wrapped in a "data" JSON
        // string like the order queries.
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        params.put("couponId", couponId);
        params.put("userCouponId", userCouponId);

        params.put("orderNo", selectOrderNo);
        params.put("mt4AccountId", spUtils.getString("accountCd"));
        // The currency comes from the shared account bean.
        params.put("currency", VFXSdkUtils.shareAccountBean.getAccountCurrency());
        params.put("lossAmount", selectLossAmount);

        Observable<BasicBean> observable = RetrofitHelper.getHttpService().useLossCoupon(params);

        HttpUtils.getData(observable, new Observer<BasicBean>() {
            String returnInfo = OrderLossListActivity.this.getResources().getString(cn.com.velsatro.R.string.returnInfo);
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(BasicBean data) {
                MyLoadingView.closeProgressDialog();

                // Only the exact code "00000000" counts as success; any other code shows the
                // failure toast.
                if (data.getResultCode().equals("00000000")) {
                    if (TextUtils.isEmpty(data.getMsgInfo())) {
                        ToastUtils.showToast(OrderLossListActivity.this.getString(cn.com.velsatro.R.string.success));
                    } else {
                        ToastUtils.showToast(data.getMsgInfo());
                    }
                    // Result code 161 tells the calling screen a coupon was used. It is set before
                    // finish so it is delivered.
                    OrderLossListActivity.this.setResult(161);
                    OrderLossListActivity.this.finish();
                } else {
                    String msgInfo = data.getMsgInfo();
                    if (msgInfo != null) {
                        returnInfo = data.getMsgInfo();
                    }
                    // On failure the screen stays open so another order can be picked.
                    ToastUtils.showToast(returnInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                ToastUtils.showToast(returnInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void leftBtnClick() {
        // After the base class handles the button, the screen is closed.
        super.leftBtnClick();
        finish();
    }
}
