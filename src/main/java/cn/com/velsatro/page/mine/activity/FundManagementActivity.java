/*
 * Shows the current account's fund figures, a one-week equity chart that can be paged week by
 * week, and a list of fund flows, and starts the withdrawal flow. onCreate starts a timer that
 * posts a message to MyHandler once a second, and the handler redraws the net worth, available
 * amount and profit texts from VFXSdkUtils.shareAccountBean on the UI thread. The chart is filled
 * by two chained requests: queryMine stores the account id and the page limit in netBean and
 * dataList, then calls queryMyChart with the dates that initMyChartDateParam put into dataList and
 * worthQueryDateList. Each onResume reloads the fund flow list and the realized profit that the
 * timer adds into the total profit.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.com.velsatro.models.responsemodels.ResFundManageModel;
import cn.com.velsatro.models.responsemodels.ResHasBindCardModel;
import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity;
import cn.com.velsatro.page.mine.adapter.FundManagementAdapter;
import cn.com.velsatro.page.mine.bean.H5WithdrawBean;
import cn.com.velsatro.page.mine.bean.MineFragmentNetBean;
import cn.com.velsatro.page.mine.bean.MyChartBean;
import cn.com.velsatro.page.mine.bean.ResMineBean;
import cn.com.velsatro.page.mine.bean.WithdrawAddressProofBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MineChartsBean;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.VFXBesselChart;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 资金管理
 */

