/*
 * Closes open positions from the hold-position screen. checkFastCloseOrder reads the saved
 * fastCloseOrder setting and may show a disclaimer or a confirmation first.
 * checkHedgeCloseAvailable then either offers a hedge close or calls closePosition. closePosition
 * and hedgeClose build JSON bodies with whole-unit volumes, post them through the trading service,
 * and on success reload account info and trade records and update the fragment. The clicked order
 * is read from ordersList at netBean's click position, and timing fields set before a close are
 * read back in its response to report slow closes.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.R;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.HedgeCloseBean;
import cn.com.velsatro.page.market.bean.MarketBaseBean;
import cn.com.velsatro.page.market.bean.PositionNetBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.fragment.order.HoldPositionFragment;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.model.VFXMathUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PositionFragmentModel {

    private final HoldPositionFragment fragment;
    private final PositionNetBean netBean;
    /**
     * The click position stored in netBean indexes into this list, so the two must stay in step.
     */
    private final List<TradeRecordsBean.ObjBean> ordersList;
    /**
     * Static, so every instance adds its request subscriptions to one shared container.
     */
    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private static String DEBUGTAG = "DEBUGLOG";
    /**
     * Holds the orders on the clicked order's symbol that face the opposite way; it is public and
     * is rebuilt on each checkHedgeCloseAvailable call.
     */
    public final List<TradeRecordsBean.ObjBean> hedgeOrdersList = new ArrayList<>();
    private String TAG = PositionFragmentModel.class.getSimpleName() ;

    /**
     * The fragment, netBean and list are held by reference, not copied, so changes made through
     * the fragment's own references are seen here.
     */
    public PositionFragmentModel(HoldPositionFragment fragment, PositionNetBean netBean, List<TradeRecordsBean.ObjBean> ordersList) {
        this.fragment = fragment;
        this.netBean = netBean;
        this.ordersList = ordersList;

    }

    /**
     * 一键平仓确认
     */
    public void checkFastCloseOrder() {
        // The saved value picks one of three paths: "2" only shows the disclaimer popup, "0" skips
        // confirmation and goes straight to the hedge check, and any other value first asks the
        // user to confirm closing.
        String fastCloseOrder = fragment.spUtils.getString("fastCloseOrder");

        if ("2".equals(fastCloseOrder)) {
            //只弹免责声明弹窗
            fragment.showDisclaimerPop();
        } else if ("0".equals(fastCloseOrder)) {
            checkHedgeCloseAvailable();
        } else {
            new VFXDialog(fragment.getContext())
                    .setMsg(fragment.getContext().getString(R.string.close_all_order))
                    .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                        @Override
                        public void onConfirmButtonListener() {
                            checkHedgeCloseAvailable();
                        }
                    })
                    .show();
        }
    }

    /**
     * Does nothing when the list is empty or the click position is past its end. Otherwise it
     * collects opposing orders and either offers a hedge close or closes the clicked order
     * directly. For example, a clicked cmd 0 order with two cmd 1 orders on the same symbol
     * collects both, and the dialog appears.
     */
    public void checkHedgeCloseAvailable() {
        hedgeOrdersList.clear();
        if(ordersList.size()>0 && ordersList.size()>netBean.getClickPosition()){
            TradeRecordsBean.ObjBean bean = ordersList.get(netBean.getClickPosition());
            for (TradeRecordsBean.ObjBean order : ordersList) {
                if (bean.getSymbol().equals(order.getSymbol())) {
                    // Only opposite directions pair: a 0 order collects 1 orders and a 1 order
                    // collects 0 orders. A clicked order with any other cmd collects nothing and
                    // goes straight to closePosition.
                    if (bean.getCmd() == 0 && order.getCmd() == 1) {
                        hedgeOrdersList.add(order);
                    } else if (bean.getCmd() == 1 && order.getCmd() == 0) {
                        hedgeOrdersList.add(order);
                    }
                }
            }
            if (hedgeOrdersList.size() > 0){
                new VFXDialog(fragment.getContext())
                        .setMsg(fragment.getContext().getString(R.string.hedged_order_exist))
                        .setButtonListener(new VFXDialog.CancelButtonListener() {
                            @Override
                            public void onCancelButtonListener() {
                                // The start mark must be set before closePosition so that its
                                // response can measure how long the request took.
                                eventApiStartTime = System.currentTimeMillis();
                                closePosition();
                            }

                            @Override
                            public void onConfirmButtonListener() {
                                fragment.showBottomCloseOrderPopup();
                            }
                        })
                        .setConfirm(fragment.getContext().getString(R.string.yes))
                        .setCancelStr(fragment.getContext().getString(R.string.no))
                        .show();
            } else {
                eventApiStartTime = System.currentTimeMillis();
                closePosition();
            }
        }
    }
    /**
     * Timing marks in epoch milliseconds. A zero api start means no timed close is pending, and
     * the response handler resets the start marks after use.
     */
    public long eventApiStartTime = 0 ;
    public long eventApiEndTime = 0 ;
    public long eventShowStartTime = 0 ;
    public long eventShowEndTime = 0 ;
    /**
     * Closes the clicked order's full volume. A loading dialog is shown first and closed on a
     * response, on a transport error, or on an exception thrown inside the try block.
     */
    public void closePosition() {
        MyLoadingView.showProgressDialog(fragment.getContext());
        String lotSiteAll;
        // Volume is scaled by 10000 for MT5 accounts and by 100 for others.
        if (VFXSdkUtils.isMt5User()) {
            lotSiteAll = "10000";
        } else {
            lotSiteAll = "100";
        }

        LogUtils.d(DEBUGTAG, "closePosition \u5e73\u5009");
        TradeRecordsBean.ObjBean ordersBean = ordersList.get(netBean.getClickPosition());

        try {
            String volume = VFXMathUtils.mul(ordersBean.getVolume(), lotSiteAll);
            // The result is cut to its integer part, not rounded: if the product is 1.5, splitting
            // on the dot keeps 1.
            if (volume.contains(".")) {
                volume = volume.split("\\.")[0];
            }

            Gson gson = new Gson();
            HashMap<String, Object> mapStart = new HashMap<>();
            mapStart.put("login", fragment.spUtils.getString("accountCd"));
            mapStart.put("serverId", VFXSdkUtils.getServerId());
            mapStart.put("order", ordersBean.getOrder());
            mapStart.put("volume", volume);
            mapStart.put("maxOffset", "999999999");
            mapStart.put("symbol", ordersBean.getSymbol());
            mapStart.put("cmd", String.valueOf(ordersBean.getCmd()));
            // The price sent is the order's close price formatted to the order's own digits.
            mapStart.put("price", CommonUtil.getAskBidStr(ordersBean.getClosePrice(), ordersBean.getDigits()));

            mapStart.put("token", fragment.spUtils.getString("mt4Token"));

            // The parameters are serialized to JSON text and wrapped as the single data property,
            // so the body is an object whose data field holds escaped JSON.
            JsonObject data = new JsonObject();
            data.addProperty("data", gson.toJson(mapStart));
            // the logged copy leaves out the token
            HashMap<String, Object> logMap = new HashMap<>(mapStart);
            logMap.remove("token");
            LogUtils.d(DEBUGTAG, "\u5e73\u5009 data: " + gson.toJson(logMap));
            RequestBody closeRequest = RequestBody.create(MediaType.parse("application/json"), gson.toJson(data));
            HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().closePosition(closeRequest), new BaseObserver<DealBaseBean>() {
                // Keeps the message from a failed close so the slow-close event can report it; it
                // stays null on success.
                String error_msg ;
                @Override
                protected void onHandleSubscribe(Disposable d) {
                    mCompositeSubscription.add(d);
                }

                @Override
                public void onNext(DealBaseBean bean) {
                    LogUtils.d(DEBUGTAG, "\u5e73\u5009 reslut: " + bean.getCode());
                    LogUtils.d(DEBUGTAG, "\u5e73\u5009 info: " + bean.getInfo());

                    // The server's info text is shown when present; a null or empty value falls
                    // back to a generic string.
                    String info = fragment.getResources().getString(R.string.returnInfo);
                    if (bean.getInfo() != null && !bean.getInfo().equals("")) {
                        info = bean.getInfo();
                    }

                    // These codes rebind the account and set no end time.
                    if (bean.getCode() == 1011 || bean.getCode() == 1012 || bean.getCode() == 1013 || bean.getCode() == 10100051) {
                        VFXSdkUtils.reBindMT4Account("closePosition");
                    } else if (bean.getCode() == 200) {
                        eventApiEndTime = System.currentTimeMillis() ;
                        eventShowStartTime = System.currentTimeMillis() ;
                        VFXSdkUtils.getAccountInfo();
                        //请求交易记录
                        VFXSdkUtils.tradeRecords();

                        netBean.setNameEn(ordersBean.getSymbol());
                        netBean.setRefreshAll(true);
                        fragment.updateAdapterData();
                        fragment.showShareSuccessPopup();

                        eventShowEndTime = System.currentTimeMillis() ;
                        fragment.autoDismissSuccessPopup();
                    } else {
                        eventApiEndTime = System.currentTimeMillis() ;
                        fragment.showMsgShort(info);
                        error_msg = info ;
                    }
                    MyLoadingView.closeProgressDialog();
                    try {
                        // An event is logged only when a start was recorded and the request took
                        // over 3 seconds. For example, a start of 10000 ms and an end of 14500 ms
                        // give api_time 4.5. Show time is added only if a success set
                        // eventShowEndTime.
                        if (eventApiStartTime!=0) {
                            float api_seconds = (eventApiEndTime - eventApiStartTime) / 1000f;
                            float showTime = (eventShowEndTime - eventShowStartTime) / 1000f;
                            if (api_seconds > 3) {
                                Map<String, Object> values = new HashMap<>();
                                values.put("api_time",api_seconds) ;
                                if (eventShowEndTime != 0){
                                    values.put("app_show_time",showTime) ;
                                }
                                if(fragment.spUtils.contains("accountCd")){
                                    //收集账号
                                    values.put("login",fragment.spUtils.getString("accountCd")) ;
                                }if (!TextUtil.isEmpty(error_msg)){
                                    values.put("msg",error_msg) ;
                                }
                                values.put("uuid", SystemUtils.getUUID()) ;
                                AppsFlyerEventUtil.getInstance().logEvent("log_event_close_order",values);
                            }
                            // Clearing the starts means a later response without a fresh start
                            // mark is not measured.
                            eventApiStartTime = 0 ;
                            eventShowStartTime = 0 ;
                        }
                        // Cleared after every response, so the next close reports show time only
                        // if it succeeds.
                        eventShowEndTime = 0 ;
                    }catch (Exception e){}
                }

                @Override
                public void onError(Throwable e) {
                    // A transport failure shows a generic message and leaves the timing marks as
                    // they are.
                    LogUtils.i(TAG,"\u5e73\u5009\u5931\u6557: "+e) ;
                    MyLoadingView.closeProgressDialog();
                    String info = fragment.getResources().getString(R.string.returnInfo2);
                    fragment.showMsgShort(info);
                    LogUtils.d(DEBUGTAG, "\u5e73\u5009 Fail: " + e);
                }
            });
            // The same request body is also saved to the close-trade journal after being handed to
            // loadData.
            JournalUtils.closeTradeInstance().saveApiJournal("close", closeRequest);
        } catch (Exception e) {
            MyLoadingView.closeProgressDialog();
            LogUtils.d(TAG,"\u5e73\u5009 Error: "+e) ;
            e.printStackTrace();
        }
    }

    /**
     * Saves the fastCloseOrder choice on the server under item code us0003. It is written locally
     * only when the result code is 00000000, so a rejected or failed request leaves the local
     * value unchanged.
     */
    public void userSetItemset(final String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", fragment.spUtils.getString("token"));
        map.put("code", "us0003");
        map.put("value", value);

        OkHttpManager.requestAsyn(HttpReqUrl.updateSetupItems, 2, map, new NetCallBack<MarketBaseBean>() {
            @Override
            public void onSuccess(MarketBaseBean bean) {
                if (!bean.getResultCode().equals("00000000")) {
                    return;
                }

                fragment.spUtils.put("fastCloseOrder", value);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Closes two opposing orders in one request, with order1 under order and order2 under orderby.
     * Each volume is scaled and truncated as in closePosition. Unlike closePosition, cmd is sent
     * as a number, and the token and login come from VFXSdkUtils' storage.
     */
    public void hedgeClose(TradeRecordsBean.ObjBean order1, TradeRecordsBean.ObjBean order2) {
        MyLoadingView.showProgressDialog(fragment.getContext());

        String lotSiteAll;
        if (VFXSdkUtils.isMt5User()) {
            lotSiteAll = "10000";
        } else {
            lotSiteAll = "100";
        }

        String volume = VFXMathUtils.mul(order1.getVolume(), lotSiteAll);
        if (volume.contains(".")) {
            volume = volume.split("\\.")[0];
        }

        String volume2 = VFXMathUtils.mul(order2.getVolume(), lotSiteAll);
        if (volume2.contains(".")) {
            volume2 = volume2.split("\\.")[0];
        }

        HashMap<String, Object> order1Req = new HashMap<>();
        order1Req.put("order", order1.getOrder());
        order1Req.put("volume", volume);
        order1Req.put("maxOffset", "999999999");
        order1Req.put("symbol", order1.getSymbol());
        order1Req.put("cmd", order1.getCmd());
        order1Req.put("price", CommonUtil.getAskBidStr(order1.getClosePrice(), order1.getDigits()));

        HashMap<String, Object> order2Req = new HashMap<>();
        order2Req.put("order", order2.getOrder());
        order2Req.put("volume", volume2);
        order2Req.put("maxOffset", "999999999");
        order2Req.put("symbol", order2.getSymbol());
        order2Req.put("cmd", order2.getCmd());
        order2Req.put("price", CommonUtil.getAskBidStr(order2.getClosePrice(), order2.getDigits()));

        HashMap<String, Object> map = new HashMap<>();
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", VFXSdkUtils.spUtils.getString("mt4Token"));
        map.put("login", VFXSdkUtils.spUtils.getString("accountCd"));
        map.put("order", order1Req);
        map.put("orderby", order2Req);

        Gson gson = new Gson();
        JsonObject data = new JsonObject();
        data.addProperty("data", gson.toJson(map));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(data));

        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().hedgeClose(requestBody), new BaseObserver<HedgeCloseBean>() {

            @Override
            protected void onHandleSubscribe(Disposable d) {
                mCompositeSubscription.add(d);
            }

            @Override
            public void onNext(HedgeCloseBean bean) {
                MyLoadingView.closeProgressDialog();

                // Code 10500076 is treated like 200: the fragment gets the result, and account
                // info and trade records are reloaded. Any other code shows the server's info as a
                // toast.
                if (bean.getCode() == 200 || bean.getCode()  == 10500076) {
                    fragment.onHedgeCloseResult(bean);
                    VFXSdkUtils.getAccountInfo();
                    VFXSdkUtils.tradeRecords();
                } else {
                    ToastUtils.showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error only closes the loading dialog, with no message shown.
                MyLoadingView.closeProgressDialog();
            }
        });
    }

}
