/*
 * Shows an IB account's commission balance, a seven-day commission chart that can page back week
 * by week, and a list of fund movements, and it starts withdrawal and transfer screens. onCreate
 * reads the account id and currency from the intent, then starts three independent requests: the
 * balance, the chart chain and the fund list. The chart chain calls queryMine, which sets the
 * chart's week limit and then calls queryIbAccountChart. Chart paging shares its state in dataList
 * entry 0 (dates, week index, max index), commQueryDateList (the seven day keys) and netBean
 * (which arrow was pressed).
 */
package cn.com.velsatro.page.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResCommissionsManageModel;
import cn.com.velsatro.models.responsemodels.ResHasBindCardModel;
import cn.com.velsatro.page.mine.activity.ib.adapter.IBFundsAdapter;
import cn.com.velsatro.page.mine.bean.H5WithdrawBean;
import cn.com.velsatro.page.mine.bean.IBFundDetailsBean;
import cn.com.velsatro.page.mine.bean.IBFundDetailsObj;
import cn.com.velsatro.page.mine.bean.MineFragmentNetBean;
import cn.com.velsatro.page.mine.bean.MyIbChartBean;
import cn.com.velsatro.page.mine.bean.ResMineBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MineChartsBean;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.VFXBesselChart;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IBCommissionsManageActivity extends BaseActivity {

    @BindView(R.id.tv_Withdrawals)
    TextView tv_Withdrawals;
    @BindView(R.id.tv_transfer)
    TextView tv_transfer;
    @BindView(R.id.tv_CommissionBalance_title)
    TextView tv_CommissionBalance_title;
    @BindView(R.id.tv_CommissionBalance)
    TextView tv_CommissionBalance;
    @BindView(R.id.tv_daily_settlement_title)
    TextView tv_daily_settlement_title;
    @BindView(R.id.tv_daily_comission_title)
    TextView tv_daily_comission_title;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(cn.com.vtpro.R.id.mRecyclerView)
    MyRecyclerView mRecyclerView;
    @BindView(cn.com.vtpro.R.id.llNoSearch)
    LinearLayout llNoSearch;

    private IBFundsAdapter adapter;
    /**
     * Allocated in the constructor so the adapter can be given a non-null list in onCreate.
     * queryIBFundDetails later replaces the reference, and the item click handler reads this
     * field, so positions match the list most recently set on the adapter.
     */
    private List<IBFundDetailsObj> mFundDetailsList;
    private ResCommissionsManageModel resCommissionsManageModel;//佣金资金接口返回
    private ResHasBindCardModel resHasBindCardModel;//绑定卡信息

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both values stay null when the intent carries no extras. They are still sent as request
     * parameters and passed to the adapter and chart.
     */
    private String ibAccountId;
    private String ibCurrency;
    @BindView(R.id.besselchart)
    VFXBesselChart besselChart;
    /**
     * Only its chart fields drive behaviour here: currentChart gates the date calculation, and
     * leftRightSwitch gives the paging direction. The profile fields filled in queryMine are not
     * read again in this class.
     */
    private MineFragmentNetBean netBean = new MineFragmentNetBean();//首页网络数据集合
    /**
     * Holds exactly one entry, added by initChart. Every chart method reads and writes index 0, so
     * initChart must run before any of them.
     */
    private List<MineChartsBean> dataList = new ArrayList<>();//图表
    /**
     * Seven full date strings ordered oldest first after the reverse in
     * initIbAccountChartDateParam. They serve as x-axis labels and as keys for matching commission
     * entries.
     */
    private List<String> commQueryDateList = new ArrayList<>();//佣金日期

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;


    /**
     * The list is created here, before onCreate runs, because the adapter is built from it there.
     */
    public IBCommissionsManageActivity() {
        mFundDetailsList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibcommissions_manage);
        ButterKnife.bind(this);
        initTitleLefImgtOrRightTxt(getString(R.string.commission_management), R.drawable.ic_back, "");
        Bundle bundle = getIntent().getExtras();//从Bundle中取数据
        if (bundle != null) {
            ibAccountId = bundle.getString("ibAccountId");
            ibCurrency = bundle.getString("ibCurrency");
        }
        // The adapter must exist before initClickListener attaches its item listener. The currency
        // may be null if no extras were passed.
        adapter = new IBFundsAdapter(getActivity(), mFundDetailsList, ibCurrency);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(llNoSearch);

        // These requests run asynchronously and do not wait for each other. initChart must come
        // before any chart request because it adds the dataList entry the date setup needs.
        queryIBCommissManage();
        initChart();
        queryIBFundDetails();
        initClickListener();

    }

    private void initClickListener() {
        adapter.setOnItemClickListener(new IBFundsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到资金详情
                Bundle bundle = new Bundle();
                // The extras are read from mFundDetailsList at click time, so they reflect the
                // list last assigned in queryIBFundDetails.
                bundle.putString("type", mFundDetailsList.get(position).getActionCode());
                bundle.putString("accountId", ibAccountId);
                bundle.putString("orderNo", mFundDetailsList.get(position).getOrderNo());
                showSkipActivity(FundManagementDetailsActivity.class, bundle);
            }
        });

        besselChart.setOnItemClickListener(new VFXBesselChart.OnChartClickListener() {
            @Override
            public void onItemClick(String value, String daystr) {
                Calendar cal = Calendar.getInstance();
                Date date = new Date();
                cal.setTime(date);
            }
        });
    }

    private void initChart() {
        // Runs once, so dataList gets a single placeholder with empty data and sort index 5.
        for (int i = 0; i < 1; i++) {
            MineChartsBean bean = new MineChartsBean();
            bean.setTitle(" ");
            bean.setSortIndex(5);
            bean.setDatas(new ArrayList<>());
            dataList.add(bean);
        }
        // Offset 0 selects the most recent week. That is only true if netBean's current chart is 0
        // or 5; otherwise no dates are set.
        initIbAccountChartDateParam(0);
        queryMine();
    }

    /**
     * 首页 --》 查询个人入金等信息
     */
    public void queryMine() {
        // The dialog opened here is closed by whichever callback ends the chain: a failure or
        // non-success here, or any outcome of queryIbAccountChart.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", spUtils.getString("userId"));
        map.put("mt4AccountId", ibAccountId);
        map.put("isDemoAccount", "1");
        OkHttpManager.requestAsyn(HttpReqUrl.queryMyHome, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                ResMineBean resMineBean = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResMineBean.class);
                // Any result code other than the fixed success value closes the dialog and stops
                // silently, so the chart is never loaded.
                if (!"00000000".equals(resMineBean.getResultCode())) {
                    MyLoadingView.closeProgressDialog();
                    return;
                }
                ResMineBean.DataBean.ObjBean objBean = resMineBean.getData().getObj();
                ResMineBean.DataBean.ObjBean.MyHomeBean myHomeBean = objBean.getMyHome();

                // Virtual account state becomes 0 only when the stored mt4State is "2", and 1
                // otherwise.
                netBean.setVirtualAccountState("2".equals(spUtils.getString("mt4State")) ? 0 : 1);
                netBean.setPic(myHomeBean.getPic());
                netBean.setUserName(myHomeBean.getUserNickName());
                netBean.setSignContent(myHomeBean.getSignContent());
                netBean.setUserCountActive("" + myHomeBean.getUserCountActive());
                netBean.setUserCountSilent("" + myHomeBean.getUserCountSilent());


                List<ResMineBean.DataBean.ObjBean.SortBean> sortList = objBean.getSort();

                String isHasTubida = spUtils.getString("user_type");
                int num = 0;
                // num is how many sort entries are read: 0 when mt4State is "3", otherwise 3 or 2
                // depending on the stored user_type, and 0 for any other type. sortList must hold
                // at least num entries.
                if ("3".equals(spUtils.getString("mt4State"))) {//静默用户只有最后一块盈利图表
                    num = 0;
                } else {
                    if ("V10017".equals(isHasTubida)) {
                        num = 3;
                    } else if ("V10016".equals(isHasTubida)) {
                        num = 2;
                    } else {
                        num = 0;
                    }
                }
                // Every pass writes the same dataList entry, so only the last sort entry read
                // decides maxIndex.
                for (int i = 0; i < num; i++) {
                    ResMineBean.DataBean.ObjBean.SortBean sortBean = sortList.get(i);
                    if (sortBean.getDataStartDate() == null) {//需要全部情况下的赋值
                        dataList.get(0).setMaxIndex(99);
                    } else {
                        // This is a week count using integer division. For example, 20 days gives
                        // 20 / 7 = 2, plus 1 = 3, so the left arrow hides once weekIndex reaches
                        // 2. A null start date sets 99, which leaves paging effectively unlimited.
                        dataList.get(0).setMaxIndex(DateUtils.getBeforeToTodayDay(sortBean.getDataStartDate()) / 7 + 1);
                    }
                }

                //再继续
                queryIbAccountChart();
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }


    public void queryIbAccountChart() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("mt4AccountId", ibAccountId);
        params.put("userId", spUtils.getString("userId"));
        // The query range comes from the last initIbAccountChartDateParam call, so a paging click
        // must set the dates before calling this.
        params.put("commQueryFrom", dataList.get(0).getQueryFrom());
        params.put("commQueryTo", dataList.get(0).getQueryTo());
        // Direction and target week are captured before the request. weekIndex changes only when a
        // successful response arrives, so a failed page request leaves the index unchanged even
        // though the query dates have already moved.
        final boolean moveWeek = netBean.getCurrentChart() == 5
                && (netBean.getLeftRightSwitch() == 0 || netBean.getLeftRightSwitch() == 1);
        // leftRightSwitch 0 (left arrow) moves one week older (+1), and any other value moves one
        // week newer (-1). For example, weekIndex 2 with a right click targets 1.
        final int targetWeek = dataList.get(0).getWeekIndex() + (netBean.getLeftRightSwitch() == 0 ? 1 : -1);
        OkHttpManager.requestAsyn(HttpReqUrl.queryIbAccountChart, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object bean) {
                MyIbChartBean myChartBean = GsonUtil.GsonToBean(GsonUtil.GsonString(bean), MyIbChartBean.class);
                if (!"00000000".equals(myChartBean.getResultCode())) {
                    MyLoadingView.closeProgressDialog();
                    return;
                }
                /**
                 * 这里先判断额左还是右
                 */
                if (moveWeek) {
                    dataList.get(0).setWeekIndex(targetWeek);
                }
                MyIbChartBean.DataBean.ObjBean objBean = myChartBean.getData().getObj();

                MineChartsBean setBean = dataList.get(0);

                // Both branches build seven points from commQueryDateList. Without commission data
                // every point is 0.0.
                if (objBean.getUserCommission() == null) {
                    List<MineChartsBean.DataBean> listChart = new ArrayList<>();
                    for (int m = 0; m < 7; m++) {
                        MineChartsBean.DataBean newBean = new MineChartsBean.DataBean();
                        String dateStr = commQueryDateList.get(m);
                        // The label drops the first five characters. The full string is still what
                        // the else branch compares against each entry's getDate.
                        newBean.setDateStr(dateStr.substring(5, dateStr.length()));
                        newBean.setPoint(0.0);
                        listChart.add(newBean);
                    }
                    setBean.setDatas(listChart);
                } else {
                    List<MyIbChartBean.DataBean.ObjBean.UserCommissionBean> userCommissionList = objBean.getUserCommission();
                    List<MineChartsBean.DataBean> listChart = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        MineChartsBean.DataBean newBean = new MineChartsBean.DataBean();
                        String dateStr = commQueryDateList.get(i);
                        newBean.setDateStr(dateStr.substring(5, dateStr.length()));
                        // The first entry whose date equals the day's full string supplies the
                        // point. Days with no match are added without setPoint being called.
                        for (int m = 0; m < userCommissionList.size(); m++) {
                            MyIbChartBean.DataBean.ObjBean.UserCommissionBean userCommissionBean = userCommissionList.get(m);
                            String datestr = userCommissionBean.getDate();
                            if (datestr.equals(dateStr)) {
                                newBean.setPoint(userCommissionBean.getPipCommission());
                                break;
                            }
                        }
                        listChart.add(newBean);
                    }

                    setBean.setDatas(listChart);
                    // setBean is the same object already at index 0, so this set does not change
                    // which object is stored.
                    dataList.set(0, setBean);
                }
                MineChartsBean chartsBean = dataList.get(0);

                besselChart.setChartBgColor(AttrResourceUtil.getInstance().getColor(context, R.attr.bgColorMain));
                besselChart.setCubicIsFill(false);
                besselChart.setCubicLineColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary));
                besselChart.setReferenceDashLineColor(getColor(R.color.gray_gray));
                besselChart.setReferenceLeftTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorMain));
                besselChart.setReferenceBottomTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorMain));
                besselChart.setData(chartsBean);
                besselChart.setCurrency(ibCurrency);
                // Left hides when the next-older week would reach maxIndex, and right hides at the
                // newest week (index 0). With maxIndex 3 and weekIndex 2, only the right arrow
                // shows.
                ivLeft.setVisibility((chartsBean.getWeekIndex() + 1) == chartsBean.getMaxIndex() ? View.GONE : View.VISIBLE);
                ivRight.setVisibility((chartsBean.getWeekIndex() == 0) ? View.GONE : View.VISIBLE);

                MyLoadingView.closeProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();

            }
        });
    }

    /**
     * 查询折线图时间
     */
    public void initIbAccountChartDateParam(int num) {
        // For offset num, queryFrom is getBeforeDate(-(num+1)*7) and queryTo is
        // getBeforeDate(-(num*7+1)). For num 1 that is offsets -14 and -8. The loop adds offsets
        // -8 to -14, and the reverse puts -14 first.
        if (netBean.getCurrentChart() == 0 || netBean.getCurrentChart() == 5) {//净入金和盈亏都需要时间
            dataList.get(0)
                    .setQueryFrom(DateUtils.getBeforeDate((num + 1) * (7) * -1));
            dataList.get(0)
                    .setQueryTo(DateUtils.getBeforeDate((num * (7) + 1) * -1));
            commQueryDateList.clear();
            for (int i = 0; i < 7; i++) {
                commQueryDateList.add(DateUtils.getBeforeDate((num * (7) + i + 1) * -1));
            }
            Collections.reverse(commQueryDateList);
        }
    }

    /**
     * 查询佣金管理信息请求
     */
    private void queryIBCommissManage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", spUtils.getString("userId"));
        // The date filters are sent as empty strings. Only the balance from the response is used,
        // formatted to two decimals with the currency appended.
        params.put("queryFrom", "");
        params.put("queryTo", "");
        params.put("incomeDate", "");
        params.put("mt4AccountId", ibAccountId);

        OkHttpManager.requestAsyn(HttpReqUrl.queryCommissionManage, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object date) {
                resCommissionsManageModel = GsonUtil.GsonToBean(GsonUtil.GsonString(date), ResCommissionsManageModel.class);
                // Calling equals on the result code means a null code would throw here, unlike the
                // null-safe checks used in the chart requests.
                if (resCommissionsManageModel.getResultCode().equals("00000000")) {
                    tv_CommissionBalance.setText(ParamUtils.formatCurrency(resCommissionsManageModel.getData().getObj().getCommissionBalance(), 2, true, ibCurrency) + " " + ibCurrency);
                } else {
                    showMsgShort(resCommissionsManageModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                showMsgShort(msg);
            }
        });
    }

    /**
     * 查询IB资金明细
     */
    private void queryIBFundDetails() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        params.put("accountId", ibAccountId);
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryIBFundDetails(params), new BaseObserver<IBFundDetailsBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IBFundDetailsBean entity) {
                // The subscription is disposed after the first item, so only one list is taken
                // from each request.
                getDisposable().dispose();
                // The list reference is replaced rather than filled, so the adapter gets the new
                // list through setData.
                mFundDetailsList = entity.getData().getObj();
                adapter.setData(mFundDetailsList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getDisposable().dispose();
            }
        });
    }


    @OnClick({R.id.tv_Withdrawals, R.id.tv_transfer, R.id.ivLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Withdrawals://提款
                // Each button has its own fast-double-click guard, keyed by its view id, so a
                // quick repeat tap is ignored before any request or navigation starts.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_Withdrawals)) {
                    return;
                }
                goWithDraw();
                break;
            case R.id.tv_transfer:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_transfer)) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("accountId", ibAccountId);
                startActivity(new Intent(this, TransferAccountsActivity.class).putExtras(bundle2));
                break;
            //左
            case R.id.ivLeft:
                if (dataList.size() == 0) {
                    return;
                }
                // The direction is set before the dates change, and queryIbAccountChart reads it
                // when computing targetWeek. Setting currentChart to 5 makes
                // initIbAccountChartDateParam compute dates and lets moveWeek be true.
                netBean.setLeftRightSwitch(0);
                netBean.setCurrentChart(5);
                // Left asks for the next-older week (weekIndex + 1). The arrow is hidden once
                // weekIndex + 1 equals maxIndex.
                initIbAccountChartDateParam(dataList.get(0).getWeekIndex() + 1);
                queryIbAccountChart();
                break;
            //右
            case R.id.ivRight:
                if (dataList.size() == 0) {
                    return;
                }
                netBean.setLeftRightSwitch(1);
                netBean.setCurrentChart(5);
                // Right asks for the next-newer week (weekIndex - 1). The arrow is hidden at week
                // 0, which stops the offset from going negative.
                initIbAccountChartDateParam(dataList.get(0).getWeekIndex() - 1);
                queryIbAccountChart();
                break;
        }
    }

    /**
     * 提现和页面切换
     */
    private void goWithDraw() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        MyLoadingView.showProgressDialog(this);
        HttpUtils.getData(RetrofitHelper.getHttpService().isH5Withdraw(params), new Observer<H5WithdrawBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(H5WithdrawBean bean) {
                MyLoadingView.closeProgressDialog();
                // As with the balance request, equals is called on the result code, so a null code
                // would throw here. Any other code shows the server's message and stops.
                if (!bean.getResultCode().equals("00000000")) {
                    ToastUtils.showToast(bean.getMsgInfo());
                    return;
                }
                H5WithdrawBean.DataBean.ObjBean obj = bean.getData().getObj();

                Bundle bundle = new Bundle();
                // An isH5page value of "0" opens type 14 with no other extras. Any other value
                // opens type 15 with the title, account id, currency and the server-provided URL.
                if (obj.getIsH5page().equals("0")) { //新版页面
                    bundle.putInt("type", 14);
                } else {
                    bundle.putString("title", getString(R.string.withdraw));
                    bundle.putInt("type", 15);
                    bundle.putString("ibAccountId", ibAccountId);
                    bundle.putString("ibCurrency", ibCurrency);
                    bundle.putString("url", obj.getH5Url());
                }
                showSkipActivity(DetailsPageActivity.class, bundle);
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // finish runs after the base handler, so closing the screen happens after whatever
        // leftBtnClick does in the base class.
        finish();
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // Only the double-click check runs, and its result is not used, so the right title button
        // has no further action here.
        ButtonUtils.isFastDoubleClick(R.id.btn_right);
    }

}
