/*
 * Lets the user edit a pending order's entry price, stop-limit price, stop loss and take profit,
 * then sends the change to the trading server. The order comes in the intent extras. The activity
 * finds the matching live quote in VFXSdkUtils.symbolList and fills the form from it. A handler
 * message (what 99) reschedules itself every 333 ms, and each run recomputes the allowed price
 * bounds, reference margin, prepaid ratio and projected profits, and redraws the chart. Those
 * bounds live in shared fields, which checkBeforeGaiDan compares against before getGaiDan posts
 * the modify request. On code 200 the screen shows a popup, posts "refresh_order_guadan" one
 * second later and finishes.
 */
package cn.com.velsatro.page.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CalculationFormulaUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SoftKeyboardStateHelper;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.model.VFXMathUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CheckoutSuccessPopup;
import cn.com.velsatro.view.SwitchView;
import cn.com.velsatro.view.VFXOrderChart;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the soft-keyboard listener so that the ±100/±500 quick-step row and the second finish
 * button appear only while the keyboard is open.
 */
public class GaiDanActivity extends BaseActivity implements SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    private static String DEBUGTAG = "DEBUGLOG";
    @BindView(R.id.tv_SymbolName)
    TextView tv_SymbolName;
    @BindView(R.id.tv_SymbolNameCN)
    TextView tv_SymbolNameCN;
    @BindView(R.id.tv_OrderNumber)
    TextView tv_OrderNumber;
    @BindView(R.id.tv_market_price)
    TextView tv_MarketPrice;
    @BindView(R.id.iv_trade_type_icon)
    ImageView iv_TradeTypeIcon;
    @BindView(R.id.tv_trade_direct_title1)
    TextView tv_TradeDirectTitle1;
    @BindView(R.id.tv_Hand)
    TextView tv_Hand;
    @BindView(R.id.img_ReduceEntrustmentPrice)
    ImageView img_ReduceEntrustmentPrice;
    @BindView(R.id.et_EntrustmentPrice)
    EditText et_EntrustmentPrice;
    @BindView(R.id.img_PlusEntrustmentPrice)
    ImageView img_PlusEntrustmentPrice;
    @BindView(R.id.tv_EntrustmentPriceRange)
    TextView tv_EntrustmentPriceRange;
    @BindView(R.id.rl_stop_loss)
    RelativeLayout rl_stop_loss;
    @BindView(R.id.ll_StopLoss)
    LinearLayout ll_StopLoss;
    @BindView(R.id.img_ReduceStop)
    ImageView img_ReduceStop;
    @BindView(R.id.et_Stop)
    EditText et_Stop;
    @BindView(R.id.img_PlusStop)
    ImageView img_PlusStop;
    @BindView(R.id.tv_StopRange)
    TextView tv_StopRange;
    @BindView(R.id.img_ReduceTargetProfit)
    ImageView img_ReduceTargetProfit;
    @BindView(R.id.et_TargetProfit)
    EditText et_TargetProfit;
    @BindView(R.id.img_PlusTargetProfit)
    ImageView img_PlusTargetProfit;
    @BindView(R.id.tv_TargetProfitRange)
    TextView tv_TargetProfitRange;
    @BindView(R.id.switch_StopLoss)
    SwitchView switch_StopLoss;
    @BindView(R.id.switch_TakeProfit)
    SwitchView switch_TakeProfit;
    @BindView(R.id.orderChart)
    VFXOrderChart orderChart;
    @BindView(R.id.tv_ReferenceMargin)
    TextView tv_ReferenceMargin;
    @BindView(R.id.tv_Stop_Loss_title)
    TextView tv_Stop_Loss_title;
    @BindView(R.id.tv_take_profit_title)
    TextView tv_take_profit_title;
    @BindView(R.id.tv_Stop_Loss_Switch_title)
    TextView tv_SwitchStopLossTitle;
    @BindView(R.id.tv_EntrustmentPrice_title)
    TextView et_EntrustmentPrice_title;
    @BindView(R.id.tv_check_btn_text)
    TextView tv_check_btn_text;
    @BindView(R.id.tv_stop_limit_priceRange)
    TextView tv_stop_limit_priceRange;
    @BindView(R.id.tv_market_price_title)
    TextView tv_MarketPriceTitle;
    @BindView(R.id.tv_OrderNumber_title)
    TextView tv_OrderNumberTitle;
    @BindView(R.id.tv_PrepaidRatio_title)
    TextView tv_PrepaidRatioTitle;
    @BindView(R.id.tv_ReferenceMargin_title)
    TextView tv_ReferenceMarginTitle;
    @BindView(R.id.tv_Hand_title)
    TextView tv_Hand_title;
    @BindView(R.id.ll_trade_type_card)
    LinearLayout ll_TradeTypeCard;
    @BindView(R.id.rl_stop_limit_price)
    RelativeLayout rl_stop_limit_price;
    @BindView(R.id.img_stop_limit_pricePlus)
    ImageView img_stop_limit_pricePlus;
    @BindView(R.id.et_stop_limit_price)
    EditText et_stop_limit_price;
    @BindView(R.id.img_stop_limit_priceReduce)
    ImageView img_stop_limit_priceReduce;
    @BindView(R.id.tv_PrepaidRatio)
    TextView tv_PrepaidRatio;
    @BindView(R.id.cb_show_sub_line)
    CheckBox cb_show_sub_line;
    @BindView(R.id.ll_add_price_point)
    LinearLayout ll_add_price_point;
    @BindView(R.id.tv_add_price_m100)
    TextView tv_add_price_m100;
    @BindView(R.id.tv_add_price_m500)
    TextView tv_add_price_m500;
    @BindView(R.id.tv_add_price_100)
    TextView tv_add_price_100;
    @BindView(R.id.tv_add_price_500)
    TextView tv_add_price_500;
    @BindView(R.id.iv_stop_loss_arrow)
    ImageView iv_stop_loss_arrow;
    @BindView(R.id.tv_sl_profit)
    TextView tv_sl_profit;
    @BindView(R.id.tv_tp_profit)
    TextView tv_tp_profit;
    @BindView(R.id.ll_tp_profit)
    LinearLayout ll_tp_profit;
    @BindView(R.id.ll_sl_profit)
    LinearLayout ll_sl_profit;
    /**
     * tv_finish and tv_finish2 take turns being visible: the keyboard callbacks show one and hide
     * the other. Both route to the same validation in onViewClicked.
     */
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_finish2)
    TextView tvFinish2;
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_Title;

    /**
     * Starts empty and is pointed at the shared VFXSdkUtils.symbolList itself (the same list
     * object) in initAllData. onRefresh reads its size to decide whether initialization still has
     * to run.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();
    /**
     * Entry-price bound written on every tick by calculateAllData. It is an upper bound for cmd 2,
     * 5 and 7 and a lower bound for cmd 3, 4 and 6. It stays 0 until the first calculation runs.
     */
    private float entrustRange = 0;
    /**
     * Bound for the stop-limit price. Only cmd 6 (upper bound) and cmd 7 (lower bound) write and
     * check it.
     */
    private float slPriceRange = 0;
    /**
     * Take-profit bound. For buy types (2, 4, 6) the take profit must be at or above it; for sell
     * types (3, 5, 7) at or below it.
     */
    private float targetProfitRange = 0;
    /**
     * Stop-loss bound. For buy types the stop loss must be at or below it; for sell types at or
     * above it.
     */
    private float stopRange = 0;
    /**
     * Set to "ask" for cmd 2, 4 and 6 and to "bid" for 3, 5 and 7, then passed to the margin and
     * profit formulas. It stays "" for any other cmd.
     */
    private String bidaskStr = "";

    /**
     * Drives the 333 ms refresh loop. It holds the activity only through a weak reference; see
     * MyHandler.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Live quote entry for the order's symbol. It stays null when no entry in the symbol list
     * matches, and calculateAllData and updateData then skip their work.
     */
    private ShareGoodsBean.DataBean dataBean;
    /**
     * -1 means the symbol's digit count is not known yet. While it is -1, dealDigitsFormat returns
     * without touching the text.
     */
    private int mDigits = -1;

    /**
     * The order of steps matters. Views must be bound before any of them is read. The checkbox is
     * restored before initListener attaches its listener, so restoring it neither re-saves the
     * preference nor touches the chart. initAllData fills the fields before the text watchers
     * exist, which is why initData sets the chart's commission line itself. The last call starts
     * the refresh loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With adjust-resize the window shrinks when the keyboard opens, so the bottom buttons and
        // quick-step row stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_gai_dan);
        // Registration is paired with unregister in onDestroy. Events arrive as plain strings in
        // onRefresh.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.change_order), R.drawable.ic_back);
        softKeyboardStateHelper = new SoftKeyboardStateHelper(this);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // The "isShowSubLine" preference defaults to true, so stop-loss and take-profit lines show
        // on the chart unless the user turned them off. The checkbox listener writes the same key.
        boolean isShowSubline = spUtils.getBoolean("isShowSubLine", true);
        cb_show_sub_line.setChecked(isShowSubline);
        initAllData();
        initListener();
        initDealDigitsFormatText();
        mHandler.sendEmptyMessage(99);
    }

    /**
     * Returns early while the shared symbol list is empty; onRefresh calls this method again when
     * "refresh_data_goods" arrives. The extras must carry the order under "orderItemBean". If no
     * quote entry matches its symbol, dataBean and mDigits keep their defaults and initData never
     * runs.
     */
    private void initAllData() {
        if (VFXSdkUtils.symbolList.size() == 0) {
            return;
        }
        // Reference assignment, so dataList and VFXSdkUtils.symbolList are the same object from
        // here on.
        dataList = VFXSdkUtils.symbolList;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderItemBean = (TradeRecordsBean.ObjBean) bundle.getSerializable("orderItemBean");
            //初始化图表状态
            for (int i = 0; i < dataList.size(); i++) {
                // Matches on the English symbol name. The loop stops at the first match, and that
                // match also supplies the digit count used for all later formatting.
                if (orderItemBean.getSymbol().equals(dataList.get(i).getNameEn())) {
                    dataBean = dataList.get(i);
                    mDigits = dataBean.getDigits();
                    initData();
                    break;
                }
            }
        }
    }

    /**
     * Fills every field from the order once. After this the refresh loop keeps the market price
     * and the bounds current, and the user owns the editable prices.
     */
    private void initData() {
        Locale locale = LanguageUtils.getSetLanguageLocale();
        // The Chinese name is shown only when the chosen locale equals Locale.CHINA. For every
        // other locale the second name line is hidden.
        if (locale.equals(Locale.CHINA)) {
            tv_SymbolName.setText(orderItemBean.getSymbol());
            tv_SymbolNameCN.setText(orderItemBean.getNameCn());
        } else {
            tv_SymbolName.setText(orderItemBean.getSymbol());
            tv_SymbolNameCN.setVisibility(View.GONE);
        }
        tv_OrderNumber.setText("#" + orderItemBean.getOrder());
        // The order's close price is only a first value. The first tick of calculateAllData
        // replaces it with the live ask or bid.
        tv_MarketPrice.setText(CommonUtil.getAskBidStr((float) (orderItemBean.getClosePrice()), dataBean.getDigits()));
        // The entry and stop-limit prices are formatted with the order's own digit count, while
        // the other prices use the quote entry's digit count.
        et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(orderItemBean.getOpenPrice(), orderItemBean.getDigits()));
        et_stop_limit_price.setText(CommonUtil.getAskBidStr(orderItemBean.getStopLimitPrice(), orderItemBean.getDigits()));
        // Puts the cursor at the end of the entry price so the user edits from the last digit.
        et_EntrustmentPrice.setSelection(et_EntrustmentPrice.getText().toString().length());
        // Cmd is copied into a field because checkBeforeGaiDan validates against it. Values
        // outside 2–7 match no case and leave the layout's default icon and title.
        Cmd = orderItemBean.getCmd();
        switch (Cmd) {
            case 2://买入限价
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_buy_active);
                tv_TradeDirectTitle1.setText(getString(R.string.trade_direction_title_buy_limit));
                break;
            case 3://卖出限价
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_sell_active);
                tv_TradeDirectTitle1.setText(getString(R.string.trade_direction_title_sell_limit));
                break;
            case 4://买入停损
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_buy_stop_active);
                tv_TradeDirectTitle1.setText(getString(R.string.trade_direction_title_buy_stop));
                break;
            case 5://卖出停损
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_sell_stop_active);
                tv_TradeDirectTitle1.setText(getString(R.string.trade_direction_title_sell_stop));
                break;
            case 6://buy_stop_limit
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_buy_active);
                tv_TradeDirectTitle1.setText(getString(R.string.buy_stop_limit));
                break;
            case 7://sell_stop_limit
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_sell_active);
                tv_TradeDirectTitle1.setText(getString(R.string.sell_stop_limit));
                break;
        }
        tv_Hand.setText(orderItemBean.getVolume() + " " + getString(R.string.lot_s));

        // A take profit of 0 means the order has none. A nonzero value opens the switch, enables
        // the field and shows both the shared stop-loss/take-profit panel and the projected-profit
        // row.
        if (orderItemBean.getTakeProfit() != 0) {
            switch_TakeProfit.setOpened(true);
            et_TargetProfit.setEnabled(true);
            et_TargetProfit.setText(CommonUtil.getAskBidStr((float) orderItemBean.getTakeProfit(), dataBean.getDigits()));
            et_TargetProfit.setHint(getString(R.string.not_setting));
            ll_StopLoss.setVisibility(View.VISIBLE);
            ll_tp_profit.setVisibility(View.VISIBLE);
        }

        // Same rule for the stop loss: a nonzero value opens the switch, enables the field and
        // shows the panel and the projected-loss row.
        if (orderItemBean.getStopLoss() != 0) {
            switch_StopLoss.setOpened(true);
            et_Stop.setEnabled(true);
            et_Stop.setText(CommonUtil.getAskBidStr((float) orderItemBean.getStopLoss(), dataBean.getDigits()));
            et_Stop.setHint(getString(R.string.not_setting));
            ll_StopLoss.setVisibility(View.VISIBLE);
            ll_sl_profit.setVisibility(View.VISIBLE);
        }
        // Resets the chart before drawing. Bid and ask go through getAskBidStr and are parsed
        // back, so the chart gets the same rounded values the text fields display.
        orderChart.clearData();
        orderChart.setDigits(dataBean.getDigits());
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(dataBean.getBid(), dataBean.getDigits())), Float.valueOf(CommonUtil.getAskBidStr(dataBean.getAsk(), dataBean.getDigits())));
        orderChart.setCommissionPriceData((float) (orderItemBean.getOpenPrice()));
        // Lines are drawn only when the switch is open and the checkbox is ticked. The parse reads
        // back text written just above, which is set only when the value was nonzero.
        if (switch_TakeProfit.isOpened() && cb_show_sub_line.isChecked()) {
            orderChart.setTakeProfitPriceData(Float.parseFloat(et_TargetProfit.getText().toString()));
        }
        if (switch_StopLoss.isOpened() && cb_show_sub_line.isChecked()) {
            orderChart.setStopLossPriceData(Float.parseFloat(et_Stop.getText().toString()));
        }
    }

    /**
     * The checkbox persists its state. When ticked it redraws only the lines whose switch is open
     * and whose field has text. When unticked it passes 0 for both lines, which is the value this
     * file uses to hide a line.
     */
    private void initListener() {
        cb_show_sub_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spUtils.put("isShowSubLine", true);
                    if (switch_TakeProfit.isOpened() && !TextUtils.isEmpty(et_TargetProfit.getText().toString())) {
                        orderChart.setTakeProfitPriceData(Float.parseFloat(et_TargetProfit.getText().toString()));
                    }
                    if (switch_StopLoss.isOpened() && !TextUtils.isEmpty(et_Stop.getText().toString())) {
                        orderChart.setStopLossPriceData(Float.parseFloat(et_Stop.getText().toString()));
                    }
                } else {
                    spUtils.put("isShowSubLine", false);
                    orderChart.setTakeProfitPriceData(0);
                    orderChart.setStopLossPriceData(0);
                }

            }
        });
    }


    /**
     * Runs on every refresh tick. It does nothing until both the order and its quote entry are
     * known. It turns the symbol's stops level into a price distance and, for each pending type,
     * works out how far from the market and from the entry the prices must sit. It fills the range
     * labels and the bound fields that validation reads, then updates the margin, prepaid ratio
     * and projected profit and loss.
     */
    private void calculateAllData() {
        if (orderItemBean == null || dataBean == null) {
            return;
        }
        int cmd = orderItemBean.getCmd();
        // Buy types (0, 2, 4, 6) show the ask and the rest show the bid. Type 1 colours green and 2
        // red; any other value keeps the previous colour.
        if (cmd == 2 || cmd == 4 || cmd == 0 || cmd == 6) {
            tv_MarketPrice.setText(CommonUtil.getAskBidStr(dataBean.getAsk(), dataBean.getDigits()));
            switch (dataBean.getAskType()) {
                case 1:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                    break;
                case 2:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                    break;
            }
        } else {
            tv_MarketPrice.setText(CommonUtil.getAskBidStr(dataBean.getBid(), dataBean.getDigits()));
            switch (dataBean.getBidType()) {
                case 1:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                    break;
                case 2:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                    break;
            }
        }
        // An empty entry field counts as 0, so the bounds are then measured from zero. For cmd 2,
        // for example, the take-profit bound becomes just the stops distance.
        float entrustPrice = 0;
        if (!TextUtils.isEmpty(et_EntrustmentPrice.getText().toString())) {
            entrustPrice = Float.parseFloat(et_EntrustmentPrice.getText().toString());
        }
        float stop_limit_price = 0;
        // The stop-limit row exists only for cmd 6 and 7. For other types it is hidden and its
        // price stays 0 here.
        if (cmd == 6 || cmd == 7) {
            rl_stop_limit_price.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(et_stop_limit_price.getText().toString())) {
                stop_limit_price = Float.parseFloat(et_stop_limit_price.getText().toString());
            }
        } else {
            rl_stop_limit_price.setVisibility(View.GONE);
        }
        // Converts the stops level from points into price. For example, a stops level of 30 at 5
        // digits gives 30 / 100000 = 0.0003.
        float stopsLevel = dataBean.getStopslevel() / (float) Math.pow(10, dataBean.getDigits());
        // Buy limit. The entry must be at or below ask minus stops, the take profit at or above
        // entry plus stops, and the stop loss at or below entry minus stops. With ask 1.10000 and
        // stops 0.0003 the entry bound is 1.09970; an entry of 1.09500 then needs a take profit of
        // at least 1.09530 and a stop loss of at most 1.09470.
        if (cmd == 2) {
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getAsk() - stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText("<=" + entrustStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(entrustPrice + stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText(">=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(entrustPrice - stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText("<=" + stopLossValueStr);
            bidaskStr = "ask";
        } else if (cmd == 3) {
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getBid() + stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText(">=" + entrustStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(entrustPrice - stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText("<=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(entrustPrice + stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText(">=" + stopLossValueStr);
            bidaskStr = "bid";
        } else if (cmd == 4) {
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getAsk() + stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText(">=" + entrustStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(entrustPrice + stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText(">=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(entrustPrice - stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText("<=" + stopLossValueStr);
            bidaskStr = "ask";
        } else if (cmd == 5) {
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getBid() - stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText("<=" + entrustStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(entrustPrice - stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText("<=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(entrustPrice + stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText(">=" + stopLossValueStr);
            bidaskStr = "bid";
        } else if (cmd == 6) {//buy_stop_limit   买入
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getAsk() + stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText(">=" + entrustStr);
            slPriceStr = CommonUtil.getAskBidStr(entrustPrice - stopsLevel, dataBean.getDigits());
            slPriceRange = Float.parseFloat(slPriceStr);

            tv_stop_limit_priceRange.setText("<=" + slPriceStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(stop_limit_price + stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText(">=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(stop_limit_price - stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText("<=" + stopLossValueStr);
            bidaskStr = "ask";
        } else if (cmd == 7) {//sell_stop_limit
            entrustStr = CommonUtil.getAskBidStr((float) dataBean.getBid() - stopsLevel, dataBean.getDigits());
            entrustRange = Float.parseFloat(entrustStr);
            tv_EntrustmentPriceRange.setText("<=" + entrustStr);
            slPriceStr = CommonUtil.getAskBidStr(entrustPrice + stopsLevel, dataBean.getDigits());
            slPriceRange = Float.parseFloat(slPriceStr);
            tv_stop_limit_priceRange.setText(">=" + slPriceStr);
            takeProfitValueStr = CommonUtil.getAskBidStr(stop_limit_price - stopsLevel, dataBean.getDigits());
            targetProfitRange = Float.parseFloat(takeProfitValueStr);
            tv_TargetProfitRange.setText("<=" + takeProfitValueStr);
            stopLossValueStr = CommonUtil.getAskBidStr(stop_limit_price + stopsLevel, dataBean.getDigits());
            stopRange = Float.parseFloat(stopLossValueStr);
            tv_StopRange.setText(">=" + stopLossValueStr);
            bidaskStr = "bid";
        }

        // The account currency string is passed as the last argument of getReferenceMargin and is
        // also the unit label shown after the margin.
        String leverage = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        float referenceMargin = CalculationFormulaUtil.getReferenceMargin(orderItemBean.getSymbol(), orderItemBean.getVolume(), bidaskStr, leverage);
        tv_ReferenceMargin.setText(CommonUtil.totalMoney(Double.valueOf(referenceMargin)) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());

        float equity = (float) VFXSdkUtils.shareAccountBean.getEquity();
        float usedReferenceMargin = (float) VFXSdkUtils.shareAccountBean.getMarginUsed();
        float PL = CalculationFormulaUtil.getFloatingPL(orderItemBean.getSymbol(), orderItemBean.getVolume(), bidaskStr);
        // Prepaid ratio = (equity − floating P/L) / (used margin + this order's reference margin),
        // to 5 decimals, shown as a percentage. Example: equity 10000, P/L 200, used margin 1000
        // and reference margin 500 give 9800 / 1500 = 6.53333, displayed from 653.333.
        float currencyRate = VFXMathUtils.div(VFXMathUtils.sub(equity, PL), VFXMathUtils.add(usedReferenceMargin, referenceMargin), 5);
        tv_PrepaidRatio.setText(CommonUtil.totalMoney(Float.valueOf(VFXMathUtils.mul(currencyRate, 100.0F))) + "%");

        // Projected profit is measured from the stop-limit price for cmd 6 and 7 and from the
        // entry price otherwise. An empty field falls back to "0".
        String closePrice = "0";
        if (cmd == 6 || cmd == 7) {
            if (!et_stop_limit_price.getText().toString().equals("")) {
                closePrice = et_stop_limit_price.getText().toString();
            }
        } else {
            if (!et_EntrustmentPrice.getText().toString().equals("")) {
                closePrice = et_EntrustmentPrice.getText().toString();
            }
        }
        // The text watchers make each row visible only while its field holds a nonzero price. That
        // visibility gates whether the projected take-profit or stop-loss amount is recomputed
        // here.
        if (ll_tp_profit.getVisibility() == View.VISIBLE) {
            double tpProfit = CalculationFormulaUtil.getFloatingPL(tv_SymbolName.getText().toString(), orderItemBean.getVolume(), bidaskStr, closePrice, et_TargetProfit.getText().toString(), true);
            tv_tp_profit.setText(String.valueOf(CommonUtil.totalMoney(Double.valueOf(tpProfit))));
        }
        if (ll_sl_profit.getVisibility() == View.VISIBLE) {
            double slProfit = CalculationFormulaUtil.getFloatingPL(tv_SymbolName.getText().toString(), orderItemBean.getVolume(), bidaskStr, closePrice, et_Stop.getText().toString(), true);
            tv_sl_profit.setText(String.valueOf(CommonUtil.totalMoney(Double.valueOf(slProfit))));
        }

    }


    /**
     * Reads all four price fields first, with empty text counting as 0. Each button then nudges
     * one field, copies a computed bound into it, or toggles part of the form. dataBean must
     * already be resolved because every case formats with its digit count.
     */
    @OnClick({R.id.tv_EntrustmentPriceRange, R.id.tv_StopRange, R.id.tv_TargetProfitRange,
            R.id.img_ReduceEntrustmentPrice, R.id.img_PlusEntrustmentPrice,
            R.id.img_ReduceTargetProfit, R.id.img_PlusTargetProfit,
            R.id.img_ReduceStop, R.id.img_PlusStop, R.id.switch_StopLoss, R.id.switch_TakeProfit, R.id.rl_stop_loss, R.id.tv_stop_limit_priceRange, R.id.img_stop_limit_pricePlus, R.id.img_stop_limit_priceReduce, R.id.tv_add_price_m100, R.id.tv_add_price_m500, R.id.tv_add_price_100, R.id.tv_add_price_500, cn.com.vtpro.R.id.tv_finish, R.id.tv_finish2, 2131362144})
    public void onViewClicked(View view) {
        float entrustPrice = 0;
        if (!TextUtils.isEmpty(et_EntrustmentPrice.getText().toString())) {
            entrustPrice = Float.parseFloat(et_EntrustmentPrice.getText().toString());
        }
        float stopLimitPrice = 0;
        if (!TextUtils.isEmpty(et_stop_limit_price.getText().toString())) {
            stopLimitPrice = Float.parseFloat(et_stop_limit_price.getText().toString());
        }
        float stopLoss = 0;
        if (!TextUtils.isEmpty(et_Stop.getText().toString())) {
            stopLoss = Float.parseFloat(et_Stop.getText().toString());
        }
        float takeProfit = 0;
        if (!TextUtils.isEmpty(et_TargetProfit.getText().toString())) {
            takeProfit = Float.parseFloat(et_TargetProfit.getText().toString());
        }
        // One price step at the symbol's precision. For example, 5 digits gives 0.00001, so each
        // plus or minus tap moves the price by that amount.
        float point = 1 / (float) Math.pow(10, dataBean.getDigits());
        switch (view.getId()) {
            case R.id.img_PlusEntrustmentPrice://入场价格+
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(entrustPrice + point, dataBean.getDigits()));
                break;
            case R.id.img_ReduceEntrustmentPrice://入场价格-
                // Minus buttons only act when the result stays at or above zero. Plus buttons have
                // no upper limit.
                float plusPrice = entrustPrice - point;
                if (plusPrice >= 0) {
                    et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(entrustPrice - point, dataBean.getDigits()));
                }
                break;
            case R.id.img_PlusStop:
                // The stop-loss and take-profit step buttons do nothing while their switch is
                // closed.
                if (switch_StopLoss.isOpened()) {
                    et_Stop.setText(CommonUtil.getAskBidStr(stopLoss + point, dataBean.getDigits()));
                }
                break;
            case R.id.img_ReduceStop:
                if (switch_StopLoss.isOpened()) {
                    float plusST = stopLoss - point;
                    if (plusST >= 0) {
                        et_Stop.setText(CommonUtil.getAskBidStr(plusST, dataBean.getDigits()));
                    }
                }
                break;
            case R.id.img_PlusTargetProfit:
                if (switch_TakeProfit.isOpened()) {
                    et_TargetProfit.setText(CommonUtil.getAskBidStr(takeProfit + point, dataBean.getDigits()));
                }
                break;
            case R.id.img_ReduceTargetProfit:
                if (switch_TakeProfit.isOpened()) {
                    float plusTP = takeProfit - point;
                    if (plusTP >= 0) {
                        et_TargetProfit.setText(CommonUtil.getAskBidStr(plusTP, dataBean.getDigits()));
                    }
                }
                break;
            // Tapping a range label copies the latest bound string into the field, so the exact
            // text shown in the label is what gets entered.
            case R.id.tv_EntrustmentPriceRange:
                et_EntrustmentPrice.setText(entrustStr);
                break;
            case R.id.tv_TargetProfitRange:
                if (switch_TakeProfit.isOpened()) {
                    et_TargetProfit.setText(takeProfitValueStr);
                }
                break;
            case R.id.tv_StopRange:
                if (switch_StopLoss.isOpened()) {
                    et_Stop.setText(stopLossValueStr);
                }
                break;
            case R.id.tv_stop_limit_priceRange://保护价格
                et_stop_limit_price.setText(slPriceStr);
                break;
            // Tapping the header shows or hides the stop-loss/take-profit panel. The switches keep
            // their state while the panel is hidden.
            case R.id.rl_stop_loss:
                if (ll_StopLoss.getVisibility() == View.VISIBLE) {
                    ll_StopLoss.setVisibility(View.GONE);
                } else {
                    ll_StopLoss.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_stop_limit_pricePlus:
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(stopLimitPrice + point, dataBean.getDigits()));
                break;
            case R.id.img_stop_limit_priceReduce:
                float plustStopPrice = stopLimitPrice - point;
                if (plustStopPrice >= 0) {
                    et_stop_limit_price.setText(CommonUtil.getAskBidStr(plustStopPrice, dataBean.getDigits()));
                }
                break;
            // The quick-step buttons move whichever price field has focus by the given number of
            // steps; see setPriceEditTextValueChange.
            case R.id.tv_add_price_m100:
                setPriceEditTextValueChange(entrustPrice, stopLimitPrice, takeProfit,
                        stopLoss, point, -100);
                break;
            case R.id.tv_add_price_m500:
                setPriceEditTextValueChange(entrustPrice, stopLimitPrice, takeProfit,
                        stopLoss, point, -500);
                break;
            case R.id.tv_add_price_100:
                setPriceEditTextValueChange(entrustPrice, stopLimitPrice, takeProfit,
                        stopLoss, point, 100);
                break;
            case R.id.tv_add_price_500:
                setPriceEditTextValueChange(entrustPrice, stopLimitPrice, takeProfit,
                        stopLoss, point, 500);
                break;
            // The branch reads the switch state after the tap. If it is now closed, the field is
            // cleared and disabled; clearing fires the watcher, which hides the chart line and the
            // projected-loss row. If it is now open, the field is pre-filled with the latest
            // stop-loss bound.
            case R.id.switch_StopLoss:
                if (!switch_StopLoss.isOpened()) {//关闭判断
                    et_Stop.getText().clear();
                    et_Stop.setHint("- - -");
                    et_Stop.setEnabled(false);
                } else {
                    et_Stop.setEnabled(true);
                    et_Stop.setText(stopLossValueStr);
                    et_Stop.setHint(getString(R.string.not_setting));
                }
                break;
            // Same handling for take profit. Opening the switch pre-fills the latest take-profit
            // bound; closing it clears and disables the field.
            case R.id.switch_TakeProfit:
                if (!switch_TakeProfit.isOpened()) {//关闭判断
                    et_TargetProfit.getText().clear();
                    et_TargetProfit.setHint("- - -");
                    et_TargetProfit.setEnabled(false);
                } else {
                    et_TargetProfit.setEnabled(true);
                    et_TargetProfit.setText(takeProfitValueStr);
                    et_TargetProfit.setHint(getString(R.string.not_setting));
                }
                break;
            // Both finish buttons share the tv_finish key in the fast-click guard, so they are
            // throttled together.
            case cn.com.vtpro.R.id.tv_finish:
            case R.id.tv_finish2:
                if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_finish)) {
                    checkBeforeGaiDan();
                }
                break;
        }
    }

    /**
     * Only the focused field changes, and the fields are checked in this order: entry, stop-limit,
     * take profit, stop loss. If none has focus, nothing happens. Example: point 0.00001 with −500
     * steps is −0.005, so 1.10000 becomes 1.09500. A result below zero is set to 0 instead.
     * Selecting all lets the next keystroke replace the value.
     */
    private void setPriceEditTextValueChange(float entrustPrice, float stopLimitPrice,
                                             float takeProfit, float stopLoss, float point, float addPricePoints) {
        if (et_EntrustmentPrice.isFocused()) {
            float showPriceStr = entrustPrice + addPricePoints * point;
            if (showPriceStr >= 0)
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(showPriceStr, dataBean.getDigits()));
            else
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(0, dataBean.getDigits()));
            et_EntrustmentPrice.selectAll();
        } else if (et_stop_limit_price.isFocused()) {//保护价格
            float showPriceStr = stopLimitPrice + addPricePoints * point;
            if (showPriceStr >= 0)
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(showPriceStr, dataBean.getDigits()));
            else
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(0, dataBean.getDigits()));
            et_stop_limit_price.selectAll();
        } else if (et_TargetProfit.isFocused()) {//目标止盈
            float showPriceStr = takeProfit + addPricePoints * point;
            if (showPriceStr >= 0)
                et_TargetProfit.setText(CommonUtil.getAskBidStr(showPriceStr, dataBean.getDigits()));
            else
                et_TargetProfit.setText(CommonUtil.getAskBidStr(0, dataBean.getDigits()));
            et_TargetProfit.selectAll();
        } else if (et_Stop.isFocused()) {
            float showPriceStr = stopLoss + addPricePoints * point;
            if (showPriceStr >= 0)
                et_Stop.setText(CommonUtil.getAskBidStr(showPriceStr, dataBean.getDigits()));
            else
                et_Stop.setText(CommonUtil.getAskBidStr(0, dataBean.getDigits()));
            et_Stop.selectAll();
        }
    }

    /**
     * Checks the form against the bounds from the latest refresh tick and sends the request only
     * if every check passes. An empty entry is rejected. For cmd 6 and 7 an empty stop-limit price
     * is also rejected. An empty stop loss or take profit counts as 0 but is checked only when its
     * switch is open.
     */
    private void checkBeforeGaiDan() {

        if (TextUtils.isEmpty(et_EntrustmentPrice.getText().toString() )) {
            showMsgShort(getString(R.string.insert_commission_price));
            return;
        }
        float entrustPrice = Float.parseFloat(et_EntrustmentPrice.getText().toString());
        float stopLimitPrice = 0;
        if (Cmd == 6 || Cmd == 7) {
            if (TextUtils.isEmpty(et_stop_limit_price.getText().toString())) {
                showMsgShort(getString(R.string.commission_price_error));
                return;
            } else {
                stopLimitPrice = Float.parseFloat(et_stop_limit_price.getText().toString());
            }
        }

        float stopLoss = 0;
        if (!TextUtils.isEmpty(et_Stop.getText().toString())) {
            stopLoss = Float.parseFloat(et_Stop.getText().toString());
        }
        float takeProfit = 0;
        if (!TextUtils.isEmpty(et_TargetProfit.getText().toString())) {
            takeProfit = Float.parseFloat(et_TargetProfit.getText().toString());
        }
        // Each case uses the same comparison directions as calculateAllData. Example for cmd 2
        // with entryRange 1.09970: an entry of 1.09980 is rejected and 1.09970 passes. A Cmd
        // outside 2–7 matches no case, so no request is sent.
        switch (Cmd) {
            case 2:
                if (entrustPrice > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;
            case 3:
                if (entrustPrice < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;
            case 4:
                if (entrustPrice < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;
            case 5:
                if (entrustPrice > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;

            case 6:
                if (entrustPrice < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                // A stop-limit price outside its bound shows the same message as a bad entry
                // price.
                if (stopLimitPrice > slPriceRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;
            case 7:
                if (entrustPrice > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (stopLimitPrice < slPriceRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && takeProfit > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && stopLoss < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGaiDan();
                break;

        }
    }


    /**
     * The title's back button closes the screen without sending anything.
     */
    @Override
    protected void leftBtnClick() {
        finish();
    }


    /**
     * calculateAllData does its own null checks. This method needs a separate dataBean check
     * before pushing the current bid and ask to the chart.
     */
    private void updateData() {
        //由handler调度，每333毫秒刷新一次
        calculateAllData();
        if (dataBean == null) {
            return;
        }
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(dataBean.getBid(), dataBean.getDigits())), Float.valueOf(CommonUtil.getAskBidStr(dataBean.getAsk(), dataBean.getDigits())));
    }

    /**
     * A static nested class keeps no hidden reference to the activity. Through the weak reference,
     * queued messages do not keep a destroyed screen in memory.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity baseActivity) {
            weakReference = new WeakReference<>(baseActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            // The only handler is built with this activity, so the cast always receives a
            // GaiDanActivity.
            GaiDanActivity activity = (GaiDanActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 99 refreshes and then queues itself again 333 ms later. The loop ends
                // when onDestroy removes the pending message or the weak reference has been
                // cleared.
                case 99:
                    activity.updateData();
                    activity.mHandler.sendEmptyMessageDelayed(99, 333);
                    break;
            }
        }
    }

    /**
     * "refresh_data_goods" retries initialization, but only while the symbol list is still empty
     * and an account is stored. "getGaiDan" resends the modify request. getGaiDan hands that same
     * string to VFXSdkUtils.reBindMT4Account for the reconnect codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        if (dataList.size() == 0 && "refresh_data_goods".equals(message)) {
            if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                initAllData();
            }
        }
        if ("getGaiDan".equals(message)) {
            getGaiDan();
        }
    }


    /**
     * Undoes the EventBus registration, stops the refresh loop and dismisses a popup that is still
     * showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(99);
        if (null != checkoutSuccessPopup && checkoutSuccessPopup.isShowing()) {
            checkoutSuccessPopup.dismiss();
            checkoutSuccessPopup = null;
        }
    }

    /**
     * Each watcher first runs dealDigitsFormat, which may call setText and re-enter the same
     * watcher with the fixed text. The entry watcher moves the chart's commission line. The
     * take-profit and stop-loss watchers move their lines (only while the checkbox is ticked) and
     * control whether their projected-profit rows are visible.
     */
    private void initDealDigitsFormatText() {
        et_EntrustmentPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_EntrustmentPrice, mDigits);
                String commissionValueStr = et_EntrustmentPrice.getText().toString();
                if (!TextUtils.isEmpty(commissionValueStr)) {

                    // An empty entry passes 0, the same value the file uses elsewhere to hide a
                    // chart line.
                    orderChart.setCommissionPriceData(Float.parseFloat(commissionValueStr));
                } else {
                    orderChart.setCommissionPriceData(0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();

            }
        });
        et_stop_limit_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_stop_limit_price, mDigits);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();

            }
        });
        et_TargetProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_TargetProfit, mDigits);
                String takeProfitValueStr = et_TargetProfit.getText().toString();
                if (!TextUtils.isEmpty(takeProfitValueStr) && cb_show_sub_line.isChecked()) {
                    orderChart.setTakeProfitPriceData(Float.parseFloat(takeProfitValueStr));
                } else {
                    orderChart.setTakeProfitPriceData(0);
                }
                // The row shows only for a nonzero price, so "0" or "0.0" hides it just like empty
                // text. Its visibility decides whether calculateAllData fills in the projected
                // amount.
                if (!TextUtils.isEmpty(takeProfitValueStr) && Float.valueOf(takeProfitValueStr) != 0) {
                    ll_tp_profit.setVisibility(View.VISIBLE);

                } else {
                    ll_tp_profit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
            }
        });
        et_Stop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_Stop, mDigits);
                String stopLossValueStr = et_Stop.getText().toString();
                if (!TextUtils.isEmpty(stopLossValueStr) && cb_show_sub_line.isChecked()) {
                    orderChart.setStopLossPriceData(Float.parseFloat(stopLossValueStr));
                } else {
                    orderChart.setStopLossPriceData(0);
                }
                // Same visibility rule for the projected stop-loss amount.
                if (!TextUtils.isEmpty(stopLossValueStr) && Float.valueOf(stopLossValueStr) != 0) {
                    ll_sl_profit.setVisibility(View.VISIBLE);
                } else {
                    ll_sl_profit.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();

            }
        });
    }

    /**
     * Tidies a price field as the user types, using the symbol's digit count. It cuts text at a
     * second decimal point, trims extra decimals, puts "0" in front of a lone dot and drops a
     * digit that follows a leading zero. It does nothing while the digit count is unknown (-1).
     */
    private void dealDigitsFormat(CharSequence s, EditText editText, int digits) {
        if (digits == -1) {
            return;
        }
        if (s.toString().contains(".")) {
            int firstPoint = s.toString().indexOf(".");
            int secondPoint = s.toString().indexOf(".", firstPoint + 1);

            // With a second dot, for example "1.2.", the text is cut at the second dot to "1.2"
            // and the method stops. If the text starts with a dot, a "0" is put in front instead
            // and checking continues.
            if (secondPoint != -1) { //第二个小数点
                if (firstPoint != 0) {
                    editText.setText(s.subSequence(0, secondPoint));
                    editText.setSelection(secondPoint);
                    return;
                } else {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
            }

            // Counts the characters after the first dot. With 2 digits, "1.234" has 3 and becomes
            // "1.23". The cursor is kept where it was, or at the new end if the text got shorter.
            int len = s.length() - 1 - s.toString().indexOf(".");
            if (len > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                int selectStart = editText.getSelectionStart();
                editText.setText(s);
                selectStart = s.length() < selectStart ? s.length() : selectStart;
                editText.setSelection(selectStart);
            }
        }
        // This only matches when the whole trimmed text is a single dot. "." becomes "0." with the
        // cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) { //"."在第一个
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        // A leading zero must be followed by a dot. For example, "05" becomes "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) { //0开头
            if (!s.toString().substring(1, 2).equals(".")) { //第二个不是小数点
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    /**
     * While the keyboard is open, the quick-step row and the second finish button show and the
     * first finish button is hidden.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        ll_add_price_point.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);
        tvFinish2.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the keyboard restores the normal bottom button and hides the quick-step row.
     */
    @Override
    public void onSoftKeyboardClosed() {
        ll_add_price_point.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish2.setVisibility(View.GONE);
    }

    /**
     * Deserialized from the intent extras in initAllData. Its order number, symbol, type and
     * volume go into the request and the success popup.
     */
    private TradeRecordsBean.ObjBean orderItemBean;
    /**
     * Copied from the order in initData and read by checkBeforeGaiDan to choose the validation
     * case.
     */
    private int Cmd;
    /**
     * Created only after a code-200 response. onDestroy dismisses it if it is still showing.
     */
    private CheckoutSuccessPopup checkoutSuccessPopup;
    private String TAG = "GaiDanActivity";
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * These strings hold the last bounds exactly as calculateAllData formatted them. Range-label
     * taps and opening a switch copy them into fields, so a field gets the same text its label
     * shows. They are null until the first refresh tick.
     */
    private String entrustStr = null;
    private String slPriceStr = null;
    private String takeProfitValueStr = null;
    private String stopLossValueStr = null;

    /**
     * Builds the modify request from the order and the current fields and posts it through the
     * trading service. The response code decides between reconnecting, showing success and
     * closing, or showing the server's message. The loading dialog is closed on success, on error
     * and when building the request throws.
     */
    private void getGaiDan() {
        try {
            MyLoadingView.showProgressDialog(GaiDanActivity.this);
            // Volume is sent as a whole number: lots are multiplied by 10000 when isMt5User() is
            // true and by 100 otherwise. Any fraction is dropped. Example: 0.01 lots gives "1" in
            // the first mode and "100" in the second; 0.015 lots with ×100 gives "1.5", cut to
            // "1".
            String priceMultiplied100 = VFXSdkUtils.isMt5User() ? "10000" : "100";
            String volume = VFXMathUtils.mul(orderItemBean.getVolume(), priceMultiplied100);
            if (volume.contains(".")) volume = volume.split("\\.")[0];

            LogUtils.d(DEBUGTAG, "getGaiDan 改單");
            String token = spUtils.getString("mt4Token");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("token", token);
            jsonObject.addProperty("login", spUtils.getString("accountCd"));
            jsonObject.addProperty("cmd", String.valueOf(orderItemBean.getCmd()));
            jsonObject.addProperty("symbol", orderItemBean.getSymbol());
            jsonObject.addProperty("price", et_EntrustmentPrice.getText().toString());
            jsonObject.addProperty("order", orderItemBean.getOrder());
            jsonObject.addProperty("volume", volume);

            // A closed switch or an empty field both send "0" for the stop loss or take profit.
            if (switch_StopLoss.isOpened()) {
                jsonObject.addProperty("sl", !"".equals(et_Stop.getText().toString().trim()) ? et_Stop.getText().toString().trim() : "0");
            } else {
                jsonObject.addProperty("sl", "0");
            }
            if (switch_TakeProfit.isOpened()) {
                jsonObject.addProperty("tp", !"".equals(et_TargetProfit.getText().toString().trim()) ? et_TargetProfit.getText().toString().trim() : "0");
            } else {
                jsonObject.addProperty("tp", "0");
            }
            jsonObject.addProperty("serverId", VFXSdkUtils.getServerId());
            // The stop-limit text is sent for every order type. Outside cmd 6 and 7 it still holds
            // the value set in initData.
            jsonObject.addProperty("slPrice", et_stop_limit_price.getText().toString());

            // The inner object is serialized to a string and nested as the "data" property, so the
            // body is JSON that contains a JSON string.
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("data", jsonObject.toString());
            // 日志中隐藏token
            LogUtils.d(DEBUGTAG, "改單 data: " + (TextUtils.isEmpty(token) ? wrapper.toString() : wrapper.toString().replace(token, "***")));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), wrapper.toString());

            HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().modifyOrder(body), new BaseObserver<DealBaseBean>() {

                @Override
                public void onNext(DealBaseBean tradingOpenBaseBean) {
                    MyLoadingView.closeProgressDialog(GaiDanActivity.this);
                    String message = getResources().getString(R.string.returnInfo);
                    LogUtils.d(DEBUGTAG, "市價下單 result: " + tradingOpenBaseBean.getCode());
                    LogUtils.d(DEBUGTAG, "市價下單 info: " + tradingOpenBaseBean.getInfo());
                    // The server's info text is shown when present; otherwise the returnInfo
                    // resource is used.
                    message = tradingOpenBaseBean.getInfo() == null ? message : tradingOpenBaseBean.getInfo();
                    // These codes trigger a rebind with the tag "getGaiDan". onRefresh resends the
                    // request whenever that tag is posted.
                    if (tradingOpenBaseBean.getCode() == 1011
                            || tradingOpenBaseBean.getCode() == 1012
                            || tradingOpenBaseBean.getCode() == 1013
                            || tradingOpenBaseBean.getCode() == 10100051) {
                        //重新连线
                        VFXSdkUtils.reBindMT4Account("getGaiDan");
                    } else {
                        if (tradingOpenBaseBean.getCode() == 200) {

                            // Posting to the root layout queues the popup on that view's message
                            // queue instead of showing it in the callback.
                            findViewById(R.id.ll_gaidan).post(new Runnable() {
                                @Override
                                public void run() {
                                    checkoutSuccessPopup = new CheckoutSuccessPopup(GaiDanActivity.this, 3, String.valueOf(orderItemBean.getOrder()),
                                            orderItemBean.getSymbol(), orderItemBean.getCmd(), orderItemBean.getVolume());
                                    checkoutSuccessPopup.showAtLocation(findViewById(R.id.ll_gaidan), Gravity.CENTER, 0, 0);
                                }
                            });
                            // After 1000 ms the popup is dismissed, other screens are told to
                            // refresh their pending orders, and this screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != checkoutSuccessPopup) {
                                        checkoutSuccessPopup.dismiss();
                                    }
                                    //成功下单后发通知刷新订单状态
                                    EventBus.getDefault().post("refresh_order_guadan");
                                    finish();
                                }
                            }, 1000L);
                        } else {
                            showMsgShort(message);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A transport or parsing failure shows the generic returnInfo2 message and
                    // leaves the form as it was, so the user can try again.
                    MyLoadingView.closeProgressDialog(GaiDanActivity.this);
                    String message = getResources().getString(R.string.returnInfo2);
                    showMsgShort(message);
                    Log.i("okhttp--", "改单失败");
                    LogUtils.d(DEBUGTAG, "改單 Fail: " + e.toString());
                }

                @Override
                protected void onHandleSubscribe(Disposable d) {

                }
            });
            // Records the same request body in the API journal under "modify" after the call has
            // been handed to HttpUtils.
            JournalUtils.pnlInstance().saveApiJournal("modify", body);
        } catch (Exception e) {
            MyLoadingView.closeProgressDialog(GaiDanActivity.this);
            LogUtils.d(DEBUGTAG, "改單 Error: " + e);
            e.printStackTrace();
        }
    }

}
