/*
 * Shows a full-screen landscape price chart for one symbol. Period tab 0 shows a time-share line
 * chart. The other tabs show a candlestick main chart with a volume pane and a switchable
 * indicator sub-chart; chartChange swaps the main chart for a single MA1 line chart when netBean
 * reports zoomToMin. Setup runs onCreate → initParam (intent extras into HKLineChartNetBean) →
 * initView → initListener. Each onResume finds the symbol in VFXSdkUtils.symbolList and asks
 * HKLineChartModel for chart data. The activity, the model and the views share the netBean
 * instance and the static lists, heights and flags in KLineDataUtils. While the screen is resumed,
 * a handler loop writes the live bid into the newest bar, and a second handler message can
 * re-request chart data on a timer.
 */
package cn.com.velsatro.page.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.kchart.BougieLineView;
import cn.com.velsatro.common.kchart.ChartViewImp;
import cn.com.velsatro.common.kchart.CrossLineView;
import cn.com.velsatro.common.kchart.FoldLineView;
import cn.com.velsatro.common.kchart.IndicatorLine;
import cn.com.velsatro.common.kchart.PillarView;
import cn.com.velsatro.common.kchart.ReferenceView;
import cn.com.velsatro.common.kchart.ViewContainer;
import cn.com.velsatro.common.kchart.VolumeLineView;
import cn.com.velsatro.models.eventbus.event.KLineEvent;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.PopListViewAdapter;
import cn.com.velsatro.page.market.bean.HKLineChartNetBean;
import cn.com.velsatro.page.market.bean.KChartBean;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.page.market.klinechart.MyExtremeCalculator;
import cn.com.velsatro.page.market.klinechart.MyFocusedCoordinateAdapter;
import cn.com.velsatro.page.market.model.HKLineChartModel;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the back icon and the main and sub chart-type labels. Its public init*
 * methods each clear one chart container and rebuild it from KLineDataUtils lists.
 */
