/*
 * Loads candlestick bars for one symbol from the trading service into the shared static
 * KLineDataUtils.mainList. It derives every indicator series from those bars into other static
 * KLineDataUtils lists, then builds the chart views and label text that HKLineChartActivity
 * places. Control runs from switchChartPeriod into symbolsChart(int), which sets the period on
 * netBean, and then into symbolsChart(boolean), whose response handler replaces or merges
 * mainList, reschedules the activity timer, recomputes the indicators and calls the activity's
 * chart init methods. Each indicator list is index-aligned with mainList, with "null" strings (or
 * 0F for macdList) in warm-up slots, so the text methods can read any list at netBean's
 * chartShowEndPosition. The series must be computed before the view builders and text methods read
 * them, and clearApiConnect cancels requests still in flight.
 */
package cn.com.velsatro.page.market.model;

import android.content.res.Resources;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.velsatro.R;
import cn.com.velsatro.common.Constants;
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
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.HKLineChartActivity;
import cn.com.velsatro.page.market.bean.HKLineChartNetBean;
import cn.com.velsatro.page.market.bean.KChartBean;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import com.google.android.material.tabs.TabLayout;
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

public class HKLineChartModel {
    private HKLineChartActivity activity;
    private HKLineChartNetBean netBean;
    private List<String> chartNameList;
    /**
     * Static and shared by every instance; this class reads accountCd and mt4State to pick the
     * request server, and setting_KLineColor to pick the candle and MACD bar colours.
     */
    public  static SPUtils spUtils = SPUtils.getInstance("UserUID");
    private List<String> subChartNameList;
    /**
     * Set by switchChartType and read only when getBrokenLine builds a line, so it must change
     * before the lines for a new sub chart are created.
     */
    private boolean isMacdType = false;
    /**
     * Main-chart overlay names; updateChartNames copies every one except the current type into
     * chartNameList.
     */
    private String[] chartNames = { "MA", "BOLL", "MIKE", "BBI"};
    /**
     * Sub-chart names in the order that switchChartType maps to sub chart positions 0 to 4.
     */
    public String[] subChartNames = { "MACD", "KDJ", "RSI", "CCI", "KD"};
    /**
     * Read by the ask line's data parser each time it is asked for a value, so it must be assigned
     * before that line draws.
     */
    public ShareGoodsBean.DataBean ShareGoodsDataBean;
    private Call mCallKLineApi;
    /**
     * Collects the subscriptions made by symbolsChart so that clearApiConnect can cancel pending
     * k-line requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * The two name lists are held by reference, and updateChartNames and updateSubChartNames clear
     * and refill them in place, so the caller sees the changes.
     */
    public HKLineChartModel(HKLineChartActivity activity, HKLineChartNetBean netBean, List<String> chartNameList,
                            List<String> subChartNameList) {
        this.activity = activity;
        this.netBean = netBean;
        this.chartNameList = chartNameList;
        this.subChartNameList = subChartNameList;
    }

    /**
     * Maps a period tab position to a period in minutes, the unit getDelayMillis assumes; for
     * example position 6 requests 240 and position 0 requests the time-share chart. Positions
     * outside 0 to 9 match no case and load nothing.
     */
    public void switchChartPeriod(int chartPeriodPosition) {
        switch (chartPeriodPosition) {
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
        }
    }
    private void symbolsChart(int period) {
        // period 0 means the time-share chart, which is loaded with 1-minute data
        netBean.setTimeShare(period == 0);
        netBean.setPeriod(period == 0 ? 1 : period);
        // Every period switch is a full load, so the response handler replaces mainList instead of
        // merging into it.
        symbolsChart(true);
    }

    /**
     * 延时
     *
     * @param serverTime
     */
    public long getDelayMillis(long serverTime) {
        // Works in seconds: the end of the newest bar (its timestamp plus period minutes times 60)
        // minus the device clock shifted by season hours. Example: period 5, serverTime 1000 and a
        // shifted now of 1200 give 1000 + 300 - 1200 = 100; a negative result means the shifted
        // clock is already past that bar's period.
        long timestamp = serverTime + (netBean.getPeriod() * 60);
        long now = (System.currentTimeMillis() / 1000) + (netBean.getSeason() * 60 * 60);
        return timestamp - now;
    }


