/*
 * Shows the account summary header on the orders screen: account number, a live or demo tag, money
 * figures and a seven-point net worth curve. The figures come from the shared account bean in
 * VFXSdkUtils, and the account id comes from spUtils. initViewData either formats the figures or
 * masks them with asterisks, depending on a visibility flag. The chart runs initChart, then
 * initMyChartDateParam, then queryMyChart, then setBesselChart, and dataList's first element
 * carries the range and points between them. Tapping a title or info icon asks the parent
 * OrdersFragment for a hint popup, and an EventBus "switch_account_vfx" string reloads the chart.
 */
package cn.com.velsatro.page.market.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.market.OrdersFragment;
import cn.com.velsatro.page.mine.bean.MyChartBean;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MineChartsBean;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;
import cn.com.velsatro.view.VFXBesselChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersHeaderChartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by casting getParentFragment in onCreateView, so this fragment must be hosted inside
     * OrdersFragment or the cast throws ClassCastException; every hint popup goes through it.
     */
    private OrdersFragment mParentFragment;
    TextView tvAccountNumber;
    TextView tvAccountState;
    TextView tvEquity;
    VFXBesselChart besselChart;
    TextView tvProfit;
    TextView tvCredit;
    TextView tvBalance1;
    TextView tvMarginLevel;
    TextView tvMargin;
    TextView tvFreeMargin;
    ImageView iv_profit_and_loss_info;
    ImageView iv_margin_level_info;
    ImageView iv_credit_info;
    ImageView iv_margin_info;
    ImageView iv_balance_info;
    ImageView iv_free_margin_info;
    TextView profit_and_loss_title;
    TextView tv_margin_level_title;
    TextView tv_credit_title;
    TextView tv_balance_title;
    TextView tv_margin_title;
    TextView tv_free_margin_title;
    /**
     * Only the element at index 0 is ever read; it holds the query range set by
     * initMyChartDateParam and the points built in queryMyChart, and it is what the chart draws.
     */
    private List<MineChartsBean> dataList = new ArrayList<>();
    /**
     * Seven date strings, oldest first after reversal, used both as exact keys matched against
     * each clearing date and, trimmed, as chart labels.
     */
    private List<String> worthQueryDateList = new ArrayList<>();
    /**
     * Last visibility passed to initViewData; it starts false, so the first render through
     * initLoginView shows masked values.
     */
    private boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_orders_header_chart);
        mParentFragment = (OrdersFragment) getParentFragment();
        // Guarded because EventBus refuses to register the same subscriber twice, and onCreateView
        // can run more than once for one fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound first, since initData and initListener use these fields and initView
        // may already fill the figures through initLoginView.
        initView();
        initData();
        initListener();
        return getMyContentView();
    }

    private void initView() {
        tvAccountNumber = getMyContentView().findViewById(cn.com.vtpro.R.id.tv_AccountNumber);
        tvAccountState = getMyContentView().findViewById(R.id.tv_account_state);
        tvEquity = getMyContentView().findViewById(R.id.tv_equity);
        besselChart = getMyContentView().findViewById(R.id.besselchart);
        tvProfit = getMyContentView().findViewById(R.id.tv_profit);
        tvCredit = getMyContentView().findViewById(R.id.tv_credit);
        tvBalance1 = getMyContentView().findViewById(R.id.tv_balance1);
        tvMarginLevel = getMyContentView().findViewById(R.id.tv_margin_level);
        tvMargin = getMyContentView().findViewById(R.id.tv_margin);
        tvFreeMargin = getMyContentView().findViewById(R.id.tv_free_margin);
        iv_profit_and_loss_info = getMyContentView().findViewById(R.id.iv_profit_and_loss_info);
        iv_margin_level_info = getMyContentView().findViewById(R.id.iv_margin_level_info);
        iv_credit_info = getMyContentView().findViewById(R.id.iv_credit_info);
        iv_margin_info = getMyContentView().findViewById(R.id.iv_margin_info);
        iv_balance_info = getMyContentView().findViewById(R.id.iv_balance_info);
        iv_free_margin_info = getMyContentView().findViewById(R.id.iv_free_margin_info);
        profit_and_loss_title = getMyContentView().findViewById(R.id.profit_and_loss_title);
        tv_margin_level_title = getMyContentView().findViewById(R.id.tv_margin_level_title);
        tv_credit_title = getMyContentView().findViewById(R.id.tv_credit_title);
        tv_balance_title = getMyContentView().findViewById(R.id.tv_balance_title);
        tv_margin_title = getMyContentView().findViewById(R.id.tv_margin_title);
        tv_free_margin_title = getMyContentView().findViewById(R.id.tv_free_margin_title);
        initLoginView();

    }

    private void initListener() {

        // Each title and its info icon share one listener branch in onClick.
        profit_and_loss_title.setOnClickListener(this);
        tv_margin_level_title.setOnClickListener(this);
        tv_credit_title.setOnClickListener(this);
        tv_balance_title.setOnClickListener(this);
        tv_margin_title.setOnClickListener(this);
        tv_free_margin_title.setOnClickListener(this);
        iv_profit_and_loss_info.setOnClickListener(this);
        iv_margin_level_info.setOnClickListener(this);
        iv_credit_info.setOnClickListener(this);
        iv_margin_info.setOnClickListener(this);
        iv_balance_info.setOnClickListener(this);
        iv_free_margin_info.setOnClickListener(this);
    }

    private void initLoginView() {
        // Figures are filled only when an account id is stored; otherwise the views keep their
        // layout text.
        if (spUtils.contains("accountCd")) {
            initViewData(isShow);
        }
    }

    public void initViewData(boolean isShow) {
        // Returns before touching getContext or getString when the fragment has no host, so
        // callers may invoke it at any time.
        if(!isAdded()){
            return;
        }
        this.isShow = isShow;
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.textColorMain, typedValue, true);
        tvAccountNumber.setText(spUtils.getString("accountCd"));
        // mt4State "2" or "4" shows the live label; any other value, including a missing one,
        // shows demo.
        tvAccountState.setText("2".equals(spUtils.getString("mt4State")) || "4".equals(spUtils.getString("mt4State")) ? getString(R.string.live) : getString(R.string.demo));

        String accountCurrency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        if (isShow) {
            double profit = VFXSdkUtils.shareAccountBean.getProfit();
            // Exactly zero uses the theme main color with no sign, above zero is green with a
            // leading "+", and below zero is red with no added prefix.
            if (profit == 0) {
                tvProfit.setText(ParamUtils.formatCurrency(profit, 2, true, accountCurrency) + " " + accountCurrency);
                tvProfit.setTextColor(AttrResourceUtil.getInstance().getColor(requireContext(), R.attr.textColorMain));
            } else {
                if (VFXSdkUtils.shareAccountBean.getProfit() > 0) {
                    tvProfit.setTextColor(getContext().getResources().getColor(R.color.green_1fd187));
                    tvProfit.setText("+" + ParamUtils.formatCurrency(profit, 2, true, accountCurrency) + " " + accountCurrency);
                } else {
                    tvProfit.setTextColor(getContext().getResources().getColor(R.color.red_red));
                    tvProfit.setText(ParamUtils.formatCurrency(profit, 2, true, accountCurrency) + " " + accountCurrency);
                }
            }

            // Equity is the only figure here written without the currency suffix.
            tvEquity.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getEquity(), 2, false, accountCurrency));
            tvBalance1.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getBalance(), 2, false, accountCurrency) + " " + accountCurrency);
            tvCredit.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getCredit(), 2, false, accountCurrency) + " " + accountCurrency);
            double marginLevel = VFXSdkUtils.shareAccountBean.getMarginLevel();
            // Shows "---" whenever margin used is zero, instead of formatting the level.
            tvMarginLevel.setText(VFXSdkUtils.shareAccountBean.getMarginUsed() == 0 ? "---" : ParamUtils.formatCurrency(marginLevel, 2, false, accountCurrency) + "%");
            tvMargin.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getMarginUsed(), 2, false, accountCurrency) + " " + accountCurrency);

            // Free margin is derived here as equity minus margin used, e.g. equity 1000 and margin
            // 250 give 750.
            tvFreeMargin.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getEquity() - VFXSdkUtils.shareAccountBean.getMarginUsed(), 2, false, accountCurrency) + " " + accountCurrency);
        } else {
            // Masking resets the profit color to the theme main color resolved above, so a green
            // or red left from an earlier visible render does not reveal the sign.
            tvProfit.setTextColor(getContext().getColor(typedValue.resourceId));

            tvProfit.setText("***");
            tvEquity.setText("*****");
            tvBalance1.setText("*****");
            tvCredit.setText("*****");
            tvMarginLevel.setText("*****");
            tvMargin.setText("*****");
            tvFreeMargin.setText("*****");
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        initChart();
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // Without an account id no request is made and dataList is not touched.
        if (TextUtil.isEmpty(spUtils.getString("accountCd"))) {
            return;
        }
        //图例
        MineChartsBean mType = new MineChartsBean();
        // One series entry with a blank title and an empty point list until a response fills it.
        mType.setTitle(" ");
        mType.setSortIndex(1);

        mType.setDatas(new ArrayList<MineChartsBean.DataBean>());

        // Appended to the list, while every later read uses index 0.
        dataList.add(mType);
        // Index 0 is the most recent week; a larger index moves the window back by seven per step.
        initMyChartDateParam(0);
    }


    /**
     * 计算第 index 周的查询日期范围并请求图表数据
     */
    private void initMyChartDateParam(int index) {
        // From offset is -(index+1)*7 and to offset is -(index*7+1): index 0 gives -7 and -1,
        // index 1 gives -14 and -8.
        dataList.get(0).setQueryFrom(DateUtils.getBeforeDate((index + 1) * 7 * -1));
        dataList.get(0).setQueryTo(DateUtils.getBeforeDate((index * 7 + 1) * -1));

        worthQueryDateList.clear();
        // Offsets are -(i+index*7+1); for index 0 they run -1 to -7, the same span as the from and
        // to bounds, one date each.
        for (int i = 0; i < 7; i++) {
            String beforeDate = DateUtils.getBeforeDate((i + index * 7 + 1) * -1);
            worthQueryDateList.add(beforeDate);
        }
        // Reversal puts the -7 offset date first, so points run from the from bound to the to
        // bound.
        Collections.reverse(worthQueryDateList);
        queryMyChart();
    }

    private void queryMyChart() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the range stored just before, so this request is only valid after
        // initMyChartDateParam.
        params.put("mt4AccountId", spUtils.getString("accountCd"));
        params.put("worthQueryFrom", dataList.get(0).getQueryFrom());
        params.put("worthQueryTo", dataList.get(0).getQueryTo());
        OkHttpManager.requestAsyn(HttpReqUrl.queryMyChart, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                MyChartBean myChartBean = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), MyChartBean.class);
                // Closed before the result code check, so the dialog closes for error codes as
                // well as for success.
                MyLoadingView.closeProgressDialog();
                //success
                if (!"00000000".equals(myChartBean.getResultCode())) return;

                MyChartBean.DataBean.ObjBean dataObj = myChartBean.getData().getObj();

                //将数据接口取得的真实数据和图表表格绑定
                MineChartsBean mType = dataList.get(0);
                // With no net worth list, seven points at 0.0 are built with labels, so the chart
                // still draws a flat week.
                if (dataObj.getNetWorth() == null) {
                    List<MineChartsBean.DataBean> chartDataList = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        MineChartsBean.DataBean dataBean = new MineChartsBean.DataBean();
                        String s = worthQueryDateList.get(i);
                        // The label drops the first five characters of the date string.
                        dataBean.setDateStr(s.substring(5, s.length()));
                        dataBean.setPoint(0.0);
                        chartDataList.add(dataBean);

                    }
                    mType.setDatas(chartDataList);
                } else {
                    List<MyChartBean.DataBean.ObjBean.NetWorthBean> netWorth = dataObj.getNetWorth();

                    List<MineChartsBean.DataBean> chartDataList = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        MineChartsBean.DataBean dataBean = new MineChartsBean.DataBean();
                        String s = worthQueryDateList.get(i);
                        dataBean.setDateStr(s.substring(5, s.length()));
                        // Linear search per day: the first record whose clearing date equals the
                        // day string exactly sets the point; a day with no match is added without
                        // setPoint being called.
                        for (int j = 0; j < netWorth.size(); j++) {
                            MyChartBean.DataBean.ObjBean.NetWorthBean netWorthBean = netWorth.get(j);
                            //根据日期装入对应数据

                            if (netWorthBean.getClearingDate().equals(s)) {
                                dataBean.setPoint(netWorthBean.getNetWorth());
                                break;
                            }
                        }

                        chartDataList.add(dataBean);

                    }

                    mType.setDatas(chartDataList);

                }
                // The response can arrive after the fragment is detached; the data is already
                // stored, but drawing is skipped because setBesselChart needs requireActivity and
                // getContext.
                if (!isAdded()) return;
                setBesselChart(dataList.get(0));
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the dialog closes; the chart keeps whatever data it had.
                MyLoadingView.closeProgressDialog();

            }
        });
    }

    /**
     * 可见的折线图
     */
    private void setBesselChart(MineChartsBean mType) {
        TypedValue typedValue = new TypedValue();
        TypedValue typedValueTextColorMain = new TypedValue();
        // Both theme attributes must resolve to color resources, because their resourceId values
        // are passed to ContextCompat.getColor.
        getContext().getTheme().resolveAttribute(R.attr.textColorSecondary, typedValue, true);
        getContext().getTheme().resolveAttribute(R.attr.textColorMain, typedValueTextColorMain, true);
        besselChart.setShowClickLine(false);

        besselChart.setReferenceDashLineSize(0);
        // The curve uses the secondary text color, while reference texts below use the main text
        // color.
        besselChart.setCubicLineColor(ContextCompat.getColor(requireActivity(), typedValue.resourceId));// 拟合线
        besselChart.setCubicIsFill(true);
        besselChart.setCubicLineIsGradient(true);
        besselChart.setShowBottomText(false);
        besselChart.setShowLeftText(false);

        besselChart.setReferenceLeftTextColor(ContextCompat.getColor(requireActivity(), typedValueTextColorMain.resourceId));
        besselChart.setReferenceBottomTextColor(ContextCompat.getColor(requireActivity(), typedValueTextColorMain.resourceId));
        besselChart.setChartPaddingTop(0);
        besselChart.setData(mType);
        // The currency comes from the account_currency preference, not from the account bean that
        // initViewData reads.
        besselChart.setCurrency(spUtils.getString("account_currency"));
    }

    @Override
    public void onClick(View view) {
        // Each title and its icon share one case and so open the same hint; ids without a case do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_profit_and_loss_info:
            case R.id.profit_and_loss_title:
                mParentFragment.showPopupHint(getString(R.string.profit_and_loss2), getString(R.string.floating_pnl_hint));
                break;
            case R.id.iv_margin_level_info:
            case R.id.tv_margin_level_title:
                mParentFragment.showPopupHint(getString(R.string.prepayments_ratio), getString(R.string.margin_level_hint));
                break;
            case R.id.iv_credit_info:
            case R.id.tv_credit_title:
                mParentFragment.showPopupHint(getString(R.string.credit), getString(R.string.credit_hint));
                break;
            case R.id.iv_balance_info:
            case R.id.tv_balance_title:
                mParentFragment.showPopupHint(getString(R.string.balance), getString(R.string.balance_hint));
                break;
            case R.id.iv_margin_info:
            case R.id.tv_margin_title:
                mParentFragment.showPopupHint(getString(R.string.margin), getString(R.string.margin_hint));
                break;
            case R.id.iv_free_margin_info:
            case R.id.tv_free_margin_title:
                mParentFragment.showPopupHint(getString(R.string.free_margin), getString(R.string.free_margin_hint));
                break;
        }
    }

    /**
     * Delivered on the main thread, so initChart can run view code directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        // Only this string reloads the chart; the figures are not refreshed here, and other string
        // events are ignored.
        if ("switch_account_vfx".equals(event)) {
            initChart();
        }
    }


    /**
     * 注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }


}