public class HKLineChartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * netBean is handed to the model's constructor in initParam, so the model and this activity
     * read and write the same state: period, digits, chart names, zoom and cross-line positions.
     */
    private HKLineChartModel model;
    private HKLineChartNetBean netBean;
    private TabLayout mTabLayout;
    private ImageView ivBack;
    /**
     * Five chart containers: time-share, candlestick main, single-line MA1 main, volume and
     * indicator sub-chart. The two main containers are never both visible after chartChange runs.
     */
    private ChartViewImp mChartTimeViewImp;
    private ChartViewImp mChartViewImp;
    private ChartViewImp mChartMa1ViewImp;
    private ChartViewImp mChartVolViewImp;
    private ChartViewImp mChartSubViewImp;
    /**
     * Obtained from the model in initView. It is inserted into mChartViewImp by every main-chart
     * variant and takes focus there.
     */
    private BougieLineView candleLine;
    private IndicatorLine indicatorAskLine;//买价线
    private IndicatorLine indicatorAskLine2;//买价线
    private IndicatorLine indicatorLine;//卖价线
    private IndicatorLine indicatorLine2;//卖价线
    /**
     * The activity's own copy of the candle data, refilled from the model in initChartViewImpData.
     * updateProdInfo patches its last element in place with live prices.
     */
    private List<BougieLineView.CandleLineBean> candleDataList = new ArrayList<>();
    /**
     * Each field is the CrossLineView owned by the matching ChartViewImp; listeners are attached
     * in initCrossLine.
     */
    private CrossLineView crossLine, subCrossLine, volCrossLine, ma1CrossLine, timeCrossLine;
    /**
     * One focused-coordinate adapter per chart container, set as that container's scale adapter in
     * initChartView.
     */
    private MyFocusedCoordinateAdapter mainChartAdapter, subChartAdapter, volChartAdapter
            , timeChartAdapter, mainMa1ChartAdapter;
    private String[] tabTitleArray, subChartNames = {"MACD", "KDJ", "RSI", "CCI", "KD"};
    /**
     * Both lists are passed to the model's constructor. They are the item sources of the
     * chart-switch popup, built after model.updateChartNames or updateSubChartNames runs.
     */
    private List<String> chartNameList = new ArrayList<>();
    private List<String> subChartNameList = new ArrayList<>();
    private LinearLayout layoutother;
    private Context context;
    /**
     * Carries two messages: 333 for the live-price loop and 1000 for the data-refresh timer. Both
     * are cancelled in onPause and onDestroy.
     */
    private MyHandler mHandler = new MyHandler(this);
    private TextView tvName, tvRose, tvOpen, tvClose, tvHigh, tvLow
            , tvCross, tvChartInfo, tvChartInfo2, tvSubChartInfo, tvSubChartInfo2, tvChartType, tvSubChartType
            ;

    private ShareGoodsBean.DataBean dataBean;
    /**
     * ARGB line colors picked by index. Each indicator chart takes them in order from index 0, and
     * MIKE uses indices 0 through 5.
     */
    private int[] kClolrArray = {0xFF4892F3, 0xFFE2BD7B, 0xFFAA72DB, 0xFF4DBCCC
            , 0xFFE06CB6, 0xFF475C94, 0xFF0051FF};


    /**
     * Static, and it holds the activity only through a WeakReference, so a message still queued
     * after the activity is gone does not keep it reachable; handleMessage then does nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> weakReference;

        MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Downcast is needed because the reference is typed as Activity; the constructor only
            // ever receives this activity.
            HKLineChartActivity activity = (HKLineChartActivity) weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                // Live-price loop: refreshes the price labels and the last bar, then reposts
                // itself. It is started in onResume and stopped in onPause, so it runs only while
                // the screen is in front.
                case 333:
                    // dataBean stays null until initData finds the symbol, so the early ticks do
                    // nothing rather than dereference null.
                    if (activity.dataBean != null) {
                        activity.updateProdInfo();
                    }
                    // The next tick is 333 ms after this one finishes, giving roughly three
                    // updates per second.
                    activity.mHandler.sendEmptyMessageDelayed(333, 333);
                    break;
                // Timer refresh scheduled by startTimer. It saves the current viewport so reloaded
                // data can be shown at the same place and zoom.
                case 1000:
                    activity.netBean.setTimerRefresh(true);
                    // End index of the visible window; e.g. drawPointIndex 440 with 60 shown
                    // points stores 500, which initChartViewImpData later turns back into a start
                    // index.
                    activity.netBean.setChartShowEndPosition(activity.candleLine.getDrawPointIndex()
                            + activity.candleLine.getShownPointNums());
                    // The shown-point count is kept as the default zoom only if it is at least the
                    // minimum, so an over-zoomed state is not carried into the next load.
                    if (activity.candleLine.getShownPointNums() >= activity.netBean.getMinShownPointNums()) {
                        activity.netBean.setDefaultShowPointNums(activity.candleLine.getShownPointNums());
                    }
                    activity.model.symbolsChart(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // getString calls in onCreate resolve against the context returned by
        // LanguageUtils.setLocal, because that wrapped context becomes the base context here.
        super.attachBaseContext(LanguageUtils.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order
        // cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_kline_chart);
        // The tab order defines the period positions used everywhere else: 0 is time-share, and 7
        // is the tab titled with R.string.day_k, which updateProdInfo treats specially.
        tabTitleArray = new String[]{getString(R.string.time_share),
                getString(R.string.one_m),
                getString(R.string.five_m),
                getString(R.string.fifteen_m),
                getString(R.string.thirty_m),
                getString(R.string.one_h),
                getString(R.string.four_h),
                getString(R.string.day_k),
                getString(R.string.week_k),
                getString(R.string.month_k)
        };
        // initParam must run first because initView reads period position, digits and chart names
        // from netBean. initListener comes last, so the tab selected in initView fires no
        // listener.
        initParam();
        initView();
        initListener();
    }

    private void initParam() {
        // Hides the status bar for the full-screen landscape chart.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        netBean = new HKLineChartNetBean();
        model = new HKLineChartModel(this, netBean, chartNameList, subChartNameList);
        context = this;
        // Each extra has a fallback: period 1, period position 1, digits 3, sub-chart position 0
        // and season 0. Missing names stay null.
        netBean.setNameEn(getIntent().getStringExtra("product_name_en"));
        netBean.setNameCn(getIntent().getStringExtra("product_name_cn"));
        netBean.setChartTypeName(getIntent().getStringExtra("chart_type_name"));
        netBean.setChartSubTypeName(getIntent().getStringExtra("chart_sub_type_name"));
        netBean.setPeriod(getIntent().getIntExtra("chart_period", 1));
        netBean.setPeriodPosition(getIntent().getIntExtra("chart_period_position", 1));
        netBean.setDigits(getIntent().getIntExtra("chart_digits", 3));
        netBean.setSubChartPosition(getIntent().getIntExtra("chart_sub_position", 0));
        // The season value is subtracted as whole hours from every displayed timestamp; see
        // setTopCrossText.
        netBean.setSeason(getIntent().getIntExtra("chart_season", 0));
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        // Only the English name is displayed, and it is also the key initData uses to find the
        // symbol.
        tvName.setText(netBean.getNameEn());
        tvRose = findViewById(R.id.tv_rose);
        tvOpen = findViewById(R.id.tv_open);
        tvClose = findViewById(R.id.tv_close);
        tvHigh = findViewById(R.id.tv_high);
        tvLow = findViewById(R.id.tv_low);
        ivBack = findViewById(R.id.iv_back);

        mTabLayout = findViewById(R.id.tab_layout);
        // Adds one tab per title, so tab positions match tabTitleArray indices 0 to 9.
        for (int i = 0; i < tabTitleArray.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitleArray[i]));
        }
        // Child 0 of a TabLayout is its tab strip, a LinearLayout; dividers are drawn between tabs
        // with 20 px padding.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(20);
        int tabPosition = netBean.getPeriodPosition();
        // Assumes the period position from the intent is a valid tab index. Without an extra it
        // defaults to 1, the second tab.
        mTabLayout.getTabAt(tabPosition).select();

        tvChartInfo = findViewById(R.id.tv_chart_info);
        tvChartInfo2 = findViewById(R.id.tv_chart_info2);
        tvCross = findViewById(R.id.tv_cross);
        tvSubChartInfo = findViewById(R.id.tv_sub_chart_info);
        tvSubChartInfo2 = findViewById(R.id.tv_sub_chart_info2);
        tvChartType = findViewById(R.id.tv_chart_type);
        tvSubChartType = findViewById(R.id.tv_chart_sub_type);
        layoutother = findViewById(R.id.layoutother);
        mChartViewImp = findViewById(R.id.chartview);
        mChartMa1ViewImp = findViewById(R.id.chart_ma1_view);
        mChartSubViewImp = findViewById(R.id.chart_sub_view);
        mChartTimeViewImp = findViewById(R.id.chart_time_view);
        mChartVolViewImp = findViewById(R.id.chart_vol_view);

        // Both must run before any chart data is attached: they set the cross-line listeners,
        // grid, colours and scale adapters on the containers.
        initCrossLine();
        initChartView();

        // The chart element objects come from the model. They are kept in fields so updateProdInfo
        // and the init*Chart methods can push data into them and insert them into containers.
        candleLine = model.getCandleLine();
        indicatorAskLine = model.getIndicatorAskLine();
        indicatorAskLine2 = model.getIndicatorAskLine();
        indicatorLine = model.getIndicatorLine();
        indicatorLine2 = model.getIndicatorLine();

        // The time-share container and layoutother are shown exclusively. INVISIBLE keeps their
        // layout space, so switching tabs does not shift the other panes.
        mChartTimeViewImp.setVisibility(netBean.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
        layoutother.setVisibility(netBean.getPeriodPosition() != 0 ? View.VISIBLE : View.INVISIBLE);
        // isTimeShare mirrors "tab 0 is selected" and is also what startTimer checks to skip timed
        // refreshes.
        netBean.setTimeShare(netBean.getPeriodPosition() == 0);

        if (netBean.isTimeShare()) {
            initTimeShareChart();
        } else {
            // Sets the visible window to end at the last bar of KLineDataUtils.mainList, i.e. the
            // newest data is in view on first open.
            netBean.setChartShowEndPosition(KLineDataUtils.mainList.size());
            initChartViewImpData();
            initChartText();
            initVolChart();
        }
    }

    private void initData() {
        // Looks up the symbol by English name. If it is missing, the screen shows a toast and
        // closes; otherwise it binds dataBean, fills the labels and starts the first chart load.
        List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
        // Resetting to -1 before the search makes -1 mean "not found" even if a previous onResume
        // had found the symbol.
        netBean.setDataPosition(-1);
        for (int i = 0; i < symbolList.size(); i++) {
            // The first exact, case-sensitive match on the English name wins. A null name in the
            // list would throw here.
            if (symbolList.get(i).getNameEn().equals(netBean.getNameEn())) {
                netBean.setDataPosition(i);
                break;
            }
        }
        if (netBean.getDataPosition() == -1) {
            ToastUtils.showToast(getString(R.string.removed_product));
            // finish() does not stop this method. The next condition re-checks the position, so
            // nothing below runs for a missing symbol.
            finish();
        }
        if (netBean.getDataPosition() != -1 && netBean.getDataPosition() < symbolList.size()) {
            dataBean = symbolList.get(netBean.getDataPosition());
            // Hands the live symbol object to the model so it shares the same instance the price
            // loop reads.
            model.ShareGoodsDataBean = dataBean;

            // The open price is set only here, once per resume; the 333 ms loop refreshes close,
            // rise, high and low but not open.
            tvOpen.setText(String.valueOf(ParamUtils.format(dataBean.getOpen(), dataBean.getDigits(), false)));
            updateProdInfo();
            // First chart request passes true; the timer message passes false.
            model.symbolsChart(true);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                //加入判断如果重复点击同一条目不作处理
                if (netBean.getPeriodPosition() == position) {
                    return;
                }
                // Visibility follows the same rule as initView: tab 0 shows only the time-share
                // chart.
                netBean.setPeriodPosition(position);
                layoutother.setVisibility(netBean.getPeriodPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                mChartTimeViewImp.setVisibility(netBean.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);

                // Saves the current zoom so the newly loaded period keeps a similar number of
                // visible bars, as long as it meets the minimum.
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums()) {
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
                }
                // Stores the tab position under "selectPosition" in the shared preferences before
                // the model reloads data for it.
                spUtils.put("selectPosition", position);
                model.switchChartPeriod(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tvChartType.setOnClickListener(this);
        tvSubChartType.setOnClickListener(this);

        mChartViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from intercepting the gesture, so drags and pinches stay with
                // the chart.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // On each new touch, any chart may become the leader: old follow links are removed
                // first, then the other three charts are linked to the touched one.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearAllFollowed();
                    mChartSubViewImp.followTouch(mChartViewImp);
                    mChartVolViewImp.followTouch2(mChartViewImp);
                    mChartMa1ViewImp.followTouch3(mChartViewImp);
                    // KLineDataUtils.startCrossView records which pane started the gesture; both
                    // main containers report "Main".
                    KLineDataUtils.startCrossView = "Main";
                }
                // Returning false leaves the event to the chart's own touch handling, so scrolling
                // and the cross line still work.
                return false;
            }
        });
        // Same wiring as the main chart, with the MA1 container as leader. It reports "Main" as
        // well.
        mChartMa1ViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearAllFollowed();
                    mChartSubViewImp.followTouch(mChartMa1ViewImp);
                    mChartVolViewImp.followTouch2(mChartMa1ViewImp);
                    mChartViewImp.followTouch3(mChartMa1ViewImp);
                    KLineDataUtils.startCrossView = "Main";
                }
                return false;
            }
        });
        // With the sub-chart as leader, main gets followTouch, MA1 gets followTouch3 and volume
        // gets followTouch2.
        mChartSubViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearAllFollowed();
                    mChartViewImp.followTouch(mChartSubViewImp);
                    mChartMa1ViewImp.followTouch3(mChartSubViewImp);
                    mChartVolViewImp.followTouch2(mChartSubViewImp);
                    KLineDataUtils.startCrossView = "Sub";
                }
                return false;
            }
        });
        // The volume chart leads here and the sub-chart is linked through followTouch2.
        mChartVolViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearAllFollowed();
                    mChartViewImp.followTouch(mChartVolViewImp);
                    mChartMa1ViewImp.followTouch3(mChartVolViewImp);
                    mChartSubViewImp.followTouch2(mChartVolViewImp);
                    KLineDataUtils.startCrossView = "Vol";
                }
                return false;
            }
        });

        // Tapping the sub-chart cycles to the next indicator in model.subChartNames.
        mChartSubViewImp.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onClick(View v, ViewContainer view) {
                // Positions 0–3 advance by one and 4 or above wraps to 0; e.g. position 2 gives 3
                // and position 4 gives 0. It reads netBean's sub-chart position but does not write
                // it here.
                int subPos = netBean.getSubChartPosition() >= 4 ? 0 : netBean.getSubChartPosition() + 1;
                tvSubChartType.setText(model.subChartNames[subPos]);
                netBean.setChartSubTypeName(model.subChartNames[subPos]);
                // The zoom is saved before the chart is rebuilt for the new indicator, as with tab
                // and popup switches.
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums()) {
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
                }
                model.switchChartType(model.subChartNames[subPos]);
            }
        });
    }

    /**
     * Removes the follow link in both directions for every pair of the four K-line containers,
     * twelve calls in all. The time-share chart is not linked to any of them.
     */
    private void clearAllFollowed() {
        mChartViewImp.loseFollow(mChartSubViewImp);
        mChartViewImp.loseFollow(mChartVolViewImp);
        mChartViewImp.loseFollow(mChartMa1ViewImp);

        mChartMa1ViewImp.loseFollow(mChartViewImp);
        mChartMa1ViewImp.loseFollow(mChartSubViewImp);
        mChartMa1ViewImp.loseFollow(mChartVolViewImp);

        mChartSubViewImp.loseFollow(mChartViewImp);
        mChartSubViewImp.loseFollow(mChartMa1ViewImp);
        mChartSubViewImp.loseFollow(mChartVolViewImp);

        mChartVolViewImp.loseFollow(mChartViewImp);
        mChartVolViewImp.loseFollow(mChartMa1ViewImp);
        mChartVolViewImp.loseFollow(mChartSubViewImp);
    }

    /**
     * Configures grid, colours, margins and scale adapters of all five containers once. Data is
     * attached later by the init*Chart methods.
     */
    private void initChartView() {//初始化k线图
        mainChartAdapter = new MyFocusedCoordinateAdapter();
        volChartAdapter = new MyFocusedCoordinateAdapter();
        subChartAdapter = new MyFocusedCoordinateAdapter();
        timeChartAdapter = new MyFocusedCoordinateAdapter();
        // Scale labels on these four adapters use the symbol's price digits from the intent.
        mainChartAdapter.setKeepNums(netBean.getDigits());
        volChartAdapter.setKeepNums(netBean.getDigits());
        subChartAdapter.setKeepNums(netBean.getDigits());
        timeChartAdapter.setKeepNums(netBean.getDigits());
        // Fully transparent (alpha 0) so the layout background shows through every chart.
        mChartViewImp.setCoordinateBackground(0x00000000);
        mChartMa1ViewImp.setCoordinateBackground(0x00000000);
        mChartVolViewImp.setCoordinateBackground(0x00000000);
        mChartSubViewImp.setCoordinateBackground(0x00000000);
        mChartTimeViewImp.setCoordinateBackground(0x00000000);
        mChartViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartSubViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartTimeViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);

        // The same left margin for all containers keeps their x axes aligned, which the
        // touch-follow linking relies on visually.
        int leftMargin = (int) getResources().getDimension(R.dimen.dp_7);
        mChartTimeViewImp.setMarginLeft(leftMargin);
        // Dashed grid: 3 px on, 3 px off, with a phase of 1.
        mChartTimeViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartTimeViewImp.setCoordinateLineColor(0xFF989898);
        mChartTimeViewImp.setCoordinateTextColor(0xFF989898);
        // The time-share chart gets 7 horizontal and 2 vertical grid lines. The K-line containers
        // get no vertical lines.
        mChartTimeViewImp.setCoordinateLatitudeNum(7);
        mChartTimeViewImp.setCoordinateLongitudeNum(2);
        mChartTimeViewImp.setCoordinateScaleAdapter(timeChartAdapter);
        mChartTimeViewImp.isTimeShareView(true);
        mChartTimeViewImp.invalidate();
        mChartViewImp.setMarginLeft(leftMargin);
        mChartViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartViewImp.setCoordinateLineColor(0xFF989898);
        mChartViewImp.setCoordinateTextColor(0xFF989898);
        // Five horizontal grid lines on each main chart; the sub-chart gets 3 and the volume chart
        // none.
        mChartViewImp.setCoordinateLatitudeNum(5);
        mChartViewImp.setCoordinateLongitudeNum(0);
        mChartViewImp.setCoordinateScaleAdapter(mainChartAdapter);
        mChartViewImp.isTimeShareView(false);
        mChartViewImp.invalidate();
        mChartMa1ViewImp.setMarginLeft(leftMargin);
        mChartMa1ViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartMa1ViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartMa1ViewImp.setCoordinateLineColor(0xFF989898);
        mChartMa1ViewImp.setCoordinateTextColor(0xFF989898);
        mChartMa1ViewImp.setCoordinateLatitudeNum(5);
        mChartMa1ViewImp.setCoordinateLongitudeNum(0);
        // The MA1 chart gets its own adapter instance, created here rather than with the other
        // four above.
        mainMa1ChartAdapter = new MyFocusedCoordinateAdapter();
        mChartMa1ViewImp.setCoordinateScaleAdapter(mainMa1ChartAdapter);
        mChartMa1ViewImp.isTimeShareView(false);
        mChartMa1ViewImp.invalidate();
        mChartSubViewImp.setMarginLeft(leftMargin);
        mChartSubViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartSubViewImp.setCoordinateLineColor(0xFF989898);
        mChartSubViewImp.setCoordinateTextColor(0xFF989898);
        mChartSubViewImp.setCoordinateLatitudeNum(3);
        mChartSubViewImp.setCoordinateLongitudeNum(0);
        mChartSubViewImp.setCoordinateScaleAdapter(subChartAdapter);
        mChartSubViewImp.isTimeShareView(false);
        mChartSubViewImp.invalidate();
        mChartVolViewImp.setMarginLeft(leftMargin);
        mChartVolViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartVolViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartVolViewImp.setCoordinateLineColor(0xFF989898);
        mChartVolViewImp.setCoordinateTextColor(0xFF989898);
        mChartVolViewImp.setCoordinateLatitudeNum(0);
        mChartVolViewImp.setCoordinateLongitudeNum(0);
        mChartVolViewImp.setCoordinateScaleAdapter(volChartAdapter);
        // Smaller bottom scale text for the short volume pane.
        mChartVolViewImp.setCoordinateBottomTextSize(5);
        mChartVolViewImp.isTimeShareView(false);
        mChartVolViewImp.invalidate();
    }

    /**
     * Styles all five cross lines from theme attributes and installs their listeners. The
     * listeners compute the Y labels from the stored touch y, not from a data point.
     */
    private void initCrossLine() {
        crossLine = mChartViewImp.getCrossLine();
        crossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        crossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        crossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        // The horizontal line is not tied to the data value, so the Y label must be derived from
        // the touch position as done below.
        crossLine.setLatitudeFollowData(false);

        ma1CrossLine = mChartMa1ViewImp.getCrossLine();
        ma1CrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        ma1CrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        ma1CrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        ma1CrossLine.setLatitudeFollowData(false);

        subCrossLine = mChartSubViewImp.getCrossLine();
        subCrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        subCrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        subCrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        subCrossLine.setLatitudeFollowData(false);

        volCrossLine = mChartVolViewImp.getCrossLine();
        volCrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        volCrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        volCrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        volCrossLine.setLatitudeFollowData(false);

        timeCrossLine = mChartTimeViewImp.getCrossLine();
        timeCrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        timeCrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        timeCrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        timeCrossLine.setLatitudeFollowData(false);
        // The time-share listener only tracks its own y. Moving it does not touch the K-line
        // labels or views.
        timeCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int startPosition, int startPixel
                    , PointF secondCrossPoint, PointF followCrossPoint) {
                // Stored so onCrossIndicateYScale can map the same touch height to a price.
                netBean.setTimeCrossLineY((int) secondCrossPoint.y);
            }

            @Override
            public void onCrossLineDismiss() {

            }

            @Override
            public String onCrossIndicateYScale(int startPosition, int startPixel, int position
                    , float min, float max) {// 获取当前各自Y的值
                //price
                int h = netBean.getTimeCrossLineY();
                float mainChartHeight = mChartTimeViewImp.getCoordinateHeight();
                float y = (max - min) / mainChartHeight * (mainChartHeight - h) + min;
                return ParamUtils.format(y, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int startPosition, int startPixel, int position) {//获取当前各自X轴的值
                // startPosition plus startPixel is used as the data index into timeShareDateList,
                // whose entries are Unix seconds as strings.
                int cPosition = startPosition + startPixel;
                long t = Long.parseLong(KLineDataUtils.timeShareDateList.get(cPosition)) * 1000;
                // Seconds are turned into milliseconds, then the season offset is taken off in
                // whole hours; e.g. season 8 subtracts 28,800,000 ms before formatting.
                t = t - netBean.getSeason() * 60 * 60 * 1000;
                String time = DateUtils.formatDateTime(t, "yyyy/MM/dd HH:mm");
                return time;
            }
        });
        // Main-chart cross line: records the index under the finger, fills the OHLC caption,
        // publishes pane heights and shows the detail labels.
        crossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int startPosition, int startPixel
                    , PointF secondCrossPoint, PointF followCrossPoint) {
                // The hovered index also becomes the chart end position and the current move
                // index, which updateProdInfo compares with the last bar.
                netBean.setChartShowEndPosition(startPosition + startPixel);
                netBean.setCrossLineY((int) secondCrossPoint.y);
                netBean.setCurrenMoveIndex(startPosition + startPixel);
                setTopCrossText(startPosition, startPixel);
                // setViewHeight runs before initChartText, so the KLineDataUtils heights are set
                // while the cross line is in use.
                setViewHeight();
                tvCross.setVisibility(View.VISIBLE);
                tvChartInfo2.setVisibility(View.VISIBLE);
                tvSubChartInfo2.setVisibility(View.VISIBLE);
                // initChartText is called again so the model can rebuild the info texts for the
                // hovered index.
                initChartText();
            }

            @Override
            public void onCrossLineDismiss() {
                // tvCross is removed from layout while the two second-line labels only turn
                // INVISIBLE and keep their space.
                tvCross.setVisibility(View.GONE);
                tvChartInfo2.setVisibility(View.INVISIBLE);
                tvSubChartInfo2.setVisibility(View.INVISIBLE);
            }

            @Override
            public String onCrossIndicateYScale(int startPosition, int startPixel, int position
                    , float min, float max) {// 获取当前各自Y的值
                // Same linear mapping as the time-share chart, using the main container's height
                // and the stored main y.
                int h = netBean.getCrossLineY();
                float mainChartHeight = mChartViewImp.getCoordinateHeight();
                float y = (max - min) / mainChartHeight * (mainChartHeight - h) + min;
                return ParamUtils.format(y, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int startPosition, int startPixel, int position) {//获取当前各自X轴的值

                return null;
            }
        });
        // Same behaviour as the main listener, for the MA1 container; both write the shared main
        // cross y.
        ma1CrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int startPosition, int startPixel
                    , PointF secondCrossPoint, PointF followCrossPoint) {
                netBean.setChartShowEndPosition(startPosition + startPixel);
                netBean.setCrossLineY((int) secondCrossPoint.y);
                netBean.setCurrenMoveIndex(startPosition + startPixel);
                setTopCrossText(startPosition, startPixel);
                setViewHeight();
                tvCross.setVisibility(View.VISIBLE);
                tvChartInfo2.setVisibility(View.VISIBLE);
                tvSubChartInfo2.setVisibility(View.VISIBLE);
                initChartText();
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tvChartInfo2.setVisibility(View.INVISIBLE);
                tvSubChartInfo2.setVisibility(View.INVISIBLE);
            }

            @Override
            public String onCrossIndicateYScale(int startPosition, int startPixel, int position
                    , float min, float max) {// 获取当前各自Y的值
                int h = netBean.getCrossLineY();
                // The MA1 container's own height is used, since it replaces the main chart when
                // zoomed out.
                float mainChartHeight = mChartMa1ViewImp.getCoordinateHeight();
                float y = (max - min) / mainChartHeight * (mainChartHeight - h) + min;
                return ParamUtils.format(y, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int startPosition, int startPixel, int position) {//获取当前各自X轴的值

                return null;
            }
        });
        // Volume cross line: same updates as main, but its y is kept in a separate field.
        volCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int startPosition, int startPixel
                    , PointF secondCrossPoint, PointF followCrossPoint) {
                netBean.setChartShowEndPosition(startPosition + startPixel);
                netBean.setVolCrossLineY((int) secondCrossPoint.y);
                netBean.setCurrenMoveIndex(startPosition + startPixel);
                setTopCrossText(startPosition, startPixel);
                setViewHeight();
                tvCross.setVisibility(View.VISIBLE);
                tvChartInfo2.setVisibility(View.VISIBLE);
                tvSubChartInfo2.setVisibility(View.VISIBLE);
                initChartText();
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tvChartInfo2.setVisibility(View.INVISIBLE);
                tvSubChartInfo2.setVisibility(View.INVISIBLE);
            }

            @Override
            public String onCrossIndicateYScale(int startPosition, int startPixel, int position
                    , float min, float max) {// 获取当前各自Y的值
                // Volume is measured from zero, not from min: y = max / H × (H − h). E.g. max
                // 1000, H 100, h 25 gives 750. A touch below the pane (h > H) shows 0, and the
                // label has no decimals.
                int h = netBean.getVolCrossLineY();
                float mainChartHeight = mChartVolViewImp.getCoordinateHeight();
                float y = 0;

                if (h > mainChartHeight) {
                    y = 0;
                } else {
                    y = (max - 0) / mainChartHeight * (mainChartHeight - h);
                }
                return ParamUtils.format(y, 0, false);
            }

            @Override
            public String onCrossIndicateXScale(int startPosition, int startPixel, int position) {//获取当前各自X轴的值

                return null;
            }
        });

        // Sub-chart cross line: same updates as main, with its own stored y.
        subCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int startPosition, int startPixel
                    , PointF secondCrossPoint, PointF followCrossPoint) {
                netBean.setChartShowEndPosition(startPosition + startPixel);
                netBean.setSubCrossLineY((int) secondCrossPoint.y);
                netBean.setCurrenMoveIndex(startPosition + startPixel);
                setTopCrossText(startPosition, startPixel);
                setViewHeight();
                tvCross.setVisibility(View.VISIBLE);
                tvChartInfo2.setVisibility(View.VISIBLE);
                tvSubChartInfo2.setVisibility(View.VISIBLE);
                initChartText();
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tvChartInfo2.setVisibility(View.INVISIBLE);
                tvSubChartInfo2.setVisibility(View.INVISIBLE);
            }

            @Override
            public String onCrossIndicateYScale(int startPosition, int startPixel, int position
                    , float min, float max) {// 获取当前各自Y的值
                int h = netBean.getSubCrossLineY();
                float mainChartHeight = mChartSubViewImp.getCoordinateHeight();
                // For MACD the zero line is placed at mid-height, so the upper half maps 0..max
                // and the lower half maps min..0 instead of one linear range.
                float zeroPointY = mChartSubViewImp.getCoordinateHeight() / 2;
                float y = 0;
                // The indicator is chosen by the label text, so this branch depends on the label
                // showing exactly "MACD".
                if (tvSubChartType.getText().equals("MACD")) {
                    if (h <= zeroPointY) {
                        // Upper half: e.g. max 4, zero line at 100 px, h 50 gives 4 / 100 × 50 =
                        // 2.
                        y = (max - 0) / zeroPointY * (zeroPointY - h) + 0;
                    }
                    if (h > zeroPointY) {
                        float lowerHeight = mainChartHeight - zeroPointY;
                        // Lower half: with H 200 the lower height equals the zero-line height,
                        // e.g. min −4 and h 150 give 4 / 100 × (100 − 150) = −2, and h 200 gives
                        // −4.
                        y = (0 - min) / lowerHeight * (lowerHeight - h);
                    }
                } else {
                    // Other indicators use the plain linear map from min at the bottom to max at
                    // the top.
                    y = (max - min) / mainChartHeight * (mainChartHeight - h) + min;
                }
                return ParamUtils.format(y, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int startPosition, int startPixel, int position) {//获取当前各自X轴的值

                return null;
            }
        });
    }

    /**
     * Builds the three-line cross-line caption: formatted time, then open and close, then high and
     * low, all with the symbol's digits. It throws if the index is outside mainList.
     */
    public void setTopCrossText(int startPosition, int startPixel) {
        List<KChartBean.ObjBean.DataBean.ListBean> list = KLineDataUtils.mainList;
        KChartBean.ObjBean.DataBean.ListBean item = list.get(startPosition + startPixel);

        long t = Long.parseLong(KLineDataUtils.mainList.get(startPosition + startPixel).getTimestamp()) * 1000;
        // Same season-hour shift as the time-share X label, so both charts show matching times.
        t = t - netBean.getSeason() * 60 * 60 * 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(DateUtils.formatDateTime(t, "yyyy/MM/dd HH:mm")).append("\n");
        sb.append(getString(R.string.opening)).append(":").append(ParamUtils.format(item.getOpen(), netBean.getDigits(), false)).append("  ");
        sb.append(getString(R.string.close)).append(":").append(ParamUtils.format(item.getClose(), netBean.getDigits(), false)).append("\n");
        sb.append(getString(R.string.high)).append(":").append(ParamUtils.format(item.getHigh(), netBean.getDigits(), false)).append("  ");
        sb.append(getString(R.string.low)).append(":").append(ParamUtils.format(item.getLow(), netBean.getDigits(), false));
        tvCross.setText(sb.toString());
    }

    /**
     * Publishes the current pane heights and the gap between the volume pane's bottom and the
     * sub-chart's top to static KLineDataUtils fields for code outside this class.
     */
    private void setViewHeight() {
        KLineDataUtils.mainChartHeight = mChartViewImp.getCoordinateHeight();
        KLineDataUtils.volChartHeight = mChartVolViewImp.getCoordinateHeight();
        KLineDataUtils.subChartHeight = mChartSubViewImp.getCoordinateHeight();
        KLineDataUtils.gapY = mChartSubViewImp.getTop() - mChartVolViewImp.getBottom();
    }

    /**
     * Called every 333 ms. It refreshes the price labels and moves the newest bar in both
     * candleDataList and KLineDataUtils.mainList to the live bid.
     */
    private void updateProdInfo() {
        // Rise is always shown with two decimals plus a percent sign, regardless of the symbol's
        // digits.
        tvRose.setText(ParamUtils.format(dataBean.getRose(), 2, false) + "%");
        tvClose.setText(ParamUtils.format(dataBean.getBid(), dataBean.getDigits(), false));

        // High and low are printed with String.valueOf, not with ParamUtils.format, so they keep
        // Java's default number text.
        tvHigh.setText(String.valueOf(dataBean.getMaxPrice()));
        tvLow.setText(String.valueOf(dataBean.getMinPrice()));

        // Only the last candle is changed, so bars already closed never move.
        if (candleDataList.size() > 0) {
            int index = candleDataList.size() - 1;
            BougieLineView.CandleLineBean candleBean = candleDataList.get(index);
            candleBean.setClosePrice(dataBean.getBid());
            // On period tab 7 the bar's high and low are replaced by the symbol's max and min
            // prices.
            if (netBean.getPeriodPosition() == 7) {
                candleBean.setHeightPrice(dataBean.getMaxPrice());
                candleBean.setLowPrice(dataBean.getMinPrice());
            } else {
                // On other periods the bid only widens the bar; e.g. high 1.2050 with bid 1.2061
                // becomes 1.2061, while a bid inside the range leaves high and low unchanged.
                if (dataBean.getBid() > candleBean.getHeightPrice()) {
                    candleBean.setHeightPrice(dataBean.getBid());
                }
                if (dataBean.getBid() < candleBean.getLowPrice()) {
                    candleBean.setLowPrice(dataBean.getBid());
                }
            }
            // The same list is pushed back into every main-chart element, then both main
            // containers resync so the changed bar is redrawn whichever one is visible.
            candleLine.setDataList(candleDataList);
            indicatorAskLine.setDataList(candleDataList);
            indicatorAskLine2.setDataList(candleDataList);
            indicatorLine.setDataList(candleDataList);
            indicatorLine2.setDataList(candleDataList);
            mChartViewImp.requestSyncDataWithFocused();
            mChartViewImp.invalidate();
            mChartMa1ViewImp.requestSyncDataWithFocused();
            mChartMa1ViewImp.invalidate();
        }

        // mainList feeds the cross-line caption and indicators, so its last item is patched too;
        // an empty or null list ends the method here.
        List<KChartBean.ObjBean.DataBean.ListBean> list = KLineDataUtils.mainList;
        if (list == null || list.size() == 0) {
            return;
        }
        int index = list.size() - 1;
        KChartBean.ObjBean.DataBean.ListBean item = list.get(index);
        item.setClose(dataBean.getBid());
        if (netBean.getPeriodPosition() == 7) {
            item.setHigh(dataBean.getMaxPrice());
            item.setLow(dataBean.getMinPrice());
        } else {
            if (dataBean.getBid() > item.getHigh()) {
                item.setHigh(dataBean.getBid());
            }
            if (dataBean.getBid() < item.getLow()) {
                item.setLow(dataBean.getBid());
            }
        }
        // The caption is rebuilt only when the cross line was last on the newest bar, so a caption
        // for an older bar is left as it is.
        if (netBean.getCurrenMoveIndex() == list.size() - 1) {
            StringBuilder sb = new StringBuilder();
            long t = Long.parseLong(KLineDataUtils.mainList.get(list.size() - 1).getTimestamp()) * 1000;
            t = t - netBean.getSeason() * 60 * 60 * 1000;
            sb.append(DateUtils.formatDateTime(t, "yyyy/MM/dd HH:mm")).append("\n");
            sb.append(getString(R.string.opening)).append(":").append(ParamUtils.format(item.getOpen(), netBean.getDigits(), false)).append("  ");
            sb.append(getString(R.string.close)).append(":").append(ParamUtils.format(item.getClose(), netBean.getDigits(), false)).append("\n");
            sb.append(getString(R.string.high)).append(":").append(ParamUtils.format(item.getHigh(), netBean.getDigits(), false)).append("  ");
            sb.append(getString(R.string.low)).append(":").append(ParamUtils.format(item.getLow(), netBean.getDigits(), false));
            tvCross.setText(sb.toString());
        }
    }


    @Override
    public void onClick(View v) {
        // Type 1 in the popup means a main-chart indicator, 0 a sub-chart indicator. Each list is
        // updated by the model just before the popup opens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chart_type:
                model.updateChartNames();
                showChartSwitchPop(tvChartType, chartNameList, 1);
                break;
            case R.id.tv_chart_sub_type:
                model.updateSubChartNames();
                showChartSwitchPop(tvSubChartType, subChartNameList, 0);
                break;
        }
    }

    /**
     * Opens a popup list under the tapped label. Choosing an item sets the label, saves zoom,
     * stores the name as the main or sub chart type and rebuilds the chart.
     */
    private void showChartSwitchPop(final TextView tvChartType, final List<String> nameList, final int type) {
        View view = View.inflate(this, R.layout.popup_switch_chart, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setTouchable(true);
        // Focusable, so the popup takes focus from the activity while shown. It appears 10 px
        // below the label.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(tvChartType, 0, 10);
        ListView listView = view.findViewById(R.id.listview);
        PopListViewAdapter adapter = new PopListViewAdapter(context, nameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The popup is closed before the rebuild so it does not stay over the new chart.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The chosen name goes both to the label and to netBean, where onDestroy posts it
                // back out in a KLineEvent.
                final String name = nameList.get(pos);
                tvChartType.setText(name);
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums()) {
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
                }
                if (type == 1) {
                    netBean.setChartTypeName(name);
                } else {
                    netBean.setChartSubTypeName(name);
                }
                // The same model method handles main and sub names; the type flag only decides
                // which netBean field stores the name.
                model.switchChartType(name);
            }
        });
    }

    /**
     * The time-share chart holds one line from the model. It is focused and given an extreme
     * calculator, so the container takes its scale from this line.
     */
    public void initTimeShareChart() {//分时
        mChartTimeViewImp.delAllChildren();
        FoldLineView timeBrokenLine = model.getTimeBrokenLine();
        mChartTimeViewImp.insChild(timeBrokenLine);
        timeBrokenLine.requestFocused();
        timeBrokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartTimeViewImp));
    }

    /**
     * Copies the model's candle data into candleDataList, feeds every main-chart element,
     * positions the visible window, then applies both saved chart types.
     */
    public void initChartViewImpData() {//主图数据
        // clear plus addAll keeps the same list object that the chart elements already hold.
        candleDataList.clear();
        candleDataList.addAll(model.getCandleDataList());
        candleLine.setDataList(candleDataList);
        // Indicator lines round their labels to the symbol's digits, the same as the scale
        // adapters.
        indicatorAskLine.setKeepNums(netBean.getDigits());
        indicatorAskLine.setDataList(candleDataList);
        indicatorAskLine2.setKeepNums(netBean.getDigits());
        indicatorAskLine2.setDataList(candleDataList);
        indicatorLine.setKeepNums(netBean.getDigits());
        indicatorLine.setDataList(candleDataList);
        indicatorLine2.setKeepNums(netBean.getDigits());
        indicatorLine2.setDataList(candleDataList);
        // With fewer bars than fit, drawing starts at 0. Otherwise the window ends at the saved
        // end position, e.g. end 500 with 60 shown gives a start of 440.
        if (candleDataList.size() < candleLine.getShownPointNums()) {
            candleLine.setDrawPointIndex(0);
        } else {
            candleLine.setDrawPointIndex(netBean.getChartShowEndPosition() - candleLine.getShownPointNums());
        }
        // Both calls go through switchChartType: first the main indicator, then the sub indicator,
        // each followed by its label.
        model.switchChartType(netBean.getChartTypeName());
        tvChartType.setText(netBean.getChartTypeName());
        model.switchChartType(netBean.getChartSubTypeName());
        tvSubChartType.setText(netBean.getChartSubTypeName());
    }

    /**
     * Refreshes the main and sub info labels from model texts. The second line of each is HTML, so
     * it can carry inline colours.
     */
    public void initChartText() {//主图文字
        tvChartInfo.setText(model.getMainChartText());
        tvChartInfo2.setText(Html.fromHtml(model.getMainChartText2()));

        tvSubChartInfo.setText(model.getSubChartText());
        tvSubChartInfo2.setText(Html.fromHtml(model.getSubChartText2()));
    }

    /**
     * When netBean reports zoomToMin, the candle chart is replaced by the single-line MA1 chart,
     * and back again when it does not.
     */
    public void chartChange() {
        if (netBean.isZoomToMin()) {
            mChartViewImp.setVisibility(View.GONE);
            mChartMa1ViewImp.setVisibility(View.VISIBLE);
        } else {
            mChartViewImp.setVisibility(View.VISIBLE);
            mChartMa1ViewImp.setVisibility(View.GONE);
        }
    }
    /**
     * Kept in a field while the other indicator lines stay local to their methods.
     */
    private FoldLineView ma1BrokenLine;

    /**
     * Rebuilds the MA1 container: one thicker line in the theme's secondary text colour, the ask
     * line only if the "isBuyLineShow" preference is true, and the other indicator line in every
     * case.
     */
    public void initMa1Chart() {
        mChartMa1ViewImp.delAllChildren();
        ma1BrokenLine = model.getBrokenLine(KLineDataUtils.mA1List, AttrResourceUtil.getInstance().getColor(this, R.attr.textColorSecondary));
        ma1BrokenLine.setBrokenLineWidth(3.5f);
        mChartMa1ViewImp.insChild(ma1BrokenLine);

        boolean isBuyLineShow = spUtils.getBoolean("isBuyLineShow", false);
        if (isBuyLineShow) {
            mChartMa1ViewImp.insChild(indicatorAskLine2);
        }
        mChartMa1ViewImp.insChild(indicatorLine2);
    }

    /**
     * Main chart with moving averages: candles plus the MA5, MA10, MA20 and MA30 lines, coloured
     * with indices 0–3 in order.
     */
    public void initMaChart() {//MA
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA5List, kClolrArray[0]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA10List, kClolrArray[1]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA20List, kClolrArray[2]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA30List, kClolrArray[3]));

        // The candle line takes focus and supplies extremes, so the scale follows the candles and
        // not the MA lines.
        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));

        // Whether the ask line is drawn comes from the "isBuyLineShow" preference read at rebuild
        // time; the other indicator line is always added.
        boolean isBuyLineShow = spUtils.getBoolean("isBuyLineShow", false);
        if (isBuyLineShow) {
            mChartViewImp.insChild(indicatorAskLine);
        }
        mChartViewImp.insChild(indicatorLine);
        // Of the main-chart variants, only this one resyncs the container at the end.
        mChartViewImp.requestSyncDataWithFocused();
    }

    /**
     * Bollinger variant: candles plus the mid, upper and lower bands, with the same focus and
     * indicator-line rules as MA.
     */
    public void initBollChart() {//BOLL
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.midList, kClolrArray[0]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.upperList, kClolrArray[1]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.lowerList, kClolrArray[2]));
        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));

        boolean isBuyLineShow = spUtils.getBoolean("isBuyLineShow", false);
        if (isBuyLineShow) {
            mChartViewImp.insChild(indicatorAskLine);
        }
        mChartViewImp.insChild(indicatorLine);
    }

    /**
     * MIKE variant: six band lines using colours 0–5, with candles focused as in the other main
     * charts.
     */
    public void initMikeChart() {//MIKE
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.wrList, kClolrArray[0]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mrList, kClolrArray[1]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.srList, kClolrArray[2]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.wsList, kClolrArray[3]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.msList, kClolrArray[4]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.ssList, kClolrArray[5]));
        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));

        boolean isBuyLineShow = spUtils.getBoolean("isBuyLineShow", false);
        if (isBuyLineShow) {
            mChartViewImp.insChild(indicatorAskLine);
        }
        mChartViewImp.insChild(indicatorLine);
    }

    /**
     * BBI variant: a single extra line over the candles.
     */
    public void initBbiChart() {//BBI
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.bbiList, kClolrArray[0]));
        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));

        boolean isBuyLineShow = spUtils.getBoolean("isBuyLineShow", false);
        if (isBuyLineShow) {
            mChartViewImp.insChild(indicatorAskLine);
        }
        mChartViewImp.insChild(indicatorLine);
    }

    /**
     * Rebuilds the volume pane around the model's histogram. It then resyncs and redraws both main
     * containers and the volume chart, so panes linked by touch redraw together.
     */
    public void initVolChart() {//成交量
        mChartVolViewImp.delAllChildren();
        VolumeLineView histogramList = model.getVolHistogram();
        mChartVolViewImp.insChild(histogramList);
        histogramList.requestFocused();
        histogramList.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartVolViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartMa1ViewImp.requestSyncDataWithFocused();
        mChartMa1ViewImp.invalidate();
        mChartVolViewImp.invalidate();
    }

    /**
     * MACD sub-chart: histogram plus the DIFF and DEA lines. The MACD flag set here gives the
     * container its MACD mode; the cross-line Y label checks the sub-chart label text for the same
     * case.
     */
    public void initMacdChart() {//macd
        mChartSubViewImp.delAllChildren();
        PillarView mHistogram = model.getMacdHistogram();
        mChartSubViewImp.insChild(mHistogram);
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.diffList, kClolrArray[0]));
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.deaList, kClolrArray[1]));
        mChartSubViewImp.setIsMacdType(true);
        // The histogram, not the lines, is focused and supplies the extremes for the sub-chart
        // scale.
        mHistogram.requestFocused();
        mHistogram.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    /**
     * KDJ uses the K, D and J lines, with K focused for the scale. The MACD flag is cleared, which
     * every non-MACD sub-chart does.
     */
    public void initKdjChart() {//kdj
        mChartSubViewImp.delAllChildren();
        FoldLineView kBrokenLine = model.getBrokenLine(KLineDataUtils.kList, kClolrArray[0]);
        mChartSubViewImp.insChild(kBrokenLine);
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.dList, kClolrArray[1]));
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.jList, kClolrArray[2]));
        mChartSubViewImp.setIsMacdType(false);
        kBrokenLine.requestFocused();
        kBrokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    /**
     * RSI draws three RSI lines with the first one focused.
     */
    public void initRsiChart() {//rsi
        mChartSubViewImp.delAllChildren();
        FoldLineView brokenLine = model.getBrokenLine(KLineDataUtils.rsi1List, kClolrArray[0]);
        mChartSubViewImp.insChild(brokenLine);
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.rsi2List, kClolrArray[1]));
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.rsi3List, kClolrArray[2]));
        mChartSubViewImp.setIsMacdType(false);
        brokenLine.requestFocused();
        brokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    /**
     * CCI draws a single line.
     */
    public void initCciChart() {//cci
        mChartSubViewImp.delAllChildren();
        FoldLineView brokenLine = model.getBrokenLine(KLineDataUtils.cciList, kClolrArray[0]);
        mChartSubViewImp.insChild(brokenLine);
        mChartSubViewImp.setIsMacdType(false);
        brokenLine.requestFocused();
        brokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    /**
     * KD uses the same K and D lists as KDJ, without the J line.
     */
    public void initKdChart() {//kd
        mChartSubViewImp.delAllChildren();
        FoldLineView kBrokenLine = model.getBrokenLine(KLineDataUtils.kList, kClolrArray[0]);
        mChartSubViewImp.insChild(kBrokenLine);
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.dList, kClolrArray[1]));
        mChartSubViewImp.setIsMacdType(false);
        kBrokenLine.requestFocused();
        kBrokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    /**
     * Schedules the next timed data reload. Nothing is scheduled for a period above 60 or for the
     * time-share tab.
     */
    public void startTimer(boolean isError, long period) {
        // Removing the pending message first ensures at most one timed refresh is queued.
        mHandler.removeMessages(1000);
        if (netBean.getPeriod() > 60 || netBean.isTimeShare()) {
            return;
        }
        if (!isError) {//成功的情况下
            // After success the reload waits one second longer than the period; e.g. period 5
            // waits 6000 ms. The retry counter is reset.
            mHandler.sendEmptyMessageDelayed(1000, (period + 1) * 1000);//延后1秒
            spUtils.put("retryTime", 0);
        } else {
            // After a failure it retries every 800 ms while the stored count is at most 20. Counts
            // 0 to 20 give up to 21 retries, after which no reload is scheduled.
            int retryTimes = spUtils.getInt("retryTime", 0);
            if (retryTimes <= 20) {
                mHandler.sendEmptyMessageDelayed(1000, 800);
                spUtils.put("retryTime", retryTimes + 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 333 message is only queued here, so it runs after onResume returns and after
        // initData has had a chance to set dataBean.
        mHandler.sendEmptyMessage(333);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every queued message, stopping both the price loop and the refresh
        // timer until the next resume.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Posts the final period position and chart type names on the default EventBus for any
        // subscriber that keeps these choices.
        EventBus.getDefault().post(new KLineEvent(netBean.getPeriodPosition(), netBean.getChartTypeName(), netBean.getChartSubTypeName()));
        // The model's network connections are cleared after the handler is emptied, so no refresh
        // can start a new request afterwards.
        model.clearApiConnect();
    }
}