    /**
     * Only user-started loads show the loading dialog, so timer-driven refreshes update the chart
     * without it.
     */
    public void symbolsChart(boolean isInit) {
        if (!netBean.isTimerRefresh()) {
            MyLoadingView.showProgressDialog(activity);
        }
        // The request body is JSON encoded twice: paramData is serialized into a string, and that
        // string becomes the "data" value of an outer object that is serialized again.
        Gson gson = new Gson();
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("symbol", netBean.getNameEn());
        paramData.put("period", netBean.getPeriod() + "");
        if(TextUtils.isEmpty(spUtils.getString("accountCd")) || "4".equals(spUtils.getString("mt4State"))){  //登陆未选择账号或者未登陆的用户
            // Users without a selected account are sent to the demo server, and no login field is
            // added.
            paramData.put("server", HttpReqUrl.DEMO_SERVER_ID);
        }else {
            paramData.put("server", VFXSdkUtils.getServerId());
            paramData.put("login", spUtils.getString("accountCd"));
        }
        if (VFXSdkUtils.isMt5User()) {  //是否是Mt5的用户
            // MT5 requests ask for a count of bars. A full load asks for 1000 bars, or one bar per
            // minute elapsed since today's zero for time share, and a timer refresh asks only for
            // the 2 newest bars.
            if (isInit) {
                if (netBean.isTimeShare()) {
                    // Minutes since DateUtils.getTodayZero on the server-adjusted, season-shifted
                    // clock, minus 2. Example: 5400 seconds past zero gives 5400 / 60 - 2 = 88; a
                    // negative result is raised to 1.
                    int size = (int) ((((System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME) / 1000)
                            + (netBean.getSeason() * 60 * 60)
                            - DateUtils.getTodayZero())
                            / 60)-2;

                    paramData.put("size", size < 0 ? 1 : size);
                } else {
                    paramData.put("size", 1000);
                }
            } else {
                paramData.put("size", 2);
            }
        } else {
            if (netBean.isTimeShare()) {
                paramData.put("from", DateUtils.getTodayZero() + "");
            } else {
                // A non-MT5 timer refresh resumes from validNetData, the timestamp of the newest
                // bar from the previous response, so only bars from that point on are requested
                // again.
                if (netBean.isTimerRefresh()) {
                    if (netBean.getValidNetData() != null) {
                        paramData.put("from", netBean.getValidNetData());
                    } else {
                        paramData.put("from", DateUtils.frontDateLong(netBean.getPeriod() * 1000) + "");
                    }
                } else {
                    paramData.put("from", DateUtils.frontDateLong(netBean.getPeriod() * 1000) + "");
                }
            }
            // The window ends at the device clock corrected by Constants.OFFSET_SERVER_TIME and
            // shifted by season hours, in seconds, the same clock the MT5 size uses.
            paramData.put("to", ((System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME) / 1000)
                    + (netBean.getSeason() * 60 * 60) + "");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", gson.toJson(paramData));
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));
        HttpUtils.loadData(
                RetrofitHelper.getHttpServiceBaseTrading()
                        .querykLine(body),
                new BaseObserver<KChartBean>() {

                    @Override
                    protected void onHandleSubscribe(Disposable d) {
                        // Registering each subscription is what lets clearApiConnect cancel the
                        // request when the screen goes away.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(final KChartBean responseBody) {
                        // On a null body only the dialog is closed; the refresh timer is not
                        // restarted on this path.
                        if (responseBody == null) {
                            MyLoadingView.closeProgressDialog();
                            return;
                        }
                        // A non-200 code asks the activity to retry with startTimer(true, 1000L)
                        // and leaves mainList unchanged.
                        if (responseBody.getCode() != 200) {
                            MyLoadingView.closeProgressDialog(activity);
                            activity.startTimer(true, 1000L);
                            return;
                        }
                        List<KChartBean.ObjBean.DataBean.ListBean> objData = responseBody.getObj().getData().getList();
                        // A full load replaces the cached bars; refresh responses are instead
                        // merged below, bar by bar.
                        if (isInit) {
                            KLineDataUtils.mainList.clear();
                            KLineDataUtils.mainList.addAll(objData);
                        }
                        long delayMillis = 0;
                        if (objData.size() > 0) {
                            // The newest returned bar's timestamp serves as server time for the
                            // delay, and it is stored as the "from" value for the next non-MT5
                            // refresh.
                            long serverTime = Long.parseLong(objData.get(objData.size() - 1).getTimestamp());
                            netBean.setValidNetData("" + serverTime);
                            delayMillis = getDelayMillis(serverTime);
                            // A delay of zero or more means the newest bar's period has not ended
                            // yet on the shifted clock, so its data is merged and the next refresh
                            // is timed to that bar's end.
                            if (delayMillis >= 0) {
                                if (netBean.isTimerRefresh()) {
                                    // Each incoming bar replaces the cached last bar when their
                                    // timestamps match and is appended otherwise. Example: the
                                    // cache ends at t=600 and the refresh returns [600, 660], so
                                    // 600 is overwritten and 660 appended. Nothing merges into an
                                    // empty cache.
                                    for (int i = 0; i < objData.size(); i++) {
                                        int lastPosition = KLineDataUtils.mainList.size() - 1;
                                        if (lastPosition >= 0) {
                                            KChartBean.ObjBean.DataBean.ListBean dataBean = KLineDataUtils.mainList.get(lastPosition);
                                            if (dataBean.getTimestamp().equals(objData.get(i).getTimestamp())) {
                                                KLineDataUtils.mainList.set(lastPosition, objData.get(i));
                                            } else {
                                                KLineDataUtils.mainList.add(objData.get(i));
                                            }
                                        }
                                    }
                                }
                                activity.startTimer(false, delayMillis);
                            } else {
                                // When the delay is negative, polling restarts after 1000L; a
                                // timer refresh then stops without redrawing, but a user load goes
                                // on to draw.
                                activity.startTimer(true, 1000L);
                                if (netBean.isTimerRefresh()) {
                                    MyLoadingView.closeProgressDialog(activity);
                                    return;
                                }
                            }

                            // Digits come from the first symbol in VFXSdkUtils.symbolList whose
                            // nameEn matches; with no match, netBean keeps its previous digits.
                            List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
                            for (int i = 0; i < symbolList.size(); i++) {
                                ShareGoodsBean.DataBean dataBean = symbolList.get(i);
                                if (dataBean.getNameEn().equals(netBean.getNameEn())) {
                                    netBean.setDigits(dataBean.getDigits());
                                    break;
                                }
                            }

                            // Time share needs only the close series. Otherwise every indicator is
                            // rebuilt over the whole of mainList, refresh responses included, so
                            // the lists stay the same length as mainList.
                            if (netBean.isTimeShare()) {
                                initTimeShareData();
                            } else {
                                initMaData();
                                initBollData();
                                initMikeData();
                                initBbiData();
                                initMacdData();
                                initKdjData();
                                initRsiData();
                                initCciData();
                            }
                            // Set to the list size rather than the last index; the text methods
                            // clamp it to size - 1, so the labels show the newest bar.
                            netBean.setChartShowEndPosition(KLineDataUtils.mainList.size());
                            if (netBean.isTimeShare()) {
                                activity.initTimeShareChart();
                            } else {
                                activity.initChartViewImpData();
                                activity.initChartText();
                                activity.initVolChart();
                            }
                            // Clearing the flag makes the next load show the dialog again and use
                            // the full request window, unless the activity sets the flag again
                            // before its timer call.
                            netBean.setTimerRefresh(false);
                            MyLoadingView.closeProgressDialog(activity);
                        } else { //没有数据就重新开始定时器
                            netBean.setTimerRefresh(false);
                            MyLoadingView.closeProgressDialog(activity);
                            activity.startTimer(true, 1000L);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is closed here; this override schedules no retry of its
                        // own.
                        super.onError(e);
                        MyLoadingView.closeProgressDialog(activity);
                    }
                });
        // Runs on every call, right after the request is started and before any response arrives.
        JournalUtils.kLineInstance().saveApiJournal("k-line", body);
    }
    /**
     * Rebuilds the parallel close-price and timestamp lists the time-share line reads, one entry
     * per bar of mainList.
     */
    public void initTimeShareData() {
        int size = KLineDataUtils.mainList.size();
        KLineDataUtils.timeShareList.clear();
        KLineDataUtils.timeShareDateList.clear();
        for (int i = 0; i < size; i++) {
            KChartBean.ObjBean.DataBean.ListBean dataBean = KLineDataUtils.mainList.get(i);
            KLineDataUtils.timeShareList.add(String.valueOf(dataBean.getClose()));
            KLineDataUtils.timeShareDateList.add(dataBean.getTimestamp());
        }
    }

