package cn.com.velsatro.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.socket.WsManager;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.common.bean.ShareAccountBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.bean.AllProductsListBean;
import cn.com.velsatro.page.market.bean.SymbolCNBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.fragment.deal.DealItemOptionalFragment;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The shared trading state: the current account, the symbol list with live quotes and the open
 * positions, loaded from the trading server and kept current by the quote socket. Every change
 * happens on the main thread, where the screens also read (and poll) these objects.
 *
 * Load progress is mirrored in the SP flags isLoadingGoodsListFinish, isLoadingAccountFinish,
 * isLoadingTradeRecordFinish and isLoadingSocketFinish, which the market and orders tabs wait for.
 */
public class VFXSdkUtils {

    public static final SPUtils spUtils = SPUtils.getInstance("UserUID");

    /** The current account; see {@link ShareAccountBean}. */
    public static final ShareAccountBean shareAccountBean = new ShareAccountBean();
    /** Symbol groups of the product list, in server order. */
    public static final List<ShareGoodsBean> shareGoodList = new ArrayList<>();
    /** Every symbol of every group, the same instances as in shareGoodList. */
    public static final List<ShareGoodsBean.DataBean> symbolList = new ArrayList<>();
    /** Open positions of the current account. */
    public static final List<TradeRecordsBean.ObjBean> shareOrderList = new ArrayList<>();

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** symbolList by symbol code. */
    private static final Map<String, ShareGoodsBean.DataBean> symbols = new HashMap<>();

    public static String getServerId() {
        return spUtils.getString("serverID");
    }

    public static boolean isMt5User() {
        return "mt5".equalsIgnoreCase(spUtils.getString("platform"));
    }

    /** Checks the stored user token (user/get); a rejected token logs the user out. */
    public static void checkUserToken() {
        JsonObject data = new JsonObject();
        data.addProperty("userId", spUtils.getString("userId"));
        data.addProperty("token", spUtils.getString("token"));
        call(trading().checkUserToken(tradeBody(data)), bean -> {
            if (bean.getCode() != 200) {
                forceLogOut(bean.getInfo());
            }
        });
    }

    /** Stores the broker's UTC offset in hours as SP "season". */
    public static void initTradeSeason() {
        JsonObject data = new JsonObject();
        data.addProperty("serverId", hasAccount() ? getServerId() : HttpReqUrl.DEMO_SERVER_ID);
        call(trading().getSeason(tradeBody(data)), bean -> {
            if (bean.getCode() == 200) {
                spUtils.put("season", bean.getObj());
            }
        });
    }

    /**
     * Logs the stored account in to the trading server (new SP "mt4Token"), then loads the account,
     * its positions, the product list and the quote socket.
     */
    public static void bindMT4Account() {
        accountLogin(null);
    }

    /**
     * Logs the stored account in again after the server reported a stale trade token, then posts
     * tag on the EventBus so the caller can repeat its request.
     */
    public static void reBindMT4Account(String tag) {
        accountLogin(tag);
    }

    /** Without a usable account: no account or positions, product list and quotes of the demo server. */
    public static void initHotProduct() {
        shareOrderList.clear();
        shareAccountBean.setAccountCurrency("");
        shareAccountBean.setBalance(0);
        shareAccountBean.setCredit(0);
        shareAccountBean.setMarginUsed(0);
        recalcAccount();
        spUtils.put("isLoadingAccountFinish", true);
        spUtils.put("isLoadingTradeRecordFinish", true);
        loadProducts();
    }

    /** Reloads everything for the account now stored (or for a guest) over a new socket. */
    public static void reconnectionSDKSocket() {
        WsManager.getInstance().breakSocket();
        initTradeSeason();
        if (hasAccount()) {
            bindMT4Account();
        } else {
            initHotProduct();
        }
    }

