/*
 * Loads price bars for one product, turns them into chart series and builds the chart views for
 * the product detail screen. symbolsChart(boolean) sends the request. Its observer either replaces
 * KLineDataUtils.mainList (first load) or merges new bars into it (timer refresh). It then
 * rebuilds either the time-share series or each indicator series from that list, and calls back
 * into the activity to redraw and restart its polling timer. The view factories read the same
 * static lists and take their window sizes and visible end position from the shared
 * ProductDetailsNetBean. Watchlist edits first fetch the user's full symbol list, change it
 * locally, then post the whole list back.
 */
package cn.com.velsatro.page.market.model;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.velsatro.R;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.SwitchAccountDialog;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.kchart.BougieLineView;
import cn.com.velsatro.common.kchart.DataUtils;
import cn.com.velsatro.common.kchart.FoldLineView;
import cn.com.velsatro.common.kchart.GestureView;
import cn.com.velsatro.common.kchart.IndicatorLine;
import cn.com.velsatro.common.kchart.PillarView;
import cn.com.velsatro.common.kchart.ViewContainer;
import cn.com.velsatro.common.kchart.VolumeLineView;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.common.view.tablayout.TabLayout;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.activity.PublishRemindActivity;
import cn.com.velsatro.page.market.bean.ChartTypeBean;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.KChartBean;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.bean.ProductDetailsNetBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Works on state it does not own. The activity, net bean and three name lists come from the
 * constructor and are changed in place, so the activity sees every update without any return
 * value. Chart data lives in static lists on KLineDataUtils that the activity also reads.
 */
public class ProductDetailsModel {

    /**
     * Preference store shared across the app. This class reads the keys accountCd, mt4State,
     * retryTime, setting_KLineColor, user_type, userId and mt4Token from it, and writes
     * optional_prod.
     */
    public static SPUtils spUtils = SPUtils.getInstance("UserUID");

    private static String DEBUGTAG = "DEBUGLOG";

    private ProductDetailsActivity activity;
    private ProductDetailsNetBean netBean;

    /**
     * Filled by initChartTypeParam with one entry per period tab, in the same order as the indices
     * switchChartPeriod accepts.
     */
    private List<ChartTypeBean> chartTypeList;
    /**
     * Rewritten by updateChartNames and updateSubChartNames to hold every indicator name except
     * the one currently selected.
     */
    private List<String> chartNameList;
    private List<String> subChartNameList;

    /**
     * Public and assigned from outside. The Ask price line and the watchlist success path
     * dereference it without a null check, so it must be set before either runs.
     */
    public ShareGoodsBean.DataBean ShareGoodsDataBean;

    /**
     * Set by switchChartType and copied into every FoldLineView that getBrokenLine builds later. A
     * type switch therefore has to happen before the lines are rebuilt for the new value to take
     * effect.
     */
    private boolean isMacdType = false;

    /**
     * Complete sets of main-chart and sub-chart indicator names. The update methods drop the
     * current selection from these to build the choice lists.
     */
    private String[] chartNames = {"MA", "BOLL", "MIKE", "BBI"};
    public String[] subChartNames = {"MACD", "KDJ", "RSI", "CCI", "KD"};

    private Call mCallKLineApi;

    /**
     * Start of a timed K-line request, in device milliseconds. Only symbolsChart(int) sets it, so
     * only user-triggered period switches are measured. The observer puts it back to 0 after the
     * first successful response, so later timer polls are never timed.
     */
    private long eventApiStartTime = 0;
    private long eventApiEndTime = 0;
    // 订阅管理者：用于解决Observable造成的内存泄漏
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores references, not copies, so later changes the activity makes to the bean or the lists
     * are seen here, and the other way round.
     */
    public ProductDetailsModel(ProductDetailsActivity activity,
                               ProductDetailsNetBean netBean,
                               List<ChartTypeBean> chartTypeList,
                               List<String> chartNameList,
                               List<String> subChartNameList) {
        this.activity = activity;
        this.netBean = netBean;
        this.chartTypeList = chartTypeList;
        this.chartNameList = chartNameList;
        this.subChartNameList = subChartNameList;
    }

    /**
     * 计算距离下一个周期的剩余秒数
     */
    public long getDelayMillis(long nowTime) {
        // Time in seconds at which the bar starting at nowTime closes. The period is in minutes,
        // so it is multiplied by 60.
        long retry = netBean.getPeriod() * 60 + nowTime;
        // Device clock in seconds, shifted by the season offset in hours. For example, period 5,
        // bar timestamp 1000 and an adjusted device time of 1100 give 1300 − 1100 = 200. A
        // positive result means the last bar is still the current open one.
        long deviceTime = System.currentTimeMillis() / 1000 + netBean.getSeason() * 60 * 60;
        long diff = retry - deviceTime;
        return diff;
    }

