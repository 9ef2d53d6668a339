/*
 * Drives the pending-order form of the new-order screen. The user picks one of six pending types
 * (buy or sell limit, buy or sell stop, buy or sell stop limit), enters an entry price, an
 * optional stop-limit price, lots and optional take-profit and stop-loss, and submits the order to
 * the trading backend. initData loads quote and contract data for the chosen symbol from
 * VFXSdkUtils.symbolList. While the fragment is visible, MyHandler calls updateData every 333 ms,
 * and that reruns calculateAllData to refresh the market price, the allowed price bounds,
 * reference margin, prepaid ratio and projected results. The isCheckChange flag is set on each
 * type switch and on becoming visible, and it makes the next calculation also fill the inputs with
 * the computed bounds. Text watchers limit decimal places and mirror prices onto VFXOrderChart,
 * and checkBeforePendingOrder validates against the last computed bounds before getGuaOrder posts
 * the order.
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
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CalculationFormulaUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SoftKeyboardStateHelper;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.model.VFXMathUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CheckoutSuccessPopup;
import cn.com.velsatro.view.Popup.CommonPopupWindow;
import cn.com.velsatro.view.SwitchView;
import cn.com.velsatro.view.VFXOrderChart;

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

public class NewOrderGuaDanFragment extends BaseFragment implements SoftKeyboardStateHelper.SoftKeyboardStateListener {
    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();


    /**
     * Tag for the order-submission log lines written by getGuaOrder and its callbacks.
     */
    private static String DEBUGTAG = "DEBUGLOG";

    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tvPendingTitle)
    TextView tvPendingTitle;
    @BindView(R.id.tv_TargetProfitRange)
    TextView tv_TargetProfitRange;
    @BindView(R.id.tv_EntrustmentPriceRange)
    TextView tv_EntrustmentPriceRange;
    @BindView(R.id.tv_HandRange)
    TextView tv_HandRange;
    @BindView(R.id.tv_StopRange)
    TextView tv_StopRange;
    @BindView(R.id.iv_buy)
    ImageView iv_buy;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.iv_sell)
    ImageView iv_sell;
    @BindView(R.id.tv_sell)
    TextView tv_sell;
    @BindView(R.id.et_TargetProfit)
    EditText et_TargetProfit;
    @BindView(R.id.et_EntrustmentPrice)
    EditText et_EntrustmentPrice;
    @BindView(R.id.et_Hand)
    EditText et_Hand;
    @BindView(R.id.et_Stop)
    EditText et_Stop;
    @BindView(R.id.img_PlusTargetProfit)
    ImageView img_PlusTargetProfit;
    @BindView(R.id.img_PlusEntrustmentPrice)
    ImageView img_PlusEntrustmentPrice;
    @BindView(R.id.img_PlusHand)
    ImageView img_PlusHand;
    @BindView(R.id.img_PlusStop)
    ImageView img_PlusStop;
    @BindView(R.id.img_ReduceTargetProfit)
    ImageView img_ReduceTargetProfit;
    @BindView(R.id.img_ReduceEntrustmentPrice)
    ImageView img_ReduceEntrustmentPrice;
    @BindView(R.id.img_ReduceHand)
    ImageView img_ReduceHand;
    @BindView(R.id.img_ReduceStop)
    ImageView img_ReduceStop;
    @BindView(R.id.rl_stop_loss)
    RelativeLayout rl_stop_loss;
    @BindView(R.id.iv_stop_loss_arrow)
    ImageView iv_stop_loss_arrow;
    @BindView(R.id.switch_TakeProfit)
    SwitchView switch_TakeProfit;
    @BindView(R.id.switch_StopLoss)
    SwitchView switch_StopLoss;
    @BindView(R.id.ll_StopLoss)
    LinearLayout ll_StopLoss;
    @BindView(R.id.tv_market_price_title)
    TextView tv_market_price_title;
    @BindView(R.id.iv_sell_limit_icon)
    ImageView iv_sell_limit_icon;
    @BindView(R.id.tv_sell_limit_title)
    TextView tv_sell_limit_title;
    @BindView(R.id.ll_sell_limit)
    LinearLayout ll_sell_limit;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_finish2)
    TextView tvFinish2;
    @BindView(R.id.ll_add_price_point)
    LinearLayout ll_add_price_point;
    @BindView(R.id.ll_add_hand_point)
    LinearLayout ll_add_hand_point;
    @BindView(R.id.tv_add_price_100)
    TextView tv_add_price_100;
    @BindView(R.id.tv_add_price_500)
    TextView tv_add_price_500;
    @BindView(R.id.tv_add_price_m100)
    TextView tv_add_price_m100;
    @BindView(R.id.tv_add_price_m500)
    TextView tv_add_price_m500;
    @BindView(R.id.tv_add_hand_005)
    TextView tv_add_hand_005;
    @BindView(R.id.tv_add_hand_05)
    TextView tv_add_hand_05;
    @BindView(R.id.tv_add_hand_5)
    TextView tv_add_hand_5;
    @BindView(R.id.tv_PrepaidRatio)
    TextView tv_PrepaidRatio;
    @BindView(R.id.tv_ReferenceMargin)
    TextView tv_ReferenceMargin;
    @BindView(R.id.orderChart)
    VFXOrderChart orderChart;
    @BindView(R.id.cb_show_sub_line)
    CheckBox cb_show_sub_line;
    @BindView(R.id.iv_sell_stop_icon)
    ImageView iv_sell_stop_icon;
    @BindView(R.id.tv_sell_stop_title)
    TextView tv_sell_stop_title;
    @BindView(R.id.ll_sell_stop)
    LinearLayout ll_sell_stop;
    @BindView(R.id.iv_buy_limit_icon)
    ImageView iv_buy_limit_icon;
    @BindView(R.id.tv_buy_limit_title)
    TextView tv_buy_limit_title;
    @BindView(R.id.ll_buy_limit)
    LinearLayout ll_buy_limit;
    @BindView(R.id.iv_buy_stop_icon)
    ImageView iv_buy_stop_icon;
    @BindView(R.id.tv_buy_stop_title)
    TextView tv_buy_stop_title;
    @BindView(R.id.ll_buy_stop)
    LinearLayout ll_buy_stop;
    @BindView(R.id.tv_check_btn_text)
    TextView tv_check_btn_text;
    @BindView(R.id.tv_Lots_title)
    TextView tv_Lots_title;
    @BindView(R.id.tv_Stop_Loss_title)
    TextView tv_Stop_Loss_title;
    @BindView(R.id.tv_take_profit_title)
    TextView tv_take_profit_title;
    @BindView(R.id.tv_Stop_Loss_Switch_title)
    TextView tv_Stop_Loss_Switch_title;
    @BindView(R.id.tv_reference_margin_title)
    TextView tv_reference_margin_title;
    @BindView(R.id.tv_margin_calculation_title)
    TextView tv_margin_calculation_title;
    @BindView(R.id.ll_sl_profit)
    LinearLayout ll_sl_profit;
    @BindView(R.id.tv_sl_profit)
    TextView tv_sl_profit;
    @BindView(R.id.ll_tp_profit)
    LinearLayout ll_tp_profit;
    @BindView(R.id.tv_tp_profit)
    TextView tv_tp_profit;
    @BindView(R.id.tv_entrustment_price_title)
    TextView tv_entrustment_price_title;
    @BindView(R.id.et_stop_limit_price)
    EditText et_stop_limit_price;
    @BindView(R.id.tv_stop_limit_priceRange)
    TextView tv_stop_limit_priceRange;
    @BindView(R.id.rl_stop_limit_price)
    RelativeLayout rl_stop_limit_price;

    /**
     * Success popup created in getGuaOrder's success path; it is kept in a field so the delayed
     * runnable there can dismiss it before the activity finishes.
     */
    private CheckoutSuccessPopup checkoutSuccessPopup;

    /**
     * Points at VFXSdkUtils.symbolList once initData gets past its empty-list check; until then it
     * is this empty list, and onRefresh uses that emptiness to decide whether to retry initData.
     */
    private List<ShareGoodsBean.DataBean> mData = new ArrayList<>();
    /**
     * Quote and contract data of the symbol named by symbolEn, or null when the list has no entry
     * with that name; calculateAllData returns early on null, other methods read it directly.
     */
    private ShareGoodsBean.DataBean dataBean;


    /**
     * Labels for the type drop-down opened from tvPendingTitle; showPendingOrderList rebuilds it
     * for the current side with two or three entries.
     */
    private List<String> pendingOrdersList = new ArrayList<>();


    /**
     * Symbol name read from the fragment arguments and matched against getNameEn of each symbol
     * entry.
     */
    private String symbolEn = "";
    /**
     * Lot limits of the symbol; checkBeforePendingOrder rejects lots outside them, inclusive, and
     * the single-step lot buttons move by minvolume.
     */
    private float minvolume = 0;
    private float maxvolume = 0;
    /**
     * Lot step as text; the count of digits after its dot becomes handDigits, e.g. "0.01" gives 2.
     */
    private String stepVolume="0.01";

    /**
     * Last bid and ask, formatted to the symbol's digits; they feed the market price label and are
     * parsed back to floats for the chart.
     */
    private String mBidPrice = "0.0";
    private String mAskPrice = "0.0";
    /**
     * Minimum distance from market as a price, the stops level divided by 10^digits, e.g. 30 at 5
     * digits gives 0.0003; every bound in calculateAllData is offset by it.
     */
    private float mStopLossLevel = 0;



    /**
     * Bounds from the last calculateAllData run for entry price, stop-limit price, take-profit and
     * stop-loss; checkBeforePendingOrder compares inputs against them, so they are only as fresh
     * as the last refresh tick.
     */
    private float entrustRange = 0;
    private float slPriceRange = 0;
    private float targetProfitRange = 0;
    private float stopRange = 0;


    /**
     * 当前是否显示更新行情，true-更新  false-不更新
     */
    private boolean isUpdateMarket = true;


    private TradeTypeCardAdapter adapter;

    /**
     * Last direction seen by setFloatingPriceColor, 1 for green and 2 for red; a direction code of
     * 0 reuses it to keep the previous color.
     */
    private int tempState = 0;

    private String TAG = "VTMarket_OrderGuaDan";

    /**
     * Drives the 333 ms refresh loop; it holds this fragment only through a weak reference.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Price decimal places of the symbol, 2 until initData reads the real value; it also sets the
     * one-tick step, 1 / 10^mDigits, used by the plus and minus buttons.
     */
    private int mDigits = 2;


    /**
     * 是否用计算出的范围值填充输入框
     */
    private boolean isCheckChange = false;

    /**
     * 0=buy limit,1=sell limit,2=buy stop,3=sell stop,4=buy stop limit,5=sell stop limit
     */
    private int mTradeType = 0;

    /*
    委托价范围
     */
    private String commissionPriceStr = null;

    /*
    限价范围
     */
    private String stopLimitPriceStr = null;

    /*
    止盈范围
     */
    private String takeProfitValueStr = null;
    /*
    止损范围
     */
    private String stopLossValueStr = null;

    /**
     * Reports keyboard open and close to this fragment; the focus listeners also ask it whether
     * the keyboard is currently up.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Read from the arguments; it only chooses which analytics event name is logged after a
     * successful order.
     */
    private Boolean isRankingTade = false;

    /**
     * Side passed to the type drop-down: 0 for the buy side, otherwise the sell type given to
     * showPendingOrderList; showCommonPop only tests it against 0.
     */
    private int isTradeType = 0;

    /**
     * Lot decimal places derived from stepVolume, used by the lot field's watcher; a step without
     * a dot leaves the current value.
     */
    private int handDigits = 2;
    /**
     * Type picked in the drop-down, as an mTradeType code 0 to 5; an index the mapping does not
     * cover leaves the previous value in place.
     */
    private int pos = 0;

    /**
     * Inflates and binds the views, then loads data and wires listeners in that order; initData
     * writes to bound views, so it must follow ButterKnife.bind, and symbolEn is already set by
     * onAttach. EventBus throws on a second register of the same subscriber, hence the
     * isRegistered guard. The text watchers are attached last, so the values initData writes into
     * the fields are neither reformatted nor mirrored to the chart by them; initData sets the
     * entry line on the chart itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_neworder_guadan);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ButterKnife.bind(this, getMyContentView());

        //View
        initView();
        //Data
        initData();
        //Listener
        initListener();

        initDealDigitsFormatText();
        return getMyContentView();
    }

    /**
     * Attaches a watcher to each numeric field. Each one trims the text to the allowed decimals
     * with dealDigitsFormat; the entry, take-profit and stop-loss watchers also move the matching
     * chart line, and the last two show or hide their projected result row. Because
     * dealDigitsFormat calls setText from inside onTextChanged, the watcher runs again on the
     * corrected text before the outer call continues.
     */
    private void initDealDigitsFormatText() {
        et_Hand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lots use handDigits, taken from the symbol's lot step, instead of the price
                // digits.
                dealDigitsFormat(s, et_Hand,handDigits);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_EntrustmentPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, et_EntrustmentPrice,mDigits);
                // The field is read back after dealDigitsFormat, because that call may have
                // replaced the text the watcher was given.
                String commissionPrice = et_EntrustmentPrice.getText().toString(); // 获取委托价输入框的值
                if (!TextUtils.isEmpty(commissionPrice)) {
                    orderChart.setCommissionPriceData(Float.parseFloat(commissionPrice)); // 更新委托价曲线
                } else {
                    orderChart.setCommissionPriceData(0); // 如果为空，重置委托价曲线
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

            }
        });
        et_stop_limit_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The stop-limit price is trimmed to price digits but, unlike the entry price,
                // does not move a chart line.
                dealDigitsFormat(s, et_stop_limit_price,mDigits);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
            }
        });
        et_TargetProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                dealDigitsFormat(s, et_TargetProfit,mDigits);

                String takeProfitPrice = et_TargetProfit.getText().toString(); // 获取止盈价输入框的值
                if (!TextUtils.isEmpty(takeProfitPrice) && cb_show_sub_line.isChecked()) {
                    orderChart.setTakeProfitPriceData(Float.parseFloat(takeProfitPrice)); // 更新止盈价曲线
                } else {
                    orderChart.setTakeProfitPriceData(0); // 如果为空或不显示辅助线，重置止盈价曲线
                }

                // The projected take-profit row hides for an empty or zero price; calculateAllData
                // fills tv_tp_profit only while this row is visible, so this visibility also
                // decides whether that result is computed.
                if (TextUtils.isEmpty(takeProfitPrice) || Float.valueOf(takeProfitPrice) == 0) {
                    ll_tp_profit.setVisibility(View.GONE);
                } else {
                    ll_tp_profit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
            }
        });
        et_Stop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                dealDigitsFormat(s, et_Stop,mDigits);

                String stopLossPrice = et_Stop.getText().toString(); // 获取止损价输入框的值
                if (!TextUtils.isEmpty(stopLossPrice) && cb_show_sub_line.isChecked()) {
                    orderChart.setStopLossPriceData(Float.parseFloat(stopLossPrice)); // 更新止损价曲线
                } else {
                    orderChart.setStopLossPriceData(0); // 如果为空或不显示辅助线，重置止损价曲线
                }
                // Same gate as for take-profit: calculateAllData computes the stop-loss result
                // only while ll_sl_profit is visible.
                if (TextUtils.isEmpty(stopLossPrice) || Float.valueOf(stopLossPrice) == 0) {
                    ll_sl_profit.setVisibility(View.GONE);
                } else {
                    ll_sl_profit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
            }
        });

    }

    /**
     * Keeps typed numbers well formed: one dot at most, at most digits decimals, a bare dot
     * becomes "0.", and a leading zero may only be followed by a dot. A digits value of -1 turns
     * the check off. Each correction calls setText, which re-enters the field's watcher with the
     * new text. With digits 2, "1.234" becomes "1.23", "1.2." becomes "1.2" and "05" becomes "0".
     */
    private void dealDigitsFormat(CharSequence s, EditText et, int digits) {
        if (digits == -1) {
            return;
        }

        String temp = s.toString();
        if (temp.contains(".")) {
            int posDot = s.toString().indexOf(".");
            int posDot2 = s.toString().indexOf(".", posDot + 1);
            // A second dot was typed: keep the text before it and stop, e.g. "1.2." becomes "1.2"
            // with the cursor at 3.
            if (posDot2 != -1) {
                if (posDot != 0) {
                    et.setText(s.subSequence(0, posDot2));
                    et.setSelection(posDot2);
                    return;
                } else {
                    // Text that starts with a dot and holds a second dot gets a leading zero, e.g.
                    // ".5." becomes "0.5."; the re-entered watcher then cuts the second dot.
                    s = "0" + s;
                    et.setText(s);
                    et.setSelection(2);
                }
            }
            // Counts characters after the dot; when there are more than digits, exactly digits of
            // them are kept and the cursor is restored, capped at the new length, e.g. "1.234"
            // with digits 2 becomes "1.23".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                int old_sel = et.getSelectionStart();
                et.setText(s);
                int new_sel = (s.length() < old_sel) ? s.length() : old_sel;
                et.setSelection(new_sel);
            }
        }

        // A lone dot becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et.setText(s);
            et.setSelection(2);
        }

        // A leading zero followed by anything other than a dot is cut to "0", so "05" becomes "0"
        // while "0.5" stays.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et.setText(s.subSequence(0, 1));
                et.setSelection(1);
                return;
            }
        }

    }


    /**
     * Finds the symbol named by symbolEn and loads its digits, prices, lot limits and stop
     * distance, then resets lots to the minimum. It switches to buy limit with isCheckChange set,
     * so calculateAllData fills every input with its default bound, and redraws the chart. It
     * returns without touching the form when the symbol list is empty or has no matching name;
     * onRefresh and onResume call it again later.
     */
    private void initData() {

        if (VFXSdkUtils.symbolList.size() == 0) {
            return;
        }
        dataBean = null;
        mData = VFXSdkUtils.symbolList;
        for (int i = 0; i < mData.size(); i++) {
            if (symbolEn.equals(mData.get(i).getNameEn())) {
                dataBean = mData.get(i);
                break;
            }
        }
        if (dataBean == null) {
            return;
        }

        mDigits = dataBean.getDigits();
        //获取买卖价数据
        mBidPrice = CommonUtil.getAskBidStrSize(dataBean.getBid(), dataBean.getDigits()).toString();
        mAskPrice = CommonUtil.getAskBidStrSize(dataBean.getAsk(), dataBean.getDigits()).toString();

        //通过Ask值来改变当前市价值
        tvMarketPrice.setText(mAskPrice);
        minvolume = dataBean.getMinvolume();
        maxvolume = dataBean.getMaxvolume();

        //根据手数步长确定手数输入框的小数位数
        stepVolume=dataBean.getStepVolume();
        // Lot decimals come from the step: "0.01" splits into "0" and "01", giving 2.
        if (stepVolume.contains(".")) {
            String [] stepVolumes =stepVolume.split("\\.");
            handDigits=stepVolumes[1].length();
        }
        // Floats are concatenated with Java's default formatting, so a maximum of 100 shows as
        // 100.0.
        tv_HandRange.setText("（" + minvolume + " " + getString(R.string.lot_s) + "-" + maxvolume + " " + getString(R.string.lot_s) + "）");
        //重置输入框的值
        et_Hand.setText(CommonUtil.totalMoney(minvolume));
        //光标移动至最后
        et_Hand.setSelection(et_Hand.getText().toString().length());
        // The stops level is given in points, and dividing by 10^digits turns it into a price
        // distance, e.g. 30 points at 5 digits is 0.0003.
        mStopLossLevel = dataBean.getStopslevel() / (float) Math.pow(10, dataBean.getDigits());
        //设置初始范围值
        isCheckChange = true;
        // setTradeType(0) also sets mTradeType and isCheckChange, and calculateAllData right after
        // writes the buy-limit default bounds into the inputs and clears the flag.
        mTradeType = 0;
        setTradeType(0);
        calculateAllData();

        // Default entry line for the chart: ask minus the stop distance, the same value buy limit
        // uses as its entry bound, e.g. 1.10050 - 0.00030 = 1.10020.
        float second = 0;
        second = dataBean.getAsk() - mStopLossLevel;


        orderChart.clearData();

        // 设置小数位数等初始化操作
        orderChart.setDigits(dataBean.getDigits());

        // 设置委托价实线
        orderChart.setCommissionPriceData(Float.parseFloat(CommonUtil.getAskBidStr(second, dataBean.getDigits())));
        orderChart.setData(Float.parseFloat(mBidPrice), Float.parseFloat(mAskPrice));


    }

    /**
     * Recomputes everything that depends on the live quote and the inputs, in this order: market
     * price label and color for the chosen side, the bounds for mTradeType, a one-time fill of the
     * inputs, then reference margin, prepaid ratio and the projected take-profit and stop-loss
     * results. initData calls it, and updateData calls it on every 333 ms tick, so it runs
     * repeatedly and keeps no per-call state beyond the fields it overwrites.
     */
    private void calculateAllData() {
        if (dataBean == null) {
            return;
        }

        mBidPrice = CommonUtil.getAskBidStrSize(dataBean.getBid(), dataBean.getDigits()).toString();
        mAskPrice = CommonUtil.getAskBidStrSize(dataBean.getAsk(), dataBean.getDigits()).toString();

        // Buy types 0, 2 and 4 show the ask and its direction, and sell types 1, 3 and 5 show the
        // bid, since a buy fills at ask and a sell at bid.
        switch (mTradeType) {
            //0=buy limit,1=sell limit,2=buy stop,3=sell stop,4=buy stop limit,5=sell stop limit
            case 0://买入限价buy limit
                tvMarketPrice.setText(mAskPrice);
                setFloatingPriceColor(dataBean.getAskType());
                break;
            case 1://卖出限价sell limit
                tvMarketPrice.setText(mBidPrice);
                setFloatingPriceColor(dataBean.getBidType());
                break;
            case 2://买入止损buy stop
                tvMarketPrice.setText(mAskPrice);
                setFloatingPriceColor(dataBean.getAskType());
                break;
            case 3://卖出止损sell stop
                tvMarketPrice.setText(mBidPrice);
                setFloatingPriceColor(dataBean.getBidType());
                break;
            case 4://买入止损限价buy stop limit
                tvMarketPrice.setText(mAskPrice);
                setFloatingPriceColor(dataBean.getAskType());
                break;
            case 5://卖出止损限价sell stop limit
                tvMarketPrice.setText(mBidPrice);
                setFloatingPriceColor(dataBean.getBidType());
                break;
        }

        // The typed entry price and, for stop-limit types, the limit price are parsed here with
        // empty fields as 0. They become the bases for the take-profit and stop-loss bounds once
        // isCheckChange is false.
        float entrust = 0;
        float stop_limit = 0;
        if(TextUtils.isEmpty(et_EntrustmentPrice.getText().toString())){
            entrust = 0;
        }else {
            entrust = Float.parseFloat(et_EntrustmentPrice.getText().toString());
        }
        if(mTradeType==4||mTradeType==5){
            if( TextUtils.isEmpty(et_stop_limit_price.getText().toString())){
                stop_limit = 0;
            }else {
                stop_limit = Float.parseFloat(et_stop_limit_price.getText().toString());
            }
        }
        // Each case offsets its bounds from market by mStopLossLevel. The entry bound lies below
        // ask for buy limit, above ask for buy stop, above bid for sell limit and below bid for
        // sell stop. Take-profit and stop-loss bounds lie one distance from a base price on the
        // profit and loss sides. That base is the computed entry bound while isCheckChange is set,
        // else the typed entry price, or for stop-limit types the limit price.
        switch (mTradeType) {
            // Buy limit example: ask 1.10050 and distance 0.00030 give entry <= 1.10020, and while
            // isCheckChange is set, take-profit >= 1.10050 and stop-loss <= 1.09990.
            case 0://买入限价buy limit
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getAsk()) - mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText("<=" + commissionPriceStr);

                //止盈
                float takeProfit = isCheckChange ? entrustRange : entrust;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit + mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText(">=" + takeProfitValueStr);

                //止损
                float stopLoss = isCheckChange ? entrustRange : entrust;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss - mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText("<=" + stopLossValueStr);
                break;

            // Sell limit mirrors buy limit around the bid: bid 1.10030 and distance 0.00030 give
            // entry >= 1.10060, take-profit <= 1.10030 and stop-loss >= 1.10090 while
            // isCheckChange is set.
            case 1://卖出限价sell limit
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getBid()) + mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText(">=" + commissionPriceStr);


                //止盈
                float takeProfit1 = isCheckChange ? entrustRange : entrust;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit1 - mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText("<=" + takeProfitValueStr);

                //止损
                float stopLoss1 = isCheckChange ? entrustRange : entrust;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss1 + mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText(">=" + stopLossValueStr);
                break;

            // Buy stop: entry at least ask plus the distance, e.g. 1.10050 + 0.00030 = 1.10080;
            // take-profit is bounded above the base and stop-loss below it, as for buy limit.
            case 2://买入止损buy stop
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getAsk()) + mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText(">=" + commissionPriceStr);

                //止盈
                float takeProfit2 = isCheckChange ? entrustRange : entrust;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit2 + mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText(">=" + takeProfitValueStr);

                //止损
                float stopLoss2 = isCheckChange ? entrustRange : entrust;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss2 - mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText("<=" + stopLossValueStr);
                break;
            // Sell stop: entry at most bid minus the distance; take-profit is bounded below the
            // base and stop-loss above it, as for sell limit.
            case 3://卖出止损sell stop
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getBid()) - mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText("<=" + commissionPriceStr);
                //止盈
                float takeProfit3 = isCheckChange ? entrustRange : entrust;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit3 - mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText("<=" + takeProfitValueStr);

                //止损
                float stopLoss3 = isCheckChange ? entrustRange : entrust;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss3 + mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText(">=" + stopLossValueStr);
                break;
            // Buy stop limit chains the bounds: entry >= ask + distance, then limit <= base -
            // distance, and take-profit and stop-loss are measured from the limit price. Ask
            // 1.10050 with distance 0.00030 gives entry 1.10080, limit 1.10050, take-profit >=
            // 1.10080 and stop-loss <= 1.10020 while isCheckChange is set.
            case 4://买入止损限价buy stop limit
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getAsk()) + mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText(">=" + commissionPriceStr);

                //限价
                float stop_limit4 = isCheckChange ? entrustRange : entrust;
                stopLimitPriceStr = CommonUtil.getAskBidStr(stop_limit4 - mStopLossLevel, dataBean.getDigits());
                tv_stop_limit_priceRange.setText("<=" + stopLimitPriceStr);
                slPriceRange = Float.parseFloat(stopLimitPriceStr);

                //止盈
                float takeProfit5 = isCheckChange ? slPriceRange : stop_limit;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit5 + mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText(">=" + takeProfitValueStr);

                //止损
                float stopLoss5 = isCheckChange ? slPriceRange : stop_limit;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss5 - mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText("<=" + stopLossValueStr);
                break;
            // Sell stop limit mirrors it around the bid: entry <= bid - distance, limit >= base +
            // distance, then take-profit below and stop-loss above the limit price.
            case 5://卖出止损限价sell stop limit
                //委托价
                commissionPriceStr = CommonUtil.getAskBidStr((dataBean.getBid()) - mStopLossLevel, dataBean.getDigits());
                entrustRange = Float.valueOf(commissionPriceStr);
                tv_EntrustmentPriceRange.setText("<=" + commissionPriceStr);

                //限价
                float stop_limit5 = isCheckChange ? entrustRange : entrust;
                stopLimitPriceStr = CommonUtil.getAskBidStr(stop_limit5 + mStopLossLevel, dataBean.getDigits());
                tv_stop_limit_priceRange.setText(">=" + stopLimitPriceStr);
                slPriceRange = Float.parseFloat(stopLimitPriceStr);

                //止盈
                float takeProfit6 = isCheckChange ? slPriceRange : stop_limit;
                takeProfitValueStr = CommonUtil.getAskBidStr(takeProfit6 - mStopLossLevel, dataBean.getDigits());
                targetProfitRange = Float.parseFloat(takeProfitValueStr);
                tv_TargetProfitRange.setText("<=" + takeProfitValueStr);

                //止损
                float stopLoss6 = isCheckChange ? slPriceRange : stop_limit;
                stopLossValueStr = CommonUtil.getAskBidStr(stopLoss6 + mStopLossLevel, dataBean.getDigits());
                stopRange = Float.parseFloat(stopLossValueStr);
                tv_StopRange.setText(">=" + stopLossValueStr);
                break;
        }

        // One-time fill: writes the computed bounds into the inputs and skips take-profit and
        // stop-loss while their switches are off, so disabled fields stay empty. The flag is then
        // cleared so later ticks leave the user's edits alone. stopLimitPriceStr keeps its value
        // once any stop-limit type has been computed, so it is written whenever it is non-null.
        if (isCheckChange) {
            if (commissionPriceStr != null) {
                et_EntrustmentPrice.setText(commissionPriceStr);
            }

            if (stopLimitPriceStr != null) {
                et_stop_limit_price.setText(stopLimitPriceStr);
            }

            if (takeProfitValueStr != null && switch_TakeProfit.isOpened()) {
                et_TargetProfit.setText(takeProfitValueStr);
            }
            if (stopLossValueStr != null && switch_StopLoss.isOpened()) {
                et_Stop.setText(stopLossValueStr);
            }
            isCheckChange = false;
        }

        // Side passed to the margin and profit helpers: "bid" for sell types 1, 3 and 5, "ask" for
        // the others.
        String orderType = "ask";
        if (mTradeType == 1 || mTradeType == 3 || mTradeType == 5) {
            orderType = "bid";
        } else {
            orderType = "ask";
        }
        // Account figures come from VFXSdkUtils.shareAccountBean, which has to be populated before
        // this runs.
        String accountCurrency=VFXSdkUtils.shareAccountBean.getAccountCurrency();

        //参考保证金
        float typeAmount = CalculationFormulaUtil.getReferenceMargin(
                symbolEn,
                et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(),
                orderType,
                accountCurrency);
        // The reference margin uses the typed lots, with an empty lot field sent as "0", and is
        // shown with the account currency appended.
        tv_ReferenceMargin.setText(CommonUtil.totalMoney((double) typeAmount)+" "+accountCurrency);


        //预付款比例=（权益 - 浮动盈亏）/ 总保证金
        float balance = (float) VFXSdkUtils.shareAccountBean.getEquity();
        //已使用保证金 marginUsed
        float marginUsed = (float) VFXSdkUtils.shareAccountBean.getMarginUsed();
        //总保证金
        float marIn = VFXMathUtils.add(marginUsed, typeAmount);

        // Example: equity 1000, floating result 10, used margin 200 and reference margin 50 give
        // (1000 - 10) / (200 + 50) = 3.96, shown as 396%.
        float prepaidRatio = VFXMathUtils.div(VFXMathUtils.sub(balance, CalculationFormulaUtil.getFloatingPL(symbolEn, et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim(), orderType)), marIn, 5);
        tv_PrepaidRatio.setText(CommonUtil.totalMoney(VFXMathUtils.mul(prepaidRatio, 100)) + "%");

        // For stop-limit types the projected results are measured from the limit price instead of
        // the entry price, matching how their bounds are derived.
        String hand = et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim();
        String price = et_EntrustmentPrice.getText().toString().equals("") ? "0" : et_EntrustmentPrice.getText().toString();
        if(mTradeType==4||mTradeType==5){
            price = et_stop_limit_price.getText().toString().equals("") ? "0" : et_stop_limit_price.getText().toString();
        }
        //止盈浮动盈亏
        if (ll_tp_profit.getVisibility() == View.VISIBLE) {
            String tp = et_TargetProfit.getText().toString().equals("") ? "0" : et_TargetProfit.getText().toString();
            double tp_profit = CalculationFormulaUtil.getFloatingPL(symbolEn, hand,orderType,price,tp,true);
            tv_tp_profit.setText(String.valueOf(CommonUtil.totalMoney(tp_profit)));
        }
        //止损浮动盈亏
        if (ll_sl_profit.getVisibility() == View.VISIBLE) {
            String sl = et_Stop.getText().toString().equals("") ? "0" : et_Stop.getText().toString();
            double tp_profit = CalculationFormulaUtil.getFloatingPL(symbolEn, hand,orderType,price,sl,true);
            tv_sl_profit.setText(String.valueOf(CommonUtil.totalMoney(tp_profit)));
        }
    }

    /**
     * Wires the keyboard helper, the focus handlers, the sub-line checkbox and the scroll badge.
     * Each focus handler picks which quick-step row to show, the lot row for the lot field and the
     * price row for any price field, and acts only if the keyboard is already open;
     * onSoftKeyboardOpened makes the same choice when the keyboard appears.
     */
    private void initListener() {
        softKeyboardStateHelper = new SoftKeyboardStateHelper(activity);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        et_Hand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.VISIBLE);
                    ll_add_price_point.setVisibility(View.GONE);
                }
            }
        });
        et_EntrustmentPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });

        et_stop_limit_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });

        et_TargetProfit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });
        et_Stop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    ll_add_hand_point.setVisibility(View.GONE);
                    ll_add_price_point.setVisibility(View.VISIBLE);
                }
            }
        });
        // Persists the checkbox under "isShowSubLine", which setUserVisibleHint reads back with a
        // default of true. Turning it on redraws the take-profit and stop-loss lines only for open
        // switches with non-empty values, and turning it off sends 0 for both.
        cb_show_sub_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    spUtils.put("isShowSubLine",true);
                    if (switch_TakeProfit.isOpened() && !TextUtils.isEmpty(et_TargetProfit.getText().toString())) {
                        orderChart.setTakeProfitPriceData(Float.parseFloat(et_TargetProfit.getText().toString())); // 显示具体的价格数据
                    }
                    if (switch_StopLoss.isOpened() && !TextUtils.isEmpty(et_Stop.getText().toString())) {
                        orderChart.setStopLossPriceData(Float.parseFloat(et_Stop.getText().toString())); // 显示具体的价格数据
                    }

                }else{
                    spUtils.put("isShowSubLine",false);
                    orderChart.setTakeProfitPriceData(0); // 不显示任何数据
                    orderChart.setStopLossPriceData(0);
                }
            }
        });


        // Reacts only while the host activity's current tab is 1; the cast needs the host to be
        // NewOrderActivity.
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(((NewOrderActivity)getActivity()).getCurrentTabPosition()!=1){
                    return;
                }
                // 85 dp is converted with the system display metrics, e.g. 255 px at density 3; at
                // or past that offset the second tab badge shows, above it the badge is hidden.
                if (scrollY >= (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, Resources.getSystem().getDisplayMetrics()))) {
                    ((NewOrderActivity) getActivity()).setTabBadge2Visible(View.VISIBLE);
                } else {
                    ((NewOrderActivity) getActivity()).setTabBadge2Visible(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Resets both side buttons to inactive, then highlights one side and sets the title for types
     * 0 and 1; other types only get the reset. It then rebuilds the drop-down for the side, which
     * also hides the stop-limit row, and applies the type with setTradeTypePosAndPrice.
     */
    private void setTradeType(int type) {
        iv_buy.setImageResource(R.drawable.ic_buy_inactive);
        tv_buy.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_aaaaaf));

        iv_sell.setImageResource(R.drawable.ic_sell_inactive);
        tv_sell.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_aaaaaf));
        switch (type) {
            case 0:
                iv_buy.setImageResource(R.drawable.ic_buy_active);
                tv_buy.setTextColor(AttrResourceUtil.getInstance().getColor(requireContext(),R.attr.textColorSecondary));
                tvPendingTitle.setText(R.string.buy_limit);
                break;
            case 1:
                iv_sell.setImageResource(R.drawable.ic_sell_active);
                tv_sell.setTextColor(AttrResourceUtil.getInstance().getColor(requireContext(),R.attr.textColorSecondary));
                tvPendingTitle.setText(R.string.sell_limit);
                break;
        }

        showPendingOrderList(type);
        setTradeTypePosAndPrice(type);
    }

    /**
     * Stores the type and shows the ask for buy types or the bid for sell types with its direction
     * color. Setting isCheckChange makes the next calculateAllData run fill the inputs with the
     * new type's bounds. It reads dataBean without a null check, so it needs initData to have
     * found the symbol first.
     */
    private void setTradeTypePosAndPrice(int pos) {
        mTradeType = pos;
        switch (pos) {
            case 0://买入限价buy limit
            case 2://买入止损buy stop
            case 4://买入止损限价buy stop limit
                tvMarketPrice.setText(mAskPrice);
                setFloatingPriceColor(dataBean.getAskType());
                isCheckChange = true;
                break;
            case 5://卖出止损限价sell stop limit
            case 1://卖出限价sell limit
            case 3://卖出止损sell stop
                tvMarketPrice.setText(mBidPrice);
                setFloatingPriceColor(dataBean.getBidType());
                isCheckChange = true;
                break;
        }
    }

    /**
     * Colors the market price by direction code: 1 turns it green and remembers that, 2 turns it
     * red and remembers that, and 0 repeats the remembered color, red when nothing is remembered
     * yet. Any other code leaves the color as it is.
     */
    private void setFloatingPriceColor(int type) {
        switch (type) {
            case 1:
                tvMarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                tempState = 1;
                break;
            case 2:
                tvMarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                tempState = 2;
                break;
            case 0:
                if (tempState == 1) {
                    tvMarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                } else {
                    tvMarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                }
                break;
        }
    }

    /**
     * Refresh tick: recomputes the form, then passes the latest bid and ask to the chart along
     * with the current digits.
     */
    private void updateData() {
        calculateAllData();
        orderChart.setDigits(mDigits);
        orderChart.setData(Float.parseFloat(mBidPrice),Float.parseFloat(mAskPrice));
    }

    /**
     * Becoming visible sends message 99, which starts the refresh loop, and marks the inputs for
     * refilling with fresh bounds. Becoming hidden clears isUpdateMarket, so the handler stops
     * rescheduling at its next tick. The checkbox is null before the views are bound, hence the
     * check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUpdateMarket = true;
            isCheckChange = true;
            mHandler.sendEmptyMessage(99);
            if (cb_show_sub_line!=null) {
                cb_show_sub_line.setChecked(spUtils.getBoolean("isShowSubLine", true));
            }
        } else {
            isUpdateMarket = false;
        }
    }

    /**
     * Rereads the symbol and ranking flag on every resume and reloads symbol data; when the symbol
     * is found this also resets lots to the minimum and the type to buy limit.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            symbolEn = arguments.getString("symbolEn");
            isRankingTade = arguments.getBoolean("isRankingTade");
            initData();
        }
    }

    /**
     * Reads the arguments early, so symbolEn is already set when onCreateView calls initData.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            symbolEn = arguments.getString("symbolEn");
            isRankingTade = arguments.getBoolean("isRankingTade");
            LogUtils.d(TAG,"symbolEn: " + symbolEn);
        }
    }

    /**
     * Handles every button of the form. All five numeric fields are parsed first, empty ones as 0,
     * and addOne is one price tick, 1 / 10^mDigits, e.g. 0.00001 at 5 digits. The single-step
     * minus buttons skip the update when the result would fall below 0, while the quick-step
     * buttons clamp to 0. Take-profit and stop-loss buttons return at once while their switch is
     * off.
     */
    @OnClick({R.id.img_ReduceTargetProfit, R.id.img_ReduceEntrustmentPrice, R.id.img_ReduceHand, R.id.img_ReduceStop, R.id.img_PlusTargetProfit,
            R.id.img_PlusEntrustmentPrice, R.id.img_PlusHand, R.id.img_PlusStop,
            R.id.tv_EntrustmentPriceRange, R.id.tv_StopRange, R.id.tv_TargetProfitRange, R.id.rl_stop_loss,
            R.id.switch_TakeProfit, R.id.switch_StopLoss, R.id.ll_buy, R.id.ll_sell,
            R.id.ll_sell_limit, R.id.ll_buy_limit, R.id.ll_sell_stop, R.id.ll_buy_stop,
            R.id.tvPendingTitle, R.id.tv_add_price_100, R.id.tv_add_price_500, R.id.tv_add_price_m100,
            R.id.tv_add_price_m500, R.id.tv_add_hand_005, R.id.tv_add_hand_05, R.id.tv_add_hand_5,
            cn.com.vtpro.R.id.tv_finish, R.id.tv_finish2,
            R.id.img_stop_limit_pricePlus, R.id.img_stop_limit_priceReduce, R.id.tv_stop_limit_priceRange})

    public void onViewClicked(View view) {
        float price = TextUtils.isEmpty(et_EntrustmentPrice.getText().toString()) ? 0 : Float.parseFloat(et_EntrustmentPrice.getText().toString());
        float hand = TextUtils.isEmpty(et_Hand.getText().toString()) ? 0 : Float.parseFloat(et_Hand.getText().toString());
        float stop = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.parseFloat(et_Stop.getText().toString());
        float take = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.parseFloat(et_TargetProfit.getText().toString());
        float stop_price = TextUtils.isEmpty(et_stop_limit_price.getText().toString()) ? 0 : Float.parseFloat(et_stop_limit_price.getText().toString());

        float addOne = 1.0f / (float) Math.pow(10, mDigits);

        switch (view.getId()) {
            case R.id.img_ReduceTargetProfit:
                if(!switch_TakeProfit.isOpened()){
                    return;
                }
                //止盈
                take = take - addOne;
                if (take >= 0) {
                    et_TargetProfit.setText(CommonUtil.getAskBidStr(take, mDigits));
                }
                break;
            case R.id.img_ReduceEntrustmentPrice:
                //委托价
                price = price - addOne;
                if (price >= 0) {
                    et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(price, mDigits));
                }
                break;
            case R.id.img_ReduceHand:
                //手数
                hand = hand - minvolume;
                if (hand >= 0) {
                    et_Hand.setText(CommonUtil.totalMoney(hand));
                }
                break;
            case R.id.img_ReduceStop:
                //止损
                if(!switch_StopLoss.isOpened()){
                    return;
                }
                stop = stop - addOne;
                if (stop >= 0) {
                    et_Stop.setText(CommonUtil.getAskBidStr(stop, mDigits));
                }
                break;

            case R.id.img_PlusTargetProfit:
                if(!switch_TakeProfit.isOpened()){
                    return;
                }
                //止盈
                take = take + addOne;
                et_TargetProfit.setText(CommonUtil.getAskBidStr(take, mDigits));
                break;
            case R.id.img_PlusEntrustmentPrice:
                //委托价
                price = price + addOne;
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(price, mDigits));
                break;
            case R.id.img_PlusHand:
                //手数
                hand = hand + minvolume;
                et_Hand.setText(CommonUtil.totalMoney(hand));
                break;
            case R.id.img_PlusStop:
                //止损
                if(!switch_StopLoss.isOpened()){
                    return;
                }
                stop = stop + addOne;
                et_Stop.setText(CommonUtil.getAskBidStr(stop, mDigits));
                break;

            case R.id.img_stop_limit_pricePlus:
                stop_price = stop_price + addOne;
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(stop_price, mDigits));
                break;
            case R.id.img_stop_limit_priceReduce:
                stop_price = stop_price - addOne;
                if (stop_price >= 0) {
                    et_stop_limit_price.setText(CommonUtil.getAskBidStr(stop_price, mDigits));
                }
                break;
            // Tapping a range label copies the last computed bound into its field; take-profit and
            // stop-loss labels do nothing while their switch is off.
            case R.id.tv_TargetProfitRange:

                if(!switch_TakeProfit.isOpened()){
                    return;
                }
                //止盈值
                et_TargetProfit.setText(takeProfitValueStr);
                break;
            case R.id.tv_EntrustmentPriceRange:
                //委托价
                et_EntrustmentPrice.setText(commissionPriceStr);
                break;
            case R.id.tv_StopRange:
                //止损值
                if(!switch_StopLoss.isOpened()){
                    return;
                }
                et_Stop.setText(stopLossValueStr);
                break;
            case R.id.rl_stop_loss:
                if (ll_StopLoss.getVisibility() == View.VISIBLE) {
                    ll_StopLoss.setVisibility(View.GONE);
                } else {
                    ll_StopLoss.setVisibility(View.VISIBLE);
                }
                break;
            // Branches on the switch state read at click time: closed clears the field, sets the
            // placeholder hint and disables it; open enables it and fills it with the last
            // computed take-profit bound.
            case R.id.switch_TakeProfit:
                //止盈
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
            // Same handling for stop-loss, filled with the last computed stop-loss bound.
            case R.id.switch_StopLoss:
                //止损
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
            // Side buttons and type rows both go through setTradeType: sell and sell limit give 1,
            // sell stop 3, buy and buy limit 0, buy stop 2. Stop-limit types are only reached
            // through the drop-down.
            case R.id.ll_sell:
            case R.id.ll_sell_limit:
                //卖出限价
                setTradeType(1);
                break;
            case R.id.ll_sell_stop:
                //卖出止损
                setTradeType(3);
                break;
            case R.id.ll_buy:
            case R.id.ll_buy_limit:
                //买入限价
                setTradeType(0);
                break;
            case R.id.ll_buy_stop:
                //买入止损
                setTradeType(2);
                break;
            // Opens the type drop-down for the current side, where isTradeType 0 means buy.
            case R.id.tvPendingTitle:
                showCommonPop(isTradeType,pendingOrdersList, tvPendingTitle);
                break;
            // Quick price steps move the focused price field by 100 or 500 ticks, e.g. +100 at 2
            // digits adds 1.00.
            case R.id.tv_add_price_100:
                setPriceEditTextValueChange(price, take, stop, addOne, stop_price, 100);
                break;
            case R.id.tv_add_price_500:
                setPriceEditTextValueChange(price, take, stop, addOne, stop_price, 500);
                break;
            case R.id.tv_add_price_m100:
                setPriceEditTextValueChange(price, take, stop, addOne, stop_price, -100);
                break;
            case R.id.tv_add_price_m500:
                setPriceEditTextValueChange(price, take, stop, addOne, stop_price, -500);
                break;
            // Quick lot steps add 0.05, 0.5 or 5 lots, and only while the lot field has focus.
            case R.id.tv_add_hand_005:
                setHandEditTextValueChange(hand, 0.05f);
                break;
            case R.id.tv_add_hand_05:
                setHandEditTextValueChange(hand, 0.5f);
                break;
            case R.id.tv_add_hand_5:
                setHandEditTextValueChange(hand, 5f);
                break;
            // Both submit buttons pass the same id to ButtonUtils.isFastDoubleClick, so they share
            // one double-tap guard.
            case cn.com.vtpro.R.id.tv_finish:
            case R.id.tv_finish2:
                //下单
                if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_finish)) {
                    checkBeforePendingOrder();
                }
                break;
            case R.id.tv_stop_limit_priceRange:
                et_stop_limit_price.setText(stopLimitPriceStr);
                break;
        }
    }

    /**
     * With the keyboard up, shows the lot step row if the lot field has focus and the price step
     * row otherwise, and swaps the normal submit button for tvFinish2.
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

    /**
     * Keyboard closed: hides both step rows and restores the normal submit button.
     */
    @Override
    public void onSoftKeyboardClosed() {
        ll_add_price_point.setVisibility(View.GONE);
        ll_add_hand_point.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish2.setVisibility(View.GONE);
    }

    /**
     * Adds a fixed amount to the lot field only while it has focus, then selects all text so the
     * next key press replaces it; no limit applies here, and checkBeforePendingOrder enforces the
     * lot range.
     */
    private void setHandEditTextValueChange(float hand, float number) {
        //手数
        if (et_Hand.isFocused()) {
            et_Hand.setText(CommonUtil.totalMoney(hand + number));
            //全选
            et_Hand.selectAll();
        }
    }

    /*
     * 设置价格输入框的值
     * addCount 单位点数
     * number 点数倍数
     * */
    private void setPriceEditTextValueChange(float price, float take, float stop, float addCount, float limitPrice, float number) {
        // Only the focused price field changes, checked in the order entry, limit, take-profit,
        // stop-loss. The new value is the field's value plus number ticks, clamped at 0; e.g. 1.20
        // at 2 digits with -500 gives 1.20 - 5.00 < 0, so 0.00 is written.
        if (et_EntrustmentPrice.isFocused()) {
            //委托价
            float priceCount = price + addCount * number;

            if (priceCount >= 0) {
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(priceCount, mDigits));
            }else{
                et_EntrustmentPrice.setText(CommonUtil.getAskBidStr(0, mDigits));
            }
            //全选
            et_EntrustmentPrice.selectAll();
        } else if (et_stop_limit_price.isFocused()) {
            // 限价
            float priceCount = limitPrice + addCount * number;
            if (priceCount >= 0) {
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(priceCount, mDigits));
            } else {
                et_stop_limit_price.setText(CommonUtil.getAskBidStr(0, mDigits));
            }
            //全选
            et_stop_limit_price.selectAll();
        } else if (et_TargetProfit.isFocused()) {
            //止盈价
            float priceCount = take + addCount * number;

            if (priceCount >= 0) {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(priceCount, mDigits));
            } else {
                et_TargetProfit.setText(CommonUtil.getAskBidStr(0, mDigits));
            }
            //全选
            et_TargetProfit.selectAll();
        } else if (et_Stop.isFocused()) {
            //止损
            float priceCount = stop + addCount * number;
            if (priceCount >= 0) {
                et_Stop.setText(CommonUtil.getAskBidStr(priceCount, mDigits));
            } else {
                et_Stop.setText(CommonUtil.getAskBidStr(0, mDigits));
            }
            //全选
            et_Stop.selectAll();
        }
    }

    /**
     * Rebuilds the drop-down entries for the side of tradeType: limit and stop, plus stop limit
     * when isMt5User() is true. It also hides the stop-limit row and records the side in
     * isTradeType, 0 for buy or the given sell type.
     */
    private void showPendingOrderList(int tradeType) {
        pendingOrdersList.clear();
        rl_stop_limit_price.setVisibility(View.GONE);
        if (tradeType == 0 || tradeType == 2 || tradeType == 4) {
            if (tradeType == 0) {
                tvPendingTitle.setText(R.string.buy_limit);
            }
            isTradeType = 0;
            pendingOrdersList.add(getContext().getString(R.string.buy_limit));
            pendingOrdersList.add(getContext().getString(R.string.buy_stop));
            if (VFXSdkUtils.isMt5User()) {
                pendingOrdersList.add(getContext().getString(R.string.buy_stop_limit));
            }
        } else {
            isTradeType = tradeType;
            pendingOrdersList.add(getContext().getString(R.string.sell_limit));
            pendingOrdersList.add(getContext().getString(R.string.sell_stop));
            if (VFXSdkUtils.isMt5User()) {
                pendingOrdersList.add(getContext().getString(R.string.sell_stop_limit));
            }
        }
    }


    /**
     * Opens a popup list below tv. On selection the limit price is cleared and its row hidden, the
     * index is mapped to a type code, the row is shown again only for the stop-limit entry, and
     * then the title and type are applied and the popup dismissed.
     */
    void showCommonPop(int type, List<String> data, TextView tv) {
        if (data == null) return;
        CommonPopupWindow popview = new CommonPopupWindow(getContext(), data, tv.getText().toString(), type);
        popview.showAsDropDown(tv);
        popview.setOnSelectListener(new CommonPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(String result, int index) {
                et_stop_limit_price.setText("");
                rl_stop_limit_price.setVisibility(View.GONE);
                // Buy side: indices 0, 1 and 2 map to 0 (limit), 2 (stop) and 4 (stop limit); the
                // sell side maps them to 1, 3 and 5. Index 2 exists only when the list holds the
                // stop-limit entry.
                if (type == 0) {
                    switch (index) {
                        case 2:
                            pos = 4 ;
                            rl_stop_limit_price.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            pos = 2;
                            break;
                        case 0:
                            pos = 0;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (index) {
                        case 2:
                            pos = 5;
                            rl_stop_limit_price.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            pos = 3;
                            break;
                        case 0:
                            pos = 1;
                            break;
                        default:
                            break;
                    }
                }
                tvPendingTitle.setText(result);
                setTradeTypePosAndPrice(pos);

                popview.dismiss();
            }
        });
    }


    /**
     * Runs the quote refresh loop on the looper of the thread that created it. Each message 99
     * calls updateData and, while isUpdateMarket is true, schedules the next one 333 ms later,
     * about three refreshes a second. The weak reference lets the fragment be collected, and the
     * loop then ends.
     */
    private static class MyHandler extends Handler {
        //获取弱引用，防止造成内存泄漏
        WeakReference<BaseFragment> handlerWeakReference;

        MyHandler(BaseFragment orderActivity) {
            this.handlerWeakReference = new WeakReference<>(orderActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewOrderGuaDanFragment fragment = (NewOrderGuaDanFragment) handlerWeakReference.get();
            if (fragment != null) {
                if (msg.what == 99) {
                    if (fragment.isUpdateMarket) {
                        fragment.updateData();
                        fragment.mHandler.sendEmptyMessageDelayed(99, 333L);
                    }
                }
            }
        }
    }


    /**
     * 下单之前
     */
    private void checkBeforePendingOrder() {
        //检查委托价格、手数、止盈、止损
        if (TextUtils.isEmpty(et_EntrustmentPrice.getText().toString())) {
            showMsgShort(getString(R.string.insert_commission_price));
            return;
        }
        if (TextUtils.isEmpty(et_Hand.getText().toString())) {
            showMsgShort(getString(R.string.pls_insert_lot_num));
            return;
        }
        // Lots must lie within the symbol's limits, both ends inclusive; e.g. 0.005 with a minimum
        // of 0.01 is rejected.
        if (Float.valueOf(et_Hand.getText().toString()) < minvolume || Float.valueOf(et_Hand.getText().toString()) > maxvolume) {
            showMsgShort(getString(R.string.lot_num_error));
            return;
        }

        // The remaining checks compare inputs against the bounds from the last calculateAllData
        // run, in the same directions as the range labels, and stop at the first failure with a
        // message. A switched-off take-profit or stop-loss is not checked, and an empty one counts
        // as 0.
        float price;
        float entrust;
        float lower;
        float tp;
        entrust = TextUtils.isEmpty(et_EntrustmentPrice.getText().toString()) ? 0 : Float.parseFloat(et_EntrustmentPrice.getText().toString());
        price = TextUtils.isEmpty(et_stop_limit_price.getText().toString()) ? 0 : Float.parseFloat(et_stop_limit_price.getText().toString());
        lower = TextUtils.isEmpty(et_Stop.getText().toString()) ? 0 : Float.valueOf(et_Stop.getText().toString());
        tp = TextUtils.isEmpty(et_TargetProfit.getText().toString()) ? 0 : Float.valueOf(et_TargetProfit.getText().toString());
        switch (mTradeType) {
            case 0://买入限价buy limit
                // Buy limit example: with an entry bound of 1.10020 an entry of 1.10030 fails, and
                // with a take-profit bound of 1.10050 a take-profit of 1.10040 fails.
                if (entrust > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && tp < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && lower > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
            case 1://卖出限价sell limit
                if (entrust < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }

                if (switch_TakeProfit.isOpened() && tp > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }

                if (switch_StopLoss.isOpened() && lower < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
            case 2://买入止损buy stop
                if (entrust < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && tp < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && lower > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
            case 3://卖出止损sell stop
                if (entrust > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }

                if (switch_TakeProfit.isOpened() && tp > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && lower < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
            case 4://买入止损限价buy stop limit
                if (entrust < entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                // Buy stop limit also needs a non-empty limit price no higher than slPriceRange.
                if (TextUtils.isEmpty(et_stop_limit_price.getText().toString()) || price > slPriceRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && tp < targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && lower > stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
            case 5://卖出止损限价sell stop limit
                if (entrust > entrustRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                // Sell stop limit needs the limit price at or above slPriceRange; an empty limit
                // counts as 0, so it fails whenever the bound is positive.
                if (price < slPriceRange) {
                    showMsgShort(getString(R.string.commission_price_error));
                    return;
                }
                if (switch_TakeProfit.isOpened() && tp > targetProfitRange) {
                    showMsgShort(getString(R.string.take_profit_price_error));
                    return;
                }
                if (switch_StopLoss.isOpened() && lower < stopRange) {
                    showMsgShort(getString(R.string.stop_loss_price_error));
                    return;
                }
                getGuaOrder();
                break;
        }
    }

    //挂单Order
    private void getGuaOrder() {
        // Builds the pending-order request and posts it under a progress dialog. The order fields
        // are serialized into a JSON string placed under "data" of an outer object. On code 200 it
        // shows the success popup and logs an analytics event, and a second later posts
        // "refresh_order_guadan" on EventBus, dismisses the popup and finishes the activity. Four
        // listed codes start account re-binding, and any other code shows the server message.
        LogUtils.d(DEBUGTAG, "掛單 getGuaOrder");
        MyLoadingView.showProgressDialog(getContext());
        try {
            // MT5 与 MT4 的手数换算倍数不同
            String tempVolume = "10000";
            // Lot multiplier by account type: 10000 when isMt5User() is true, else 100.
            if (VFXSdkUtils.isMt5User()) {
                tempVolume = "10000";
            } else {
                tempVolume = "100";
            }
            // 手数乘以倍数后取整数部分传递
            String volumeTemp = VFXMathUtils.mul(et_Hand.getText().toString().trim(), tempVolume);
            // Only the integer part is sent: 0.015 lots with multiplier 100 gives 1.5, sent as
            // "1"; 0.01 lots with 10000 gives 100.
            if (volumeTemp.contains(".")) {
                volumeTemp = volumeTemp.split("\\.")[0];

            }
            String volume = volumeTemp;

            JsonObject object = new JsonObject();
            object.addProperty("token", spUtils.getString("mt4Token"));
            object.addProperty("login", spUtils.getString("accountCd"));
            // cmd carries the server code from tradeType(), 2 to 7, not mTradeType itself.
            object.addProperty("cmd", String.valueOf(tradeType()));
            object.addProperty("symbol", symbolEn);
            object.addProperty("price", et_EntrustmentPrice.getText().toString());
            object.addProperty("volume", volume);
            // A switched-off or empty stop-loss or take-profit is sent as "0".
            if (switch_StopLoss.isOpened()) {
                object.addProperty("sl", "".equals(et_Stop.getText().toString().trim())
                        ? "0" : et_Stop.getText().toString().trim());
            } else {
                object.addProperty("sl", "0");
            }
            if (switch_TakeProfit.isOpened()) {
                object.addProperty("tp", "".equals(et_TargetProfit.getText().toString().trim())
                        ? "0" : et_TargetProfit.getText().toString().trim());
            } else {
                object.addProperty("tp", "0");
            }
            object.addProperty("maxOffset", 999999999);
            object.addProperty("serverId", VFXSdkUtils.getServerId());
            object.addProperty("slPrice", et_stop_limit_price.getText().toString());
            JsonObject obj = new JsonObject();
            // The order is sent double-encoded: its JSON text becomes a string value of the outer
            // object.
            obj.addProperty("data", object.toString());

            LogUtils.d(DEBUGTAG, "掛單 /trade/orders/pending");

            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
            HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().pendingOrder(body), new BaseObserver<NewOrderBean>() {
                @Override
                public void onNext(NewOrderBean response) {
                    MyLoadingView.closeProgressDialog(activity);
                    // Fallback message from resources, read only while the fragment is attached
                    // and replaced by the server's info when that is present.
                    String info = isAdded() ? NewOrderGuaDanFragment.this.getResources().getString(R.string.returnInfo) : "";
                    LogUtils.d(DEBUGTAG, "掛單 reslut: " + response.getCode());
                    LogUtils.d(DEBUGTAG, "掛單 info: " + response.getInfo());
                    if (response.getInfo() != null) {
                        info = response.getInfo();
                    }
                    // These codes call VFXSdkUtils.reBindMT4Account with the tag "getGuaOrder";
                    // onRefresh answers an EventBus string of that same value by calling
                    // getGuaOrder again.
                    if (response.getCode() == 1011 || response.getCode() == 1012 || response.getCode() == 1013 || response.getCode() == 10100051) {
                        VFXSdkUtils.reBindMT4Account("getGuaOrder");
                    } else if (response.getCode() == 200) {
                        // The popup is posted to ll_Guadan's message queue and shown centered over
                        // it, only while the activity is not destroyed.
                        if (!activity.isDestroyed()) {
                            //弹出下单成功
                            activity.findViewById(R.id.ll_Guadan).post(new Runnable() {
                                @Override
                                public void run() {
                                    checkoutSuccessPopup = new CheckoutSuccessPopup(
                                            activity,
                                            2,
                                            String.valueOf(response.getObj().getOrder()),
                                            symbolEn,
                                            tradeType(),
                                            et_Hand.getText().toString());
                                    checkoutSuccessPopup.showAtLocation(
                                            getActivity().findViewById(R.id.ll_Guadan),
                                            Gravity.CENTER,
                                            0,
                                            0);
                                }
                            });


                            //埋点数据
                            try {
                                // Analytics values: account, symbol, live or demo from mt4State
                                // "2", lots and a fixed trade type; the event name depends on
                                // isRankingTade, and any exception here is swallowed so it cannot
                                // stop the success path.
                                Map values = new HashMap<>();
                                values.put("accountId", spUtils.getString("accountCd"));
                                values.put("instrument_name", symbolEn);
                                values.put("account_type", "2".equals(spUtils.getString("mt4State")) ? "live" : "demo");
                                values.put("Volume", et_Hand.getText().toString());
                                values.put("trade_type", "Pending Order");
                                if (isRankingTade) {
                                    AppsFlyerEventUtil.getInstance().logEvent("ranking_trade", values);
                                } else {
                                    AppsFlyerEventUtil.getInstance().logEvent("trade_success", values);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // This delayed step runs one second after any 200 response, including when
                        // the isDestroyed check above failed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("refresh_order_guadan");

                                if (checkoutSuccessPopup != null) {
                                    checkoutSuccessPopup.dismiss();
                                }
                                activity.finish();
                            }
                        }, 1000);
                    } else {
                        showMsgShort(info);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyLoadingView.closeProgressDialog(activity);
                    if (isAdded()) {
                        String info = NewOrderGuaDanFragment.this.getResources().getString(R.string.returnInfo2);
                        showMsgShort(info);
                    }
                    LogUtils.i("okhttp--", "挂单失败");
                    LogUtils.d(DEBUGTAG, "挂单失败 Fail: " + e.toString());
                }

                @Override
                protected void onHandleSubscribe(Disposable d) {
                }
            });
            // The request body is also saved to the trade journal once the call has been started.
            JournalUtils.openTradeInstance().saveApiJournal("pending order", body);
        } catch (Exception e) {
            // An exception while building or starting the request closes the progress dialog, so
            // the screen is not left blocked, and is only logged.
            MyLoadingView.closeProgressDialog(activity);
            LogUtils.d(DEBUGTAG, "掛單 Error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Turns take-profit and stop-loss off: hides their section, closes both switches, and clears
     * and disables both fields with a placeholder hint. With the switches closed, calculateAllData
     * no longer fills those fields and checkBeforePendingOrder skips their checks.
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
     * Handles EventBus strings on the main thread: "refresh_data_goods" retries initData only
     * while mData is still empty, and "getGuaOrder" resubmits the order from the current form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String temp) {
        if (mData.size() == 0 && "refresh_data_goods".equals(temp)) {
            initData();
        }
        if ("getGuaOrder".equals(temp)) {
            getGuaOrder();
        }
    }
    /**
     * Maps form types to server codes: buy limit 0 to 2, sell limit 1 to 3, buy stop 2 to 4, sell
     * stop 3 to 5, buy stop limit 4 to 6, sell stop limit 5 to 7; any other value falls back to 2.
     */
    private int tradeType() {
        switch (mTradeType) {
            case 0://买入限价buy limit
                return 2;
            case 1://卖出限价sell limit
                return 3;
            case 2://买入止损buy stop
                return 4;
            case 3://卖出止损sell stop
                return 5;
            case 4://买入止损限价buy stop limit
                return 6;
            case 5://卖出止损限价sell stop limit
                return 7;
            default: {
                return 2;
            }
        }
    }

    private void initView() {

    }
    /**
     * Unregisters from EventBus to match the registration in onCreateView, and drops any queued
     * message 99 so the refresh loop ends with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mHandler.removeMessages(99);
    }
}
