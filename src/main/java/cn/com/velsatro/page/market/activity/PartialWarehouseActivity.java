/*
 * Lets the user close part of one open trade order. initAllData matches the order carried in the
 * launch intent against VFXSdkUtils.shareOrderList and keeps that shared list element, and
 * initData fills the views from it. A MyHandler loop then re-runs updateData on message 99 every
 * 333 ms, so price, profit and chart follow whatever that shared object holds. The lot count comes
 * from et_Hand, the percentage chips or the plus/minus icons, and the finish buttons check it
 * against the order's range before getPartialWarehouse posts a JSON close request. On code 200 the
 * screen posts an EventBus string, refreshes account info and trade records and finishes, and an
 * EventBus string "getPartialWarehouse" resends the request.
 */
package cn.com.velsatro.page.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SoftKeyboardStateHelper;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.model.VFXMathUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;
import cn.com.velsatro.view.VFXOrderChart;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部分平倉
 */
public class PartialWarehouseActivity extends BaseActivity implements SoftKeyboardStateHelper.SoftKeyboardStateListener {

    @BindView(R.id.tv_SymbolName)          //商品名稱
            TextView tv_SymbolName;
    @BindView(R.id.tv_SymbolNameCN)        //商品中文名
            TextView tv_SymbolNameCN;
    @BindView(R.id.tv_OrderNumber)         //份單號碼
            TextView tv_OrderNumber;
    @BindView(R.id.tv_CloseProfit)         //預計平倉盈虧
            TextView tv_CloseProfit;
    @BindView(R.id.tv_ProfitLoss)          //盈虧總額
            TextView tv_ProfitLoss;
    @BindView(R.id.tv_HandRange)           //手數
            TextView tv_HandRange;
    @BindView(R.id.tv_TargetProfit)        //止盈
            TextView tv_TargetProfit;
    @BindView(R.id.tv_Stop)                //止損
            TextView tv_Stop;
    @BindView(R.id.tv_market_price)        //市場價
            TextView tv_MarketPrice;
    @BindView(R.id.tv_trade_direct_title1) //交易方向
            TextView tv_TradeDirectTitle1;
    @BindView(R.id.tv_CloseProfit_title)   //預計平倉盈虧title
            TextView tv_CloseProfitTitle;
    @BindView(R.id.tv_ProfitLoss_title)    //盈虧總額title
            TextView tv_ProfitLossTitle;
    @BindView(R.id.tv_TargetProfit_title)  //止盈title
            TextView tv_TargetProfitTitle;
    @BindView(R.id.tv_Stop_title)          //止損title
            TextView tv_StopTitle;
    @BindView(R.id.tv_market_price_title)  //市場價title
            TextView tv_MarketPriceTitle;
    @BindView(R.id.tv_HandRange_title)     //手數title
            TextView tv_HandRangeTitle;
    @BindView(R.id.tv_OrderNumber_title)   //份單號碼title
            TextView tv_OrderNumberTitle;
    @BindView(R.id.ll_trade_type_card)
    LinearLayout ll_TradeTypeCard;
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_Title;
    @BindView(R.id.tv_hand_25_per)
    TextView tv_hand_25_per;
    @BindView(R.id.tv_hand_50_per)
    TextView tv_hand_50_per;
    @BindView(R.id.tv_hand_75_per)
    TextView tv_hand_75_per;
    @BindView(R.id.iv_trade_type_icon)
    ImageView iv_TradeTypeIcon;
    @BindView(R.id.img_PlusHand)
    ImageView img_PlusHand;
    @BindView(R.id.img_ReduceHand)
    ImageView img_ReduceHand;
    @BindView(R.id.et_Hand)
    EditText et_Hand;
    @BindView(R.id.ll_per_hand_point)
    LinearLayout ll_per_hand_point;//手數的25,50,75%
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_finish2)
    TextView tvFinish2;
    /**
     * Gets rounded bid and ask on every refresh, plus take-profit and stop-loss lines only while
     * cb_show_sub_line is checked.
     */
    @BindView(R.id.orderChart)
    VFXOrderChart orderChart;
    /**
     * Its state is saved under the preference key "isShowSubLine" and restored in onCreate, with
     * true as the default.
     */
    @BindView(R.id.cb_show_sub_line)
    CheckBox cb_show_sub_line;
    @BindView(R.id.tv_check_btn_text)
    TextView tv_check_btn_text;


    /**
     * Created in initListener and reports keyboard open and close back to this activity, which
     * swaps the finish buttons and the percentage row.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * This is the element of VFXSdkUtils.shareOrderList itself, not the deserialized intent copy,
     * so each refresh tick reads the shared object's current values.
     */
    private TradeRecordsBean.ObjBean ordersBean; //當前商品
    /**
     * Starts as the full order volume and is re-read from et_Hand on every updateData tick, where
     * an empty field counts as 0.
     */
    private float current_hand; //目前手數
    private MyHandler mHandler = new MyHandler(this);
    private String TAG = "PartialWarehouseActivity";
    /**
     * Decimal places of the order volume, used as the scale of the ratio division in initData and
     * updateData; "0.10" gives 2, and a volume without a dot keeps 2.
     */
    private int floatLength = 2; //顯示小數位數
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();//管理請求訂閱

    //region 記錄
    private static String DEBUGTAG = "DEBUGLOG";

    /**
     * These four stamps time the close request for an analytics event; a start of 0 means no
     * measurement is pending.
     */
    public long eventApiStartTime = 0;
    public long eventApiEndTime = 0;
    public long eventShowStartTime = 0;
    public long eventShowEndTime = 0;
    //endregion

    /*
    step volume (不同商品,最小單位会有差异)
    */
    private String stepVolume = "0.01";
    /**
     * Decimal places of stepVolume, which caps how many decimals the watcher lets into et_Hand;
     * "0.01" gives 2, and a step without a dot keeps the previous value.
     */
    private int handDigits = 2;

    //region onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window resizes rather than pans when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_partial_warehouse);
        ButterKnife.bind(this);
        // Needed for onRefresh to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initTitleLeft(getString(R.string.partial_close_out), R.drawable.ic_back); //頁面名稱
        // Restored before initAllData so initData can decide whether to draw the take-profit and
        // stop-loss lines; the change listener is attached later in initListener, so this
        // setChecked writes nothing back.
        cb_show_sub_line.setChecked(spUtils.getBoolean("isShowSubLine", true));
        initAllData();
    }
    //endregion

    //region 金額鍵盤輸入格式處理
    private void initMoneyTextWatcher() {
        // Attached only after initData has put the full volume into et_Hand, so that first value
        // passes through unchanged.
        et_Hand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops digits past handDigits: with handDigits 2, "1.234" becomes "1.23" with the
                // cursor at the end; setText re-enters this watcher with the shortened text, which
                // then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > handDigits) {
                        s = s.toString()
                                .subSequence(0, s.toString().indexOf(".") + handDigits + 1);
                        et_Hand.setText(s);
                        et_Hand.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only a lone "." is turned into "0."
                // with the cursor after both characters.
                if (s.toString().trim().substring(0)
                        .equals(".")) {
                    s = "0" + s;
                    et_Hand.setText(s);
                    et_Hand.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to "0": typing
                // "05" leaves "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_Hand.setText(s.subSequence(0, 1));
                        et_Hand.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //endregion

    //region 獲取傳送過來的當前訂單
    private void initAllData() {
        // With an empty shared list nothing is filled, no listeners are attached and the refresh
        // loop never starts.
        if (VFXSdkUtils.shareOrderList.size() == 0) return;
        Bundle bundle = getIntent().getExtras(); //獲取bundle
        if (bundle != null) {
            // The intent copy is only used for its order id; all later reads go through the
            // matching shared element.
            TradeRecordsBean.ObjBean obj = (TradeRecordsBean.ObjBean) bundle.getSerializable("selectedOrder"); //從bundle中取出商品order資訊
            // There is no break, so if several elements share the id the last one wins.
            for (TradeRecordsBean.ObjBean ordersBean : VFXSdkUtils.shareOrderList) {
                if (obj.getOrder().equals(ordersBean.getOrder())) {
                    this.ordersBean = ordersBean;
                }
            }

            // Only a matched order fills the views, attaches listeners, starts the refresh loop
            // and adds the input watcher, in that order.
            if (ordersBean != null) {
                initData();
                initListener();
                // First refresh runs at once; handleMessage re-posts message 99 after each run.
                mHandler.sendEmptyMessage(99);
                initMoneyTextWatcher();
            }
        }
    }
    //endregion

    //region 初始化 -資料 -監聽
    private void initData() {
        // Only an exact Locale.CHINA shows the Chinese name; any other locale hides that view.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            //中文
            tv_SymbolName.setText(ordersBean.getSymbol());
            tv_SymbolNameCN.setText(ordersBean.getNameCn());
        } else {
            //英文,其他
            tv_SymbolName.setText(ordersBean.getSymbol());
            tv_SymbolNameCN.setVisibility(View.GONE);
        }

        tv_OrderNumber.setText("#" + ordersBean.getOrder());
        // Commands 0, 2 and 4 fall through to the buy styling and 1, 3 and 5 to the sell styling;
        // any other value leaves these views as laid out.
        switch (ordersBean.getCmd()) {
            case 0:   //買單

            case 2:

            case 4:
                // ClosePrice is shown only until the first updateData tick replaces it with ask or
                // bid.
                tv_MarketPrice.setText(CommonUtil.getAskBidStr((float) ordersBean.getClosePrice(), ordersBean.getDigits()));
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_buy_active);
                tv_TradeDirectTitle1.setText(getString(R.string.buy_by_market));
                break;

            case 1:   //賣單

            case 3:

            case 5:
                tv_MarketPrice.setText(CommonUtil.getAskBidStr((float) ordersBean.getClosePrice(), ordersBean.getDigits()));
                iv_TradeTypeIcon.setImageResource(R.drawable.ic_sell_active);
                tv_TradeDirectTitle1.setText(getString(R.string.sell_by_market));
                break;
        }

        stepVolume = ordersBean.getStepVolume();
        if (stepVolume.contains(".")) {
            //小數
            String[] split = stepVolume.split("\\.");
            handDigits = split[1].length();
        }

        tv_HandRange.setText("（" + ordersBean.getMinvolume() + " " + getString(R.string.lot_s)
                + "-" + ordersBean.getVolume() + " " + getString(R.string.lot_s) + "）");
        // The field is prefilled with the whole order volume, so by default the request closes
        // everything.
        et_Hand.setText(ordersBean.getVolume());
        et_Hand.setSelection(et_Hand.getText().toString().length());
        current_hand = Float.parseFloat(ordersBean.getVolume());
        tv_TargetProfit.setText(ordersBean.getTakeProfit() + "");
        tv_Stop.setText(ordersBean.getStopLoss() + "");
        if (ordersBean.getVolume().contains(".")) {
            //小數
            String[] split = ordersBean.getVolume().split("\\.");
            floatLength = split[1].length();
        }
        // Estimated close profit is profit × (lots / volume) at floatLength decimals; here
        // current_hand equals the volume, so the ratio is 1 and the estimate equals the total
        // profit.
        double calculateResult = VFXMathUtils.div(current_hand, Float.parseFloat(ordersBean.getVolume()), floatLength);
        double mul = VFXMathUtils.mul(calculateResult, (float) ordersBean.getProfit());
        System.out.println("bean : " + (float) ordersBean.getProfit());
        tv_CloseProfit.setText(CommonUtil.totalMoney(mul) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        tv_ProfitLoss.setText(CommonUtil.totalMoney(ordersBean.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());

        orderChart.clearData();
        orderChart.setDigits(ordersBean.getDigits());
        // Bid and ask are rounded to the order's digits as strings and parsed back to floats
        // before reaching the chart.
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getBid(), ordersBean.getDigits())), Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits())));
        if (cb_show_sub_line.isChecked()) {
            orderChart.setTakeProfitPriceData((float) ordersBean.getTakeProfit());
            orderChart.setStopLossPriceData((float) ordersBean.getStopLoss());
        }
    }

    private void initListener() {
        softKeyboardStateHelper = new SoftKeyboardStateHelper(this);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);

        // Unchecking passes 0 for both prices to clear the lines; each change is saved to
        // "isShowSubLine".
        cb_show_sub_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spUtils.put("isShowSubLine", true);
                    orderChart.setTakeProfitPriceData((float) ordersBean.getTakeProfit());
                    orderChart.setStopLossPriceData((float) ordersBean.getStopLoss());
                } else {
                    spUtils.put("isShowSubLine", false);
                    orderChart.setTakeProfitPriceData(0);
                    orderChart.setStopLossPriceData(0);
                }
            }
        });
    }
    //endregion

    //region 檢查手數輸入 -> 打部分平倉api
    private void checkBeforePartialWarehouse() {
        if (TextUtils.isEmpty(et_Hand.getText().toString())) {
            showMsgShort(getString(R.string.pls_insert_lot_num));
        } else {
            // The valid range is inclusive on both ends: with min 0.01 and volume 0.10, 0.10 is
            // sent and 0.11 is rejected.
            float hand = Float.valueOf(et_Hand.getText().toString());
            if (hand < ordersBean.getMinvolume() || hand > Float.parseFloat(ordersBean.getVolume())) {
                showMsgShort(getString(R.string.lot_num_error));
            } else {
                // Stamped only on this path, so a resend triggered through onRefresh does not
                // reset it.
                eventApiStartTime = System.currentTimeMillis();
                getPartialWarehouse();
            }
        }
    }
    //endregion

    //region 按鈕監聽
    @OnClick({
            R.id.tv_hand_75_per,
            R.id.tv_hand_50_per,
            R.id.tv_hand_25_per,
            R.id.img_PlusHand,
            R.id.img_ReduceHand,
            cn.com.vtpro.R.id.tv_finish,
            R.id.tv_finish2
    })
    public void onViewClicked(View view) {
        // An empty field counts as 0 for every button.
        float hand = TextUtils.isEmpty(et_Hand.getText().toString()) ? 0 : Float.parseFloat(et_Hand.getText().toString());
        switch (view.getId()) {
            // Percentages apply to the current field value, not to the order volume: 0.80 lots and
            // 25% gives 0.20.
            case R.id.tv_hand_25_per:
                setHandEditTextValueChange(hand, 0.25f);
                break;
            case R.id.tv_hand_50_per:
                setHandEditTextValueChange(hand, 0.5f);
                break;
            case R.id.tv_hand_75_per:
                setHandEditTextValueChange(hand, 0.75f);
                break;
            // Adds one minimum lot, capped at the order volume: with volume 0.10 and min 0.01,
            // 0.10 stays 0.10.
            case R.id.img_PlusHand:
                float maxVolume = Float.parseFloat(ordersBean.getVolume());
                float v = hand + ordersBean.getMinvolume();
                if (v > maxVolume) {
                    v = maxVolume;
                }
                et_Hand.setText(CommonUtil.totalMoney(v));
                break;
            case R.id.img_ReduceHand:
                // Subtracts one minimum lot; a negative result leaves the field unchanged, while
                // exactly 0 is written.
                float v1 = hand - ordersBean.getMinvolume();
                if (v1 < 0) {
                    return;
                } else {
                    et_Hand.setText(CommonUtil.totalMoney(v1));
                }
                break;
            case cn.com.vtpro.R.id.tv_finish:
            case R.id.tv_finish2:
                // Both finish buttons pass the same id to the double-click check.
                if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.tv_finish)) //防連點
                    checkBeforePartialWarehouse();
                break;
        }
    }

    /**
     * Acts only while et_Hand has focus; the chips are shown only when the keyboard opens with
     * et_Hand focused. The result is floored at the minimum lot: 0.02 × 25% gives 0.005, raised to
     * 0.01 when the minimum is 0.01.
     */
    private void setHandEditTextValueChange(float handEditTextValue, float rateNum) {
        if (et_Hand.isFocused()) {
            float v = handEditTextValue * rateNum;
            if (v < ordersBean.getMinvolume()) {
                v = ordersBean.getMinvolume();
            }
            et_Hand.setText(CommonUtil.totalMoney(v));
            // Selecting all lets the next keystroke replace the value instead of appending to it.
            et_Hand.selectAll();
        }
    }
    //endregion

    //region 監聽軟鍵盤顯示
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {//軟鍵盤打開
        // The chip row appears only for the lot field, and tvFinish2 takes the place of tvFinish
        // while the keyboard is up.
        if (et_Hand.isFocused()) {
            ll_per_hand_point.setVisibility(View.VISIBLE);
        } else {
            ll_per_hand_point.setVisibility(View.GONE);
        }
        tvFinish.setVisibility(View.GONE);
        tvFinish2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() { //軟鍵盤關閉
        // Closing restores the default layout: chips hidden, tvFinish shown, tvFinish2 hidden.
        ll_per_hand_point.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish2.setVisibility(View.GONE);
    }
    //endregion

    //region 部分平倉api
    private void getPartialWarehouse() {
        try {
            LogUtils.d(DEBUGTAG, "/trade/orders/close getPartiaWarehouse() 部分平倉");
            // Closed again in onNext for every response code and in onError.
            MyLoadingView.showProgressDialog(this);

            // Converts lots into an integer volume: "0.25" × "100" gives "25", or "2500" when
            // isMt5User() is true.
            final String posNum = VFXSdkUtils.isMt5User() ? "10000" : "100";
            String handNum = VFXMathUtils.mul(et_Hand.getText().toString().trim(), posNum);
            // Any fraction is dropped, not rounded: "25.5" sends "25".
            if (handNum.contains(".")) { //考慮到小數點
                handNum = handNum.split("\\.")[0];
            }

            Gson gson = new Gson();
            // Every value is a string; the map is serialized and nested as the string value of
            // "data", so the body reads {"data":"{...}"}.
            Map<String, String> map = new HashMap<>();
            map.put("login", spUtils.getString("accountCd"));
            map.put("serverId", VFXSdkUtils.getServerId());
            map.put("order", ordersBean.getOrder());
            map.put("volume", handNum);
            map.put("maxOffset", "999999999");
            map.put("symbol", ordersBean.getSymbol());
            map.put("cmd", String.valueOf(ordersBean.getCmd()));
            // Sends the order's close price rounded to its digits, not the live ask or bid shown
            // on screen.
            map.put("price", CommonUtil.getAskBidStr(ordersBean.getClosePrice(), ordersBean.getDigits()));
            map.put("token", spUtils.getString("mt4Token"));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", gson.toJson(map));
            // token 不寫入日誌
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.d(DEBUGTAG, "/trade/orders/close getPartiaWarehouse() 部分平倉 data: " + gson.toJson(logMap));

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jsonObject));
            HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().closePosition(body),
                    new BaseObserver<DealBaseBean>() {
                        // Starts as the resource text; onNext replaces it with the server's info
                        // when present, so onError normally shows the resource text.
                        String returnInfo = PartialWarehouseActivity.this.getResources().getString(R.string.returnInfo);

                        @Override
                        protected void onHandleSubscribe(Disposable d) {
                            // Collected so onDestroy can dispose any request still in flight.
                            mCompositeSubscription.add(d);
                        }

                        @Override
                        public void onNext(DealBaseBean bean) {
                            LogUtils.d(DEBUGTAG, "/trade/orders/close 部分平倉 result: " + bean.getCode());
                            LogUtils.d(DEBUGTAG, "/trade/orders/close 部分平倉 info: " + bean.getInfo());

                            MyLoadingView.closeProgressDialog(PartialWarehouseActivity.this);
                            String error_msg = null;
                            if (bean.getInfo() != null) {
                                returnInfo = bean.getInfo();
                            }
                            // These codes go to reBindMT4Account with the same string onRefresh
                            // listens for; this branch sets no end stamp and shows no message.
                            if (bean.getCode() == 1011 || bean.getCode() == 1012 || bean.getCode() == 1013 || bean.getCode() == 10100051) {
                                VFXSdkUtils.reBindMT4Account("getPartialWarehouse");
                            } else if (bean.getCode() == 200) { //部分平倉成功

                                // The show stamps bracket only the EventBus post of
                                // "show_pop_partial_warehouse".
                                eventApiEndTime = System.currentTimeMillis();

                                eventShowStartTime = System.currentTimeMillis();
                                EventBus.getDefault().post("show_pop_partial_warehouse");
                                eventShowEndTime = System.currentTimeMillis();

                                VFXSdkUtils.getAccountInfo();

                                VFXSdkUtils.tradeRecords();
                                // Finishes after asking for fresh account info and trade records.
                                finish();
                            } else {

                                eventApiEndTime = System.currentTimeMillis();
                                showMsgShort(returnInfo);
                                error_msg = returnInfo;
                            }
                            try {
                                // Measured only when a start stamp is set, and both start stamps
                                // are cleared afterwards so a later request starts fresh.
                                if (eventApiStartTime != 0) {

                                    // Milliseconds become seconds: 4200 ms gives 4.2, above 3, so
                                    // the event is logged; 3.0 or less logs nothing.
                                    float apiSpendTime = (eventApiEndTime - eventApiStartTime) / 1000.0f;
                                    float showSpendTime = (eventShowEndTime - eventShowStartTime) / 1000.0f;
                                    if (apiSpendTime > 3) {
                                        Map<String, Object> map = new HashMap<>();

                                        map.put("api_time", apiSpendTime);
                                        if (eventShowEndTime != 0) {
                                            map.put("app_show_time", showSpendTime);
                                        }
                                        // Login, error text and a device UUID are added only when
                                        // available, then sent as "log_event_close_order".
                                        if (spUtils.contains("accountCd")) {
                                            map.put("login", spUtils.getString("accountCd"));
                                        }

                                        if (!TextUtil.isEmpty(error_msg)) {
                                            map.put("msg", error_msg);
                                        }

                                        map.put("uuid", SystemUtils.getUUID());

                                        AppsFlyerEventUtil.getInstance().logEvent("log_event_close_order", map);
                                    }

                                    eventApiStartTime = 0;
                                    eventShowStartTime = 0;
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures record no timing; the start stamp stays set and the loading
                            // dialog is closed.
                            LogUtils.i(TAG, "部分平仓失敗: " + e);
                            LogUtils.d(DEBUGTAG, "/trade/orders/close 部分平仓失敗 Fail: " + e);
                            showMsgShort(returnInfo);
                            MyLoadingView.closeProgressDialog(PartialWarehouseActivity.this);
                        }
                    });
            // The same request body is saved to the close-trade journal right after the call is
            // handed to HttpUtils.loadData.
            JournalUtils.closeTradeInstance().saveApiJournal("close", body);
        } catch (Exception e) {
            // Any exception while building or sending the request is only logged, with no message
            // shown to the user.
            LogUtils.i(TAG, "部分平仓錯誤: " + e);
            LogUtils.d(DEBUGTAG, "/trade/orders/close 部分平仓 Error: " + e);
            e.printStackTrace();
        }
    }
    //endregion

    @Override
    protected void leftBtnClick() {
        // The back icon set by initTitleLeft just closes the screen.
        finish();
    }

    //region 更新資料
    private void updateData() {
        // Guards ticks for a screen where no order was matched.
        if (ordersBean == null) return;

        // Buy-side commands give 1 and sell-side give -1; the default of -1 makes any other
        // command show the bid.
        float operation = -1;
        switch (ordersBean.getCmd()) {
            case 0:
            case 2:
            case 4:
                operation = 1f;
                break;
            case 1:
            case 3:
            case 5:
                operation = -1f;
                break;
        }
        // Buy orders show the ask and sell orders the bid; type 1 turns the price green and type 2
        // red, and other types keep the previous color.
        if (operation == 1) {
            tv_MarketPrice.setText(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits()));

            switch (ordersBean.getAskType()) {
                case 1:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.green_1fd187));
                    break;
                case 2:
                    tv_MarketPrice.setTextColor(getResources().getColor(R.color.red_red));
                    break;
                default:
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
                default:
                    break;
            }
        }
        tv_ProfitLoss.setText(CommonUtil.totalMoney(ordersBean.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        // An empty field reads as 0, making the ratio 0 and the estimated close profit 0.
        current_hand = Float.parseFloat(et_Hand.getText().toString().trim().equals("") ? "0" : et_Hand.getText().toString().trim());
        // Example: 0.05 lots typed on a 0.10-lot order with profit 20 gives ratio 0.5 and an
        // estimate of 10.
        double calculateResult = VFXMathUtils.div(current_hand, Float.parseFloat(ordersBean.getVolume()), floatLength);
        double mul = VFXMathUtils.mul(calculateResult, (float) ordersBean.getProfit());
        tv_CloseProfit.setText(CommonUtil.totalMoney(mul) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        orderChart.setData(Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getBid(), ordersBean.getDigits())), Float.valueOf(CommonUtil.getAskBidStr(ordersBean.getAsk(), ordersBean.getDigits())));
    }
    //endregion


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        // Only this exact string resends the close request; other strings, including
        // "show_pop_partial_warehouse", are ignored.
        if ("getPartialWarehouse".equals(event)) {
            getPartialWarehouse();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop; without this the self-reposting message would keep firing after
        // the screen is gone.
        mHandler.removeMessages(99);
        // Disposing stops pending request callbacks from reaching this destroyed screen.
        mCompositeSubscription.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; a cleared
     * reference makes handleMessage return quietly.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the handler is only built with this activity.
            PartialWarehouseActivity activity = (PartialWarehouseActivity) weakReference.get();
            if (activity == null) return;

            switch (msg.what) {
                case 99:
                    activity.updateData();
                    // Re-posts itself every 333 ms, about three refreshes a second, until
                    // onDestroy removes message 99.
                    activity.mHandler.sendEmptyMessageDelayed(99, 333); //約0.3秒更新一次
                    break;
            }
        }
    }
}
