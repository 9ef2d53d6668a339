/*
 * Lets the user view and change the take-profit and stop-loss prices of one open order, then send
 * the change to the trading server. The order is looked up by its number in
 * VFXSdkUtils.shareOrderList, and that shared instance feeds everything else. A handler loop
 * re-reads its bid, ask and stop level about three times a second to refresh the shown price, the
 * allowed thresholds, the chart and the projected profit rows. Typed prices are trimmed to the
 * symbol's decimals, and step buttons move them. On submit the prices are checked against the
 * thresholds before a modifyOrder request is posted. On success the new prices are written back
 * into the shared order and the screen closes.
 */
package cn.com.velsatro.page.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetStopLossActivity extends BaseActivity implements SoftKeyboardStateHelper.SoftKeyboardStateListener {
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_Title;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_OrderNumber)
    TextView tv_OrderNumber;
    @BindView(R.id.tv_OrderNumber_title)
    TextView tv_OrderNumberTitle;
    @BindView(R.id.tv_SymbolName)
    TextView tv_SymbolName;
    @BindView(R.id.tv_SymbolNameCN)
    TextView tv_SymbolNameCN;
    @BindView(R.id.tv_Hand)
    TextView tv_Hand;
    @BindView(R.id.tv_Hand_title)
    TextView tv_HandTitle;
    @BindView(R.id.iv_trade_type_icon)
    ImageView iv_TradeTypeIcon;
    @BindView(R.id.tv_trade_direct_title1)
    TextView tv_TradeDirectTitle1;
    @BindView(R.id.tv_market_price)
    TextView tv_MarketPrice;
    @BindView(R.id.tv_market_price_title)
    TextView tv_MarketPriceTitle;
    @BindView(R.id.switch_TakeProfit)
    SwitchView switch_TakeProfit;
    @BindView(R.id.tv_TargetProfitRange)
    TextView tv_TargetProfitRange;
    @BindView(R.id.tv_StopRange)
    TextView tv_StopRange;
    @BindView(R.id.img_PlusTargetProfit)
    ImageView img_PlusTargetProfit;
    @BindView(R.id.img_ReduceTargetProfit)
    ImageView img_ReduceTargetProfit;
    @BindView(R.id.et_TargetProfit)
    EditText et_TargetProfit;
    @BindView(R.id.rl_stop_loss)
    RelativeLayout rl_stop_loss;
    @BindView(R.id.switch_StopLoss)
    SwitchView switch_StopLoss;
    @BindView(R.id.iv_stop_loss_arrow)
    ImageView iv_stop_loss_arrow;
    @BindView(R.id.img_PlusStop)
    ImageView img_PlusStop;
    @BindView(R.id.img_ReduceStop)
    ImageView img_ReduceStop;
    @BindView(R.id.et_Stop)
    EditText et_Stop;
    @BindView(R.id.ll_StopLoss)
    LinearLayout ll_StopLoss;
    @BindView(R.id.tv_finish2)
    TextView tvFinish2;
    @BindView(R.id.orderChart)
    VFXOrderChart orderChart;
    @BindView(R.id.cb_show_sub_line)
    CheckBox cb_show_sub_line;
    @BindView(R.id.tv_tp_profit)
    TextView tv_tp_profit;
    @BindView(R.id.tv_sl_profit)
    TextView tv_sl_profit;
    @BindView(R.id.ll_tp_profit)
    LinearLayout ll_tp_profit;
    @BindView(R.id.ll_sl_profit)
    LinearLayout ll_sl_profit;
    @BindView(R.id.tv_Stop_Loss_Switch_title)
    TextView tv_SwitchStopLossTitle;
    @BindView(R.id.tv_take_profit_title)
    TextView tv_take_profit_title;
    @BindView(R.id.tv_Stop_Loss_title)
    TextView tv_Stop_Loss_title;
    @BindView(R.id.ll_add_price_point)
    LinearLayout ll_add_price_point;
    @BindView(R.id.tv_add_price_m500)
    TextView tv_add_price_m500;
    @BindView(R.id.tv_add_price_m100)
    TextView tv_add_price_m100;
    @BindView(R.id.tv_add_price_100)
    TextView tv_add_price_100;
    @BindView(R.id.tv_add_price_500)
    TextView tv_add_price_500;
    @BindView(R.id.tv_check_btn_text)
    TextView tv_check_btn_text;
    @BindView(R.id.ll_trade_type_card)
    LinearLayout ll_TradeTypeCard;


    private CheckoutSuccessPopup checkoutSuccessPopup;
    /**
     * The matching element of VFXSdkUtils.shareOrderList, not the copy deserialized from the
     * intent. updateData reads whatever that shared instance holds, and the success path writes
     * tp/sl back into it. It stays null when no match is found, and onViewClicked and updateData
     * then do nothing.
     */
    private TradeRecordsBean.ObjBean ordersBean;
    /**
     * "ask" for commands 0, 2 and 4, and "bid" for 1, 3 and 5. It is passed to
     * CalculationFormulaUtil.getFloatingPL when the projected profit is computed.
     */
    private String bidaskStr;
    /**
     * Threshold prices that checkBeforeSetStopLoss compares the typed values against. initData
     * sets them once and updateData recomputes them on every tick.
     */
    private float targetProfitRange = 0.0f;
    private float stopRange = 0.0f;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    // Refreshes the quote and the allowed ranges every 333 ms while the screen is shown
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so the pending delayed message does not keep a finished activity
         * alive. Once the activity is collected, handleMessage returns and the loop ends.
         */
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetStopLossActivity mActivity = (SetStopLossActivity) weakReference.get();
            if (null == mActivity) {
                return;
            }
            // Each message 99 refreshes the screen and then schedules the next one, so a single
            // sendEmptyMessage(99) from initAllData keeps the loop running until onDestroy removes
            // message 99.
            if (msg.what == 99) {
                mActivity.updateData();
                mActivity.mHandler.sendEmptyMessageDelayed(99, 333L);
            }
        }
    }

    private MyHandler mHandler = new MyHandler(this);


    private String TAG = "SetStopLossActivity";

    /**
     * Last threshold strings produced by updateData, already formatted to the order's digits. They
     * are null until the first tick. They prefill a field when its switch is turned on or its
     * range label is tapped.
     */
    private String takeProfitValueStr = null;
    private String stopLossValueStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, which SoftKeyboardStateHelper
        // relies on to detect the open and closed states.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_set_stop_loss);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleLeft(getString(R.string.set_stop_loss_take_profit), R.drawable.ic_back);
        // The chart's take-profit and stop-loss lines are shown by default unless the user has
        // turned them off before.
        cb_show_sub_line.setChecked(spUtils.getBoolean("isShowSubLine", true));
        initAllData();
    }

    private void initAllData() {
        // With an empty shared list, ordersBean stays null. No listeners, text watchers or refresh
        // loop are set up, and clicks are ignored.
        if (VFXSdkUtils.shareOrderList.size() == 0) return;
        Bundle bundle = getIntent().getExtras();
        TradeRecordsBean.ObjBean newSelectedOrder = null;
        if (bundle != null) {
            newSelectedOrder = (TradeRecordsBean.ObjBean) bundle.getSerializable("selectedOrder");
            // Matches by order number. If several entries match, the last one wins.
            for (TradeRecordsBean.ObjBean orderBean : VFXSdkUtils.shareOrderList) {
                if (newSelectedOrder.getOrder().equals(orderBean.getOrder()))
                    ordersBean = orderBean;
            }
        }
        // Listeners are attached before the watchers and the loop. The text set in initData
        // therefore does not pass through dealDigitsFormat or the watchers' chart updates.
        if (ordersBean != null) {
            initData();
            initListener();
            initDealDigitsFormatText();
            mHandler.sendEmptyMessage(99);
        }
    }

    private void initData() {
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            tv_SymbolName.setText(ordersBean.getSymbol());
            tv_SymbolNameCN.setText(ordersBean.getNameCn());
        } else {
            tv_SymbolName.setText(ordersBean.getSymbol());
            tv_SymbolNameCN.setVisibility(View.GONE);
        }
        tv_OrderNumber.setText("#" + ordersBean.getOrder());
        // Commands 0, 2 and 4 get the buy icon and label, and 1, 3 and 5 the sell ones. Until the
        // first tick of updateData, the price shown is the order's close price.
        switch (ordersBean.getCmd()) {
            case 0:
            case 2:
            case 4:
                tv_MarketPrice.setText(CommonUtil.getAskBidStr((float) ordersBean.getClosePrice(), ordersBean.getDigits()));
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_buy_active);
                tv_TradeDirectTitle1.setText(getString(R.string.buy_by_market));
                bidaskStr = "ask";
                break;
            case 1:
            case 3:
            case 5:
                tv_MarketPrice.setText(CommonUtil.getAskBidStr((float) ordersBean.getClosePrice(), ordersBean.getDigits()));
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_sell_active);
                tv_TradeDirectTitle1.setText(getString(R.string.sell_by_market));
                bidaskStr = "bid";
                break;
        }
        tv_Hand.setText(ordersBean.getVolume() + " " + getString(R.string.lot_s));
        // Stop level in points converted to a price distance. For example, a stop level of 30 with
        // 5 digits gives 30 / 10^5 = 0.00030.
        float stopLevel = (float) ordersBean.getStopslevel() / (float) Math.pow(10, ordersBean.getDigits());
        // Only command 1 uses the ask-based bounds here, while updateData applies them to commands
        // 1, 3 and 5. The first refresh tick replaces these values.
        if (ordersBean.getCmd() == 1) {
            float tp = ordersBean.getAsk() - stopLevel;
            targetProfitRange = Float.valueOf(CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            tv_TargetProfitRange.setText(
                    "<=" + CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            float sl = ordersBean.getAsk() + stopLevel;
            stopRange = Float.valueOf(CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
            tv_StopRange.setText(
                    ">=" + CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
        } else {
            // Worked case: bid 1.10000 and distance 0.00030 give a take-profit bound of >= 1.10030
            // and a stop-loss bound of <= 1.09970.
            float tp = ordersBean.getBid() + stopLevel;
            targetProfitRange = Float.valueOf(CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            tv_TargetProfitRange.setText(
                    ">=" + CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            float sl = ordersBean.getBid() - stopLevel;
            stopRange = Float.valueOf(CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
            tv_StopRange.setText(
                    "<=" + CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
        }
        // A nonzero take-profit already on the order opens its switch, fills the field and shows
        // the projected-profit row. A zero value leaves the switch closed.
        if (ordersBean.getTakeProfit() != 0.0) {
            switch_TakeProfit.setOpened(true);
            et_TargetProfit.setEnabled(true);
            et_TargetProfit.setText(CommonUtil.getAskBidStr((float) ordersBean.getTakeProfit(), ordersBean.getDigits()));
            et_TargetProfit.setHint(getString(R.string.not_setting));
            ll_StopLoss.setVisibility(View.VISIBLE);
            ll_tp_profit.setVisibility(View.VISIBLE);
        }

        if (ordersBean.getStopLoss() != 0.0) {
            switch_StopLoss.setOpened(true);
            et_Stop.setEnabled(true);
            et_Stop.setText(CommonUtil.getAskBidStr((float) ordersBean.getStopLoss(), ordersBean.getDigits()));
            et_Stop.setHint(getString(R.string.not_setting));
            ll_StopLoss.setVisibility(View.VISIBLE);
            ll_sl_profit.setVisibility(View.VISIBLE);
        }

        orderChart.clearData();
        orderChart.setDigits(ordersBean.getDigits());
        // Bid and ask are rounded to the order's digits through a string round trip before being
        // drawn.
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getBid(), ordersBean.getDigits())), Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits())));
        // The chart lines are parsed from the fields just filled above. They are drawn only when
        // the line checkbox is on.
        if (switch_TakeProfit.isOpened() && cb_show_sub_line.isChecked()) {
            float takeProfitPrice = Float.parseFloat(et_TargetProfit.getText().toString());
            orderChart.setTakeProfitPriceData(takeProfitPrice);
        }
        if (switch_StopLoss.isOpened() && cb_show_sub_line.isChecked()) {
            float stopLossPrice = Float.parseFloat(et_Stop.getText().toString());
            orderChart.setStopLossPriceData(stopLossPrice);
        }
    }

    private void initListener() {
        softKeyboardStateHelper = new SoftKeyboardStateHelper(this);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // The quick-step row appears on focus only if the keyboard is already open. When the
        // keyboard opens later, onSoftKeyboardOpened shows it instead.
        et_TargetProfit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (softKeyboardStateHelper.isSoftKeyboardOpened()) {
                        ll_add_price_point.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        et_Stop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (softKeyboardStateHelper.isSoftKeyboardOpened()) {
                        ll_add_price_point.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        cb_show_sub_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning lines on redraws only the switched-on, non-empty fields. Turning them
                // off passes 0 for both lines, which is also what the text watchers pass for an
                // empty field.
                if (isChecked) {
                    spUtils.put("isShowSubLine", true);
                    if (switch_TakeProfit.isOpened() && (!TextUtils.isEmpty(et_TargetProfit.getText().toString())))
                        orderChart.setTakeProfitPriceData(Float.parseFloat(et_TargetProfit.getText().toString()));
                    if (switch_StopLoss.isOpened() && (!TextUtils.isEmpty(et_Stop.getText().toString())))
                        orderChart.setStopLossPriceData(Float.parseFloat(et_Stop.getText().toString()));
                } else {
                    spUtils.put("isShowSubLine", false);
                    orderChart.setTakeProfitPriceData(0.0f);
                    orderChart.setStopLossPriceData(0.0f);
                }
            }
        });
    }

    private void checkBeforeSetStopLoss() {
        // An empty field counts as 0, so an open switch with an empty field is compared as price
        // 0.
        float localStop = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.valueOf(et_Stop.getText().toString());
        float localTarget = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.valueOf(et_TargetProfit.getText().toString());

        // For command 1 the take-profit must be at or below its bound and the stop-loss at or
        // above it. The other commands use the reverse. Take-profit is checked first, so only one
        // error is shown per tap. Closed switches are not checked.
        if (ordersBean.getCmd() == 1) {
            if (switch_TakeProfit.isOpened() && localTarget > targetProfitRange) {
                showMsgShort(getString(R.string.take_profit_price_error));
            } else if (switch_StopLoss.isOpened() && localStop < stopRange) {
                showMsgShort(getString(R.string.stop_loss_price_error));
            } else {
                getSetStopLoss();
            }
        } else {
            if (switch_TakeProfit.isOpened() && localTarget < targetProfitRange) {
                showMsgShort(getString(R.string.take_profit_price_error));
            } else if (switch_StopLoss.isOpened() && localStop > stopRange) {
                showMsgShort(getString(R.string.stop_loss_price_error));
            } else {
                getSetStopLoss();
            }
        }
    }

    private void initDealDigitsFormatText() {
        et_TargetProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting runs first. Any setText inside it re-enters this watcher with the
                // corrected text, so the field is read again afterwards rather than using s.
                dealDigitsFormat(s, et_TargetProfit, ordersBean.getDigits());
                String edString = et_TargetProfit.getText().toString();
                if (!TextUtils.isEmpty(edString) && cb_show_sub_line.isChecked()) {
                    float takeProfitPrice = Float.parseFloat(edString);
                    orderChart.setTakeProfitPriceData(takeProfitPrice);
                } else {
                    orderChart.setTakeProfitPriceData(0.0f);
                }

                // The profit row shows only for a non-empty, nonzero price. Its visibility also
                // decides whether updateData computes the projected profit.
                if (!TextUtils.isEmpty(edString) && Float.valueOf(edString) != 0.0f) {
                    ll_tp_profit.setVisibility(View.VISIBLE);
                } else {
                    ll_tp_profit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString();
            }
        });
        et_Stop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_Stop, ordersBean.getDigits());
                String edString = et_Stop.getText().toString();
                if (!TextUtils.isEmpty(edString) && cb_show_sub_line.isChecked()) {
                    float stopLossDigitsPrice = Float.parseFloat(edString);
                    orderChart.setStopLossPriceData(stopLossDigitsPrice);
                } else {
                    orderChart.setStopLossPriceData(0.0f);
                }

                if (!TextUtils.isEmpty(edString) && Float.valueOf(edString) != 0.0f) {
                    ll_sl_profit.setVisibility(View.VISIBLE);
                } else {
                    ll_sl_profit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString();
            }
        });
    }

    // Keeps the input to a single decimal point, at most `digits` decimals and no leading zeros
    private void dealDigitsFormat(CharSequence s, EditText editText, int digits) {
        // With digits of -1, no formatting is applied.
        if (digits == -1) {
            return;
        }

        if (s.toString().contains(".")) {
            int firstPointIndex = s.toString().indexOf(".");
            int index = s.toString().indexOf(".", firstPointIndex + 1);
            // A second decimal point is cut off at its position. For example, "1.23." becomes
            // "1.23". When the text starts with ".", a "0" is put in front instead and processing
            // continues.
            if (index != -1) {
                if (firstPointIndex != 0) {
                    s = s.subSequence(0, index);
                    editText.setText(s);
                    editText.setSelection(index);
                    return;
                } else {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
            }
            // Counts the decimals after the point. With digits 2, "1.234" has 3, so it is cut to
            // "1.23", and the cursor is kept but clamped to the new length.
            int len = s.length() - 1 - s.toString().indexOf(".");
            if (len > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                int selectLocation = editText.getSelectionStart();
                editText.setText(s);
                editText.setSelection(s.length() < selectLocation ? s.length() : selectLocation);
            }
        }
        // A lone "." becomes "0.", with the cursor after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }


        // A leading zero not followed by "." is reduced to just "0". For example, "05" becomes
        // "0", so no other digit can follow a leading zero.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @OnClick({R.id.rl_stop_loss, R.id.switch_StopLoss, R.id.switch_TakeProfit, R.id.img_ReduceTargetProfit, R.id.img_PlusTargetProfit, R.id.img_ReduceStop, R.id.img_PlusStop, R.id.tv_finish2, cn.com.vtpro.R.id.tv_finish, R.id.tv_StopRange, R.id.tv_TargetProfitRange, R.id.tv_add_price_m500, R.id.tv_add_price_m100, R.id.tv_add_price_100, R.id.tv_add_price_500})
    public void onViewClicked(View view) {
        if (ordersBean == null) {
            return;
        }
        // Both fields are parsed on every click, whichever view was tapped, and empty text counts
        // as 0. plusValue is one price unit at the order's precision, e.g. 0.00001 for 5 digits.
        float localStopLoss = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.valueOf(et_Stop.getText().toString());
        float localTargetProfit = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.valueOf(et_TargetProfit.getText().toString());
        float plusValue = (float) 1 / (float) Math.pow(10, ordersBean.getDigits());
        switch (view.getId()) {
            case R.id.tv_TargetProfitRange:
                // Copies the current live threshold into the field, but only while that side's
                // switch is on.
                if (switch_TakeProfit.isOpened())
                    et_TargetProfit.setText(takeProfitValueStr);
                break;
            case R.id.tv_StopRange:
                if (switch_StopLoss.isOpened())
                    et_Stop.setText(stopLossValueStr);
                break;
            case R.id.rl_stop_loss:
                if (ll_StopLoss.getVisibility() == View.VISIBLE) {
                    ll_StopLoss.setVisibility(View.GONE);
                } else {
                    ll_StopLoss.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.switch_TakeProfit:
                // The switch has already toggled by the time this runs. Closing it clears and
                // disables the field. Opening it prefills the latest threshold.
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

            case R.id.img_ReduceTargetProfit:
                if (switch_TakeProfit.isOpened()) {
                    localTargetProfit -= plusValue;
                    // A step below 0 is ignored and the field keeps its value. The plus buttons
                    // have no upper limit.
                    if (localTargetProfit >= 0) {
                        et_TargetProfit.setText(CommonUtil.getAskBidStr(localTargetProfit, ordersBean.getDigits()));
                    }
                }
                break;
            case R.id.img_PlusTargetProfit:
                if (switch_TakeProfit.isOpened()) {
                    localTargetProfit += plusValue;
                    et_TargetProfit.setText(CommonUtil.getAskBidStr(localTargetProfit, ordersBean.getDigits()));
                }
                break;
            case R.id.img_ReduceStop:
                if (switch_StopLoss.isOpened()) {
                    localStopLoss -= plusValue;
                    if (localStopLoss >= 0) {
                        et_Stop.setText(CommonUtil.getAskBidStr(localStopLoss, ordersBean.getDigits()));
                    }
                }
                break;
            case R.id.img_PlusStop:
                if (switch_StopLoss.isOpened()) {
                    localStopLoss += plusValue;
                    et_Stop.setText(CommonUtil.getAskBidStr(localStopLoss, ordersBean.getDigits()));
                }
                break;
            case cn.com.vtpro.R.id.tv_finish:
            case R.id.tv_finish2:
                // Both finish buttons share one fast-double-click key, so a tap on either blocks a
                // quick second tap on the other.
                if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_finish)) {
                    checkBeforeSetStopLoss();
                }
                break;
            case R.id.tv_add_price_m500:
                // The quick-step buttons move the focused field by that many price units. For
                // example, -500 with 5 digits is -0.00500.
                setPriceEditTextValueChange(localTargetProfit, localStopLoss, plusValue, -500);
                break;
            case R.id.tv_add_price_m100:
                setPriceEditTextValueChange(localTargetProfit, localStopLoss, plusValue, -100);
                break;
            case R.id.tv_add_price_100:
                setPriceEditTextValueChange(localTargetProfit, localStopLoss, plusValue, 100);
                break;
            case R.id.tv_add_price_500:
                setPriceEditTextValueChange(localTargetProfit, localStopLoss, plusValue, 500);
                break;
        }
    }

    private void setPriceEditTextValueChange(float localTarget, float localStop, float plusValue, float value) {
        // Only the focused field changes. With neither field focused, nothing happens. A negative
        // result is clamped to 0 at the order's precision. Selecting all lets the next typed digit
        // replace the value.
        if (et_TargetProfit.isFocused()) {
            localTarget += (value * plusValue);
            if (localTarget >= 0) {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(localTarget, ordersBean.getDigits()));
            } else {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(0f, ordersBean.getDigits()));
            }
            et_TargetProfit.selectAll();
        } else if (et_Stop.isFocused()) {
            localStop += (value * plusValue);
            if (localStop >= 0) {
                et_Stop.setText(CommonUtil.getAskBidStr(localStop, ordersBean.getDigits()));
            } else {
                et_Stop.setText(CommonUtil.getAskBidStr(0f, ordersBean.getDigits()));
            }
            et_Stop.selectAll();
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // The quick-step row is shown only while one of the price fields has focus. The finish
        // button in the title bar is swapped for the one shown with the keyboard.
        if (et_TargetProfit.isFocused() || et_Stop.isFocused()) {
            ll_add_price_point.setVisibility(View.VISIBLE);
        } else {
            ll_add_price_point.setVisibility(View.GONE);
        }
        tvFinish.setVisibility(View.GONE);
        tvFinish2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Restores the title-bar finish button and hides the keyboard-side button and the
        // quick-step row.
        ll_add_price_point.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish2.setVisibility(View.GONE);
    }

    private void getSetStopLoss() {
        try {
            MyLoadingView.showProgressDialog(this);
            // The lot size is scaled to the server's volume unit, ×10000 for MT5 accounts and ×100
            // otherwise. Any fractional part is dropped, e.g. 0.015 × 100 = 1.5 sends "1".
            String multiplier = VFXSdkUtils.isMt5User() ? "10000" : "100";
            String str = VFXMathUtils.mul(ordersBean.getVolume(), multiplier);
            String volume = str;
            if (str.contains(".")) {
                volume = str.split("\\.")[0];
            }
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("token", spUtils.getString("mt4Token"));
            jsonObject1.addProperty("login", spUtils.getString("accountCd"));
            jsonObject1.addProperty("cmd", String.valueOf(ordersBean.getCmd()));
            jsonObject1.addProperty("symbol", ordersBean.getSymbol());
            jsonObject1.addProperty("price", String.valueOf(ordersBean.getOpenPrice()));
            jsonObject1.addProperty("order", ordersBean.getOrder());
            jsonObject1.addProperty("volume", volume);
            // A closed switch or an empty field sends "0" for that side.
            if (switch_StopLoss.isOpened()) {
                jsonObject1.addProperty("sl", !"".equals(et_Stop.getText().toString().trim()) ? et_Stop.getText().toString().trim() : "0");
            } else {
                jsonObject1.addProperty("sl", "0");
            }
            if (switch_TakeProfit.isOpened()) {
                jsonObject1.addProperty("tp", !"".equals(et_TargetProfit.getText().toString().trim()) ? et_TargetProfit.getText().toString().trim() : "0");
            } else {
                jsonObject1.addProperty("tp", "0");
            }
            jsonObject1.addProperty("serverId", VFXSdkUtils.getServerId());
            JsonObject result = new JsonObject();
            // The order fields are sent as a JSON string inside a "data" property, not as a nested
            // object.
            result.addProperty("data", jsonObject1.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), result.toString());
            HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().modifyOrder(body), new BaseObserver<DealBaseBean>() {
                @Override
                public void onNext(DealBaseBean dealBaseBean) {
                    MyLoadingView.closeProgressDialog(SetStopLossActivity.this);
                    String returnInfo = getResources().getString(R.string.returnInfo);
                    String code1 = dealBaseBean.getInfo();
                    if (code1.equals(returnInfo)) {
                        code1 = dealBaseBean.getInfo();
                    }
                    // These codes trigger an account rebind with the flag "getSetStopLoss".
                    // onRefresh re-sends this request when an EventBus event with that same string
                    // arrives.
                    if (dealBaseBean.getCode() == 1011 || dealBaseBean.getCode() == 1012 || dealBaseBean.getCode() == 1013 || dealBaseBean.getCode() == 10100051) {
                        VFXSdkUtils.reBindMT4Account("getSetStopLoss");
                    } else if (dealBaseBean.getCode() == 200) {
                        // The popup is posted on the root layout so it is shown through that
                        // view's message queue rather than directly from the callback.
                        findViewById(R.id.ll_setStopLoss).post(new Runnable() {
                            public void run() {
                                checkoutSuccessPopup = new CheckoutSuccessPopup(SetStopLossActivity.this, 4, String.valueOf(ordersBean.getOrder()), ordersBean.getSymbol(), ordersBean.getCmd(), ordersBean.getVolume());
                                checkoutSuccessPopup.showAtLocation(findViewById(R.id.ll_setStopLoss), Gravity.CENTER, 0, 0);
                            }
                        });
                        // After one second the popup is closed and the field values are written
                        // back to the shared order, with empty text as 0. A switch closed by
                        // tapping has cleared its field, so it writes 0. The order is marked for
                        // refresh and the screen finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (checkoutSuccessPopup != null) {
                                    checkoutSuccessPopup.dismiss();
                                }
                                String takeProfitStr = "".equals(et_TargetProfit.getText().toString()) ? "0" : et_TargetProfit.getText().toString();
                                ordersBean.setTakeProfit(Double.valueOf(takeProfitStr));
                                String stopLossStr = "".equals(et_Stop.getText().toString()) ? "0" : et_Stop.getText().toString();
                                ordersBean.setStopLoss(Double.valueOf(stopLossStr));
                                ordersBean.setRefresh(true);
                                finish();
                            }
                        }, 1000);
                    } else {
                        showMsgShort(dealBaseBean.getInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    MyLoadingView.closeProgressDialog(SetStopLossActivity.this);
                    String returnInfo2 = getResources().getString(R.string.returnInfo2);
                    showMsgShort(returnInfo2);
                    LogUtils.i("okhttp--", "设置止盈止损失败");
                }

                @Override
                protected void onHandleSubscribe(Disposable d) {

                }
            });
            // The request body is journaled right after the call is issued, without waiting for
            // its result.
            JournalUtils.pnlInstance().saveApiJournal("modify", body);
        } catch (Exception e) {
            LogUtils.i(TAG, "exception: " + e);
            // Any exception while building or sending the request closes the loading dialog, so it
            // does not stay on screen.
            MyLoadingView.closeProgressDialog(this);
            e.printStackTrace();
        }
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    private void updateData() {
        if (ordersBean == null) {
            return;
        }
        // Reduces the command to +1 for 0, 2 and 4 and -1 for 1, 3 and 5. Any other command keeps
        // -1.
        float cmd = -1;
        switch (ordersBean.getCmd()) {
            case 0:
            case 2:
            case 4:
                cmd = 1;
                break;
            case 1:
            case 3:
            case 5:
                cmd = -1;
                break;
        }
        if (cmd == 1) {
            tv_MarketPrice.setText(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits()));
            // Tick type 1 colours the price green and 2 red. Any other type leaves the previous
            // colour.
            switch (ordersBean.getAskType()) {
                case 1:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                    break;
                case 2:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                    break;
            }
        } else {
            tv_MarketPrice.setText(CommonUtil.getAskBidStr(ordersBean.getBid(), ordersBean.getDigits()));
            switch (ordersBean.getBidType()) {
                case 1:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                    break;
                case 2:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                    break;
            }
        }

        float stopLevel = (float) ordersBean.getStopslevel() / (float) Math.pow(10, ordersBean.getDigits());
        // Commands with -1 get bounds from the ask, and those with +1 from the bid. The assignment
        // inside Float.valueOf also stores the formatted string used for prefilling. Example: ask
        // 1.10020 and distance 0.00030 give take-profit <= 1.09990 and stop-loss >= 1.10050.
        if (cmd != 1) {
            float tp = ordersBean.getAsk() - stopLevel;
            targetProfitRange = Float.valueOf(takeProfitValueStr = CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            tv_TargetProfitRange.setText(
                    "<=" + CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            float sl = ordersBean.getAsk() + stopLevel;
            stopRange = Float.valueOf(stopLossValueStr = CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
            tv_StopRange.setText(
                    ">=" + CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
        } else {
            float tp = ordersBean.getBid() + stopLevel;
            targetProfitRange = Float.valueOf(takeProfitValueStr = CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            tv_TargetProfitRange.setText(
                    ">=" + CommonUtil.getAskBidStr(tp, ordersBean.getDigits()));
            float sl = ordersBean.getBid() - stopLevel;
            stopRange = Float.valueOf(stopLossValueStr = CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
            tv_StopRange.setText(
                    "<=" + CommonUtil.getAskBidStr(sl, ordersBean.getDigits()));
        }

        // Projected profit is computed only for visible rows, using the field's text as the
        // closing price and the order's open price and volume.
        if (ll_tp_profit.getVisibility() == View.VISIBLE) {
            double takeProfitProfit = CalculationFormulaUtil.getFloatingPL(tv_SymbolName.getText().toString(), this.ordersBean.getVolume(),
                    bidaskStr, String.valueOf(this.ordersBean.getOpenPrice()), et_TargetProfit.getText().toString(), true);
            tv_tp_profit.setText(String.valueOf(CommonUtil.totalMoney(takeProfitProfit)));
        }
        if (ll_sl_profit.getVisibility() == View.VISIBLE) {
            double stopLossProfit = CalculationFormulaUtil.getFloatingPL(tv_SymbolName.getText().toString(), this.ordersBean.getVolume(),
                    bidaskStr, String.valueOf(this.ordersBean.getOpenPrice()), et_Stop.getText().toString(), true);
            tv_sl_profit.setText(String.valueOf(CommonUtil.totalMoney(stopLossProfit)));
        }

        // The chart is redrawn with the latest bid and ask on every tick, rounded as in initData.
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getBid(), ordersBean.getDigits())),
                Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String flag) {
        // Only the flag passed to reBindMT4Account in getSetStopLoss re-sends the request. Other
        // strings posted on the bus are ignored.
        if ("getSetStopLoss".equals(flag)) {
            getSetStopLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the refresh loop. Without this, a pending message could still call updateData
        // after the screen is gone.
        mHandler.removeMessages(99);
        if (checkoutSuccessPopup != null && checkoutSuccessPopup.isShowing()) {
            checkoutSuccessPopup.dismiss();
            checkoutSuccessPopup = null;
        }
    }
}