    /** Reloads balance, credit, equity and margin (trade/account/info). */
    public static void getAccountInfo() {
        if (!hasAccount()) return;
        call(trading().acountInfo(tradeBody(accountData())), bean -> {
            if (bean.getCode() != 200 || bean.getObj() == null) return;
            shareAccountBean.setAccountCurrency(spUtils.getString("account_currency"));
            shareAccountBean.setBalance(bean.getObj().getBalance());
            shareAccountBean.setCredit(bean.getObj().getCredit());
            shareAccountBean.setEquity(bean.getObj().getEquity());
            shareAccountBean.setMarginUsed(bean.getObj().getMarginused());
            shareAccountBean.setLeverage(bean.getObj().getLeverage());
            shareAccountBean.setProfit(bean.getObj().getEquity() - bean.getObj().getBalance() - bean.getObj().getCredit());
            updateMargin();
            spUtils.put("isLoadingAccountFinish", true);
        });
    }

    /**
     * Reloads the open positions (trade/orders/positionData) into shareOrderList and posts
     * "refresh_order_data", or "refresh_order_data_fail" when the request fails.
     */
    public static void tradeRecords() {
        if (!hasAccount()) {
            shareOrderList.clear();
            EventBus.getDefault().post("refresh_order_data");
            return;
        }
        Observable<TradeRecordsBean> request = trading().tradeRecords(tradeBody(accountData()));
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean.getCode() != 200) {
                EventBus.getDefault().post("refresh_order_data_fail");
                return;
            }
            shareOrderList.clear();
            if (bean.getObj() != null) shareOrderList.addAll(bean.getObj());
            for (TradeRecordsBean.ObjBean order : shareOrderList) {
                ShareGoodsBean.DataBean data = symbols.get(order.getSymbol());
                if (data != null) copyQuote(order, data);
            }
            recalcAccount();
            spUtils.put("isLoadingTradeRecordFinish", true);
            EventBus.getDefault().post("refresh_order_data");
        }, e -> {
            e.printStackTrace();
            EventBus.getDefault().post("refresh_order_data_fail");
        });
    }

    /** Binds (status 1) or unbinds (status 0) the FCM token to the user (message/fcmbind). */
    public static void bindFcmToken(String fcmToken, int status) {
        HashMap<String, Object> map = new HashMap<>();
        String userId = spUtils.getString("userId");
        map.put("userId", TextUtils.isEmpty(userId) ? "-1" : userId);
        map.put("fcmToken", fcmToken);
        map.put("status", status);
        call(RetrofitHelper.getHttpService().fcmBind(map), bean -> {
        });
    }

    /** Sets Constants.OFFSET_SERVER_TIME to device time minus server time (data/server/time). */
    public static void getServerTime() {
        call(RetrofitHelper.getHttpService().getServerTime(new HashMap<>()), bean -> {
            if (bean.getCode() == 200) {
                Constants.OFFSET_SERVER_TIME = System.currentTimeMillis() - bean.getObj();
            }
        });
    }

    /**
     * Ends the session like the logout in settings (only the notice time and theme settings
     * survive), shows msg and opens the login screen.
     */
    public static void forceLogOut(String msg) {
        String noticeTime = spUtils.getString("noticeTime");
        int savedTheme = spUtils.getInt("saved_theme", 0);
        boolean followSystemTheme = spUtils.getBoolean("follow_system_theme", true);

        EventBus.getDefault().post("FCM_UnSubscribeTopic");
        spUtils.clear();
        spUtils.put("noticeTime", noticeTime);
        spUtils.put("saved_theme", savedTheme);
        spUtils.put("follow_system_theme", followSystemTheme);

        SPSocketUtils.clearStorageSearch();
        EventBus.getDefault().post("hidden_red_point");
        EventBus.getDefault().post("logout_account_vfx");

        MyApplication application = (MyApplication) MyApplication.getContext();
        application.initExitAliYunPushInfo();
        DbManager.getInstance().loginOut();
        reconnectionSDKSocket();

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        Intent intent = new Intent(application, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Drops pending quote updates. */
    public static void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Called by WsManager when the quote socket opens or goes away. */
    public static void setSocketConnected(boolean connected) {
        spUtils.put("isLoadingSocketFinish", connected);
    }

    /**
     * Called by WsManager (any thread) for every quote received. On the main thread it updates the
     * symbol (bid, ask, tick direction, day high/low, change against open) and every open position
     * in it (current close price, which is the bid for a buy and the ask for a sell, and profit),
     * then the account's profit and equity.
     */
    public static void updateQuote(final String symbol, final float bid, final float ask, final float high, final float low) {
        handler.post(() -> {
            ShareGoodsBean.DataBean data = symbols.get(symbol);
            if (data == null) return;
            data.setBidType(direction(bid, data.getBid()));
            data.setAskType(direction(ask, data.getAsk()));
            data.setBid(bid);
            data.setAsk(ask);
            data.setMaxPrice(high);
            data.setMinPrice(low);
            if (data.getOpen() != 0) {
                data.setRose((bid - data.getOpen()) / data.getOpen() * 100);
            }
            boolean changed = false;
            for (TradeRecordsBean.ObjBean order : shareOrderList) {
                if (!symbol.equals(order.getSymbol())) continue;
                copyQuote(order, data);
                order.setClosePrice(order.getCmd() == 0 ? bid : ask);
                order.setProfit(CalculationFormulaUtil.getFloatingPL(order.getSymbol(), order.getVolume(),
                        order.getCmd() == 0 ? "ask" : "bid", String.valueOf(order.getOpenPrice()),
                        String.valueOf(order.getClosePrice()), true));
                order.setRefresh(true);
                changed = true;
            }
            if (changed) recalcAccount();
        });
    }

    private static void accountLogin(final String tag) {
        JsonObject data = new JsonObject();
        data.addProperty("login", spUtils.getString("accountCd"));
        data.addProperty("serverId", getServerId());
        data.addProperty("token", spUtils.getString("token"));
        call(trading().bindMT4Login(tradeBody(data)), bean -> {
            int code = bean.getCode();
            if (code == 200) {
                spUtils.put("mt4Token", bean.getObj().getToken());
                if (tag != null) {
                    EventBus.getDefault().post(tag);
                    return;
                }
                shareAccountBean.setAccountCurrency(spUtils.getString("account_currency"));
                getAccountInfo();
                tradeRecords();
            } else if (code == 10100054 || code == 10100055) {
                forceLogOut(bean.getInfo());
                return;
            } else if (tag != null) {
                ToastUtils.showToast(bean.getInfo());
                return;
            }
            // Quotes are shown even when the account itself cannot be logged in.
            loadProducts();
        });
    }

    /**
     * Loads the product list into shareGoodList / symbolList, posts "refresh_data_goods" and opens
     * the quote socket.
     */
    private static void loadProducts() {
        JsonObject data;
        if (hasAccount()) {
            data = accountData();
        } else {
            data = new JsonObject();
            data.addProperty("serverId", HttpReqUrl.DEMO_SERVER_ID);
        }
        call(trading().tradeProductList(tradeBody(data)), bean -> {
            if (bean.getCode() != 200 || bean.getObj() == null) return;
            shareGoodList.clear();
            symbolList.clear();
            symbols.clear();
            for (AllProductsListBean.ObjBean group : bean.getObj()) {
                List<ShareGoodsBean.DataBean> list = new ArrayList<>();
                if (group.getSymbolList() != null) {
                    for (AllProductsListBean.ObjBean.SymbolListBean spec : group.getSymbolList()) {
                        ShareGoodsBean.DataBean item = toDataBean(spec);
                        list.add(item);
                        symbols.put(item.getNameEn(), item);
                    }
                }
                ShareGoodsBean goods = new ShareGoodsBean();
                goods.setGroupName(group.getGroupname());
                goods.setSymbols(list);
                shareGoodList.add(goods);
                symbolList.addAll(list);
            }
            markOptional();
            spUtils.put("isLoadingGoodsListFinish", true);
            EventBus.getDefault().post("refresh_data_goods");
            WsManager.getInstance().init();
            loadSymbolNames(data);
        });
    }

    /** Marks the loaded products that are in the stored watchlist (their hearts show "added"). */
    public static void markOptional() {
        List<String> watched = DealItemOptionalFragment.optionalNames();
        for (ShareGoodsBean.DataBean item : symbolList) item.setIsAddOptional(watched.contains(item.getNameEn()));
    }

    /** Replaces nameCn (initially the symbol code) with the server's localised names. */
    private static void loadSymbolNames(JsonObject data) {
        call(trading().querySymbolCN(tradeBody(data)), bean -> {
            if (bean.getCode() != 200 || bean.getObj() == null) return;
            for (SymbolCNBean.ObjBean name : bean.getObj()) {
                ShareGoodsBean.DataBean item = symbols.get(name.getSymbol());
                if (item != null && !TextUtils.isEmpty(name.getNameCn())) {
                    item.setNameCn(name.getNameCn());
                }
            }
        });
    }

    private static ShareGoodsBean.DataBean toDataBean(AllProductsListBean.ObjBean.SymbolListBean spec) {
        ShareGoodsBean.DataBean item = new ShareGoodsBean.DataBean();
        item.setNameEn(spec.getSymbol());
        item.setNameCn(spec.getSymbol());
        item.setDigits(spec.getDigits());
        item.setEnable(spec.getEnable());
        item.setBid(spec.getBid());
        item.setAsk(spec.getAsk());
        item.setOpen(spec.getOpen());
        if (spec.getOpen() != 0) {
            item.setRose((spec.getBid() - spec.getOpen()) / spec.getOpen() * 100);
        }
        item.setMaxPrice(number(spec.getMaxprice()));
        item.setMinPrice(number(spec.getMinprice()));
        item.setStopslevel(spec.getStopslevel());
        item.setMinvolume(number(spec.getMinvolume()));
        item.setMaxvolume(number(spec.getMaxvolume()));
        item.setStepVolume(spec.getStepvolume());
        item.setPips(spec.getPips());
        item.setLeverage(spec.getLeverage());
        item.setContractsize(spec.getContractsize());
        item.setGtc(spec.getGtc());
        item.setStopLossModel(spec.getStoplossmodel());
        item.setSwapmodel(spec.getSwapmodel());
        item.setSwapbuy(spec.getSwapbuy());
        item.setSwapsell(spec.getSwapsell());
        item.setSwap(spec.getSwap());
        item.setMarginModel(spec.getMarginmodel());
        item.setMarginInit(spec.getMargininit());
        item.setMarginlock(spec.getMarginlock());
        item.setTradetime(spec.getTradetime());
        return item;
    }

    /** The symbol's quote and volume limits, as the order screens read them from the position. */
    private static void copyQuote(TradeRecordsBean.ObjBean order, ShareGoodsBean.DataBean data) {
        order.setBid(data.getBid());
        order.setAsk(data.getAsk());
        order.setBidType(data.getBidType());
        order.setAskType(data.getAskType());
        order.setMinvolume(data.getMinvolume());
        order.setStepVolume(data.getStepVolume());
        order.setStopslevel(data.getStopslevel());
    }

    /** Account profit from the positions (profit + swap + commission), then equity and margin. */
    private static void recalcAccount() {
        double profit = 0;
        for (TradeRecordsBean.ObjBean order : shareOrderList) {
            profit += order.getProfit() + order.getSwap() + order.getCommission();
        }
        shareAccountBean.setProfit(profit);
        shareAccountBean.setEquity(shareAccountBean.getBalance() + shareAccountBean.getCredit() + profit);
        updateMargin();
    }

    private static void updateMargin() {
        double equity = shareAccountBean.getEquity();
        double used = shareAccountBean.getMarginUsed();
        shareAccountBean.setMarginAvailable(equity - used);
        shareAccountBean.setMarginLevel(used == 0 ? 0 : equity / used * 100);
    }

    /** 1 up, 2 down, 0 unchanged. */
    private static int direction(float now, float before) {
        return now > before ? 1 : now < before ? 2 : 0;
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** An account is stored and it is not an IB (rebate) account. */
    private static boolean hasAccount() {
        return !TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"));
    }

    /** login, serverId and trade token of the current account. */
    private static JsonObject accountData() {
        JsonObject data = new JsonObject();
        data.addProperty("login", spUtils.getString("accountCd"));
        data.addProperty("serverId", getServerId());
        data.addProperty("token", spUtils.getString("mt4Token"));
        return data;
    }

    /** The trading server's body: {"data":"<data as a JSON string>"}. */
    private static RequestBody tradeBody(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("data", data.toString());
        return RequestBody.create(MediaType.parse("application/json"), body.toString());
    }

    private static HttpService trading() {
        return RetrofitHelper.getHttpServiceBaseTrading();
    }

    /** Runs the request on io and handles the result on the main thread; failures are only logged. */
    private static <T> void call(Observable<T> request, Consumer<T> onResult) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, Throwable::printStackTrace);
    }
}