    /**
     * 处理 K线图参数等
     */
    public void symbolsChart(boolean isFirst) {

        // Builds and sends one K-line request. isFirst means the response replaces mainList;
        // otherwise bars come back in 2-bar (MT5) or range updates that the merge loop folds in.
        // Every outcome ends by calling activity.startTimer, so polling keeps going after success,
        // empty data and failure, except when the response bean is null.
        LogUtils.d(DEBUGTAG, "K線 symbolsChart");
        // Background timer refreshes skip the loading dialog, so polling does not flash it every
        // period.
        if (!netBean.isTimerRefresh())
            MyLoadingView.showProgressDialog(activity);

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("symbol", netBean.getNameEn());
        map.put("period", "" + netBean.getPeriod());

        // With no stored account, or when mt4State is "4", the request goes to
        // HttpReqUrl.DEMO_SERVER_ID without a login. Otherwise the SDK's server id and the account
        // number are both sent.
        if (TextUtils.isEmpty(spUtils.getString("accountCd")) || "4".equals(spUtils.getString("mt4State"))) {
            map.put("server", HttpReqUrl.DEMO_SERVER_ID);
        } else {
            map.put("server", VFXSdkUtils.getServerId());
            map.put("login", spUtils.getString("accountCd"));
        }

        // MT5 users ask for a bar count ("size"). Other users ask for a from/to time range in
        // seconds.
        if (VFXSdkUtils.isMt5User()) {
            // A first load asks for the full history. A later refresh asks for only 2 bars: the
            // current bar and the one before it, which the merge loop then replaces or appends.
            if (isFirst) {
                if (netBean.isTimeShare()) {
                    int size = 0;
                    long nowTimeMinute = DateUtils.getTodayZero();//当日零点时间戳
                    // Server-side now in seconds: device milliseconds minus the server offset,
                    // divided by 1000, plus the season offset in hours.
                    long servertime = (System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME) / 1000 + netBean.getSeason() * 60 * 60;
                    // One bar per minute since today's zero, minus two. For example, 36000 seconds
                    // past zero gives 600 − 2 = 598 bars.
                    size = (int) ((servertime - nowTimeMinute) / 60) - 2;
                    // A negative count, which happens in the first two minutes after zero, is
                    // replaced by 1.
                    map.put("size", size < 0 ? 1 : size);
                } else {
                    map.put("size", 1000);
                }
            } else {
                map.put("size", 2);
            }
        } else {
            if (netBean.isTimeShare()) {//分时
                map.put("from", "" + DateUtils.getTodayZero());
            } else {
                // A timer refresh restarts from the last bar already held. The response therefore
                // overlaps by at least that bar, and the merge loop overwrites it with the newer
                // values.
                if (netBean.isTimerRefresh() && netBean.getValidNetData() != null) {
                    map.put("from", netBean.getValidNetData());
                } else {
                    // First loads and manual refreshes use a start time that
                    // DateUtils.frontDateLong derives from period × 1000.
                    map.put("from", "" + DateUtils.frontDateLong(netBean.getPeriod() * 1000));//开始时间
                }
            }
            // Uses the same server-adjusted "now" as the MT5 size calculation, so the range ends
            // at the server's current time.
            map.put("to", "" + ((System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME) / 1000 + netBean.getSeason() * 60 * 60));//结束时间
        }

        // The parameters are JSON-encoded twice. The inner map becomes a string stored under
        // "data", and that wrapper map becomes the body, for example
        // {"data":"{\"symbol\":\"...\",\"period\":\"5\"}"}.
        Map<String, String> KlineParam = new HashMap<>();
        KlineParam.put("data", gson.toJson(map));
        RequestBody Kline = RequestBody.create(MediaType.parse("application/json"), gson.toJson(KlineParam));

        // Calls the trading K-line endpoint through Retrofit and receives the decoded KChartBean
        // in the observer below.
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().querykLine(Kline),
                new BaseObserver<KChartBean>() {
                    // Keeps each subscription in the composite so clearApiConnect can dispose a
                    // pending request when the screen goes away.
                    @Override
                    protected void onHandleSubscribe(Disposable d) {
                        // rxjava 内存泄漏处理
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(KChartBean kChartBean) {
                        // A null bean closes the dialog and stops without scheduling another poll.
                        if (kChartBean == null) {
                            MyLoadingView.closeProgressDialog();
                            return;
                        }
                        LogUtils.d(DEBUGTAG, "K線--接收 code: " + kChartBean.getCode());
                        LogUtils.d(DEBUGTAG, "K線--接收 info: " + kChartBean.getInfo());

                        // Any code other than 200 closes the dialog and schedules a retry one
                        // second later.
                        if (kChartBean.getCode() != 200) {
                            MyLoadingView.closeProgressDialog(activity);
                            activity.startTimer(true, 1000);
                            return;
                        }

                        // Closes the dialog once the stored retry count has reached the activity's
                        // maximum.
                        if (spUtils.getInt("retryTime", 0) == ProductDetailsActivity.MAX_RETRY_TIMES) {
                            MyLoadingView.closeProgressDialog(activity);
                        }

                        //打点
                        if (kChartBean.getCode() == 200 && eventApiStartTime != 0) {
                            eventApiEndTime = System.currentTimeMillis();
                            try {
                                float time = (eventApiEndTime - eventApiStartTime) / 1000f;
                                if (time > 3) {
                                    Map<String, Object> eventMap = new HashMap<>();
                                    eventMap.put("api_time", time);
                                    eventMap.put("k_type", netBean.getPeriod());
                                    if (spUtils.contains("accountCd")) {
                                        eventMap.put("login", spUtils.getString("accountCd"));
                                    }
                                    eventMap.put("uuid", SystemUtils.getUUID());
                                    AppsFlyerEventUtil.getInstance().logEvent("log_event_k_line", eventMap);
                                }
                                // Reset even when the request was fast, so the next poll is not
                                // measured against an old start time.
                                eventApiStartTime = 0;
                            } catch (Exception ignored) {
                            }
                        }

                        // Dereferences obj, data and list with no null checks, so a 200 response
                        // must carry all three.
                        List<KChartBean.ObjBean.DataBean.ListBean> list = kChartBean.getObj().getData().getList();
                        // A first load replaces the whole series. Refreshes keep mainList and rely
                        // on the merge loop instead.
                        if (isFirst) {
                            KLineDataUtils.mainList.clear();
                            KLineDataUtils.mainList.addAll(list);
                        }
                        if (list.size() > 0) {
                            //设置最后一条有效数据的时间标识
                            long retryTime = Long.parseLong(list.get(list.size() - 1).getTimestamp());
                            // Saved as a string so the next timer refresh can send it as its
                            // "from" value.
                            netBean.setValidNetData("" + retryTime);
                            long retry = getDelayMillis(retryTime);
                            // retry < 0 means the newest bar closed more than one period ago, so
                            // nothing newer has arrived yet. A timer refresh then only reschedules
                            // in one second and keeps the current charts. A first load still goes
                            // on to draw what it received.
                            if (retry >= 0) {
                                //有更新新的数据
                                if (netBean.isTimerRefresh()) {//需要自己处理被覆盖的XX条数据
                                    // Merges the new bars by timestamp. Each one is searched from
                                    // the end of mainList, where overlaps sit, and replaces the
                                    // match or is appended. For example, a list ending at 600, 660
                                    // and a response of 660, 720 gives 600, 660 (new values), 720.
                                    for (int i = 0; i < list.size(); i++) {//更新
                                        Boolean hasSame = false;
                                        for (int k = KLineDataUtils.mainList.size() - 1; k >= 0; k--) {//从后往前面查找：
                                            if (KLineDataUtils.mainList.get(k).getTimestamp().equals(list.get(i).getTimestamp())) {
                                                KLineDataUtils.mainList.set(k, list.get(i));
                                                hasSame = true;
                                                break;
                                            }
                                        }
                                        if (!hasSame) {//新增
                                            KLineDataUtils.mainList.add(list.get(i));
                                        }
                                    }
                                }
                                // Schedules the next poll with the seconds left in the current
                                // bar, so it fires about when that bar closes.
                                activity.startTimer(false, retry);//开始轮询
                            } else {//必须延后做其他处理操作
                                activity.startTimer(true, 1000);//没有新的数据
                                if (netBean.isTimerRefresh()) {
                                    MyLoadingView.closeProgressDialog(activity);
                                    return;
                                }
                            }

                            // The price digit count must be set before the text helpers below
                            // format values with netBean.getDigits().
                            activity.setAdapterDigits();//初始化价格位数
                            //组装分时图/K线 数据
                            if (netBean.isTimeShare()) {
                                //分时图
                                initTimeShareData();
                            } else {
                                //K线图
                                initMaData();
                                initBollData();
                                initMikeData();
                                initBbiData();
                                initMacdData();
                                initKdjData();
                                initRsiData();
                                initCciData();
                            }

                            // Marks the chart as showing up to the newest bar. The text helpers
                            // clamp this size value to the last index.
                            netBean.setChartShowEndPosition(KLineDataUtils.mainList.size());
                            if (netBean.isTimeShare()) {
                                activity.initTimeShareChart();
                            } else {
                                //初始化图表 和 ViewContainer
                                activity.initChartViewImpData();
                                //更新右上角文字
                                activity.initChartText();
                                //初始化Vol图表
                                activity.initVolChart();
                            }

                            // Clears the refresh flag so the next call counts as a normal load
                            // unless the activity sets it again.
                            netBean.setTimerRefresh(false);
                            if (!netBean.isTimerRefresh())
                                MyLoadingView.closeProgressDialog(activity);
                        } else {
                            // An empty response keeps the existing data, closes the dialog and
                            // retries in one second.
                            netBean.setTimerRefresh(false);
                            MyLoadingView.closeProgressDialog(activity);
                            activity.startTimer(true, 1000);//没有新的数据
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures close the dialog and retry in one second, the same as a non-200
                        // code.
                        super.onError(e);
                        LogUtils.d(DEBUGTAG, "K線--接收 fail: " + e.toString());
                        MyLoadingView.closeProgressDialog(activity);
                        activity.startTimer(true, 1000);//没有新的数据
                    }
                });
        // Journals the request body as soon as the call is subscribed, before any response
        // arrives.
        JournalUtils.kLineInstance().saveApiJournal("k-line", Kline);
    }

    /**
     * 初始化 分时图数据
     */
    private void initTimeShareData() {
        // Two parallel lists, the close price as a string and the timestamp, with one entry per
        // bar at the same index.
        KLineDataUtils.timeShareList.clear();
        KLineDataUtils.timeShareDateList.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            KLineDataUtils.timeShareList.add(String.valueOf(KLineDataUtils.mainList.get(i).getClose()));
            KLineDataUtils.timeShareDateList.add(KLineDataUtils.mainList.get(i).getTimestamp());
        }
    }

    /**
     * 处理主图文字显示
     */
    public String getMainChartText() {
        // Labels the window parameters of the current main indicator. They match the builders: MA
        // 5/10/20/30, BOLL 26 bars ±2 deviations, MIKE 12 bars, BBI 3/6/12/24.
        switch (netBean.getChartTypeName()) {
            case "MA":
                return "(5,10,20,30) ";
            case "BOLL":
                return "(26,2) ";
            case "MIKE":
                return "(12) ";
            case "BBI":
                return "(3,6,12,24) ";
            default:
                return "";
        }
    }