public class FundManagementActivity extends BaseActivity {
    private static String DEBUGTAG = "DEBUGLOG";
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tvTitle;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_NetWorth)
    TextView tv_NetWorth;
    @BindView(R.id.tv_FloatProfit)
    TextView tv_FloatProfit;
    @BindView(R.id.tv_TotalProfit)
    TextView tv_TotalProfit;
    @BindView(R.id.tv_ActiveAmount)
    TextView tv_ActiveAmount;
    @BindView(R.id.tv_Profit)
    TextView tv_Profit;
    @BindView(R.id.tv_creditAmount)
    TextView tv_creditAmount;
    @BindView(R.id.recycler_Detailed)
    MyRecyclerView recycler_Detailed;
    @BindView(cn.com.vtpro.R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_Profit_title)
    TextView tv_Profit_title;
    @BindView(R.id.tv_FloatProfit_title)
    TextView tv_FloatProfit_title;
    @BindView(R.id.tv_TotalProfit_title)
    TextView tv_TotalProfit_title;
    @BindView(R.id.tv_daily_equity_title)
    TextView tv_daily_equity_title;
    private ResFundManageModel resFundManageModel;
    private ResHasBindCardModel resHasBindCardModel;
    private FundManagementAdapter fundManagementAdapter;
    /**
     * Fund flow rows shared with the adapter; queryFundManage clears and refills this same list so
     * the adapter and the click listener index the current rows.
     */
    private List<ResFundManageModel.DataBean.ObjBean.FundFlowsBean> mList = new ArrayList<>();
    private Timer fundTimer;
   /**
    * Built in a field initializer, so the handler is bound to the looper of the thread that
    * creates the activity, which is the UI thread; the timer thread only posts to it.
    */
   public MyHandler myHandler = new MyHandler(this);
    /**
     * Realized profit from the last successful fund index response; initViewData adds it to the
     * live floating profit, so the total shows only floating profit until that response arrives.
     */
    private double profit = 0;
    @BindView(R.id.tv_Gold)
    TextView tv_Gold;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.besselchart)
    VFXBesselChart besselChart;
    @BindView(R.id.tv_daily_settlement_title)
    TextView tv_daily_settlement_title;
    /**
     * Carries the account id from queryMine to queryMyChart, plus the paging flags that the arrow
     * clicks set and the chart callback reads.
     */
    private MineFragmentNetBean netBean = new MineFragmentNetBean();
    /**
     * Holds a single chart entry; every chart method reads and writes index 0, so that entry must
     * be added in initChart before any date or query call.
     */
    private List<MineChartsBean> dataList = new ArrayList<>();
    /**
     * Seven query dates, oldest first, written by initMyChartDateParam and matched against the
     * returned clearing dates in queryMyChart.
     */
    private List<String> worthQueryDateList = new ArrayList<>();
    /**
     * Set in onCreate and appended to the balance text inside the queryMine callback.
     */
    private static String currency;

    /**
     * Reads the currency before initChart so that the queryMine callback can use it; the credit
     * amount is shown once here and is not refreshed by the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_management);
        ButterKnife.bind(this);
        initTitleLefImgtOrRightTxt(getString(R.string.manage_money), R.drawable.ic_back, "");
        currency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        tv_creditAmount.setText(CommonUtil.totalMoney(Double.valueOf(VFXSdkUtils.shareAccountBean.getCredit())));
        // Starts the once-a-second refresh of the live figures; onDestroy stops it.
        initTimer();
        initChart();
    }

    /**
     * Reloads the fund flow list and realized profit on every return to the page, so amounts
     * changed elsewhere appear without restarting the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryFundManage();
    }

    /**
     * Creates the single chart entry, sets the first week's dates with index 0, and starts the
     * request chain that ends in queryMyChart.
     */
    private void initChart() {
        MineChartsBean autoBean = new MineChartsBean();
        autoBean.setTitle(" ");
        autoBean.setSortIndex(1);
        autoBean.setDatas(new ArrayList<>());
        dataList.add(autoBean);

        initMyChartDateParam(0);
        queryMine();
    }

    /**
     * Loads the home data to obtain the account id and how many weeks back the chart may page,
     * then requests the first chart week.
     */
    public void queryMine() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", spUtils.getString("userId"));
        params.put("mt4AccountId", spUtils.getString("accountCd"));
        if (spUtils.getString("mt4State").equals("3")) {
            params.put("isDemoAccount", "0");//0：真实账户 1：模拟账户
        } else {
            params.put("isDemoAccount", "1");
        }
        OkHttpManager.requestAsyn(HttpReqUrl.queryMyHome, 2, params, new NetCallBack<Object>() {

            @Override
            public void onSuccess(Object object) {
                ResMineBean resMine = GsonUtil.GsonToBean(GsonUtil.GsonString(object), ResMineBean.class);

                // Any other result code drops the response silently, so the chart is never
                // requested and stays empty.
                if (!"00000000".equals(resMine.getResultCode())) {
                    return;
                }

                ResMineBean.DataBean.ObjBean objBean = resMine.getData().getObj();
                ResMineBean.DataBean.ObjBean.MyHomeBean myHomeBean = objBean.getMyHome();

                netBean.setVirtualAccountState(!"2".equals(spUtils.getString("mt4State")) ? 1 : 0);
                netBean.setPic(myHomeBean.getPic());
                netBean.setUserName(myHomeBean.getUserNickName());
                netBean.setSignContent(myHomeBean.getSignContent());
                netBean.setBalance(myHomeBean.getBalance() + " " + currency);
                netBean.setMt4AccountId(myHomeBean.getMt4AccountId() + "");
                netBean.setMt4AccountStateStr(netBean.getVirtualAccountState() == 0 ? "（" + getString(R.string.live) + "）" : "（" + getString(R.string.demo) + "）");
                netBean.setTransactionsNum(myHomeBean.getTransactionsNum() + "");
                netBean.setTradingVolume(myHomeBean.getTradingVolume() + "");
                netBean.setFloatingProfitLoss(myHomeBean.getFloatingProfitLoss() + "");

                List<ResMineBean.DataBean.ObjBean.SortBean> sort = objBean.getSort();
                // Number of sort entries read below: 0 when mt4State is "3", otherwise 3 for user
                // type "V10017", 2 for "V10016" and 0 for any other type.
                int num = 2;
                String user_type = spUtils.getString("user_type");

                if ("3".equals(spUtils.getString("mt4State"))) {
                    num = 0;
                } else {
                    if ("V10017".equals(user_type)) {
                        num = 3;
                    } else if ("V10016".equals(user_type)) {
                        num = 2;
                    } else {
                        num = 0;
                    }
                }

                // The sort list must hold at least num entries or get throws; each pass overwrites
                // the same maxIndex, so only the last entry read decides the limit, and with num 0
                // maxIndex is not set here.
                for (int i = 0; i < num; i++) {
                    ResMineBean.DataBean.ObjBean.SortBean sortBean = sort.get(i);
                    if (sortBean.getDataStartDate() == null) {
                        MineChartsBean mineChartsBean = dataList.get(0);
                        mineChartsBean.setMaxIndex(99);
                    } else {
                        MineChartsBean mineChartsBean = dataList.get(0);
                        // Integer division gives whole weeks plus one, e.g. a start 20 days back
                        // gives 20 / 7 + 1 = 3 pages; a null start date above sets 99 instead.
                        mineChartsBean.setMaxIndex(DateUtils.getBeforeToTodayDay(sortBean.getDataStartDate())/7 + 1);

                    }
                }
                // Runs only after netBean holds the account id that queryMyChart sends.
                queryMyChart();
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Requests net worth for the week whose bounds initMyChartDateParam stored, builds seven chart
     * points and updates the paging arrows.
     */
    public void queryMyChart() {
        HashMap<String, String> params = new HashMap<>();
        // The arrows call this too, so before queryMine has succeeded the account id comes from
        // whatever netBean holds.
        params.put("mt4AccountId", netBean.getMt4AccountId());
        params.put("worthQueryFrom", dataList.get(0).getQueryFrom());
        params.put("worthQueryTo", dataList.get(0).getQueryTo());

        OkHttpManager.requestAsyn(HttpReqUrl.queryMyChart, 2, params, new NetCallBack<Object>() {

            @Override
            public void onSuccess(Object object) {
                MyChartBean chartBean = GsonUtil.GsonToBean(GsonUtil.GsonString(object), MyChartBean.class);
                // The dialog is closed before the result code check, so it closes on rejected
                // responses as well.
                MyLoadingView.closeProgressDialog();
                if (!"00000000".equals(chartBean.getResultCode())) {
                    return;
                }
                // weekIndex moves only after a successful arrow query, by +1 for left and -1 for
                // right; the first load leaves it unchanged as long as currentChart is not 1.
                if (netBean.getCurrentChart() == 1) {
                    if (netBean.getLeftRightSwitch() == 0) {
                        dataList.get(0).setWeekIndex(dataList.get(0).getWeekIndex() + 1);
                    } else if (netBean.getLeftRightSwitch() == 1) {
                        dataList.get(0).setWeekIndex(dataList.get(0).getWeekIndex() - 1);
                    }
                }
                MyChartBean.DataBean.ObjBean obj = chartBean.getData().getObj();
                MineChartsBean mineChartsBean = dataList.get(0);
                // With no net worth list every one of the seven days is plotted at zero, so the
                // chart still shows the week's date labels.
                if (obj.getNetWorth() == null) {
                    List<MineChartsBean.DataBean> tempDatas = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        MineChartsBean.DataBean dataBean = new MineChartsBean.DataBean();
                        String s = worthQueryDateList.get(i);
                        // Keeps the date from its sixth character onward as the axis label; a date
                        // shorter than five characters would throw here.
                        dataBean.setDateStr(s.substring(5, s.length()));
                        dataBean.setPoint(0.0d);
                        tempDatas.add(dataBean);
                    }
                    mineChartsBean.setDatas(tempDatas);

                } else {

                    List<MyChartBean.DataBean.ObjBean.NetWorthBean> netWorth = obj.getNetWorth();
                    List<MineChartsBean.DataBean> tempDatas = new ArrayList<>();
                    for (int j = 0; j < 7; j++) {
                        MineChartsBean.DataBean dataBean = new MineChartsBean.DataBean();
                        String tempDate = worthQueryDateList.get(j);
                        dataBean.setDateStr(tempDate.substring(5, tempDate.length()));
                        // Linear search for the first returned row whose clearing date equals this
                        // day; a day with no match keeps the point value DataBean starts with.
                        for (int i = 0; i < netWorth.size(); i++) {
                            MyChartBean.DataBean.ObjBean.NetWorthBean worthBean = netWorth.get(i);
                            if (worthBean.getClearingDate().equals(tempDate)) {
                                dataBean.setPoint(worthBean.getNetWorth());
                                break;

                            }
                        }
                        tempDatas.add(dataBean);
                    }
                    mineChartsBean.setDatas(tempDatas);
                }
                MineChartsBean mineChartsBean1 = dataList.get(0);
                // Colors are reapplied on each response from theme attributes so the chart follows
                // the active theme.
                besselChart.setChartBgColor(AttrResourceUtil.getInstance().getColor(context, R.attr.bgColorMain));
                besselChart.setCubicIsFill(false);
                besselChart.setCubicLineColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary));
                besselChart.setReferenceDashLineColor(getColor(R.color.gray_gray));
                //添加左边 文本刻度
                besselChart.setReferenceLeftTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorMain));
                //添加底部文字颜色
                besselChart.setReferenceBottomTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorMain));
                besselChart.setData(mineChartsBean1);
                besselChart.setCurrency(spUtils.getString("account_currency"));
                // Left is hidden on the last allowed page and right on the current week, e.g. with
                // maxIndex 3 and weekIndex 2 only the right arrow shows.
                ivLeft.setVisibility((mineChartsBean1.getWeekIndex() + 1) == mineChartsBean1.getMaxIndex() ? View.GONE : View.VISIBLE);
                ivRight.setVisibility(mineChartsBean1.getWeekIndex() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String errorMsg) {
                MyLoadingView.closeProgressDialog();
            }
        });
    }

    /**
     * 查询资金页面数据
     */
    private void queryFundManage() {
        // Shows a progress dialog that each callback below closes, then loads the realized profit
        // and fund flow rows for the current account.
        LogUtils.d(DEBUGTAG, "queryFundManage()");
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        params.put("accountId", spUtils.getString("accountCd"));
        // Same mapping of mt4State to the demo flag as in queryMine, here under the parameter name
        // isDemo.
        if (spUtils.getString("mt4State").equals("3")) {
            params.put("isDemo", "0");
        } else {
            params.put("isDemo", "1");
        }
        // the user token is left out of the log
        LogUtils.d(DEBUGTAG, "/fund/index data: accountId=" + params.get("accountId") + ", isDemo=" + params.get("isDemo"));
        OkHttpManager.requestAsyn(HttpReqUrl.getFundIndex, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // Kept in a field because the item click listener reads the account id from it
                // after this callback returns.
                resFundManageModel = GsonUtil.GsonToBean(GsonUtil.GsonString(object), ResFundManageModel.class);

                LogUtils.d(DEBUGTAG, "/fund/index resultcode: " + resFundManageModel.getResultCode());
                LogUtils.d(DEBUGTAG, "/fund/index info: " + resFundManageModel.getMsgInfo());

                MyLoadingView.closeProgressDialog();
                if (resFundManageModel.getResultCode().equals("00000000")) {

                    // Realized profit is shown here once per load, while the total profit text is
                    // rebuilt every second from the profit field.
                    tv_Profit.setText(CommonUtil.totalMoney(Double.valueOf(resFundManageModel.getData().getObj().getProfit())));
                    profit = resFundManageModel.getData().getObj().getProfit();

                    // Clear then addAll keeps the same list instance; a null fund flow list would
                    // make addAll throw.
                    mList.clear();
                    mList.addAll(resFundManageModel.getData().getObj().getFundFlows());
                    // A new layout manager and adapter are attached on every successful load, so
                    // each onResume rebuilds the list view.
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(FundManagementActivity.this);
                    linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
                    recycler_Detailed.setLayoutManager(linearLayoutManager);
                    recycler_Detailed.setNestedScrollingEnabled(false);

                    fundManagementAdapter = new FundManagementAdapter(FundManagementActivity.this, mList);
                    recycler_Detailed.setAdapter(fundManagementAdapter);
                    recycler_Detailed.setEmptyView(ll_empty);

                    fundManagementAdapter.setOnItemClickLitener(new FundManagementAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, FundManagementAdapter.ItemHolder holder) {
                            Bundle bundle = new Bundle();
                            // Only action codes "00" and "01" open the details page, each passing
                            // its code as type with the account id and order number; rows with
                            // other codes do nothing on click.
                            if (mList.get(position).getActionCode().equals("00")) {
                                bundle.putString("type", "00");
                                bundle.putString("accountId", resFundManageModel.getData().getObj().getAccountId());
                                bundle.putString("orderNo", mList.get(position).getOrderNo());
                                showSkipActivity(FundManagementDetailsActivity.class, bundle);
                            } else if (mList.get(position).getActionCode().equals("01")) {
                                bundle.putString("type", "01");
                                bundle.putString("accountId", resFundManageModel.getData().getObj().getAccountId());
                                bundle.putString("orderNo", mList.get(position).getOrderNo());
                                showSkipActivity(FundManagementDetailsActivity.class, bundle);
                            }
                        }
                    });
                } else if (resFundManageModel.getResultCode().equals("V50002")) {
                    // This result code ends the session through forceLogOut instead of showing the
                    // server message.
                    VFXSdkUtils.forceLogOut(getString(R.string.account_exception));
                } else {
                    showMsgShort(resFundManageModel.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // Network failures close the dialog and show the error text; the list keeps its
                // previous rows.
                LogUtils.d(DEBUGTAG, "/fund/index 加載失敗FAIL" );
                MyLoadingView.closeProgressDialog();
                showMsgShort(errorMsg);
            }
        });
    }

    /**
     * The null check stops a second Timer from being created, but each call still schedules one
     * more task on it.
     */
    private void initTimer() {
        if (fundTimer == null) {
            fundTimer = new Timer();
        }
        // First tick after 500 ms, then one every 1000 ms; views are not touched from the timer
        // thread, only message 9 is posted to the handler.
        fundTimer.schedule(new TimerTask() {
            public void run() {
                myHandler.sendEmptyMessage(9);
            }
        }, 500, 1000);
    }

    /**
     * Runs on the UI thread once per timer tick and derives the live figures from the shared
     * account bean's string fields, which must parse as numbers.
     */
    private void initViewData() {

        tv_NetWorth.setText(CommonUtil.totalMoney(Double.valueOf(VFXSdkUtils.shareAccountBean.getEquity())));
        // Available amount is equity minus used margin, e.g. equity 1000 and margin used 200 give
        // 800.
        tv_ActiveAmount.setText(CommonUtil.totalMoney(Double.valueOf(VFXSdkUtils.shareAccountBean.getEquity()) - Double.valueOf(VFXSdkUtils.shareAccountBean.getMarginUsed())));
        // Total profit adds the realized profit from the fund index to the live floating profit,
        // e.g. 50 + 10 gives 60.
        tv_TotalProfit.setText(CommonUtil.totalMoney(Double.valueOf(profit) + Double.valueOf(VFXSdkUtils.shareAccountBean.getProfit())));
        tv_FloatProfit.setText(CommonUtil.totalMoney(Double.valueOf(VFXSdkUtils.shareAccountBean.getProfit())));

    }

    /**
     * Arrow clicks page the chart a week back or forward; the gold text starts the withdrawal
     * check, debounced against fast double taps.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tv_Gold})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivLeft:
                if (dataList.size() == 0) {
                    return;
                }
                // Flag 0 tells the chart callback to add one to weekIndex once the older week has
                // loaded.
                netBean.setLeftRightSwitch(0);
                netBean.setCurrentChart(1);
                // Dates are moved to the target week before the request, while weekIndex itself
                // changes only in the chart callback.
                initMyChartDateParam(dataList.get(0).getWeekIndex() + 1);
                queryMyChart();
                break;

            case R.id.ivRight:
                if (dataList.size() == 0) {
                    return;
                }
                netBean.setLeftRightSwitch(1);
                netBean.setCurrentChart(1);
                initMyChartDateParam(dataList.get(0).getWeekIndex() - 1);
                queryMyChart();
                break;

            case R.id.tv_Gold:
                // isFastDoubleClick swallows repeat taps so that only one address proof request
                // starts at a time.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_Gold)) {
                    checkUploadAddressProof();
                }
                break;

        }
    }

    /**
     * Turns a week index into date offsets: index 0 queries from offset -7 to -1, index 1 from -14
     * to -8, with week index 0 being the most recent week.
     */
    public void initMyChartDateParam(int index) {
        if (netBean.getCurrentChart() == 1 || netBean.getCurrentChart() == 0) {
            // For index 0 this gives getBeforeDate(-7) as the start and getBeforeDate(-1) as the
            // end.
            dataList.get(0).setQueryFrom(DateUtils.getBeforeDate((index + 1) * 7 * -1));
            dataList.get(0).setQueryTo(DateUtils.getBeforeDate((index) * 7 * -1 - 1));
            worthQueryDateList.clear();
            for (int i = 0; i < 7; i++) {
                worthQueryDateList.add(DateUtils.getBeforeDate(((index) * 7 + i + 1) * -1));
            }
            // The loop builds the offsets from -(index*7+1) to -(index*7+7); reversing puts the
            // earliest of them first, the order the chart points are drawn in.
            Collections.reverse(worthQueryDateList);
        }
    }

    /**
     * Asks whether an address proof upload is needed before withdrawal and leaves the progress
     * dialog open when it goes on to goWithDraw.
     */
    private void checkUploadAddressProof() {
        MyLoadingView.showProgressDialog(this);
        String token = spUtils.getString("token");
        HttpUtils.loadData(RetrofitHelper.getHttpService().getWithdrawAddressProof(token), new BaseObserver<WithdrawAddressProofBean>() {
            @Override
            public void onNext(WithdrawAddressProofBean bean) {
                // The subscription is disposed as soon as one response arrives, so only the first
                // value is handled.
                getDisposable().dispose();
                if (bean.getResultCode().equals("V00000")) {
                    // Only a "V00000" result gets here; "0" goes on to withdrawal, "2" only shows
                    // the message, "1" and "3" show it and open the upload page, and other values
                    // do nothing.
                    switch (bean.getData().getObj().getNeedUploadAddressProof()) {
                        case "0"://不用上传
                            // The dialog stays open here and is closed by goWithDraw's callbacks.
                            goWithDraw();
                            break;
                        case "2":
                            MyLoadingView.closeProgressDialog();
                            ToastUtils.showToast(bean.getMsgInfo());
                            break;
                        // Opens the account opening step with isUploadAddressOnly so that only the
                        // address proof is asked for.
                        case "1":
                        case "3":
                            MyLoadingView.closeProgressDialog();
                            ToastUtils.showToast(bean.getMsgInfo());
                            //返回上传地址证明页
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isUploadAddressOnly", true);
                            showSkipActivity(OpenAccountFifthSActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                } else {
                    MyLoadingView.closeProgressDialog();
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getDisposable().dispose();
            }

            @Override
            protected void onHandleSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Asks whether withdrawal runs as a web page and opens the details page in the matching mode.
     */
    private void goWithDraw() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));

        HttpUtils.getData(RetrofitHelper.getHttpService().isH5Withdraw(params), new Observer<H5WithdrawBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(H5WithdrawBean bean) {
                // Closes the dialog that checkUploadAddressProof opened, before any result check.
                MyLoadingView.closeProgressDialog();
                if (bean.getResultCode().equals("00000000")) {
                    H5WithdrawBean.DataBean.ObjBean obj = bean.getData().getObj();
                    Bundle bundle = new Bundle();
                    // "0" opens the details page with type 14 and nothing more; any other value
                    // opens type 15 with the withdraw title and the returned URL.
                    if (obj.getIsH5page().equals("0")) {
                        bundle.putInt("type", 14);
                    } else {
                        bundle.putString("title", getString(R.string.withdraw));
                        bundle.putInt("type", 15);
                        bundle.putString("url", obj.getH5Url());
                    }
                    showSkipActivity(DetailsPageActivity.class, bundle);
                } else {
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable t) {
                MyLoadingView.closeProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Stops the timer so no further ticks are scheduled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fundTimer != null) {
            fundTimer.cancel();
            fundTimer = null;
        }
        // Removes messages already queued before the cancel, so initViewData does not run on a
        // destroyed activity's views.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The title bar back button closes this page.
     */
    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        if (ButtonUtils.isFastDoubleClick(R.id.btn_right)) {
            return;
        }
    }

    /**
     * Static with a weak reference, so pending timer messages do not keep a finished activity in
     * memory.
     */
    static class MyHandler extends Handler {
        WeakReference<FundManagementActivity> mActivityReference;

        MyHandler(FundManagementActivity activity) {
            mActivityReference = new WeakReference<FundManagementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns if the activity has already been collected, so late messages are dropped.
            final FundManagementActivity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }

            // Only message 9, the timer tick, is handled; other codes are ignored.
            switch (msg.what) {
                case 9:
                    activity.initViewData();
                    break;
            }
        }
    }
}
