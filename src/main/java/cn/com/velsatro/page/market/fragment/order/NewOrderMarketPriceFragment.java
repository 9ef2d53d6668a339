/*
 * Runs a market-price order screen for one symbol. It reads the symbol's quotes, lot limits and
 * stop level from the shared symbol list, lets the user pick buy or sell, edit lots and optional
 * take-profit and stop-loss prices, and sends the order as JSON over HTTP. The arguments symbolEn,
 * businessType, volume and isRankingTade are read in onAttach and again in onResume, and initData
 * fills the views from the matching symbol entry. While the fragment is visible, a handler
 * re-posts itself every 333 ms to run updateData, which refreshes the price, the allowed TP/SL
 * edges, the margin figures and the chart. The finish buttons call checkBeforePlaceAnOrder, which
 * checks the input against the edges updateData stored before building and sending the request; a
 * successful reply shows a popup, posts a refresh event and closes the activity one second later.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.adapter.TradeTypeCardAdapter;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CalculationFormulaUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SoftKeyboardStateHelper;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.model.VFXMathUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CheckoutSuccessPopup;
import cn.com.velsatro.view.SwitchView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;
import cn.com.velsatro.view.VFXOrderChart;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderMarketPriceFragment extends BaseFragment implements SoftKeyboardStateHelper.SoftKeyboardStateListener {

    /**
     * Log tag for the order-submission trace messages, kept apart from the instance TAG used in
     * onAttach.
     */
    private static String DEBUGTAG = "DEBUGLOG";
    /**
     * Collects the subscription of each order request through onHandleSubscribe; because it is
     * static, every instance of this fragment shares this one container.
     */
    private static CompositeDisposable mCompositeSubscription=new CompositeDisposable();

    @BindView(R.id.tv_buy_title)
    TextView tv_buy_title;
    @BindView(R.id.tv_sell_title)
    TextView tv_sell_title;
    @BindView(R.id.iv_buy_icon)
    ImageView iv_buy_icon;
    @BindView(R.id.iv_sell_icon)
    ImageView iv_sell_icon;
    @BindView(R.id.tv_market_price_title)
    TextView tv_market_price_title;
    @BindView(R.id.tv_Stop_Loss_title)
    TextView tv_Stop_Loss_title;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.et_Hand)
    EditText et_Hand;
    @BindView(R.id.et_TargetProfit)
    EditText et_TargetProfit;
    @BindView(R.id.tv_TargetProfitRange)
    TextView tv_TargetProfitRange;
    @BindView(R.id.et_Stop)
    EditText et_Stop;
    @BindView(R.id.tv_StopRange)
    TextView tv_StopRange;
    @BindView(R.id.tv_Lots_title)
    TextView tv_Lots_title;
    @BindView(R.id.tv_HandRange)
    TextView tv_HandRange;
    @BindView(R.id.tv_Stop_Loss_Switch_title)
    TextView tv_Stop_Loss_Switch_title;
    @BindView(R.id.tv_reference_margin_title)
    TextView tv_reference_margin_title;
    @BindView(R.id.tv_ReferenceMargin)
    TextView tv_ReferenceMargin;
    @BindView(R.id.tv_margin_calculation_title)
    TextView tv_margin_calculation_title;
    @BindView(R.id.tv_take_profit_title)
    TextView tv_take_profit_title;
    @BindView(R.id.ll_sl_profit)
    LinearLayout ll_sl_profit;
    @BindView(R.id.tv_sl_profit)
    TextView tv_sl_profit;
    @BindView(R.id.ll_tp_profit)
    LinearLayout ll_tp_profit;
    @BindView(R.id.tv_tp_profit)
    TextView tv_tp_profit;
    @BindView(R.id.switch_TakeProfit)
    SwitchView switch_TakeProfit;
    @BindView(R.id.switch_StopLoss)
    SwitchView switch_StopLoss;
    @BindView(R.id.tv_PrepaidRatio)
    TextView tv_PrepaidRatio;

    @BindView(R.id.tv_check_btn_text)
    TextView tv_check_btn_text;
    @BindView(R.id.img_ReduceHand)
    ImageView img_ReduceHand;
    @BindView(R.id.img_PlusHand)
    ImageView img_PlusHand;
    @BindView(R.id.img_ReduceStop)
    ImageView img_ReduceStop;
    @BindView(R.id.img_PlusStop)
    ImageView img_PlusStop;
    @BindView(R.id.img_ReduceTargetProfit)
    ImageView img_ReduceTargetProfit;
    @BindView(R.id.img_PlusTargetProfit)
    ImageView img_PlusTargetProfit;
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    @BindView(R.id.ll_sell)
    LinearLayout ll_sell;
    @BindView(R.id.rl_stop_loss)
    RelativeLayout rl_stop_loss;
    @BindView(R.id.ll_StopLoss)
    LinearLayout ll_StopLoss;
    @BindView(R.id.orderChart)
    VFXOrderChart orderChart;
    @BindView(R.id.cb_show_sub_line)
    CheckBox cb_show_sub_line;

    @BindView(R.id.ll_add_hand_point)
    LinearLayout ll_add_hand_point;
    @BindView(R.id.ll_add_price_point)
    LinearLayout ll_add_price_point;
    @BindView(R.id.tv_add_price_100)
    TextView tv_add_price_100;
    @BindView(R.id.tv_add_price_500)
    TextView tv_add_price_500;
    @BindView(R.id.tv_add_price_m100)
    TextView tv_add_price_m100;
    @BindView(R.id.tv_add_price_m500)
    TextView tv_add_price_m500;
    @BindView(R.id.tv_add_hand_5)
    TextView tv_add_hand_5;
    @BindView(R.id.tv_add_hand_05)
    TextView tv_add_hand_05;
    @BindView(R.id.tv_add_hand_005)
    TextView tv_add_hand_005;

    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_finish2)
    TextView tvFinish2;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.iv_stop_loss_arrow)
    ImageView iv_stop_loss_arrow;


    private TradeTypeCardAdapter adapter;
    /**
     * initData assigns VFXSdkUtils.symbolList itself, not a copy, so updateData reads whatever
     * that list holds on each tick. It stays empty until then, and onRefresh uses that to decide
     * whether to run initData again.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Read from the arguments; initData turns it into the starting direction through setTradeType,
     * treating any value other than 1 as buy.
     */
    private int businessType = 1; //0:买入 1:卖出
    private String symbolEn = "";
    private String pips = "";
    private String leverage = "";
    /**
     * Lots passed in by the caller; when nonzero they replace the symbol's minimum volume as the
     * first value of the lots field.
     */
    private float volume = 0;
    /**
     * The symbol's lot step as text. Its count of decimals sets handDigits, so "0.01" gives 2
     * decimals in the lots field.
     */
    private String stepVolume = "0.01";
    /**
     * minvolume and maxvolume bound the lots at submit time; minvolume is also the amount the
     * minus and plus lot buttons move by.
     */
    private float minvolume = 0;
    private float maxvolume = 0;
    /**
     * Price decimals of the symbol. onViewClicked derives one price tick as 1 / 10^digits, so 5
     * digits give a tick of 0.00001.
     */
    private int digits = 0;
    /**
     * Decimal limit for the TP and SL fields. It stays -1 until initData finds the symbol, and
     * dealDigitsFormat skips all formatting while it is -1.
     */
    private int mDigits = -1;
    /**
     * Stop level in price units, stopslevel / 10^digits, written by updateData; initData uses a
     * local of the same name and leaves this field alone.
     */
    private float entrustRange = 0;
    /**
     * Edges that TP and SL must respect at submit. For a buy, TP must be at or above
     * targetProfitRange and SL at or below stopRange; for a sell both comparisons flip.
     */
    private float targetProfitRange = 0;
    private float stopRange = 0;
    /**
     * Gate for the refresh loop, set by setUserVisibleHint. MyHandler checks it before each tick,
     * so clearing it ends the loop after the current tick.
     */
    private boolean isUpdateMarket = true;
    /**
     * When true, the next updateData tick rewrites the lot range and the lots field once and then
     * clears it; onResume sets it again.
     */
    private boolean isUpdateHead = true;
    private int tempSellState = 0;
    /**
     * Remembers the last rising or falling colour so that an unchanged tick (type 0) keeps it. It
     * starts at 0, so an unchanged tick before any move shows red.
     */
    private int tempBuyState = 0;
    /**
     * Latest bid and ask, formatted to the symbol's digits. They are shown in tvMarketPrice and
     * sent as "price": ask for a buy, bid for a sell.
     */
    private String bidPrice = "0.0";
    private String askPrice = "0.0";
    private String TAG = "VTMarket_OrderMarketPrice";
    /**
     * Drives the 333 ms refresh loop. It holds this fragment only through a weak reference.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Current direction, 0 for buy and 1 for sell. Only setTradeTypePosAndPrice writes it;
     * updateData, the submit checks and the request's "cmd" read it.
     */
    private int[] mTradeType = {0};

    /**
     * Raised when the direction changes. The next updateData tick first computes the edges for the
     * new side and then copies them into the TP and SL fields whose switch is on.
     */
    private boolean isCheckChange = false;
    /**
     * Last TP and SL edges as text, written by updateData on each tick. They stay null until the
     * first tick, and clicks on the range labels and the switches copy them into the fields.
     */
    private String takeProfitValueStr = null;
    private String stopLossValueStr = null;

    /**
     * Kept in a field so the delayed close runnable in goPlaceAnOrder can dismiss the popup it
     * opened.
     */
    private CheckoutSuccessPopup checkoutSuccessPopup;

    // 上传行为埋点使用的数据
    private long eventApiStartTime = 0;
    private long eventApiEndTime = 0;
    /**
     * These two bracket the time from the success reply to the moment the posted popup runnable
     * runs.
     */
    private long eventShowStartTime = 0;
    private long eventShowEndTime = 0;

    /**
     * Chooses which analytics event name is logged after a successful order.
     */
    private Boolean isRankingTade = false;

    /**
     * hand 小數點後面的位數
     */
    private int handDigits = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds views from getMyContentView.
        setMyContentView(R.layout.fragment_neworder_marketprice);
        // Keeps the keyboard closed when the screen opens; the keyboard listener later decides
        // which shortcut rows appear.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Binding must come before the init calls below, because they all touch bound views.
        ButterKnife.bind(this, getMyContentView());
        initView();
        initData();
        initListener();
        // The watchers are attached after initData, so its first setText calls skip the formatting
        // rules; later initData calls from onResume and onRefresh go through them.
        initDealDigitsFormatText();
        return getMyContentView();
    }

    /**
     * Adds text watchers. The lots field is limited to handDigits decimals. The TP and SL fields
     * go through dealDigitsFormat with mDigits and then update the chart lines and the visibility
     * of their profit rows.
     */
    private void initDealDigitsFormatText() {
        et_Hand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Cuts extra decimals. With handDigits 2, "1.234" has 5 - 1 - 1 = 3 decimals, so
                // it becomes subSequence(0, 1 + 2 + 1) = "1.23". The setText call runs this
                // watcher again, and the shortened text passes unchanged.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > handDigits) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + handDigits + 1);
                        et_Hand.setText(charSequence);
                        et_Hand.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    et_Hand.setText(charSequence);
                    et_Hand.setSelection(2);
                }

                // A leading zero followed by anything but a point is cut back to "0": typing "05"
                // leaves "0", while "0.5" passes.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        et_Hand.setText(charSequence.subSequence(0, 1));
                        et_Hand.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_TargetProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting runs first, and the value is then read back from the field, because
                // dealDigitsFormat may have replaced the text.
                dealDigitsFormat(s, et_TargetProfit, mDigits);

                String value = et_TargetProfit.getText().toString();
                // The chart draws the TP line only while the sub-line checkbox is ticked; passing
                // 0 removes the line.
                if (!TextUtils.isEmpty(value) && cb_show_sub_line.isChecked()) {
                    orderChart.setTakeProfitPriceData(Float.parseFloat(value));
                } else {
                    orderChart.setTakeProfitPriceData(0);
                }


                // The profit row shows only for a non-empty, nonzero price. updateData computes
                // profit only for rows that are visible, so this also decides whether that figure
                // is refreshed.
                if ((!TextUtils.isEmpty(value)) && Float.valueOf(value) != 0f) {
                    ll_tp_profit.setVisibility(View.VISIBLE);
                } else {
                    ll_tp_profit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
            }
        });

        et_Stop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same steps as the take-profit watcher: format first, then read back the text to
                // drive the SL chart line and the SL profit row.
                dealDigitsFormat(s, et_Stop, mDigits);

                String value = et_Stop.getText().toString();
                if (!TextUtils.isEmpty(value) && cb_show_sub_line.isChecked()) {
                    orderChart.setStopLossPriceData(Float.parseFloat(value));
                } else {
                    orderChart.setStopLossPriceData(0);
                }

                // Shows the SL profit row only for a non-empty, nonzero price, which in turn lets
                // updateData refresh that row's profit.
                if ((!TextUtils.isEmpty(value)) && Float.valueOf(value) != 0f) {
                    ll_sl_profit.setVisibility(View.VISIBLE);
                } else {
                    ll_sl_profit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
            }
        });
    }

    /**
     * Keeps a price field in number form: one decimal point, at most digits decimals, no bare
     * leading "." and no leading zero before another digit. Each setText runs the field's watcher
     * again, which calls back here with the corrected text until nothing changes.
     */
    private void dealDigitsFormat(CharSequence s, EditText editText, int digits) {
        // -1 means initData has not yet found the symbol, so no rule is applied.
        if (digits == -1) {
            return;
        } else {
            if (s.toString().contains(".")) {
                int currentIndex = s.toString().indexOf(".");
                // Looks for a second point after the first one.
                int index = s.toString().indexOf(".", currentIndex + 1);
                if (index != -1) {
                    // A second point cuts the text off at that point: "1.2." has its second point
                    // at index 3 and becomes "1.2" with the cursor at 3.
                    if (currentIndex != 0) {
                        // 出現第二個小數點時截掉其後的內容
                        editText.setText(s.subSequence(0, index));
                        editText.setSelection(index);
                        return;
                    } else {
                        // When the text starts with "." and has a second point, it gets a leading
                        // "0" and the checks below carry on with the new text.
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }

                }
                // Trims extra decimals. With 3 digits, "1.23456" has 7 - 1 - 1 = 5 decimals and
                // becomes "1.234"; the cursor stays where it was unless that is past the new end.
                if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                    int selection = editText.getSelectionStart();
                    editText.setText(s);
                    editText.setSelection(s.length() < selection ? s.length() : selection);
                }

            }
            // A lone "." becomes "0." with the cursor after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }

            // Same leading-zero rule as the lots field: "07" is cut back to "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }
    }

    /**
     * Finds the entry for symbolEn in the shared list and fills every view from it: price, lot
     * range, starting lots, direction, TP/SL edges, reference margin, margin ratio and chart. It
     * returns at once if the list is empty; onRefresh calls it again on "refresh_data_goods" in
     * that case.
     */
    private void initData() {
        if (VFXSdkUtils.symbolList.size() == 0) return;
        dataList = VFXSdkUtils.symbolList;
        for (int i = 0; i < dataList.size(); i++) {
            ShareGoodsBean.DataBean dataBean = dataList.get(i);
            if (symbolEn.equals(dataBean.getNameEn())) {
                digits = dataBean.getDigits();
                // Turns on TP/SL decimal formatting with the symbol's digits.
                mDigits = digits;
                pips = String.valueOf(dataBean.getPips());
                leverage = String.valueOf(dataBean.getLeverage());
                bidPrice = CommonUtil.getAskBidStrSize(dataBean.getBid(), dataBean.getDigits()).toString();
                askPrice = CommonUtil.getAskBidStrSize(dataBean.getAsk(), dataBean.getDigits()).toString();
                tvMarketPrice.setText(askPrice);

                minvolume = dataBean.getMinvolume();
                maxvolume = dataBean.getMaxvolume();
                stepVolume = dataBean.getStepVolume();
                // "0.01" splits into "0" and "01", giving handDigits 2. A step with no point keeps
                // the earlier value, which starts at 2.
                if (stepVolume.contains(".")) {
                    String[] strings = stepVolume.split("\\.");
                    handDigits = strings[1].length();
                }

                tv_HandRange.setText("（" + minvolume + " " + getString(R.string.lot_s) + "-" + maxvolume + " " + getString(R.string.lot_s) + "）");
                if (volume != 0) {
                    // The caller's volume takes priority over the symbol's minimum.
                    et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(volume)));
                } else {
                    et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(dataBean.getMinvolume())));
                }
                // Puts the cursor at the end of the new lots text.
                et_Hand.setSelection(et_Hand.getText().toString().length());
                // Maps businessType onto the direction; setTradeType also updates the icons, the
                // shown price and isCheckChange.
                if (businessType == 1) {
                    setTradeType(1);
                } else {
                    setTradeType(0);
                }
                // Converts the stop level to price units: a stop level of 30 with 5 digits gives
                // 30 / 100000 = 0.0003.
                float entrustRange = 1f * dataBean.getStopslevel();
                entrustRange = entrustRange / (float) Math.pow(10, dataBean.getDigits());
                // A sell bases its edges on ask: TP at most ask - range, SL at least ask + range.
                // A buy bases them on bid: with bid 1.10000 and range 0.0003, TP must be at least
                // 1.10030 and SL at most 1.09970.
                if (mTradeType[0] == 1) {
                    float takeprofit = dataBean.getAsk() - entrustRange;
                    tv_TargetProfitRange.setText("<=" + CommonUtil.getAskBidStr(takeprofit, dataBean.getDigits()));
                    targetProfitRange = Float.valueOf(CommonUtil.getAskBidStr(takeprofit, dataBean.getDigits()));
                    float stop = dataBean.getAsk() + entrustRange;
                    tv_StopRange.setText(">=" + CommonUtil.getAskBidStr(stop, dataBean.getDigits()));
                    stopRange = Float.valueOf(CommonUtil.getAskBidStr(stop, dataBean.getDigits()));
                } else {
                    float takeprofit = dataBean.getBid() + entrustRange;
                    tv_TargetProfitRange.setText(">=" + CommonUtil.getAskBidStr(takeprofit, dataBean.getDigits()));
                    targetProfitRange = Float.valueOf(CommonUtil.getAskBidStr(takeprofit, dataBean.getDigits()));
                    float stop = dataBean.getBid() - entrustRange;
                    tv_StopRange.setText("<=" + CommonUtil.getAskBidStr(stop, dataBean.getDigits()));
                    stopRange = Float.valueOf(CommonUtil.getAskBidStr(stop, dataBean.getDigits()));
                }

                // 透過下單手數計算參考預付款
                String accountCurrency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
                // Here the reference margin always uses the "bid" side; updateData chooses ask or
                // bid by direction on each tick.
                float referenceMargin = CalculationFormulaUtil.getReferenceMargin(symbolEn, et_Hand.getText().toString(), "bid", accountCurrency);
                tv_ReferenceMargin.setText(CommonUtil.totalMoney(Double.valueOf(referenceMargin)) + " " + accountCurrency);

                // 計算 参考预付款占比
                float myValue = (float) VFXSdkUtils.shareAccountBean.getEquity();
                float usedMargin = (float) VFXSdkUtils.shareAccountBean.getMarginUsed();
                float floatingPL = CalculationFormulaUtil.getFloatingPL(symbolEn, et_Hand.getText().toString(), "bid");

                // Ratio = (equity - floating P/L) / (used margin + reference margin) to 5 places,
                // then times 100. For example, equity 1000, floating P/L 0, used margin 100 and
                // reference margin 100 give 5, shown as 500%.
                float result = VFXMathUtils.div(
                        VFXMathUtils.sub(myValue, floatingPL),
                        VFXMathUtils.add(usedMargin, referenceMargin), 5);
                tv_PrepaidRatio.setText(CommonUtil.totalMoney(Float.valueOf(VFXMathUtils.mul(result, 100f))) + "%");


                // The chart is cleared before it gets the new digits and bid/ask, so data from an
                // earlier symbol does not remain.
                orderChart.clearData();
                orderChart.setDigits(dataBean.getDigits());
                orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(dataBean.getBid(), dataBean.getDigits())),
                        Float.valueOf(CommonUtil.getAskBidStr(dataBean.getAsk(), dataBean.getDigits())));
            }
        }
    }

    /**
     * Connects the keyboard listener, the focus listeners for the shortcut rows, the scroll-driven
     * tab badge and the sub-line checkbox.
     */
    private void initListener() {
        softKeyboardStateHelper = new SoftKeyboardStateHelper(activity);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // Focus listeners switch the shortcut rows when focus moves while the keyboard is already
        // open; onSoftKeyboardOpened handles the moment the keyboard opens.
        et_Hand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.VISIBLE);
                    ll_add_price_point.setVisibility(View.GONE);
                }
            }
        });
        et_TargetProfit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });
        et_Stop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });

        // View.setOnScrollChangeListener is available from API level 23 onward.
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Acts only while tab 0 is current; the cast needs the host to be a
                // NewOrderActivity.
                if (((NewOrderActivity) getActivity()).getCurrentTabPosition() != 0)
                    return;
                // The 85 dp threshold is turned into pixels with the system display metrics; at
                // density 2.0 the badge appears from a scroll of 170 px.
                if (scrollY >= (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 85, Resources.getSystem().getDisplayMetrics()
                )) {
                    ((NewOrderActivity) getActivity()).setTabBadge1Visible(View.VISIBLE);
                } else {
                    ((NewOrderActivity) getActivity()).setTabBadge1Visible(View.INVISIBLE);
                }

            }
        });

        cb_show_sub_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The choice is saved under "isShowSubLine", and setUserVisibleHint reads it
                    // back with a default of true.
                    spUtils.put("isShowSubLine", true);
                    // When turned on, a line is redrawn only if its switch is on and its field
                    // holds a price.
                    if (switch_TakeProfit.isOpened() && !TextUtils.isEmpty(et_TargetProfit.getText().toString())) {
                        orderChart.setTakeProfitPriceData(Float.parseFloat(et_TargetProfit.getText().toString()));
                    }
                    if (switch_StopLoss.isOpened() && !TextUtils.isEmpty(et_Stop.getText().toString())) {
                        orderChart.setStopLossPriceData(Float.parseFloat(et_Stop.getText().toString()));
                    }
                } else {
                    spUtils.put("isShowSubLine", false);
                    // When turned off, 0 removes both lines, the same value the watchers use for
                    // no line.
                    orderChart.setTakeProfitPriceData(0);
                    orderChart.setStopLossPriceData(0);
                }
            }
        });
    }

    /**
     * Runs on each refresh tick. It finds the symbol again, updates the price and its colour,
     * recomputes the TP/SL edges for the current direction, and then refreshes margin, ratio,
     * TP/SL profit and chart. It stops at the first matching entry.
     */
    private void updateData() {
        for (int i = 0; i < dataList.size(); i++) {
            ShareGoodsBean.DataBean dataBean = dataList.get(i);
            if (symbolEn.equals(dataBean.getNameEn())) {
                // One-time reset of the lot range and lots after onResume, so later ticks keep
                // what the user types.
                if (isUpdateHead) {
                    minvolume = dataBean.getMinvolume();
                    maxvolume = dataBean.getMaxvolume();
                    tv_HandRange.setText("（" + minvolume + " " + getString(R.string.lot_s) + "-" + maxvolume + " " + getString(R.string.lot_s) + "）");
                    if (volume != 0) {
                        et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(volume)));
                    } else {
                        et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(dataBean.getMinvolume())));
                    }
                    et_Hand.setSelection(et_Hand.getText().toString().length());
                    isUpdateHead = false;
                }
                bidPrice = CommonUtil.getAskBidStrSize(dataBean.getBid(), dataBean.getDigits()).toString();
                askPrice = CommonUtil.getAskBidStrSize(dataBean.getAsk(), dataBean.getDigits()).toString();
                // Unlike in initData, the converted stop level is stored in the field here.
                entrustRange = 1f * dataBean.getStopslevel();
                entrustRange = entrustRange / (float) Math.pow(10, dataBean.getDigits());
                String compareType = "";
                // A buy (0) shows ask and bases its edges on bid; a sell (1) shows bid and bases
                // them on ask. compareType tells the calculators below which side to use.
                switch (mTradeType[0]) {
                    case 0:
                        tvMarketPrice.setText(askPrice);
                        setFloatingPriceColor(dataBean.getAskType());
                        // The assignment inside the expression stores the edge text in
                        // takeProfitValueStr and parses that same text into the float edge, so the
                        // label, the click-to-fill value and the submit check all use one value.
                        targetProfitRange = Float.valueOf(takeProfitValueStr = CommonUtil.getAskBidStr(dataBean.getBid() + entrustRange, dataBean.getDigits()));
                        tv_TargetProfitRange.setText(">=" + takeProfitValueStr);
                        stopRange = Float.valueOf(stopLossValueStr = CommonUtil.getAskBidStr(dataBean.getBid() - entrustRange, dataBean.getDigits()));
                        tv_StopRange.setText("<=" + stopLossValueStr);
                        compareType = "ask";
                        break;

                    case 1:
                        tvMarketPrice.setText(bidPrice);
                        setFloatingPriceColor(dataBean.getBidType());
                        targetProfitRange = Float.valueOf(takeProfitValueStr = CommonUtil.getAskBidStr(dataBean.getAsk() - entrustRange, dataBean.getDigits()));
                        tv_TargetProfitRange.setText("<=" + takeProfitValueStr);
                        stopRange = Float.valueOf(stopLossValueStr = CommonUtil.getAskBidStr(dataBean.getAsk() + entrustRange, dataBean.getDigits()));
                        tv_StopRange.setText(">=" + stopLossValueStr);
                        compareType = "bid";
                        break;
                }

                // Uses the flag set by setTradeTypePosAndPrice and fills only the fields whose
                // switch is on, after the edges for the new side are known.
                if (isCheckChange) {
                    if (takeProfitValueStr != null && switch_TakeProfit.isOpened())
                        et_TargetProfit.setText(takeProfitValueStr);
                    if (stopLossValueStr != null && switch_StopLoss.isOpened()) et_Stop.setText(stopLossValueStr);
                    isCheckChange = false;
                }

                // 計算参考预付款 和 预付款占比
                String accountCurrency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
                // Empty lots are passed as "0", so the calculators always get a number.
                float referenceMargin = CalculationFormulaUtil.getReferenceMargin(symbolEn, et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(), compareType, accountCurrency);
                tv_ReferenceMargin.setText(CommonUtil.totalMoney(Double.valueOf(referenceMargin)) + " " + accountCurrency);

                float myValue = (float) VFXSdkUtils.shareAccountBean.getEquity();
                float usedMargin = (float) VFXSdkUtils.shareAccountBean.getMarginUsed();
                float floatingPL = CalculationFormulaUtil.getFloatingPL(symbolEn, et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(), compareType);

                float result = VFXMathUtils.div(VFXMathUtils.sub(myValue, floatingPL), VFXMathUtils.add(usedMargin, referenceMargin), 5);
                tv_PrepaidRatio.setText(CommonUtil.totalMoney(Float.valueOf(VFXMathUtils.mul(result, 100f))) + "%");

                // 計算 止盈止損的浮動盈虧
                if (ll_tp_profit.getVisibility() == View.VISIBLE) {
                    double tp_floatingPL = CalculationFormulaUtil.getFloatingPL(symbolEn, et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(), compareType, tvMarketPrice.getText().toString(), et_TargetProfit.getText().toString(), true);
                    tv_tp_profit.setText(String.valueOf(CommonUtil.totalMoney(Double.valueOf(tp_floatingPL))));
                }

                // Same calculation for the SL price, done only while the SL row is shown.
                if (ll_sl_profit.getVisibility() == View.VISIBLE) {
                    double sl_floatingPL = CalculationFormulaUtil.getFloatingPL(symbolEn, et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(), compareType, tvMarketPrice.getText().toString(), et_Stop.getText().toString(), true);
                    tv_sl_profit.setText(String.valueOf(CommonUtil.totalMoney(Double.valueOf(sl_floatingPL))));
                }
                // The chart gets the latest bid and ask on each tick, without the clearData call
                // that initData makes.
                orderChart.setDigits(dataBean.getDigits());
                orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(dataBean.getBid(), dataBean.getDigits())),
                        Float.valueOf(CommonUtil.getAskBidStr(dataBean.getAsk(), dataBean.getDigits())));

                // Only the first entry matching symbolEn is used.
                break;
            }
        }
    }

    /**
     * Highlights buy or sell (1 means sell is active). The active label uses the theme's secondary
     * text colour and the other a fixed grey, and then the direction itself is applied.
     */
    private void setTradeType(int tradeType) {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a resource id, which ContextCompat.getColor then loads.
        getContext().getTheme().resolveAttribute(R.attr.textColorSecondary, typedValue, true);
        int textColorCheckedId = typedValue.resourceId;

        if (tradeType == 1) {
            iv_buy_icon.setImageResource(R.drawable.ic_buy_inactive);
            tv_buy_title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_aaaaaf));
            iv_sell_icon.setImageResource(R.drawable.ic_sell_active);
            tv_sell_title.setTextColor(ContextCompat.getColor(getContext(), textColorCheckedId));
        } else {
            iv_buy_icon.setImageResource(R.drawable.ic_buy_active);
            tv_buy_title.setTextColor(ContextCompat.getColor(getContext(), textColorCheckedId));
            iv_sell_icon.setImageResource(R.drawable.ic_sell_inactive);
            tv_sell_title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_aaaaaf));
        }
        setTradeTypePosAndPrice(tradeType);
    }

    /**
     * Tells the host activity about the new direction for tab index 0, stores the direction, shows
     * the matching price and raises isCheckChange so the next tick fills the open TP/SL fields
     * with edges for the new side.
     */
    private void setTradeTypePosAndPrice(int tradeType) {
        ((NewOrderActivity) getActivity()).tradeTypeChange(0, tradeType);
        mTradeType[0] = tradeType;

        // 遍历所有合约
        int bidType = 0, askType = 0;
        // Looks up the current change types of the symbol's bid and ask to colour the price.
        for (int i = 0; i < dataList.size(); i++) {
            ShareGoodsBean.DataBean dataBean = dataList.get(i);
            if (symbolEn.equals(dataBean.getNameEn())) {
                bidType = dataBean.getBidType();
                askType = dataBean.getAskType();
                break;
            }
        }

        switch (mTradeType[0]) {
            case 1:
                tvMarketPrice.setText(bidPrice);
                setFloatingPriceColor(askType);
                isCheckChange = true;
                break;
            case 0:
                tvMarketPrice.setText(askPrice);
                setFloatingPriceColor(bidType);
                isCheckChange = true;
                break;
        }
    }

    /**
     * Colours the price: 1 is green, 2 is red, and 0 keeps the last colour through tempBuyState.
     * Any other value leaves the colour as it is.
     */
    private void setFloatingPriceColor(int type) {
        switch (type) {
            case 1: //绿色
                tvMarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                tempBuyState = 1;
                break;
            case 2: //红色
                tvMarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                tempBuyState = 2;
                break;
            case 0:
                // Before any rising tick tempBuyState is 0, so this branch gives red.
                if (tempBuyState == 1) {
                    tvMarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                } else {
                    tvMarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                }
                break;
        }
    }

    /**
     * Becoming visible starts the loop by sending message 99 at once; becoming hidden clears
     * isUpdateMarket, which stops the loop after its current tick. The null check covers calls
     * that arrive before ButterKnife has bound the checkbox.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUpdateMarket = true;
            mHandler.sendEmptyMessage(99);
            if (cb_show_sub_line != null)
                cb_show_sub_line.setChecked(spUtils.getBoolean("isShowSubLine", true));
        } else {
            isUpdateMarket = false;
        }
    }

    /**
     * Reads the arguments again and rebuilds the screen with initData on every resume, then sets
     * isUpdateHead so the next tick rewrites the lots and range once more.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            symbolEn = bundle.getString("symbolEn");
            businessType = bundle.getInt("businessType");
            volume = bundle.getFloat("volume");
            isRankingTade = bundle.getBoolean("isRankingTade");
            initData();
            isUpdateHead = true;
        }
    }

    /**
     * Reads the arguments before onCreateView runs, so the initData call there already knows
     * symbolEn, businessType and volume.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            symbolEn = bundle.getString("symbolEn");
            businessType = bundle.getInt("businessType");
            volume = bundle.getFloat("volume");
            isRankingTade = bundle.getBoolean("isRankingTade");
            LogUtils.d(TAG, "symbolEn: " + symbolEn);
            LogUtils.d(TAG, "businessType: " + businessType);
        }
    }

    /**
     * One click handler bound by ButterKnife for every id listed. It first parses the lots, SL and
     * TP fields, counting an empty field as 0, and derives one price tick from digits.
     */
    @OnClick({R.id.img_ReduceHand, R.id.img_PlusHand,R.id.img_ReduceStop,R.id.img_PlusStop,
            R.id.img_ReduceTargetProfit, R.id.img_PlusTargetProfit, R.id.ll_buy, R.id.ll_sell,
            R.id.tv_TargetProfitRange,R.id.rl_stop_loss,R.id.switch_TakeProfit,R.id.switch_StopLoss,
            R.id.tv_StopRange, R.id.tv_add_price_100, R.id.tv_add_price_500, R.id.tv_add_price_m100,
            R.id.tv_add_price_m500, R.id.tv_add_hand_5, R.id.tv_add_hand_05, R.id.tv_add_hand_005,
            cn.com.vtpro.R.id.tv_finish, R.id.tv_finish2
    })
    public void onViewClicked(View view) {
        float hand = TextUtils.isEmpty(et_Hand.getText().toString()) ? 0 : Float.valueOf(et_Hand.getText().toString());
        float stop = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.valueOf(et_Stop.getText().toString());
        float targetProfit = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.valueOf(et_TargetProfit.getText().toString());
        // One price tick: 2 digits give 0.01 and 5 digits give 0.00001.
        float entrust = 1 / (float) Math.pow(10, digits);
        switch (view.getId()) {
            case R.id.img_ReduceHand:  // 減少下單手數
                // Lots go down by minvolume and stay unchanged if the result would drop below 0:
                // 0.05 with a minimum of 0.01 becomes 0.04.
                float newValue = hand - minvolume;
                if (newValue >= 0)
                    et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(newValue)));
                break;
            case R.id.img_PlusHand: // 增加下單手數
                newValue = hand + minvolume;
                et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(newValue)));
                break;
            case R.id.img_ReduceStop:  //減少止損點
                // Price steps act only while the matching switch is on; a step that would go below
                // 0 is ignored.
                if (switch_StopLoss.isOpened()) {
                    float res = stop - entrust;
                    if (res >= 0) {
                        et_Stop.setText(CommonUtil.getAskBidStr(res, digits));
                    }
                }
                break;
            case R.id.img_PlusStop: //增加止損點
                if (switch_StopLoss.isOpened()) {
                    float res = stop + entrust;
                    et_Stop.setText(CommonUtil.getAskBidStr(res, digits));
                }

                break;
            case R.id.img_ReduceTargetProfit:   // 減少止盈點
                if (switch_TakeProfit.isOpened()) {
                    float res = targetProfit - entrust;
                    if (res >= 0) {
                        et_TargetProfit.setText(CommonUtil.getAskBidStr(res, digits));
                    }
                }
                break;
            case R.id.img_PlusTargetProfit:   // 增加止盈點
                if (switch_TakeProfit.isOpened()) {
                    float res = targetProfit + entrust;
                    et_TargetProfit.setText(CommonUtil.getAskBidStr(res, digits));
                }
                break;
            case R.id.ll_buy:
                setTradeType(0);
                break;
            case R.id.ll_sell:
                setTradeType(1);
                break;
            case R.id.tv_TargetProfitRange:
                // Tapping an edge label copies the last computed edge into the field if its switch
                // is on.
                if (switch_TakeProfit.isOpened()) {
                    et_TargetProfit.setText(takeProfitValueStr);
                }
                break;
            case R.id.tv_StopRange:
                if (switch_StopLoss.isOpened()) {
                    et_Stop.setText(stopLossValueStr);
                }
                break;
            // Price shortcuts move the focused price field by 100 or 500 ticks: with 5 digits, 100
            // ticks are 100 × 0.00001 = 0.001.
            case R.id.tv_add_price_100:
                setPriceEditTextValueChange(targetProfit, stop, entrust, 100f);
                break;
            case R.id.tv_add_price_500:
                setPriceEditTextValueChange(targetProfit, stop, entrust, 500f);
                break;
            case R.id.tv_add_price_m100:
                setPriceEditTextValueChange(targetProfit, stop, entrust, -100f);
                break;
            case R.id.tv_add_price_m500:
                setPriceEditTextValueChange(targetProfit, stop, entrust, -500f);
                break;
            // Lot shortcuts add a fixed 5, 0.5 or 0.05 lots to the lots field if it has focus.
            case R.id.tv_add_hand_5:
                setHandEditTextValueChange(hand, 5f);
                break;
            case R.id.tv_add_hand_05:
                setHandEditTextValueChange(hand, 0.5f);
                break;
            case R.id.tv_add_hand_005:
                setHandEditTextValueChange(hand, 0.05f);
                break;
            case cn.com.vtpro.R.id.tv_finish:
            case R.id.tv_finish2:
                // Both finish ids share the tv_finish debounce key, so quick taps on either button
                // count as one double click.
                if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_finish)) {
                    // Marks the start of the order-response timing used by the event logged in
                    // goPlaceAnOrder.
                    eventApiStartTime = System.currentTimeMillis(); // 埋點 - "下單API相應時間"
                    checkBeforePlaceAnOrder();
                }
                break;
            case R.id.switch_TakeProfit:
                // Reads the switch state at click time: off clears, disables and hints the field,
                // while on enables it and fills in the last computed edge.
                if (!switch_TakeProfit.isOpened()) {
                    et_TargetProfit.getText().clear();
                    et_TargetProfit.setHint("- - -");
                    et_TargetProfit.setEnabled(false);
                } else {
                    et_TargetProfit.setEnabled(true);
                    et_TargetProfit.setText(takeProfitValueStr);
                    et_TargetProfit.setHint(getString(R.string.not_setting));
                }
                break;
            case R.id.switch_StopLoss:
                if (!switch_StopLoss.isOpened()) {
                    et_Stop.getText().clear();
                    et_Stop.setHint("- - -");
                    et_Stop.setEnabled(false);
                } else {
                    et_Stop.setEnabled(true);
                    et_Stop.setText(stopLossValueStr);
                    et_Stop.setHint(getString(R.string.not_setting));
                }
                break;
            case R.id.rl_stop_loss:
                // Shows or hides the stop-loss section each time its header is tapped.
                if (ll_StopLoss.getVisibility() == View.VISIBLE) {
                    ll_StopLoss.setVisibility(View.GONE);
                } else {
                    ll_StopLoss.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Moves whichever price field has focus by value ticks, puts 0 (formatted to digits) in place
     * of a negative result, and selects all text so the next key press replaces it. For example,
     * 1.10000 with a tick of 0.00001 and -500 becomes 1.09500.
     */
    private void setPriceEditTextValueChange(float targetProfit, float stop, float entrust, float value) {
        if (et_TargetProfit.isFocused()) {
            float res = targetProfit + entrust * value;
            if (res >= 0) {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(res, digits));
            } else {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(0, digits));
            }
            et_TargetProfit.selectAll();
        } else if (et_Stop.isFocused()) {
            float res = stop + entrust * value;
            if (res >= 0) {
                et_Stop.setText(CommonUtil.getAskBidStr(res, digits));
            } else {
                et_Stop.setText(CommonUtil.getAskBidStr(0, digits));
            }
            et_Stop.selectAll();
        }
    }

    /**
     * Acts only while the lots field has focus and applies no bound; checkBeforePlaceAnOrder
     * checks minvolume and maxvolume at submit.
     */
    private void setHandEditTextValueChange(float hand, float value) {
        if (et_Hand.isFocused()) {
            et_Hand.setText(CommonUtil.totalMoney(Float.valueOf(hand + value)));
            et_Hand.selectAll();
        }
    }

    /**
     * Shows the lot shortcuts when the lots field has focus and the price shortcuts otherwise, and
     * swaps in the second finish button while the keyboard is open.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        if (et_Hand.isFocused()) {
            ll_add_hand_point.setVisibility(View.VISIBLE);
            ll_add_price_point.setVisibility(View.GONE);
        } else {
            ll_add_hand_point.setVisibility(View.GONE);
            ll_add_price_point.setVisibility(View.VISIBLE);
        }
        tvFinish.setVisibility(View.GONE);
        tvFinish2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        ll_add_price_point.setVisibility(View.GONE);
        ll_add_hand_point.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish2.setVisibility(View.GONE);
    }

    /**
     * Checks the order before sending: lots must be present and within [minvolume, maxvolume],
     * then TP and SL (when switched on) against the edges from updateData. Only the first failure
     * is shown. An empty price counts as 0, so a buy with TP on and a blank field fails because 0
     * is below the edge.
     */
    private void checkBeforePlaceAnOrder() {
        if (TextUtils.isEmpty(et_Hand.getText().toString())) {
            showMsgShort(getString(R.string.pls_insert_lot_num));
            return;
        }
        if (Float.valueOf(et_Hand.getText().toString()) < minvolume || Float.valueOf(et_Hand.getText().toString()) > maxvolume) {
            showMsgShort(getString(R.string.lot_num_error));
            return;
        }
        float stop = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.valueOf(et_Stop.getText().toString());
        float targetProfit = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.valueOf(et_TargetProfit.getText().toString());
        // A sell rejects TP above its edge and SL below its edge; the buy branch below uses the
        // opposite comparisons.
        if (mTradeType[0] == 1) {
            if (switch_TakeProfit.isOpened() && targetProfit > targetProfitRange) {
                showMsgShort(getString(R.string.take_profit_price_error));
            } else if (switch_StopLoss.isOpened() && stop < stopRange) {
                showMsgShort(getString(R.string.stop_loss_price_error));
            } else {
                getPlaceAnOrder();
            }
        } else {
            if (switch_TakeProfit.isOpened() && targetProfit < targetProfitRange) {
                showMsgShort(getString(R.string.take_profit_price_error));
            } else if (switch_StopLoss.isOpened() && stop > stopRange) {
                showMsgShort(getString(R.string.stop_loss_price_error));
            } else {
                getPlaceAnOrder();
            }
        }
    }

    // 发送市价下单信息
    private void getPlaceAnOrder() {
        // Shows the progress dialog and builds the request; any exception while building it closes
        // the dialog and is logged.
        LogUtils.d(DEBUGTAG, "getPlaceAnOrder 市價下單");
        MyLoadingView.showProgressDialog(getContext());
        try {
            // Lots become an integer volume: times 10000 for MT5 accounts and times 100 otherwise,
            // so 0.15 lots send "15", or "1500" for MT5.
            String coefficient = VFXSdkUtils.isMt5User() ? "10000" : "100";
            String symbolStr = VFXMathUtils.mul(et_Hand.getText().toString().trim(), coefficient);
            // The fractional part is dropped, not rounded: 0.155 lots times 100 is 15.5, which is
            // sent as "15".
            if (symbolStr.contains(".")) {
                symbolStr = symbolStr.split("\\.")[0];
            }
            Gson gson = new Gson();
            Map<String, Object> paramsMap = new HashMap<>();
            // Token and login come from saved preferences.
            paramsMap.put("token", spUtils.getString("mt4Token"));
            paramsMap.put("login", spUtils.getString("accountCd"));
            paramsMap.put("cmd", String.valueOf(mTradeType[0]));
            paramsMap.put("symbol", symbolEn);
            // A buy sends the ask price and a sell sends the bid price.
            paramsMap.put("price", mTradeType[0] == 0 ? askPrice : bidPrice);
            paramsMap.put("volume", symbolStr);
            // SL is sent as "0" when its switch is off or its field is blank; TP below follows the
            // same rule.
            if (switch_StopLoss.isOpened()) {
                paramsMap.put("sl", !"".equals(et_Stop.getText().toString().trim()) ? et_Stop.getText().toString().trim() : "0");
            } else {
                paramsMap.put("sl", "0");
            }
            if (switch_TakeProfit.isOpened()) {
                paramsMap.put("tp", !"".equals(et_TargetProfit.getText().toString().trim()) ? et_TargetProfit.getText().toString().trim() : "0");
            } else {
                paramsMap.put("tp", "0");
            }
            paramsMap.put("maxOffset", 999999999);
            paramsMap.put("serverId", VFXSdkUtils.getServerId());
            // The body is a JSON object whose one string property "data" holds the map already
            // turned into JSON text, so the map is encoded twice, as in
            // {"data":"{\"cmd\":\"0\",...}"}.
            JsonObject params = new JsonObject();
            params.addProperty("data", gson.toJson(paramsMap));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));
            goPlaceAnOrder(requestBody);
            // The request body is written to the trade journal after the request has been sent
            // off.
            JournalUtils.openTradeInstance().saveApiJournal("open order", requestBody);
        } catch (Exception e) {
            MyLoadingView.closeProgressDialog(activity);
            LogUtils.d(DEBUGTAG, "市價下單 Error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the order body. onNext handles the reply code, and onError closes the dialog and shows
     * a generic message.
     */
    private void goPlaceAnOrder(RequestBody requestBody) {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().newOrder(requestBody), new BaseObserver<NewOrderBean>() {

            // Set only for replies other than 200, and added to the timing event as "msg".
            String error_msg;
            // Default message, replaced by the server's info text when the reply carries one.
            String returnInfo = getResources().getString(R.string.returnInfo);

            @Override
            protected void onHandleSubscribe(Disposable d) {
                // Adds this request's disposable to the shared container.
                mCompositeSubscription.add(d);
            }

            @Override
            public void onNext(NewOrderBean newOrderBean) {
                MyLoadingView.closeProgressDialog(activity);
                LogUtils.d(DEBUGTAG, "市價下單 result: " + newOrderBean.getCode());
                LogUtils.d(DEBUGTAG, "市價下單 info: " + newOrderBean.getInfo());
                if (newOrderBean.getInfo() != null) {
                    returnInfo = newOrderBean.getInfo();
                }
                // The listed codes start an account rebind; the string passed to it matches the
                // event name that onRefresh answers by calling getPlaceAnOrder again.
                switch (newOrderBean.getCode()) {
                    case 1011:
                    case 1012:
                    case 1013:
                    case 10100051:
                        VFXSdkUtils.reBindMT4Account("getPlaceAnOrder");
                        break;
                    case 200:
                        eventApiEndTime = System.currentTimeMillis(); // 上傳埋點 - "下單API相應時間"
                        eventShowStartTime = System.currentTimeMillis(); // 上傳埋點 - "交易成功彈框顯示時間"
                        // The popup and the success analytics run only while the activity is
                        // alive. The popup is posted to the view's queue, so it opens after onNext
                        // returns.
                        if (!activity.isDestroyed()) {
                            activity.findViewById(R.id.ll_marketPrice)
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            eventShowEndTime = System.currentTimeMillis(); // 上傳埋點 - "交易成功彈框顯示時間"
                                            checkoutSuccessPopup = new CheckoutSuccessPopup(activity, 1, String.valueOf(newOrderBean.getObj().getOrder()), symbolEn, mTradeType[0], et_Hand.getText().toString());
                                            checkoutSuccessPopup.showAtLocation(activity.findViewById(R.id.ll_marketPrice), Gravity.CENTER, 0, 0);
                                        }
                                    });
                            try {
                                Map<String, Object> map = new HashMap<>();
                                map.put("accountId", spUtils.getString("accountCd"));
                                map.put("instrument_name", symbolEn);
                                // The account type is logged as "live" when mt4State is "2" and as
                                // "demo" otherwise.
                                map.put("account_type", "2".equals(spUtils.getString("mt4State")) ? "live" : "demo");
                                map.put("Volume", et_Hand.getText().toString());
                                map.put("trade_type", "Order");
                                if (isRankingTade) {
                                    AppsFlyerEventUtil.getInstance().logEvent("ranking_trade", map);
                                } else {
                                    AppsFlyerEventUtil.getInstance().logEvent("trade_success", map);
                                }
                            } catch (Exception ignored) {
                            }

                        }
                        // One second after success: post the refresh event, reload account info
                        // and trade records, dismiss the popup if one was created, and close the
                        // activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("refresh_order_data");
                                VFXSdkUtils.getAccountInfo();
                                VFXSdkUtils.tradeRecords();
                                if (checkoutSuccessPopup != null) {
                                    checkoutSuccessPopup.dismiss();
                                }
                                activity.finish();
                            }
                        }, 1000);
                        break;
                    default:
                        showMsgShort(returnInfo);
                        eventApiEndTime = System.currentTimeMillis(); // 上傳埋點 - "下單API相應時間"
                        error_msg = returnInfo;
                        break;
                }

                // 記錄行為：下單相應時間、交易成功彈框顯示時間
                try {
                    // Converts milliseconds to seconds: 4200 ms gives 4.2. The event is logged
                    // only when the order reply took more than 3 seconds.
                    float api_show_time = (float) (eventApiEndTime - eventApiStartTime) / 1000;
                    float show_time = (float) (eventShowEndTime - eventShowStartTime) / 1000;
                    if (api_show_time > 3) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("api_time", api_show_time);
                        if (eventShowEndTime != 0) { // 只有交易成功才會記錄顯示時長
                            map.put("app_show_time", show_time);
                        }

                        if (spUtils.contains("accountCd")) {
                            map.put("login", spUtils.getString("accountCd"));
                        }
                        if (!TextUtil.isEmpty(error_msg)) {
                            map.put("msg", error_msg);
                        }
                        map.put("uuid", SystemUtils.getUUID());
                        AppsFlyerEventUtil.getInstance().logEvent("log_event_place_an_order", map);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is always closed. The message needs getResources, so it is shown only
                // while the fragment is still attached.
                MyLoadingView.closeProgressDialog(activity);
                if (isAdded()) {
                    String returnInfo2 = getResources().getString(R.string.returnInfo2);
                    showMsgShort(returnInfo2);
                }
                LogUtils.i("okhttp--", "下单失败");
                LogUtils.d(DEBUGTAG, "市價下單 Fail: " + e.toString());
            }
        });
    }

    /**
     * Public reset that collapses the stop-loss section, turns both switches off, and clears and
     * disables both price fields with a placeholder hint. Clearing the text runs the watchers,
     * which remove the chart lines and hide the profit rows.
     */
    public void initSTSwitch() {
        ll_StopLoss.setVisibility(View.GONE);
        switch_TakeProfit.setOpened(false);
        switch_StopLoss.setOpened(false);
        et_Stop.getText().clear();
        et_Stop.setHint("- - -");
        et_Stop.setEnabled(false);
        et_TargetProfit.getText().clear();
        et_TargetProfit.setHint("- - -");
        et_TargetProfit.setEnabled(false);
    }

    /**
     * Main-thread subscriber for plain string events from EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        // Runs initData again only if the shared list was empty when it last ran.
        if (dataList.size() == 0 && "refresh_data_goods".equals(event)) {
            initData();
        }
        // Sends the order again with the current field values.
        if ("getPlaceAnOrder".equals(event)) {
            getPlaceAnOrder();
        }
    }

    /**
     * Undoes the registration made in onCreateView and drops any pending message 99, which ends
     * the refresh loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(99);
    }

    /**
     * Static handler, so queued messages hold the fragment only weakly.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseFragment> weakReference;

        MyHandler(BaseFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns without doing anything once the fragment has been collected.
            NewOrderMarketPriceFragment fragment = (NewOrderMarketPriceFragment) weakReference.get();
            if (fragment == null)
                return;
            // Re-posts only while isUpdateMarket is set, so each tick schedules the next one 333
            // ms later.
            if (msg.what == 99 && fragment.isUpdateMarket) {
                fragment.updateData();
                fragment.mHandler.sendEmptyMessageDelayed(99, 333);
            }
        }

    }

    /**
     * The body is empty, so the call to it in onCreateView has no effect.
     */
    private void initView() {
    }
}