    /**
     * 更新主图标尺上的点
     */
    public String getMainChartText2() {
        // Position is the exclusive end of the visible range, set either to the list size or to
        // startIndex + showSize by the candle move listener. Zero means nothing is shown.
        int position = netBean.getChartShowEndPosition();

        if (position == 0) {
            return "";
        } else if (position >= KLineDataUtils.mainList.size() || position == 0) {
            // Values at or past the end are clamped to the last index. For example, a size of 300
            // and a position of 300 read index 299.
            position = KLineDataUtils.mainList.size() - 1;
        }

        String text = "";
        switch (netBean.getChartTypeName()) {
            case "MA":
                // Builds HTML with one colored font tag per line, using <br> to wrap to a second
                // row. All values are formatted to the product's price digits.
                text = "<font color='#4892F3'>MA5:" + ParamUtils.initPartLineInfo(KLineDataUtils.mA5List.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>MA10:" + ParamUtils.initPartLineInfo(KLineDataUtils.mA10List.get(position), netBean.getDigits()) + "</font> " +
                        "<br><font color='#AA72DB'>MA20:" + ParamUtils.initPartLineInfo(KLineDataUtils.mA20List.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#4DBCCC'>MA30:" + ParamUtils.initPartLineInfo(KLineDataUtils.mA30List.get(position), netBean.getDigits()) + "</font> ";
                break;
            case "BOLL":
                text = "<font color='#4892F3'>MID:" + ParamUtils.initPartLineInfo(KLineDataUtils.midList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>UPPER:" + ParamUtils.initPartLineInfo(KLineDataUtils.upperList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#AA72DB'>LOEER:" + ParamUtils.initPartLineInfo(KLineDataUtils.lowerList.get(position), netBean.getDigits()) + "</font>";
                break;
            case "MIKE":
                text = "<font color='#4892F3'>WR:" + ParamUtils.initPartLineInfo(KLineDataUtils.wrList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>MR:" + ParamUtils.initPartLineInfo(KLineDataUtils.mrList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#AA72DB'>SR:" + ParamUtils.initPartLineInfo(KLineDataUtils.srList.get(position), netBean.getDigits()) + "</font> " +
                        "<br><font color='#4DBCCC'>WS:" + ParamUtils.initPartLineInfo(KLineDataUtils.wsList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E06CB6'>MS:" + ParamUtils.initPartLineInfo(KLineDataUtils.msList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#475C94'>SS:" + ParamUtils.initPartLineInfo(KLineDataUtils.ssList.get(position), netBean.getDigits()) + "</font>";
                break;
            case "BBI":
                text = "<font color='#4892F3'>BBI:" + ParamUtils.initPartLineInfo(KLineDataUtils.bbiList.get(position), netBean.getDigits()) + "</font>";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 处理副图文字显示
     */
    public String getSubChartText() {
        // Labels for the sub-chart indicator, chosen by the same names that switchChartType and
        // subChartNames use.
        switch (netBean.getChartSubTypeName()) {
            case "MACD":
                return "(26,16,9) ";
            case "KDJ":
                return "(9,3,3) ";
            case "RSI":
                return "(6,12,24) ";
            case "CCI":
                return "(14) ";
            case "KD":
                return "(9,3,3) ";
            default:
                return "";
        }
    }

    /**
     * 更新副图标尺上的点
     */
    public String getSubChartText2() {
        // Same clamping as for the main chart: 0 gives no text, and any value past the end reads
        // the last bar.
        int position = netBean.getChartShowEndPosition();
        if (position == 0) {
            return "";
        } else if (position >= KLineDataUtils.mainList.size()) {
            position = KLineDataUtils.mainList.size() - 1;
        }

        String text = "";
        switch (netBean.getChartSubTypeName()) {
            case "MACD":
                // macdList holds Float values rather than strings, so it is formatted with
                // DataUtils.format instead of ParamUtils.
                text = "<font color='#4892F3'>DIFF:" + ParamUtils.initPartLineInfo(KLineDataUtils.diffList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>DEA:" + ParamUtils.initPartLineInfo(KLineDataUtils.deaList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#AA72DB'>MACD:" + DataUtils.format(KLineDataUtils.macdList.get(position), netBean.getDigits(), false) + "</font>";//M行的其实是 MACD的值
                break;
            case "KDJ":
                text = "<font color='#4892F3'>K:" + ParamUtils.initPartLineInfo(KLineDataUtils.kList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>D:" + ParamUtils.initPartLineInfo(KLineDataUtils.dList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#AA72DB'>J:" + ParamUtils.initPartLineInfo(KLineDataUtils.jList.get(position), netBean.getDigits()) + "</font>";
                break;
            case "RSI":
                text = "<font color='#4892F3'>RSI1:" + ParamUtils.initPartLineInfo(KLineDataUtils.rsi1List.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>RSI2:" + ParamUtils.initPartLineInfo(KLineDataUtils.rsi2List.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#AA72DB'>RSI3:" + ParamUtils.initPartLineInfo(KLineDataUtils.rsi3List.get(position), netBean.getDigits()) + "</font>";
                break;
            case "CCI":
                text = "<font color='#4892F3'>CCI:" + ParamUtils.initPartLineInfo(KLineDataUtils.cciList.get(position), netBean.getDigits()) + "</font>";
                break;
            case "KD":
                // KD has no builder of its own. It shows the K and D series computed for KDJ,
                // without J.
                text = "<font color='#4892F3'>K:" + ParamUtils.initPartLineInfo(KLineDataUtils.kList.get(position), netBean.getDigits()) + "</font> " +
                        "<font color='#E2BD7B'>D:" + ParamUtils.initPartLineInfo(KLineDataUtils.dList.get(position), netBean.getDigits()) + "</font>";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 初始化MA移动平均线数据
     */
    private void initMaData() {
        // All five lists are cleared and refilled together so they stay the same length as
        // mainList.
        KLineDataUtils.mA1List.clear();
        KLineDataUtils.mA5List.clear();
        KLineDataUtils.mA10List.clear();
        KLineDataUtils.mA20List.clear();
        KLineDataUtils.mA30List.clear();

        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            // mA1List is just each close as a string. The averaged lists come from initMaStr and
            // hold "null" until enough bars exist, for example MA30 up to index 28.
            KLineDataUtils.mA1List.add(String.valueOf(KLineDataUtils.mainList.get(i).getClose()));
            KLineDataUtils.mA5List.add(initMaStr(i, 5));
            KLineDataUtils.mA10List.add(initMaStr(i, 10));
            KLineDataUtils.mA20List.add(initMaStr(i, 20));
            KLineDataUtils.mA30List.add(initMaStr(i, 30));
        }
    }

    /**
     * 初始化BBI多空指数数据
     */
    private void initBbiData() {
        // The longest average needs 24 bars (indices 0..23), so indices below 23 get "null" and
        // the first value appears at index 23.
        KLineDataUtils.bbiList.clear();

        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 23) {
                KLineDataUtils.bbiList.add("null");
            } else {
                float bbi1 = initBbiSum(i, 3);
                float bbi2 = initBbiSum(i, 6);
                float bbi3 = initBbiSum(i, 12);
                float bbi4 = initBbiSum(i, 24);
                // BBI is the plain mean of the 3-, 6-, 12- and 24-bar close averages ending at
                // this bar.
                float bbi = (bbi1 + bbi2 + bbi3 + bbi4) / 4;
                KLineDataUtils.bbiList.add(String.valueOf(bbi));
            }
        }
    }

    /**
     * 初始化MIKE麦克线数据
     */
    private void initMikeData() {
        // Six MIKE lines, three above the typical price and three below, each with one entry per
        // bar.
        KLineDataUtils.wrList.clear();
        KLineDataUtils.mrList.clear();
        KLineDataUtils.srList.clear();

        KLineDataUtils.wsList.clear();
        KLineDataUtils.msList.clear();
        KLineDataUtils.ssList.clear();

        float HLC3;//(最高 + 最低 + 收盘价) ÷ 3
        float HV, LV;//最大值/最小值

        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            KChartBean.ObjBean.DataBean.ListBean kposition = KLineDataUtils.mainList.get(i);
            // Typical price: the average of high, low and close for this bar.
            HLC3 = ((float) kposition.getHigh() + (float) kposition.getLow() + (float) kposition.getClose()) / 3;
            HV = Float.valueOf((float) kposition.getHigh());
            LV = Float.valueOf((float) kposition.getLow());
            int dataPlace = 0;
            // Looks back over at most 12 bars including the current one. For example, i = 20 scans
            // 9..20, while i = 5 scans only 0..5.
            if (i > 11) {
                dataPlace = i - 12 + 1;
            }
            // Leaves HV as the highest high and LV as the lowest low in that window. Both start
            // from the current bar's values.
            for (int j = dataPlace; j <= i; j++) {
                KChartBean.ObjBean.DataBean.ListBean inposition = KLineDataUtils.mainList.get(j);
                if (HV > (float) inposition.getHigh()) {
                    HV = HV;
                } else {
                    HV = (float) inposition.getHigh();
                }
                if (LV < (float) inposition.getLow()) {
                    LV = LV;
                } else {
                    LV = (float) inposition.getLow();
                }
            }

            // For example, HV 12, LV 8 and HLC3 10 give WR 12, MR 14, SR 16, WS 8, MS 6 and SS 4.
            KLineDataUtils.wrList.add(String.valueOf(HLC3 + (HLC3 - LV)));
            KLineDataUtils.mrList.add(String.valueOf(HLC3 + (HV - LV)));
            KLineDataUtils.srList.add(String.valueOf((2 * HV) - LV));
            KLineDataUtils.wsList.add(String.valueOf(HLC3 - (HV - HLC3)));
            KLineDataUtils.msList.add(String.valueOf(HLC3 - (HV - LV)));
            KLineDataUtils.ssList.add(String.valueOf((2 * LV) - HV));
        }
    }

    /**
     * 初始化BOLL布林带数据
     */
    private void initBollData() {
        // Indices below 25 get "null". From index 25 each value uses the 26 closes i−25..i.
        KLineDataUtils.midList.clear();
        KLineDataUtils.upperList.clear();
        KLineDataUtils.lowerList.clear();
        float MID, MD, UPPER, LOWER;

        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 25) {
                KLineDataUtils.midList.add("null");
                KLineDataUtils.upperList.add("null");
                KLineDataUtils.lowerList.add("null");
            } else {
                float s = 0;
                for (int p = i; p > i - 26; p--) {
                    s += KLineDataUtils.mainList.get(p).getClose();
                }
                // MID is the mean close of the window. MD is the population standard deviation,
                // divided by 26 rather than 25.
                MID = s / 26;
                float ms = 0;
                for (int p = i; p > i - 26; p--) {
                    if (p < KLineDataUtils.mainList.size()) {
                        ms += Math.pow((float) KLineDataUtils.mainList.get(p).getClose() - MID, 2);
                    }
                }
                MD = (float) Math.sqrt(ms / 26);
                // The bands sit two deviations away. If all 26 closes are equal, MD is 0 and all
                // three lines coincide.
                UPPER = MID + 2 * MD;
                LOWER = MID - 2 * MD;
                KLineDataUtils.midList.add(String.valueOf(MID));
                KLineDataUtils.upperList.add(String.valueOf(UPPER));
                KLineDataUtils.lowerList.add(String.valueOf(LOWER));
            }
        }
    }

    /**
     * 初始化MACD数据
     */
    private void initMacdData() {
        // diff uses 12- and 26-bar EMAs of the close. DEA is a 9-bar EMA of diff, and the bar
        // value is 2 × (diff − DEA).
        KLineDataUtils.diffList.clear();
        KLineDataUtils.deaList.clear();
        KLineDataUtils.macdList.clear();

        //用于计算diff
        List<Float> EMA12List = new ArrayList<>();
        List<Float> EMA26List = new ArrayList<>();
        float EMA12, EMA26, diff, dea, macd;
        float preDea;
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 25) {
                // Before index 25 the EMA lists just hold raw closes. This seeds the recursion at
                // index 25 with the close at 24, and keeps both lists aligned one entry per bar so
                // get(i − 1) is always the previous bar.
                EMA12List.add((float) KLineDataUtils.mainList.get(i).getClose());
                EMA26List.add((float) KLineDataUtils.mainList.get(i).getClose());
                KLineDataUtils.diffList.add("null");
                KLineDataUtils.deaList.add("null");
                // The placeholder is 0.0f, not "null", because macdList holds Floats. The
                // histogram therefore draws zero-height bars over the warm-up.
                KLineDataUtils.macdList.add(0.0f);
            } else {
                KChartBean.ObjBean.DataBean.ListBean kposition = KLineDataUtils.mainList.get(i);

                preDea = 0;
                float preEMA12 = i - 1 >= 0 ? EMA12List.get(i - 1) : (float) kposition.getClose();
                float preEMA26 = i - 1 >= 0 ? EMA26List.get(i - 1) : (float) kposition.getClose();
                //前EMA × 11/13 + 今日收盘 × 2/13
                EMA12 = (float) (preEMA12 * (12.0 - 1) / (12.0 + 1) + kposition.getClose() * 2.0 / (12.0 + 1));
                EMA26 = (float) (preEMA26 * (26.0 - 1) / (26.0 + 1) + kposition.getClose() * 2.0 / (26.0 + 1));

                diff = EMA12 - EMA26;
                KLineDataUtils.diffList.add(String.valueOf(diff));

                EMA12List.add(EMA12);
                EMA26List.add(EMA26);
                //dea的计算，(今日的diff为需要的参数)
                if (i >= 34) {
                    if ((i - 1 > 0) && !KLineDataUtils.deaList.get(i - 1).equals("null"))
                        preDea = Float.valueOf(KLineDataUtils.deaList.get(i - 1));//与上个周期的dea相关
                    dea = (float) (preDea * (9.0 - 1) / (9.0 + 1) + diff * 2.0 / (9.0 + 1));

                    KLineDataUtils.deaList.add(String.valueOf(dea));

                    //macd的计算，(今日的diff，dea为需要的参数)
                    macd = (diff - dea) * 2;
                    KLineDataUtils.macdList.add(macd);

                } else {
                    KLineDataUtils.deaList.add("null");
                    KLineDataUtils.macdList.add(0.0f);
                }
            }
        }
    }

    /**
     * 初始化KDJ数据
     */
    private void initKdjData() {
        KLineDataUtils.kList.clear();
        KLineDataUtils.dList.clear();
        KLineDataUtils.jList.clear();

        // Indices 0 and 1 get "null". Index 2 takes the general branch, where both ternaries fall
        // back to 50 as the previous K and D.
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 2) {
                KLineDataUtils.kList.add("null");
                KLineDataUtils.dList.add("null");
                KLineDataUtils.jList.add("null");
            } else if (i == 3) {
                //k = 2/3 k + 1/3 rs
                float k3 = (float) (50.0 * 0.6666666666666666 + rsvWithIndex(i) * 0.3333333333333333);
                KLineDataUtils.kList.add(String.valueOf(k3));
                KLineDataUtils.dList.add("null");
                KLineDataUtils.jList.add("null");
            } else {
                //k = 2/3 k + 1/3 rs
                float k = i >= 3 ? "null".equals(KLineDataUtils.kList.get(i - 1)) ? 0.0f : Float.parseFloat(KLineDataUtils.kList.get(i - 1)) : 50.0f;
                float d = i >= 5 ? "null".equals(KLineDataUtils.dList.get(i - 1)) ? 0.0f : Float.parseFloat(KLineDataUtils.dList.get(i - 1)) : 50.0f;
                float rs = rsvWithIndex(i);
                // For example, previous K 60, RSV 90 and previous D 50 give K = 70, D ≈ 56.67 and
                // J = 3 × 70 − 2 × 56.67 ≈ 96.67.
                float nowK = (float) (k * 0.6666666666666666 + rs * 0.3333333333333333);
                //d = 2/3 d + 1/3 K
                float nowD = (float) (d * 0.6666666666666666 + nowK * 0.3333333333333333);
                //j = (3*k)-(2*d)
                float nowJ = (float) (nowK * 3.0 - nowD * 2.0);
                KLineDataUtils.kList.add(String.valueOf(nowK));
                KLineDataUtils.dList.add(String.valueOf(nowD));
                KLineDataUtils.jList.add(String.valueOf(nowJ));
            }
        }
    }

    /**
     * 初始化RSI数据
     */
    private void initRsiData() {
        // Three rolling RSI windows of 6, 12 and 24 price changes. Each keeps a running up sum, a
        // running down sum and a queue of the changes currently in the window.
        KLineDataUtils.rsi1List.clear();
        KLineDataUtils.rsi2List.clear();
        KLineDataUtils.rsi3List.clear();

        //6日收阳涨跌差
        List<Float> commingUpsList = new ArrayList<>();
        List<Float> commingDownsList = new ArrayList<>();
        //12日收阳涨跌差
        List<Float> commingUpsList2 = new ArrayList<>();
        List<Float> commingDownsList2 = new ArrayList<>();
        //24日收阳涨跌差
        List<Float> commingUpsList3 = new ArrayList<>();
        List<Float> commingDownsList3 = new ArrayList<>();

        float commingUps = 0;
        float commingDowns = 0;

        float commingUps2 = 0;
        float commingDowns2 = 0;

        float commingUps3 = 0;
        float commingDowns3 = 0;

        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            float upM = 0.0f;
            float downM = 0.0f;
            // The first bar has no previous close, so all three lists start with "null".
            if (i < 1) {
                KLineDataUtils.rsi1List.add("null");
                KLineDataUtils.rsi2List.add("null");
                KLineDataUtils.rsi3List.add("null");
            } else {
                KChartBean.ObjBean.DataBean.ListBean over = KLineDataUtils.mainList.get(i);
                KChartBean.ObjBean.DataBean.ListBean before = KLineDataUtils.mainList.get(i - 1);
                //涨跌差 = 收盘 - 前收盘
                float high_over_before = (float) over.getClose() - (float) before.getClose();
                // A zero change counts as an up move of 0. A negative change adds its magnitude to
                // the down side.
                if (high_over_before >= 0) {
                    upM = ((float) high_over_before);
                }
                if (high_over_before < 0) {
                    downM = (float) -high_over_before;
                }

                //6天
                {
                    commingUps += upM;
                    commingDowns += downM;
                    commingUpsList.add(upM);
                    commingDownsList.add(downM);
                    //RSI= N日内收盘涨数之和/（N日内收盘涨数之和+N日内收盘跌数之和）×100
                    float rsi = commingUps / (commingUps + commingDowns) * 100f;
                    // The first value is stored at index 6, once the queue holds 6 changes (bars
                    // 1..6). The oldest change is then subtracted and dropped, so each later value
                    // covers exactly the last 6 changes.
                    if (i < 6) {
                        KLineDataUtils.rsi1List.add("null");
                    } else {
                        KLineDataUtils.rsi1List.add(String.valueOf(rsi));
                        commingUps = commingUps - commingUpsList.get(0);
                        commingDowns = commingDowns - commingDownsList.get(0);
                        // Keeps the running sums from going below zero after the subtraction.
                        if (commingUps < 0) commingUps = 0;
                        if (commingDowns < 0) commingDowns = 0;
                        commingUpsList.remove(0);
                        commingDownsList.remove(0);
                    }
                }
                //12天
                {
                    commingUps2 += upM;
                    commingDowns2 += downM;
                    commingUpsList2.add(upM);
                    commingDownsList2.add(downM);
                    //RSI= N日内收盘涨数之和/（N日内收盘涨数之和+N日内收盘跌数之和）×100
                    float rsi2 = commingUps2 / (commingUps2 + commingDowns2) * 100f;
                    // Same rolling scheme as the 6-change window. The first value appears at index
                    // 12.
                    if (i < 12) {
                        KLineDataUtils.rsi2List.add("null");
                    } else {
                        KLineDataUtils.rsi2List.add(String.valueOf(rsi2));
                        commingUps2 = commingUps2 - commingUpsList2.get(0);
                        commingDowns2 = commingDowns2 - commingDownsList2.get(0);
                        if (commingUps2 < 0) commingUps2 = 0;
                        if (commingDowns2 < 0) commingDowns2 = 0;
                        commingUpsList2.remove(0);
                        commingDownsList2.remove(0);
                    }
                }

                //24天
                {
                    commingUps3 += upM;
                    commingDowns3 += downM;
                    commingUpsList3.add(upM);
                    commingDownsList3.add(downM);
                    //RSI= N日内收盘涨数之和/（N日内收盘涨数之和+N日内收盘跌数之和）×100
                    float rsi3 = commingUps3 / (commingUps3 + commingDowns3) * 100f;
                    // Same rolling scheme again. The first value appears at index 24.
                    if (i < 24) {
                        KLineDataUtils.rsi3List.add("null");
                    } else {
                        KLineDataUtils.rsi3List.add(String.valueOf(rsi3));
                        commingUps3 = commingUps3 - commingUpsList3.get(0);
                        commingDowns3 = commingDowns3 - commingDownsList3.get(0);
                        if (commingUps3 < 0) commingUps3 = 0;
                        if (commingDowns3 < 0) commingDowns3 = 0;
                        commingUpsList3.remove(0);
                        commingDownsList3.remove(0);
                    }
                }

            }
        }
    }

    /**
     * 初始化CCI数据
     */
    private void initCciData() {
        // Indices below 13 get "null". From index 13 each value uses the 14 bars i−13..i.
        KLineDataUtils.cciList.clear();
        //用于计算MA
        List<Float> MAList = new ArrayList<>();
        float MA, TP, MD, CCI;
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 13) {
                KLineDataUtils.cciList.add("null");
                MAList.add(0.0f);
            } else {
                float sum = 0;
                for (int p = 0; p < 14; p++) {
                    sum += KLineDataUtils.mainList.get(i - p).getClose();
                }
                // The mean here is taken over closes, while TP and the deviation below use typical
                // price (high + low + close) / 3.
                MA = sum / 14;
                MAList.add(MA);

                KChartBean.ObjBean.DataBean.ListBean kposition = KLineDataUtils.mainList.get(i);
                TP = ((float) kposition.getHigh() + (float) kposition.getLow() + (float) kposition.getClose()) / 3;
                float md2 = 0;
                for (int j = i; j > i - 14; j--) {
                    KChartBean.ObjBean.DataBean.ListBean jp = KLineDataUtils.mainList.get(j);
                    md2 += Math.abs(((float) jp.getHigh() + (float) jp.getLow() + (float) jp.getClose()) / 3 - MA);
                }
                MD = md2 / 14;
                // For example, TP 11, MA 10 and a mean deviation of 0.5 give 1 / 0.5 / 0.015 ≈
                // 133.3.
                CCI = (float) ((TP - MA) / MD / 0.015);
                KLineDataUtils.cciList.add(String.valueOf(CCI));
            }

        }
    }

    /**
     * BBI多空指数实现算法：N日收盘价相加之和除以N
     */
    private float initBbiSum(int startIndex, int end) {
        // Returns 0 when fewer than end bars exist up to startIndex. Otherwise it returns the mean
        // of the end closes ending there; for example, startIndex 23 with end 24 averages indices
        // 0..23.
        if (startIndex < end - 1) {
            return 0;
        }
        float s = 0;
        for (int p = startIndex - end + 1; p <= startIndex; p++) {
            s += KLineDataUtils.mainList.get(p).getClose();
        }
        return s / end;
    }

    /**
     * 处理KDJ算法
     * 公式:
     * k前一天=50,新k=2/3 k+1/3 rs
     * d前一天=50,新d=2/3 d+1/3 K
     * j=(3*k)-(2*d)
     */
    private float rsvWithIndex(int curIndex) {
        //计算rs
        KChartBean.ObjBean.DataBean.ListBean kposition = KLineDataUtils.mainList.get(curIndex);
        // RSV = (close − lowest low) / (highest high − lowest low) × 100. For example, close 15,
        // low 10 and high 20 give 50.
        float rs = (float) kposition.getClose();
        //根据前九天计算rs
        //算法（当日收盘 - 最小的L）/（最大的H - 最小的L）×100
        int dataPlace = 0;
        // From index 8 on, the window is the last 9 bars including the current one, for example
        // 0..8 at index 8.
        if (curIndex >= 8) {
            dataPlace = curIndex - 9 + 1;
        }
        int lenth = 9;
        // Below index 8 the window is the bars before the current one, 0..curIndex−1. For example,
        // index 3 scans bars 0, 1 and 2.
        if (curIndex < 8) {
            lenth = curIndex;
        }

        float minValue = 0;
        float maxValue = 0;
        for (int i = dataPlace; i < dataPlace + lenth; i++) {
            KChartBean.ObjBean.DataBean.ListBean inposition = KLineDataUtils.mainList.get(i);
            if (i == dataPlace) {//第一个
                minValue = (float) inposition.getLow();
                maxValue = (float) inposition.getHigh();
            } else {
                if (inposition.getLow() < minValue) {
                    minValue = (float) inposition.getLow();
                }
                if (inposition.getHigh() > maxValue) {
                    maxValue = (float) inposition.getHigh();
                }
            }
        }

        rs = (float) ((((float) rs - minValue) / (maxValue - minValue)) * 100.0);
        return rs;
    }

    /**
     * 初始化MA移动平均值
     */
    private String initMaStr(int i, int iMa) {
        // Returns "null" when there are fewer than iMa bars so far or iMa is not positive. For
        // example, i = 3 with iMa 5 gives "null", while i = 4 averages closes 0..4.
        if (i < iMa - 1 || iMa <= 0) {
            return "null";
        }
        float s = 0;
        for (int p = i - iMa + 1; p <= i; p++) {//以i为当前index，计算平均值
            if (p < KLineDataUtils.mainList.size()) {
                s += KLineDataUtils.mainList.get(p).getClose();
            }
        }
        return String.valueOf(s / iMa);
    }

    /**
     * Symbol codes from the last watchlist fetch. It is created on the first successful fetch and
     * reused after that. updMyProduct changes it, so it must have been filled by userProductList
     * first.
     */
    private List<String> myProdDataList;

    /**
     * 我的自选产品查询接口
     */
    public void userProductList(final String doing, final ProductDetailsNetBean netBean) {
        // First step of a watchlist edit: fetch the user's current symbols so the update can post
        // back the complete list with one symbol added or removed.
        Map<String, String> prodMap = new HashMap<>();
        prodMap.put("login", ((ProductDetailsActivity) activity).spUtils.getString("accountCd"));
        prodMap.put("serverId", VFXSdkUtils.getServerId());
        prodMap.put("type", "");
        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, prodMap, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean userProductBean) {
                // Closes the dialog before checking the result, so error paths leave no dialog
                // open.
                MyLoadingView.closeProgressDialog();
                // Only the two listed result codes continue. Any other code shows the server
                // message and stops.
                if (!"00000000".equals(userProductBean.getResultCode()) && !"00000001".equals(userProductBean.getResultCode())) {
                    activity.showMsgShort(userProductBean.getMsgInfo());
                    return;
                }
                List<UserProductBean.DataBean.ObjBean> obj = userProductBean.getData().getObj();
                // A missing list ends the edit without sending any update.
                if (obj == null) return;
                if (myProdDataList != null) {
                    myProdDataList.clear();
                } else {
                    myProdDataList = new ArrayList<>();
                }
                for (int i = 0; i < obj.size(); i++) {
                    myProdDataList.add(obj.get(i).getProdCode());
                }
                updMyProduct(doing, netBean);
            }

            @Override
            public void onFailure(String msg) {
                activity.showMsgShort(msg);
            }
        });
    }

    /**
     * 修改我的自选产品接口
     */
    private void updMyProduct(final String doing, final ProductDetailsNetBean sop) {
        // Changes the shared list in place, then posts it. doing must be "add" or "del"; any other
        // value posts the list unchanged.
        MyLoadingView.showProgressDialog(activity);
        Map<String, String> prodMap = new HashMap<>();
        prodMap.put("login", ((ProductDetailsActivity) activity).spUtils.getString("accountCd"));
        prodMap.put("serverId", VFXSdkUtils.getServerId());
        prodMap.put("token", ((ProductDetailsActivity) activity).spUtils.getString("mt4Token"));
        if (doing.equals("add")) {
            // 添加时添加自选列表没有的合约
            if (!myProdDataList.contains(sop.getNameEn())) {
                myProdDataList.add(sop.getNameEn());
            }
        } else if (doing.equals("del")) {
            myProdDataList.remove(sop.getNameEn());
        }
        // Joins with a trailing comma. For example, ["EURUSD", "GOLD"] becomes "EURUSD,GOLD,".
        StringBuilder stBuf = new StringBuilder();
        for (int i = 0; i < myProdDataList.size(); i++) {
            stBuf.append(myProdDataList.get(i)).append(",");
        }
        prodMap.put("symbols", stBuf.toString());
        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, prodMap, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean editProdListBean) {
                // The callback can arrive after the screen is gone, so all UI work is skipped once
                // the activity is destroyed.
                if (!activity.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(activity);
                    if ("00000000".equals(editProdListBean.getResultCode())) {
                        if (doing.equals("add")) {
                            ToastUtils.showToast(activity.getString(R.string.add_to_watchliest_successful));
                            sop.setAddOptional(true);
                            ShareGoodsDataBean.setIsAddOptional(true);

                        } else {
                            ToastUtils.showToast(activity.getString(R.string.del_watchliest_successful));
                            sop.setAddOptional(false);
                            ShareGoodsDataBean.setIsAddOptional(false);
                        }
                        ((ProductDetailsActivity) activity).spUtils.put("optional_prod", myProdDataList.toString());
                        activity.initEditProdBg();
                        // Posts a plain string event for watchlist listeners, then the updated
                        // share bean for any screen that mirrors its optional flag.
                        EventBus.getDefault().post("change_prod_my_optional");
                        EventBus.getDefault().post(ShareGoodsDataBean);
                    } else {
                        ToastUtils.showToast(editProdListBean.getMsgInfo());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!activity.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(activity);
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * 删除自选产品
     */
    private void delMyProduct() {
        MyLoadingView.showProgressDialog(activity);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("login", ((ProductDetailsActivity) activity).spUtils.getString("accountCd"));
        paramMap.put("prodCode", netBean.getNameEn());
        OkHttpManager.requestAsyn(HttpReqUrl.delMyProduct, 2, paramMap, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean editProdListBean) {
                MyLoadingView.closeProgressDialog(activity);
                if ("00000000".equals(editProdListBean.getResultCode())) {
                    if (!activity.isDestroyed()) {
                        activity.showMsgShort(activity.getString(R.string.del_watchliest_successful));
                    }
                    netBean.setAddOptional(false);
                    activity.initEditProdBg();
                    EventBus.getDefault().post("change_prod_my_optional");
                } else {
                    activity.showMsgShort(editProdListBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog(activity);
                activity.showMsgShort(msg);
            }
        });
    }


    /**
     * 添加自选产品
     */
    private void addMyProduct() {
        MyLoadingView.showProgressDialog(activity);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("login", ((ProductDetailsActivity) activity).spUtils.getString("accountCd"));
        paramMap.put("prodCode", netBean.getNameEn());
        OkHttpManager.requestAsyn(HttpReqUrl.addMyProduct, 2, paramMap, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean editProdListBean) {
                MyLoadingView.closeProgressDialog(activity);
                if ("00000000".equals(editProdListBean.getResultCode())) {
                    if (!activity.isDestroyed()) {
                        activity.showMsgShort(activity.getString(R.string.add_to_watchliest_successful));
                    }
                    netBean.setAddOptional(true);
                    activity.initEditProdBg();
                    EventBus.getDefault().post("change_prod_my_optional");
                } else {
                    activity.showMsgShort(editProdListBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog(activity);
                activity.showMsgShort(msg);
            }
        });
    }

    /**
     * 编辑自选
     */
    public void editProd() {

        // Without a stored account, opens the login screen instead of editing.
        if (!((ProductDetailsActivity) activity).spUtils.contains("accountCd")) {
            activity.showSkipActivity(LoginActivity.class);
            return;
        }

        // Toggles membership based on the bean's current flag. Both paths go through the
        // fetch-then-update sequence.
        if (netBean.isAddOptional()) {
            //删除自选
            userProductList("del", netBean);
        } else {
            //添加自选
            userProductList("add", netBean);
        }
    }

    public void startNewOrderActivity(int type, boolean service) {

        // Requires a stored account, otherwise it opens login.
        if (!((ProductDetailsActivity) activity).spUtils.contains("accountCd")) {
            activity.showSkipActivity(LoginActivity.class);
            return;
        }

        // When mt4State is "4", shows the switch-account dialog and never opens the order screen.
        // Only the dialog's cancel callback navigates, to the account manager.
        if ("4".equals(((ProductDetailsActivity) activity).spUtils.getString("mt4State"))) {
            new SwitchAccountDialog(activity).setButtonListener(new SwitchAccountDialog.ButtonListener() {
                @Override
                public void onCancelButtonListener() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ibOrdinaryType",
                            TextUtils.equals(((ProductDetailsActivity) activity).spUtils.getString("user_type"), "V10016") ? 2 : 1);
                    bundle.putInt("isFrom", 2);
                    bundle.putString("userId", ((ProductDetailsActivity) activity).spUtils.getString("userId"));
                    Intent intent = new Intent(activity, AcountManagerActivity.class).putExtras(bundle);
                    activity.startActivity(intent);
                }
            }).show();
            return;
        }

        //启动新开单模块
        Intent intent = new Intent(activity, NewOrderActivity.class);
        // Hands the order screen the product's two names and the caller's type and service flag in
        // one intent bean.
        intent.putExtra("prod_param_optional", new OptionalIntentBean(netBean.getNameCn(), netBean.getNameEn(), 0, type, service));
        activity.startActivity(intent);
    }

    /**
     * 开始开仓提醒
     */
    public void startPublishRemindActivity() {
        // Logged-out users get a confirm dialog, and login opens only if they confirm.
        if (!((ProductDetailsActivity) activity).spUtils.contains("accountCd")) {
            //跳转登录页面
            new VFXDialog(activity).setMsg(activity.getString(R.string.start_publish_remind))
                    .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                        @Override
                        public void onConfirmButtonListener() {
                            activity.showSkipActivity(LoginActivity.class);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(activity, PublishRemindActivity.class);
            intent.putExtra("product_name_en", netBean.getNameEn());
            activity.startActivity(intent);
        }
    }

    /**
     * 初始化 k线图上边参数设置
     */
    public void initChartTypeParam() {
        // Ten period labels. Their order must match the indices switchChartPeriod maps, from 0 for
        // time share to 9 for month.
        String[] chartFgs = {activity.getString(R.string.time_share),
                activity.getString(R.string.one_m),
                activity.getString(R.string.five_m),
                activity.getString(R.string.fifteen_m),
                activity.getString(R.string.thirty_m),
                activity.getString(R.string.one_h),
                activity.getString(R.string.four_h),
                activity.getString(R.string.day_k),
                activity.getString(R.string.week_k),
                activity.getString(R.string.month_k)};

        ChartTypeBean chartTypeBean;
        // Appends to the caller's list without clearing it first.
        for (int i = 0; i < chartFgs.length; i++) {
            chartTypeBean = new ChartTypeBean();
            chartTypeBean.setName(chartFgs[i]);
            // Index 1 (one minute) starts selected, matching the default of 1-minute bars.
            if (i == 1) chartTypeBean.setSelected(true);//默认选中第二项
            chartTypeList.add(chartTypeBean);
        }
    }

    /**
     * 切换指标
     */
    public void switchChartType(String type) {
        // Sub-chart types store their index, in the same order as subChartNames. Main-chart types
        // first redraw the close line through initMa1Chart and then draw their own overlay.
        // isMacdType is true only after "MACD". An unknown name changes nothing but the header
        // text.
        switch (type) {
            case "MACD":
                isMacdType = true;
                activity.initMacdChart();
                netBean.setSubChartPosition(0);
                break;
            case "KDJ":
                isMacdType = false;
                activity.initKdjChart();
                netBean.setSubChartPosition(1);
                break;
            case "RSI":
                isMacdType = false;
                activity.initRsiChart();
                netBean.setSubChartPosition(2);
                break;
            case "CCI":
                isMacdType = false;
                activity.initCciChart();
                netBean.setSubChartPosition(3);
                break;
            case "KD":
                isMacdType = false;
                activity.initKdChart();
                netBean.setSubChartPosition(4);
                break;
            case "MA":
                isMacdType = false;
                activity.initMa1Chart();
                activity.initMaChart();
                break;
            case "BOLL":
                isMacdType = false;
                activity.initMa1Chart();
                activity.initBollChart();
                break;
            case "MIKE":
                isMacdType = false;
                activity.initMa1Chart();
                activity.initMikeChart();
                break;
            case "BBI":
                isMacdType = false;
                activity.initMa1Chart();
                activity.initBbiChart();
                break;
        }
        activity.initChartText();//更新顶部指标文字
    }

    /**
     * 切换走势图
     */
    public void switchChartPeriod(int chartPeriod) {
        // Maps a tab index to a period in minutes: 1, 5, 15, 30, 60, 240, 1440 (day), 10080 (week)
        // and 43200 (30 days). Index 0 is time share, and any other index does nothing.
        switch (chartPeriod) {
            case 0:
                symbolsChart(0);
                break;
            case 1:
                symbolsChart(1);
                break;
            case 2:
                symbolsChart(5);
                break;
            case 3:
                symbolsChart(15);
                break;
            case 4:
                symbolsChart(30);
                break;
            case 5:
                symbolsChart(60);
                break;
            case 6:
                symbolsChart(240);
                break;
            case 7:
                symbolsChart(1440);
                break;
            case 8:
                symbolsChart(10080);
                break;
            case 9:
                symbolsChart(43200);
                break;
            default:
                break;
        }
    }

    /**
     * 分时还是 K线图
     */
    private void symbolsChart(int Period) {
        // Period 0 marks time share, which is loaded as 1-minute bars.
        netBean.setTimeShare(Period == 0);
        netBean.setPeriod(Period == 0 ? 1 : Period);
        //打点代码开始时间
        eventApiStartTime = System.currentTimeMillis();
        symbolsChart(true);
    }

    /**
     * 获取K线图数据
     */
    public List<BougieLineView.CandleLineBean> getCandleDataList() {
        // The list index becomes the candle's x position. Timestamps are stored in seconds, so
        // they are multiplied by 1000 to give milliseconds.
        List<BougieLineView.CandleLineBean> dataList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            KChartBean.ObjBean.DataBean.ListBean kPosition = KLineDataUtils.mainList.get(i);
            BougieLineView.CandleLineBean candleLineBean = new BougieLineView.CandleLineBean(i, (float) kPosition.getHigh(),
                    (float) kPosition.getLow(), (float) kPosition.getOpen(), (float) kPosition.getClose());
            candleLineBean.setTimeMills(Long.parseLong(kPosition.getTimestamp()) * 1000);//得到时间值
            dataList.add(candleLineBean);
        }
        return dataList;
    }

    /**
     * 设置k线图 横向当前价格虚线
     */
    public IndicatorLine getIndicatorLine() {
        // Resolves two theme attributes so the line follows the current theme.
        TypedValue outValue = new TypedValue();//按钮颜色
        TypedValue outKLineBg = new TypedValue();//K线背景
        // 获取通用颜色
        activity.getTheme().resolveAttribute(R.attr.textColorSecondary,
                outValue, true);
        activity.getTheme().resolveAttribute(R.attr.bgColorMain,
                outKLineBg, true);
        IndicatorLine indicatorLine = new IndicatorLine(activity.getApplicationContext(), new IndicatorLine.IndicatorLineDataParser() {
            @Override
            public float indicateData(List list, int viewWidth, int leftItemNum, float gridWidth, float topValue) {
                // Marks the close of the last item in whatever list the chart passes in, which is
                // the newest bar.
                return ((BougieLineView.CandleLineBean) list.get(list.size() - 1)).getClosePrice();//最后一条的收盘数据
            }
        });
        // Dashed line: 8 px drawn, 5 px gap, repeated.
        indicatorLine.setLatitudeLineEffect(new DashPathEffect(new float[]{8, 5, 8, 5}, 1));
        // The line and its label background share the secondary text color. The label text uses
        // the main background color so it stands out on that label.
        indicatorLine.setLineColor(activity.getResources().getColor(outValue.resourceId));
        indicatorLine.setTextBackgroundColor(activity.getResources().getColor(outValue.resourceId));
        indicatorLine.setTextColor(activity.getResources().getColor(outKLineBg.resourceId));
        indicatorLine.setDefaultNums(netBean.getDefaultShowPointNums());
        return indicatorLine;
    }

    /**
     * Ask 价格横线
     */
    public IndicatorLine getIndicatorAskLine() {

        TypedValue outKLineBg = new TypedValue();//K线背景
        // 获取通用颜色
        activity.getTheme().resolveAttribute(R.attr.bgColorMain,
                outKLineBg, true);

        IndicatorLine indicatorLine = new IndicatorLine(activity.getApplicationContext(), new IndicatorLine.IndicatorLineDataParser() {
            @Override
            public float indicateData(List list, int viewWidth, int leftItemNum, float gridWidth, float topValue) {
                // Reads the Ask price from the share bean each time the chart asks, so the line
                // follows live quotes without being rebuilt.
                return (float) ShareGoodsDataBean.getAsk();
            }
        });
        indicatorLine.setLatitudeLineEffect(new DashPathEffect(new float[]{8, 5, 8, 5}, 1));
        indicatorLine.setLineColor(activity.getColor(R.color.red_red));
        indicatorLine.setTextBackgroundColor(activity.getColor(R.color.red_red));
        indicatorLine.setTextColor(activity.getResources().getColor(outKLineBg.resourceId));
        indicatorLine.setDefaultNums(netBean.getDefaultShowPointNums());
        return indicatorLine;
    }

    /**
     * 获取蜡烛图
     */
    public BougieLineView getCandleLine() {
        // Visible-count limits come from the net bean, so all charts built here zoom within the
        // same bounds.
        BougieLineView bougieLineView = new BougieLineView(activity);
        bougieLineView.setDefaultNums(netBean.getDefaultShowPointNums());
        bougieLineView.setMinNums(netBean.getMinShownPointNums());
        bougieLineView.setMaxNums(netBean.getMaxShownPointNums());
        // The setting defaults to "0". Any other value swaps the up and down colors, and the MACD
        // histogram applies the same swap.
        if (spUtils.getString("setting_KLineColor", "0").equals("0")) {
            bougieLineView.setUpColor(-16730225);//绿
            bougieLineView.setDownColor(-700065);//红
        } else {
            bougieLineView.setDownColor(-16730225);
            bougieLineView.setUpColor(-700065);
        }
        bougieLineView.setFill(true);
        bougieLineView.setOnMoveListener(new GestureView.OnMoveListener() {
            //左右移动
            @Override
            public void onMove(ViewContainer viewContainer, int startIndex, int showSize, float xPoint, float yPoint) {
                // Stores the exclusive end of the visible range and then refreshes the header.
                // This is how the indicator text follows scrolling.
                netBean.setChartShowEndPosition(startIndex + showSize);
                activity.initChartText();//修改标尺
            }
        });
        return bougieLineView;
    }

    /**
     * 获取折线显示图
     */
    public FoldLineView getBrokenLine(List<String> dataList, int lineColor) {
        // Takes the caller's list as given. isMacdType is whatever the last switchChartType set.
        FoldLineView foldLineView = new FoldLineView(activity);
        foldLineView.setDataList(dataList);
        foldLineView.setIsMacdType(isMacdType);
        foldLineView.setDefaultNums(netBean.getDefaultShowPointNums());
        foldLineView.setMinNums(netBean.getMinShownPointNums());
        foldLineView.setMaxNums(netBean.getMaxShownPointNums());
        foldLineView.setFill(false);
        foldLineView.setLineColor(lineColor);
        // Opens at the tail. For example, 300 points with 60 shown by default start drawing at
        // 240.
        foldLineView.setDrawPointIndex(dataList.size() - foldLineView.getDefaultShowPointNums());
        foldLineView.setOnZoomListener(new GestureView.OnScaleListener() {
            @Override
            public void onZoom(ViewContainer viewContainer, int visiblePos, int startIndex, int fitShowSize, int minShowSize, int maxShowSize, int dataSize, float scaleX, float scaleY) {
                // Calls activity.chartChange only when the zoomed-to-minimum state actually
                // changes, not on every zoom event.
                if (startIndex >= minShowSize) {
                    if (!netBean.isZoomToMin()) {
                        netBean.setZoomToMin(true);
                        activity.chartChange();
                    }
                } else {
                    if (netBean.isZoomToMin()) {
                        netBean.setZoomToMin(false);
                        activity.chartChange();
                    }
                }
            }
        });
        return foldLineView;
    }


    /**
     * 获取折线显示图 分时图
     */
    public FoldLineView getTimeBrokenLine() {
        // Fixed at 1440 points, one per minute of a day, with no zooming. It draws from the first
        // point and is handed timeShareList itself.
        FoldLineView foldLineView = new FoldLineView(activity);
        foldLineView.setDataList(KLineDataUtils.timeShareList);
        foldLineView.setDefaultNums(1440);
        foldLineView.setMinNums(1440);
        foldLineView.setMaxNums(1440);
        foldLineView.setFill(true);
        // 获取通用颜色
        foldLineView.setLineColor(AttrResourceUtil.getInstance().getColor(activity, R.attr.textColorSecondary));
        foldLineView.setLineFillColor(AttrResourceUtil.getInstance().getColor(activity, R.attr.textReviewing),
                AttrResourceUtil.getInstance().getColor(activity, R.attr.chartEndColor), 255);//分时图颜色
        foldLineView.setDrawPointIndex(0);
        return foldLineView;
    }

    /**
     * 获取成交图
     */
    public VolumeLineView getVolHistogram() {
        // One volume bar per entry in mainList, starting at the same tail offset as the other
        // charts.
        List<VolumeLineView.VolBean> volDataList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            volDataList.add(new VolumeLineView.VolBean(KLineDataUtils.mainList.get(i).getVolume()));
        }
        VolumeLineView volView = new VolumeLineView(activity);
        volView.setDataList(volDataList);
        volView.setDefaultNums(netBean.getDefaultShowPointNums());
        volView.setMinNums(netBean.getMinShownPointNums());
        volView.setMaxNums(netBean.getMaxShownPointNums());
        volView.setDrawPointIndex(KLineDataUtils.mainList.size() - volView.getDefaultShowPointNums());
        volView.setColor(-700065);//红
        volView.setFill(false);
        return volView;
    }

    /**
     * 获取MACD柱图
     */
    public PillarView getMacdHistogram() {
        // Built from macdList, whose warm-up entries are 0.0, so the first bars have zero height.
        List<PillarView.MACDBean> macdBeanList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.macdList.size(); i++) {
            macdBeanList.add(new PillarView.MACDBean(KLineDataUtils.macdList.get(i)));
        }
        PillarView macdView = new PillarView(activity);
        macdView.setDataList(macdBeanList);
        macdView.setDefaultNums(netBean.getDefaultShowPointNums());
        macdView.setMinNums(netBean.getMinShownPointNums());
        macdView.setMaxNums(netBean.getMaxShownPointNums());
        macdView.setDrawPointIndex(KLineDataUtils.macdList.size() - macdView.getDefaultShowPointNums());
        if (spUtils.getString("setting_KLineColor", "0").equals("0")) {
            macdView.setUpColor(-16730225);//绿
            macdView.setDownColor(-700065);//红
        } else {
            macdView.setDownColor(-16730225);
            macdView.setUpColor(-700065);
        }
        macdView.setFill(false);
        return macdView;
    }

    public void updateChartNames() {
        // For example, with "BOLL" selected the list becomes MA, MIKE, BBI.
        chartNameList.clear();
        String currentName = netBean.getChartTypeName();
        for (int i = 0; i < chartNames.length; i++) {
            if (!currentName.equals(chartNames[i])) {
                chartNameList.add(chartNames[i]);
            }
        }
    }

    public void updateSubChartNames() {
        subChartNameList.clear();
        String currentName = netBean.getChartSubTypeName();
        for (int i = 0; i < subChartNames.length; i++) {
            if (!currentName.equals(subChartNames[i])) {
                subChartNameList.add(subChartNames[i]);
            }
        }
    }

    /**
     * 设置tablayout indicator 长度
     */

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the tab strip through reflection. getDeclaredField looks only at fields declared
        // on the exact runtime class of tabs.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels using the system display metrics. For example, 10 dip at density
        // 3 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero padding, width 0 and weight 1, so all tabs share the width equally,
        // with the given margins on each side.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 取消K线接口订阅
     */
    public void clearApiConnect() {
        // clear() disposes every pending K-line subscription but leaves the composite usable, so
        // later symbolsChart calls can still add to it.
        disposables.clear();//详情kline rx解绑
    }
}