    /**
     * Fills the list with the overlay names other than the current one; for example, with current
     * type BOLL the list becomes MA, MIKE, BBI. netBean's chart type name must not be null.
     */
    public void updateChartNames() {
        chartNameList.clear();
        for (int i = 0; i < chartNames.length; i++) {
            if (!netBean.getChartTypeName().equals(chartNames[i])) {
                chartNameList.add(chartNames[i]);
            }
        }
    }

    /**
     * Same as updateChartNames, for the sub chart names; for example, with current MACD it becomes
     * KDJ, RSI, CCI, KD.
     */
    public void updateSubChartNames() {
        subChartNameList.clear();
        for (int i = 0; i < subChartNames.length; i++) {
            if (!netBean.getChartSubTypeName().equals(subChartNames[i])) {
                subChartNameList.add(subChartNames[i]);
            }
        }
    }
    /**
     * Also refills timeShareList and mA1List with the raw closes, so the main line has data in
     * k-line mode. The MA5 to MA30 entries are "null" until enough bars exist, as initMaStr
     * decides.
     */
    private void initMaData() {
        KLineDataUtils.timeShareList.clear();
        KLineDataUtils.mA1List.clear();
        KLineDataUtils.mA5List.clear();
        KLineDataUtils.mA10List.clear();
        KLineDataUtils.mA20List.clear();
        KLineDataUtils.mA30List.clear();
        int size = KLineDataUtils.mainList.size();
        for (int i = 0; i < size; i++) {
            KLineDataUtils.timeShareList.add(String.valueOf(KLineDataUtils.mainList.get(i).getClose()));
            KLineDataUtils.mA1List.add(String.valueOf(KLineDataUtils.mainList.get(i).getClose()));
            KLineDataUtils.mA5List.add(initMaStr(i,5));
            KLineDataUtils.mA10List.add(initMaStr(i,10));
            KLineDataUtils.mA20List.add(initMaStr(i,20));
            KLineDataUtils.mA30List.add(initMaStr(i,30));
        }
    }
    /**
     * Index 23 is the first bar with 24 closes behind it, so earlier entries are "null". From
     * there, BBI is the average of the mean closes over 3, 6, 12 and 24 bars; at i = 23 the 24-bar
     * mean covers closes 0 through 23.
     */
    private void initBbiData() {
        KLineDataUtils.bbiList.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 23) {
                KLineDataUtils.bbiList.add("null");
            } else {
                float ma3 = initBbiSum(i, 3);
                float ma6 = initBbiSum(i, 6);
                float ma12 = initBbiSum(i, 12);
                float ma24 = initBbiSum(i, 24);
                float bbiCLose = (ma3 + ma6 + ma12 + ma24) / 4;
                KLineDataUtils.bbiList.add(String.valueOf(bbiCLose));
            }
        }
    }
    /**
     * MIKE uses the current bar's typical price TYP with the highest high and lowest low over up
     * to 12 bars ending at i. Early bars use a shorter window and never yield "null".
     */
    private void initMikeData() {
        KLineDataUtils.wrList.clear();
        KLineDataUtils.mrList.clear();
        KLineDataUtils.srList.clear();
        KLineDataUtils.wsList.clear();
        KLineDataUtils.msList.clear();
        KLineDataUtils.ssList.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            KChartBean.ObjBean.DataBean.ListBean curListBean = KLineDataUtils.mainList.get(i);
            float HIGH = (float) curListBean.getHigh();
            float LOW = (float) curListBean.getLow();
            float CLOSE = (float) curListBean.getClose();
            float TYP = (HIGH + LOW + CLOSE) / 3;
            int startIndex;
            if (i > 11) {
                startIndex = i - 11;
            } else {
                startIndex = 0;
            }
            // Both extremes start from the current bar, so the scan can only widen them. Example:
            // window high 12 and low 8, with the current bar at H11 L9 C10 (TYP 10), give WR 12,
            // MR 14, SR 16, WS 8, MS 6 and SS 4.
            for (int j = startIndex; j <= i; j++) {
                KChartBean.ObjBean.DataBean.ListBean listBean = KLineDataUtils.mainList.get(j);
                float high = (float) listBean.getHigh();
                float low = (float) listBean.getLow();
                if (HIGH <= high) {
                    HIGH = high;
                }
                if (LOW >= low) {
                    LOW = low;
                }
            }
            float WRprice = HIGH - LOW;
            KLineDataUtils.wrList.add(String.valueOf(TYP + (TYP - LOW)));
            KLineDataUtils.mrList.add(String.valueOf(TYP + WRprice));
            KLineDataUtils.srList.add(String.valueOf(2 * HIGH - LOW));
            KLineDataUtils.wsList.add(String.valueOf(TYP - (HIGH - TYP)));
            KLineDataUtils.msList.add(String.valueOf(TYP - WRprice));
            KLineDataUtils.ssList.add(String.valueOf(2 * LOW - HIGH));
        }
    }

    /**
     * BOLL. The first 25 entries are "null"; from index 25 on, the middle band is the mean of
     * closes i - 25 through i, and the bands sit 2 deviations above and below it.
     */
    private void initBollData() {
        KLineDataUtils.midList.clear();
        KLineDataUtils.upperList.clear();
        KLineDataUtils.lowerList.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i >= 25) {
                float cSum = 0;
                // The window is the 26 closes from i - 25 through i, which is why entries before
                // index 25 are "null".
                for (int j = i; j > i - 26; j--) {
                    cSum += KLineDataUtils.mainList.get(j).getClose();
                }
                float cAvg = cSum / 26;
                float sumV = 0;
                for (int k = i; k > i - 26; k--) {
                    if (k < KLineDataUtils.mainList.size()) {
                        float item = (float) KLineDataUtils.mainList.get(k).getClose();
                        sumV += Math.pow((item - cAvg), 2);
                    }
                }
                // Divides by 26, the window count, so this is the population deviation. If all 26
                // closes are equal the deviation is 0 and the upper and lower bands equal the
                // middle band.
                float bollMd = (float) Math.sqrt(sumV / (25 + 1));
                float bollMb = cAvg;
                float bollUp = bollMb + 2 * bollMd;
                float bollDn = bollMb - 2 * bollMd;
                KLineDataUtils.midList.add(String.valueOf(bollMb));
                KLineDataUtils.upperList.add(String.valueOf(bollUp));
                KLineDataUtils.lowerList.add(String.valueOf(bollDn));
            } else {
                KLineDataUtils.midList.add("null");
                KLineDataUtils.upperList.add("null");
                KLineDataUtils.lowerList.add("null");
            }
        }
    }
    /**
     * DIFF is the 12-bar EMA minus the 26-bar EMA of the close. DEA is a 9-bar EMA of DIFF, and
     * the histogram value is 2 × (DIFF − DEA).
     */
    private void initMacdData() {
        KLineDataUtils.diffList.clear();
        KLineDataUtils.deaList.clear();
        KLineDataUtils.macdList.clear();
        List<Float> emaOneList = new ArrayList<>();
        List<Float> emaTwoList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            // Warm-up slots still get 0F placeholders in the EMA lists, so that emaOneList.get(i -
            // 1) lines up with bar i - 1 later.
            if (i < 25) {
                emaOneList.add(0F);
                emaTwoList.add(0F);
                KLineDataUtils.diffList.add("null");
                KLineDataUtils.deaList.add("null");
                KLineDataUtils.macdList.add(0F);
            } else {
                int N1 = 12;
                int N2 = 26;
                int Mdea = 9;
                float C3 = 25;
                double close = KLineDataUtils.mainList.get(i).getClose();
                float ctime = (float) close;
                float oneEMA;
                float twoEMA;
                // At i = 25 both EMAs are seeded with that bar's close, so the first DIFF is 0;
                // later bars continue from the previous EMA.
                if (i > 25) {
                    oneEMA = emaOneList.get(i - 1);
                    twoEMA = emaTwoList.get(i - 1);
                } else {
                    oneEMA = ctime;
                    twoEMA = ctime;
                }
                // Uses EMA = prev × (N−1)/(N+1) + close × 2/(N+1). Example with N1 = 12: prev 10
                // and close 11.3 give 10 × 11/13 + 11.3 × 2/13 = 10.2.
                oneEMA = (float) (oneEMA * (N1 - 1.0) / (N1 + 1.0) + close * 2.0 / (N1 + 1.0));
                twoEMA = (float) (twoEMA * (N2 - 1.0) / (N2 + 1.0) + close * 2.0 / (N2 + 1.0));
                float diffVal = (oneEMA - twoEMA);
                KLineDataUtils.diffList.add(String.valueOf(diffVal));
                emaOneList.add(oneEMA);
                emaTwoList.add(twoEMA);
                // DEA and the histogram wait until i reaches 34 (25 + 9). At i = 34 the previous
                // DEA is "null", so it is seeded with 0 and the first DEA is DIFF × 2/10.
                if (i < (C3 + Mdea)) {
                    KLineDataUtils.deaList.add("null");
                    KLineDataUtils.macdList.add(0F);
                } else {
                    float deaBefore = 0;
                    if (i - 1 > 0 && !KLineDataUtils.deaList.get(i - 1).equals("null")) {
                        deaBefore = Float.valueOf(KLineDataUtils.deaList.get(i - 1));
                    }
                    float diffDEA = (float) (deaBefore * (Mdea - 1.0) / (Mdea + 1.0) + diffVal * 2.0 / (Mdea + 1.0));
                    KLineDataUtils.deaList.add(String.valueOf(diffDEA));
                    float macdMACDss = (diffVal - diffDEA) * 2;
                    KLineDataUtils.macdList.add(macdMACDss);
                }
            }
        }
    }

    /**
     * Entries 0 and 1 are all "null". Entries 2 and 3 compute only K, each starting from 50,
     * because the i > 3 test cannot pass in that branch. From 4 on, K, D and J are all filled.
     */
    private void initKdjData() {
        KLineDataUtils.kList.clear();
        KLineDataUtils.dList.clear();
        KLineDataUtils.jList.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 2) {
                KLineDataUtils.kList.add("null");
                KLineDataUtils.dList.add("null");
                KLineDataUtils.jList.add("null");
            } else if (i < 4) {
                float KpreDay = i > 3 ? Float.parseFloat(KLineDataUtils.kList.get(i - 1)) : 50f;
                // Example: RSV 80 gives K = 2/3 × 50 + 80/3 = 60.
                float cK = (float) (2.0 / 3.0 * KpreDay + 1.0 / 3.0 * rsvWithIndex(i));
                KLineDataUtils.kList.add(String.valueOf(cK));
                KLineDataUtils.dList.add("null");
                KLineDataUtils.jList.add("null");
            } else if (i >= 3) {

                float KpreDay = i >= 3 ? ("null".equals(KLineDataUtils.kList.get(i - 1))?0: Float.parseFloat(KLineDataUtils.kList.get(i - 1))) : 50f;
                // At i = 4 the previous D is "null", so D starts from 50; from i = 5 it continues
                // from the previous D. J is then 3K − 2D.
                float DpreDay =i >= 5 ? ("null".equals(KLineDataUtils.dList.get(i - 1))?0: Float.parseFloat(KLineDataUtils.dList.get(i - 1))) : 50f;

                float cK = (float) (2.0 / 3.0 * KpreDay + 1.0 / 3.0 * rsvWithIndex(i));
                float cD = (float) (2.0 / 3.0 * DpreDay + 1.0 / 3.0 * cK);
                float cJ = (float) (3.0 * cK - 2.0 * cD);
                KLineDataUtils.kList.add(String.valueOf(cK));
                KLineDataUtils.dList.add(String.valueOf(cD));
                KLineDataUtils.jList.add(String.valueOf(cJ));
            }
        }
    }

    /**
     * Computes RSI for 6, 12 and 24 bars, one pass per bar for each length. A bar gets "null"
     * until it has N earlier closes, because the loop reads closes back to index i − N.
     */
    private void initRsiData() {
        KLineDataUtils.rsi1List.clear();
        KLineDataUtils.rsi2List.clear();
        KLineDataUtils.rsi3List.clear();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            for (int x = 1; x < 4; x++) {
                int N = 0;
                List<String> addList = KLineDataUtils.rsi1List;
                if (x == 1) {
                    if (i < 6) {
                        KLineDataUtils.rsi1List.add("null");
                        continue;
                    }
                    N = 6;
                    addList = KLineDataUtils.rsi1List;
                } else if (x == 2) {
                    if (i < 12) {
                        KLineDataUtils.rsi2List.add("null");
                        continue;
                    }
                    N = 12;
                    addList = KLineDataUtils.rsi2List;
                } else if (x == 3) {
                    if (i < 24) {
                        KLineDataUtils.rsi3List.add("null");
                        continue;
                    }
                    N = 24;
                    addList = KLineDataUtils.rsi3List;
                }
                float UpSum = 0;
                float AbsSum = 0;
                for (int j = 0; j < N; j++) {
                    float curPrice = (float) KLineDataUtils.mainList.get(i - j).getClose();
                    float prePrice = (float) KLineDataUtils.mainList.get(i - j - 1).getClose();
                    float upIn = curPrice > prePrice ? curPrice - prePrice : 0;

                    UpSum += upIn;
                    AbsSum += Math.abs(curPrice - prePrice);
                }
                // Here RSI = 100 − 100 / (1 + rises / total absolute change). Example: N = 6 with
                // rises summing to 3 and absolute changes to 4 gives 100 − 100/1.75 ≈ 42.86. If
                // all changes are zero the ratio is 0/0 in float arithmetic, which gives NaN.
                float rsi = 100 - 100 / (1 + UpSum / AbsSum);
                addList.add(String.valueOf(rsi));
            }
        }
    }

    /**
     * CCI over 14 bars: entries before index 13 are "null", and from there the window is closes i
     * − 13 through i.
     */
    private void initCciData() {
        KLineDataUtils.cciList.clear();
        List<Float> TPList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            if (i < 13) {
                KLineDataUtils.cciList.add("null");
                TPList.add(0F);
            } else {
                float n = 14;
                float closeSum = 0;
                for (int j = 0; j < n; j++) {
                    closeSum += KLineDataUtils.mainList.get(i - j).getClose();
                }
                float closeItem = (float) KLineDataUtils.mainList.get(i).getClose();
                // The centre line is the mean of the 14 closes, while the deviation term uses each
                // bar's typical price, (high + low + close) / 3.
                float MA14 = closeSum / n;
                TPList.add(MA14);
                KChartBean.ObjBean.DataBean.ListBean itemData = KLineDataUtils.mainList.get(i);
                float HIGH = (float) itemData.getHigh();
                float LOW = (float) itemData.getLow();
                float CLOSE = (float) itemData.getClose();
                float TYP = (HIGH + LOW + CLOSE) / 3;
                float MDTYP = 0;
                float front = TYP - MA14;
                for (int x = i; x > i - n; x--) {
                    KChartBean.ObjBean.DataBean.ListBean xData = KLineDataUtils.mainList.get(x);
                    float item = (float) ((xData.getHigh() + xData.getLow() + xData.getClose()) / 3);
                    MDTYP += Math.abs(item - MA14);
                }
                MDTYP /= n;
                // Example: MA14 10, TYP 10.3 and a mean deviation of 0.2 give 0.3 / 0.2 / 0.015 =
                // 100.
                float cci = (float) (front / MDTYP / 0.015);
                KLineDataUtils.cciList.add(String.valueOf(cci));
            }
        }
    }
    /**
     * Returns 0 when fewer than min bars end at position.
     */
    private float initBbiSum(int position, int min) {
        float sum = 0;
        if (position < min - 1) {
            return 0;
        }
        // Averages the closes from position − min + 1 through position; for example, position 5
        // and min 3 average closes 3, 4 and 5.
        for (int i = position - min + 1; i <= position; i++) {
            sum += KLineDataUtils.mainList.get(i).getClose();
        }
        return sum / min;
    }
    /**
     * The nine-bar raw stochastic value used by initKdj.
     */
    private float rsvWithIndex(int index) {
        int n = 9;
        float cClose = (float) KLineDataUtils.mainList.get(index).getClose();
        // From index 8 on, the window is the 9 bars ending at index. Below that it runs from bar 0
        // to index − 1, so it leaves out the current bar; for example, index 4 scans bars 0 to 3.
        int startIndex = index >= n - 1 ? index - (n - 1) : 0;
        int endIndex = startIndex + (index >= n - 1 ? n : index);
        float maxClose = 0;
        // The high starts at 0 and the low starts at the window's first low, so the scan finds the
        // window's highest high and lowest low. RSV is then the current close's position between
        // them, as a percentage.
        float minClose = startIndex < endIndex ? (float) KLineDataUtils.mainList.get(startIndex).getLow() : 0;
        for (int i = startIndex; i < endIndex; i++) {
            KChartBean.ObjBean.DataBean.ListBean listBean = KLineDataUtils.mainList.get(i);
            float lowClose = (float) listBean.getLow();
            if (lowClose < minClose) {
                minClose = (float) listBean.getLow();
            }
            float highClose = (float) listBean.getHigh();
            if (highClose > maxClose) {
                maxClose = (float) listBean.getHigh();
            }
        }
        float rsv = (cClose - minClose) / (maxClose - minClose) * 100;
        return rsv;
    }
    /**
     * Builds a new list on each call, using the bar position as the x index. Timestamps are parsed
     * as seconds and converted to milliseconds.
     */
    public List<BougieLineView.CandleLineBean> getCandleDataList() {
        List<BougieLineView.CandleLineBean> candleList = new ArrayList<>();
        int size = KLineDataUtils.mainList.size();
        for (int i = 0; i < size; i++) {
            KChartBean.ObjBean.DataBean.ListBean dataBean = KLineDataUtils.mainList.get(i);
            BougieLineView.CandleLineBean candleLine = new BougieLineView.CandleLineBean(i, (float) dataBean.getHigh(), (float) dataBean.getLow(), (float) dataBean.getOpen(), (float) dataBean.getClose());
            candleLine.setTimeMills(Long.parseLong(dataBean.getTimestamp())*1000);
            candleList.add(candleLine);
        }
        return candleList;
    }
    /**
     * The parameter holds the window length and is reduced to the offset of the window's first
     * bar. A window of 1 or less, or a bar with too few closes behind it, gives "null"; for
     * example, with length 5, index 3 is "null" and index 4 averages closes 0 to 4.
     */
    private String initMaStr(int i, int mA5) {
        mA5-=1;
        if (i >= (mA5) && mA5 > 0) {
            float sum = 0;
            for (int j = (i - mA5); j <= i; j++) {
                if (j >= KLineDataUtils.mainList.size()) {
                    continue;
                }
                sum += KLineDataUtils.mainList.get(j).getClose();
            }
            return String.valueOf(sum / (mA5 + 1));
        } else {
            return "null";
        }
    }
    /**
     * The default, minimum and maximum point counts are all 1440, and drawing starts at index 0,
     * so the time-share line is laid out from the first bar.
     */
    public FoldLineView getTimeBrokenLine() {
        FoldLineView foldLineView = new FoldLineView(activity);
        foldLineView.setDataList(KLineDataUtils.timeShareList);
        foldLineView.setDefaultNums(1440);
        foldLineView.setMinNums(1440);
        foldLineView.setMaxNums(1440);
        foldLineView.setFill(true);
        foldLineView.setLineColor(AttrResourceUtil.getInstance().getColor(activity,R.attr.textColorSecondary));
        foldLineView.setLineFillColor(AttrResourceUtil.getInstance().getColor(activity,R.attr.textReviewing),
                AttrResourceUtil.getInstance().getColor(activity,R.attr.historyTabSelected),255);
        foldLineView.setDrawPointIndex(0);
        return foldLineView;
    }
    public BougieLineView getCandleLine() {
        BougieLineView bougieLineView = new BougieLineView(activity);
        bougieLineView.setDefaultNums(netBean.getDefaultShowPointNums());
        bougieLineView.setMinNums(netBean.getMinShownPointNums());
        bougieLineView.setMaxNums(netBean.getMaxShownPointNums());
        // A missing or "0" setting_KLineColor keeps the first up/down colour pair; any other value
        // swaps the two colours. getMacdHistogram follows the same rule.
        if (spUtils.getString("setting_KLineColor", "0").equals("0")) {
            bougieLineView.setUpColor(0xFF00B78F);
            bougieLineView.setDownColor(0xFFF5515F);
        }else {
            bougieLineView.setUpColor(0xFFF5515F);
            bougieLineView.setDownColor(0xFF00B78F);
        }

        bougieLineView.setFill(true);
        return bougieLineView;
    }
    /**
     * Reads isMacdType once, at creation. The draw index is the list size minus the default point
     * count, so the visible range ends at the newest point.
     */
    public FoldLineView getBrokenLine(List<String> dataList, int color) {
        FoldLineView foldLineView = new FoldLineView(activity);
        foldLineView.setDataList(dataList);
        foldLineView.setIsMacdType(isMacdType);
        foldLineView.setDefaultNums(netBean.getDefaultShowPointNums());
        foldLineView.setMinNums(netBean.getMinShownPointNums());
        foldLineView.setMaxNums(netBean.getMaxShownPointNums());
        foldLineView.setFill(false);
        foldLineView.setLineColor(color);
        foldLineView.setDrawPointIndex(dataList.size() - foldLineView.getDefaultShowPointNums());
        foldLineView.setOnZoomListener(new GestureView.OnScaleListener() {
            @Override
            public void onZoom(ViewContainer viewContainer, int scaleMode, int curNums, int minNums, int maxNums, int drawPointIndex, int index, float lastDis, float curDis) {
                // Calls activity.chartChange only when the zoom crosses the maximum count in
                // either direction; netBean's zoomToMin flag remembers which side it is on, so
                // repeated zooms at the limit fire once.
                if (curNums >= maxNums) {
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
     * The price label follows the close of the newest candle in the list the chart hands in.
     */
    public IndicatorLine getIndicatorLine() {
        // Both colours come from theme attributes. The line and the label background share one
        // colour, and the label text uses the main background colour.
        TypedValue typedValueLine = new TypedValue();
        TypedValue typedValueBg = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.textColorSecondary,typedValueLine,true);
        activity.getTheme().resolveAttribute(R.attr.bgColorMain,typedValueBg,true);
        IndicatorLine indicatorLine = new IndicatorLine(activity.getApplicationContext(),
                new IndicatorLine.IndicatorLineDataParser() {
                    @Override
                    public float indicateData(List dataList, int drawPointIndex, int pointNums, float cellWidth, float pointDis) {
                        List<BougieLineView.CandleLineBean> candleLineBeans = (List<BougieLineView.CandleLineBean>) dataList;
                        // Reads the newest candle rather than the visible range,
                        // so the label stays on the latest price while scrolling.
                        return candleLineBeans.get(candleLineBeans.size() - 1).getClosePrice();
                    }
                });
        indicatorLine.setLatitudeLineEffect(new DashPathEffect(new float[]{8, 5, 8, 5}, 1));
        indicatorLine.setLineColor(activity.getResources().getColor(typedValueLine.resourceId));
        indicatorLine.setTextBackgroundColor(activity.getResources().getColor(typedValueLine.resourceId));
        indicatorLine.setTextColor(activity.getResources().getColor(typedValueBg.resourceId));
        indicatorLine.setDefaultNums(netBean.getDefaultShowPointNums());
        return indicatorLine;
    }
    /**
     * Draws a dashed line at the current ask price from ShareGoodsDataBean, whatever data list the
     * chart passes in. It is re-read on each draw, so updates to that bean show on the next
     * redraw.
     */
    public IndicatorLine getIndicatorAskLine() {
        TypedValue typedValueBg = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.bgColorMain, typedValueBg, true);
        IndicatorLine indicatorLine = new IndicatorLine(activity.getApplicationContext(),
                new IndicatorLine.IndicatorLineDataParser() {
                    @Override
                    public float indicateData(List dataList, int drawPointIndex, int pointNums, float cellWidth, float pointDis) {
                        return ShareGoodsDataBean.getAsk();
                    }
                });
        indicatorLine.setLatitudeLineEffect(new DashPathEffect(new float[]{8, 5, 8, 5}, 1));
        indicatorLine.setLineColor(activity.getColor(R.color.red_red));
        indicatorLine.setTextBackgroundColor(activity.getColor(R.color.red_red));
        indicatorLine.setTextColor(activity.getResources().getColor(typedValueBg.resourceId));
        indicatorLine.setDefaultNums(netBean.getDefaultShowPointNums());
        return indicatorLine;
    }
    /**
     * The parameter caption shown before the main chart values; an unrecognized type gives "".
     */
    public String getMainChartText() {
        String returnString = "";
        switch (netBean.getChartTypeName()) {
            case "MA":
                returnString = "(5,10,20,30) ";
                break;
            case "BOLL":
                returnString = "(26,2) ";
                break;
            case "MIKE":
                returnString = "(12) ";
                break;
            case "BBI":
                returnString = "(3,6,12,24) ";
                break;
        }
        return returnString;
    }
    /**
     * Formats the overlay values at the chart's end position as HTML font-coloured text, using
     * netBean's digits. A position of 0 gives "", and a position at or past the list end shows the
     * last bar.
     */
    public String getMainChartText2() {
        int position = netBean.getChartShowEndPosition();
        String returnString = "";
        if (position == 0) {
            return returnString;
        }
        if (position >= KLineDataUtils.mainList.size() && position != 0) {
            position = KLineDataUtils.mainList.size() - 1;  //数组长度刚好和字符数组长度相等
        }
        switch (netBean.getChartTypeName()) {
            case "MA":
                String ma5 = ParamUtils.initPartLineInfo(KLineDataUtils.mA5List.get(position), netBean.getDigits());
                String ma10 = ParamUtils.initPartLineInfo(KLineDataUtils.mA10List.get(position), netBean.getDigits());
                String ma20 = ParamUtils.initPartLineInfo(KLineDataUtils.mA20List.get(position), netBean.getDigits());
                String ma30 = ParamUtils.initPartLineInfo(KLineDataUtils.mA30List.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>MA5:" + ma5 + "</font> <font color='#E2BD7B'>MA10:" + ma10 + "</font> <font color='#AA72DB'>MA20:" + ma20 + "</font> <font color='#4DBCCC'>MA30:" + ma30 + "</font> ";
                break;
            case "BOLL":
                String mid = ParamUtils.initPartLineInfo(KLineDataUtils.midList.get(position), netBean.getDigits());
                String upper = ParamUtils.initPartLineInfo(KLineDataUtils.upperList.get(position), netBean.getDigits());
                String loer = ParamUtils.initPartLineInfo(KLineDataUtils.lowerList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>MID:" + mid + "</font> <font color='#E2BD7B'>UPPER:" + upper + "</font> <font color='#AA72DB'>LOEER:" + loer + "</font>";
                break;
            case "MIKE":
                String wr = ParamUtils.initPartLineInfo(KLineDataUtils.wrList.get(position), netBean.getDigits());
                String mr = ParamUtils.initPartLineInfo(KLineDataUtils.mrList.get(position), netBean.getDigits());
                String sr = ParamUtils.initPartLineInfo(KLineDataUtils.srList.get(position), netBean.getDigits());
                String ws = ParamUtils.initPartLineInfo(KLineDataUtils.wsList.get(position), netBean.getDigits());
                String ms = ParamUtils.initPartLineInfo(KLineDataUtils.msList.get(position), netBean.getDigits());
                String ss = ParamUtils.initPartLineInfo(KLineDataUtils.ssList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>WR:" + wr + "</font> <font color='#E2BD7B'>MR:" + mr + "</font> <font color='#AA72DB'>SR:" + sr
                        + "</font> <font color='#4DBCCC'>WS:" + ws + "</font> <font color='#E06CB6'>MS:" + ms + "</font> <font color='#475C94'>SS:" + ss + "</font>";
                break;
            case "BBI":
                String bbi = ParamUtils.initPartLineInfo(KLineDataUtils.bbiList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>BBI:" + bbi + "</font>";
                break;
        }
        return returnString;
    }
    /**
     * Parameter caption for the sub chart. KD shares the KDJ caption, and an unrecognized type
     * gives "".
     */
    public String getSubChartText() {
        String returnString = "";
        switch (netBean.getChartSubTypeName()) {
            case "MACD":
                returnString = "(26,16,9) ";
                break;
            case "KDJ":
                returnString = "(9,3,3) ";
                break;
            case "RSI":
                returnString = "(6,12,24) ";
                break;
            case "CCI":
                returnString = "(14) ";
                break;
            case "KD":
                returnString = "(9,3,3) ";
                break;
        }
        return returnString;
    }
    /**
     * Like getMainChartText2, for the sub chart. KD reuses the K and D lists from initKdjData.
     */
    public String getSubChartText2() {
        int position = netBean.getChartShowEndPosition();
        String returnString = "";
        if (position == 0) {
            return returnString;
        }
        if (position >= KLineDataUtils.mainList.size()) {
            position = KLineDataUtils.mainList.size() - 1;
        }
        switch (netBean.getChartSubTypeName()) {
            case "MACD":
                String diff = ParamUtils.initPartLineInfo(KLineDataUtils.diffList.get(position), netBean.getDigits());
                String dea = ParamUtils.initPartLineInfo(KLineDataUtils.deaList.get(position), netBean.getDigits());
                // macdList holds floats rather than strings, so it is formatted through
                // DataUtils.format instead of ParamUtils.
                String macd = DataUtils.format(KLineDataUtils.macdList.get(position), netBean.getDigits(), false);
                returnString = "<font color='#4892F3'>DIFF:" + diff + "</font> <font color='#E2BD7B'>DEA:" + dea + "</font>"
                        + " <font color='#AA72DB'>MACD:" + macd + "</font>";
                break;
            case "KDJ":
                String k = ParamUtils.initPartLineInfo(KLineDataUtils.kList.get(position), netBean.getDigits());
                String d = ParamUtils.initPartLineInfo(KLineDataUtils.dList.get(position), netBean.getDigits());
                String j = ParamUtils.initPartLineInfo(KLineDataUtils.jList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>K:" + k + "</font> <font color='#E2BD7B'>D:" + d + "</font> <font color='#AA72DB'>J:" + j + "</font>";
                break;
            case "RSI":
                String rsi1 = ParamUtils.initPartLineInfo(KLineDataUtils.rsi1List.get(position), netBean.getDigits());
                String rsi2 = ParamUtils.initPartLineInfo(KLineDataUtils.rsi2List.get(position), netBean.getDigits());
                String rsi3 = ParamUtils.initPartLineInfo(KLineDataUtils.rsi3List.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>RSI1:" + rsi1 + "</font> <font color='#E2BD7B'>RSI2:" + rsi2 + "</font> <font color='#AA72DB'>RSI3:" + rsi3 + "</font>";
                break;
            case "CCI":
                String cci = ParamUtils.initPartLineInfo(KLineDataUtils.cciList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>CCI:" + cci + "</font>";
                break;
            case "KD":
                String k2 = ParamUtils.initPartLineInfo(KLineDataUtils.kList.get(position), netBean.getDigits());
                String d2 = ParamUtils.initPartLineInfo(KLineDataUtils.dList.get(position), netBean.getDigits());
                returnString = "<font color='#4892F3'>K:" + k2 + "</font> <font color='#E2BD7B'>D:" + d2 + "</font>";
                break;
        }
        return returnString;
    }
    /**
     * Main-chart names rebuild the base line and then add their overlay. Sub-chart names set
     * isMacdType and record the sub chart position in subChartNames order, MACD 0 through KD 4.
     * Every call, even with an unknown name, ends by refreshing the chart text.
     */
    public void switchChartType(String name) {
        switch (name) {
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
        }
        activity.initChartText();
    }
    /**
     * One volume bar per entry of mainList, in a single colour, with the visible range ending at
     * the newest bar.
     */
    public VolumeLineView getVolHistogram() {
        List<VolumeLineView.VolBean> volList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.mainList.size(); i++) {
            volList.add(new VolumeLineView.VolBean(KLineDataUtils.mainList.get(i).getVolume()));
        }
        VolumeLineView volumeLineView = new VolumeLineView(activity);
        volumeLineView.setDataList(volList);
        volumeLineView.setDefaultNums(netBean.getDefaultShowPointNums());
        volumeLineView.setMinNums(netBean.getMinShownPointNums());
        volumeLineView.setMaxNums(netBean.getMaxShownPointNums());
        volumeLineView.setDrawPointIndex(KLineDataUtils.mainList.size() - volumeLineView.getDefaultShowPointNums());
        volumeLineView.setColor(0xFFF5515F);
        volumeLineView.setFill(false);
        return volumeLineView;
    }
    /**
     * Wraps each entry of macdList, 0F in the warm-up slots, and positions the visible range at
     * the newest value.
     */
    public PillarView getMacdHistogram() {
        List<PillarView.MACDBean> macdList = new ArrayList<>();
        for (int i = 0; i < KLineDataUtils.macdList.size(); i++) {
            macdList.add(new PillarView.MACDBean(KLineDataUtils.macdList.get(i)));
        }
        PillarView pillarView = new PillarView(activity);
        pillarView.setDataList(macdList);
        pillarView.setDefaultNums(netBean.getDefaultShowPointNums());
        pillarView.setMinNums(netBean.getMinShownPointNums());
        pillarView.setMaxNums(netBean.getMaxShownPointNums());
        pillarView.setDrawPointIndex(KLineDataUtils.macdList.size() - pillarView.getDefaultShowPointNums());
        if (spUtils.getString("setting_KLineColor", "0").equals("0")) {
            pillarView.setUpColor(0xFF00B78F);
            pillarView.setDownColor(0xFFF5515F);
        }else {
            pillarView.setUpColor(0xFFF5515F);
            pillarView.setDownColor(0xFF00B78F);
        }
        pillarView.setFill(false);
        return pillarView;
    }
    /**
     * Reaches the tab strip through reflection on the TabLayout field named "slidingTabIndicator".
     * Each tab gets zero width, weight 1, full height and left/right margins converted from dip
     * with the system display metrics, so the tabs share the width equally.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public void clearApiConnect() {
        // clear() cancels every pending request but keeps the container usable, so later calls to
        // symbolsChart can still register theirs.
        disposables.clear();
    }
}
