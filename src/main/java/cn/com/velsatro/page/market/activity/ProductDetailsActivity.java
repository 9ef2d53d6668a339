/*
 * Drives a single trading symbol's detail screen. It shows a live bid/ask bar, stacked K-line
 * charts and a news and calendar pager. The charts are a candle main chart or its MA1 line
 * variant, a volume chart, a switchable indicator sub-chart and a time-share chart. onCreate
 * builds state and views. onResume finds the symbol in VFXSdkUtils.symbolList, restores the saved
 * period and starts a 333 ms handler loop that pushes the latest quote into the labels and the
 * last bar. The init*Chart methods rebuild a chart's child lines from the static series in
 * KLineDataUtils, and netBean carries the chart state shared by the listeners, the handler and the
 * model. Period, buy-line visibility and retry count persist through spUtils, and some public
 * methods are never called inside this class.
 */
package cn.com.velsatro.page.market.activity;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import cn.com.velsatro.page.market.adapter.ChartTypeRecyclerAdapter;
import cn.com.velsatro.page.market.adapter.PopListViewAdapter;
import cn.com.velsatro.page.market.bean.ChartTypeBean;
import cn.com.velsatro.page.market.bean.KChartBean;
import cn.com.velsatro.page.market.bean.ProductDetailsNetBean;
import cn.com.velsatro.page.market.fragment.details.ProductItemCalendarFragment;
import cn.com.velsatro.page.market.fragment.details.ProductItemNewsFragment;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.page.market.klinechart.MyExtremeCalculator;
import cn.com.velsatro.page.market.klinechart.MyFocusedCoordinateAdapter;
import cn.com.velsatro.page.market.model.ProductDetailsModel;
import cn.com.velsatro.page.wisdomnest.adapter.MyViewPagerAdapter;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_edit_prod, iv_buy_limit_line, iv_prod_detail;
    private RecyclerView chartTypeRecyclerView;
    private ChartTypeRecyclerAdapter chartAdapter;
    private LinearLayoutManager layoutManager;
    private TextView tv_chart_type, tv_chart_sub_type, tvCross, tv_chart_info, tv_chart_info2, tv_sub_chart_info, tv_sub_chart_info2,
            tv_open, tvBid, tvAsk, tvSpread, tv_rose, tv_close, tv_high, tv_low, tv_name_cn, tv_name_en, tv_prod_param;
    private ChartViewImp mChartViewImp, mChartVolViewImp, mChartSubViewImp, mChartTimeViewImp, mChartMa1ViewImp;//主图像，交易量图像，辅图像，分时图，均线图
    private BougieLineView candleLine;
    private IndicatorLine indicatorLine, indicatorAskLine, indicatorLine2, indicatorAskLine2;
    private CrossLineView crossLine, ma1CrossLine, subCrossLine, timeCrossLine, volCrossLine;
    private FoldLineView ma1BrokenLine;
    private LinearLayout layoutBid, layoutAsk;
    private RelativeLayout rlProdMarket, rl_depthMarket;
    /**
     * Entry of VFXSdkUtils.symbolList whose English name matches this product; assigned in
     * initData and null before that, which the 333 handler case checks before updating labels.
     */
    private ShareGoodsBean.DataBean dataBean;
    private ProductDetailsModel model;
    /**
     * Mutable chart state shared by listeners, the handler and the model: period position, digits,
     * cross-line Y values, shown-point counts, chart type names and refresh flags.
     */
    private ProductDetailsNetBean netBean;
    /**
     * One scale adapter per chart view; setAdapterDigits gives all five the product's decimal
     * count.
     */
    private MyFocusedCoordinateAdapter timeChartAdapter, mainChartAdapter, mainMa1ChartAdapter, subChartAdapter, volChartAdapter;
    /**
     * The same list object is handed to the model and to ChartTypeRecyclerAdapter, so it is
     * mutated in place and must never be reassigned; each entry carries a selected flag.
     */
    private List<ChartTypeBean> chartTypeList = new ArrayList<>();//图形周期数据
    private List<Fragment> fragmentList = new ArrayList<>();//底部滑动切换视图
    /**
     * Filled by model.updateChartNames and model.updateSubChartNames right before the matching
     * popup is shown.
     */
    private List<String> chartNameList = new ArrayList<>();
    private List<String> subChartNameList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    ProductItemNewsFragment newsFragment;
    ProductItemCalendarFragment calendarFragment;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Resolved theme attribute; initChartView reads its resourceId to paint every chart
     * background.
     */
    TypedValue backgroundColor;

    /**
     * Activity-owned copy of the model's candles; the candle line and all four indicator lines
     * share this one list, so updateProdInfo can edit its last bar in place.
     */
    private List<BougieLineView.CandleLineBean> candleDataList = new ArrayList<>();
    /**
     * Overlay palette by index: each overlay series takes the next index, 0 for the first line, 1
     * for the second and so on up to index 5 for MIKE.
     */
    private int[] kClolrArray = new int[]{0xFF4892F3, 0xFFE2BD7B, 0xFFAA72DB, 0xFF4DBCCC, 0xFFE06CB6, 0xFF475C94, 0xFF0051FF};
    /**
     * Upper bound checked by startTimer; counts run from 0, so up to 26 fast retries are queued
     * before it stops.
     */
    public static int MAX_RETRY_TIMES = 25;//最大重试次数
    /**
     * Single handler for both the 333 quote loop and the 1000 chart refresh; message codes are
     * shared with startTimer.
     */
    public MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme background must be resolved before setContentView and initView, because
        // initChartView uses its resourceId.
        super.onCreate(savedInstanceState);
        backgroundColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.bgColorMain, backgroundColor, true);
        setContentView(R.layout.activity_product_details);
        // Order matters: initParam creates netBean and the model that initView pulls chart lines
        // from, and initListener needs every view initView looked up.
        initParam();
        initView();
        initListener();
    }

    private void initParam() {
        // Registered before the model is built so onRefresh and refreshChart can receive events as
        // soon as loading starts; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Resets the persisted counter that startTimer increments on each fast retry.
        spUtils.put("retryTime", 0);//重试次数=0
        netBean = new ProductDetailsNetBean();
        // The English name is the key used to match the symbol list, the optional list and the
        // fragments' arguments.
        netBean.setNameEn(getIntent().getStringExtra("product_name_en"));
        netBean.setNameCn(getIntent().getStringExtra("product_name_cn"));

        // Read only when stored; the value is an hour count that cross-line and time labels
        // subtract from each timestamp.
        if (spUtils.contains("season")) netBean.setSeason(spUtils.getInt("season", 0));

        // The stored value looks like a list's string form, for example "[AAA, BBB]": brackets are
        // stripped, the rest split on commas and each piece trimmed before an exact compare.
        if (spUtils.contains("optional_prod")) {
            // contains is only a prefilter: a substring hit with no exact token match, such as
            // "AA" inside "AAA", leaves the flag untouched on this path.
            if (spUtils.getString("optional_prod").contains(netBean.getNameEn())) {
                String[] optionals = spUtils.getString("optional_prod").replace("[", "").replace("]", "").split(",");//将数据切割成字符添加到数组
                int length = optionals.length;
                for (int i = 0; i < length; i++) {
                    // No break, so a duplicated name just sets true again.
                    if (optionals[i].trim().equals(netBean.getNameEn())) netBean.setAddOptional(true);//当前产品是自选产品
                }
            } else netBean.setAddOptional(false);
        } else netBean.setAddOptional(false);

        // The model gets this activity, netBean and the three lists, and fills those same list
        // objects later.
        model = new ProductDetailsModel(this, netBean, chartTypeList, chartNameList, subChartNameList);

        // One Bundle instance is given to both fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("product_name_en", netBean.getNameEn());
        bundle.putString("product_name_cn", netBean.getNameCn());

        newsFragment = new ProductItemNewsFragment();//快讯
        newsFragment.setArguments(bundle);
        fragmentList.add(newsFragment);

        calendarFragment = new ProductItemCalendarFragment();//日历
        calendarFragment.setArguments(bundle);
        fragmentList.add(calendarFragment);

        // Runs after netBean and the lists are wired to the model and before initView builds the
        // adapter over chartTypeList.
        model.initChartTypeParam();
    }

    private void initView() {
        tvCross = findViewById(R.id.tv_cross);
        tv_chart_type = findViewById(R.id.tv_chart_type);
        tv_chart_sub_type = findViewById(R.id.tv_chart_sub_type);
        tv_chart_info = findViewById(R.id.tv_chart_info);
        tv_chart_info2 = findViewById(R.id.tv_chart_info2);
        tv_sub_chart_info = findViewById(R.id.tv_sub_chart_info);
        tv_sub_chart_info2 = findViewById(R.id.tv_sub_chart_info2);
        tv_rose = findViewById(R.id.tv_rose);
        tv_open = findViewById(R.id.tv_open);
        tv_close = findViewById(R.id.tv_close);
        tv_high = findViewById(R.id.tv_high);
        tv_low = findViewById(R.id.tv_low);
        //Chart类型
        chartTypeRecyclerView = findViewById(R.id.recycler_chart_type);
        layoutManager = new LinearLayoutManager(context);
        // Period tabs scroll sideways; initData and the item click scroll this manager's recycler.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//水平排列
        chartTypeRecyclerView.setLayoutManager(layoutManager);
        chartAdapter = new ChartTypeRecyclerAdapter(context, chartTypeList);
        chartTypeRecyclerView.setAdapter(chartAdapter);
        //图像视图
        mChartViewImp = findViewById(R.id.chartview);//主图像
        mChartMa1ViewImp = findViewById(R.id.chart_ma1_view);
        mChartSubViewImp = findViewById(R.id.chart_sub_view);
        mChartTimeViewImp = findViewById(R.id.chart_time_view);
        mChartVolViewImp = findViewById(R.id.chart_vol_view);

        // Cross lines are taken from the chart views found just above; initChartView then styles
        // the same views.
        initCrossLine();//初始化十字线
        initChartView();//初始化视图

        // Lines are fetched once and reused on every chart rebuild; the MA1 chart gets its own ask
        // and indicator lines through separate model calls.
        candleLine = model.getCandleLine();//初始化图像
        indicatorAskLine = model.getIndicatorAskLine();
        indicatorAskLine2 = model.getIndicatorAskLine();
        indicatorLine = model.getIndicatorLine();
        indicatorLine2 = model.getIndicatorLine();

        iv_back = findViewById(R.id.iv_back);//回退按钮
        iv_buy_limit_line = findViewById(R.id.iv_buy_limit_line);//买卖线
        iv_edit_prod = findViewById(R.id.iv_edit_prod);//编辑
        // Icon reflects the persisted isBuyLineShow flag, the same flag the init*Chart methods
        // check before inserting ask lines.
        iv_buy_limit_line.setImageResource(spUtils.getBoolean("isBuyLineShow", false) ? R.drawable.ic_ask_line_open : R.drawable.ic_ask_line_close);
        // Depends on the optional flag set in initParam.
        initEditProdBg();
        iv_prod_detail = findViewById(R.id.iv_prod_detail);//详情

        tv_name_cn = findViewById(R.id.tv_name_cn);//文本中文名称
        tv_name_en = findViewById(R.id.tv_name_en);//文本英文名称
        tv_prod_param = findViewById(R.id.tv_prod_param);
        appBarLayout = findViewById(R.id.appbarlayout);//配置栏布局
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(cn.com.vtpro.R.id.viewpager);

        rlProdMarket = findViewById(R.id.rl_prod_market);//产品市场
        rl_depthMarket = findViewById(R.id.rl_depthMarket);//市场深度
        tvBid = findViewById(R.id.tv_bid);//买
        tvAsk = findViewById(R.id.tv_ask);//卖
        layoutBid = findViewById(R.id.layoutBid);
        layoutAsk = findViewById(R.id.layoutAsk);
        tvSpread = findViewById(R.id.tv_spread);//点差

        // Depth market stays hidden; the AppBar offset listener hides it again on every offset
        // change.
        rl_depthMarket.setVisibility(View.GONE);
        // Pages are the news fragment then the calendar fragment; a limit of 2 keeps both alive
        // while swiping.
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setOffscreenPageLimit(2);//缓存page个数
        //相关资讯和经济日历
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.wisdom_tab_string_2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.economy_calendar)));
        // setupWithViewPager clears the tabs added above and recreates them from the pager
        // adapter, so titles are set again on the custom views below.
        mTabLayout.setupWithViewPager(mViewPager);
        // Both getTabAt calls assume two pages, which fragmentList always has here.
        mTabLayout.getTabAt(0).setCustomView(R.layout.product_tab);
        mTabLayout.getTabAt(1).setCustomView(R.layout.product_tab);
        TextView tv1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tv1.setText(getString(R.string.wisdom_tab_string_2));
        // Starting sizes match tab 0 being selected: 16 for selected, 12 for unselected.
        tv1.setTextSize(16);//选中状态时的字体大小
        TextView tv2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        tv2.setText(getString(R.string.economy_calendar));
        tv2.setTextSize(12);//未选中状态时的字体大小
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on every tab having the custom view set above.
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv.setTextSize(16);//选中状态时的字体大小
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv.setTextSize(12);//未选中状态时的字体大小
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //初始化数据
    private void initData() {
        //从产品列表中找到当前需要的产品
        List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
        // Reset to -1 so a stale position from an earlier resume is never reused.
        netBean.setDataPosition(-1);
        for (int i = 0; i < symbolList.size(); i++) {
            // First exact English-name match wins.
            if (symbolList.get(i).getNameEn().equals(netBean.getNameEn())) {
                //设置当前产品在产品列表中的位置
                netBean.setDataPosition(i);
                break;
            }
        }

        // finish does not stop this method; the guard below skips the rest when no match exists.
        if (netBean.getDataPosition() == -1) finish();//关闭当前

        if (netBean.getDataPosition() != -1 && netBean.getDataPosition() < symbolList.size()) {
            dataBean = symbolList.get(netBean.getDataPosition());//获取产品列表中的指定产品
            // Model keeps the same DataBean so both sides see quote updates.
            model.ShareGoodsDataBean = dataBean;
            netBean.setDigits(dataBean.getDigits());
            // initMarketViewData already calls updateProdInfo, so the labels are filled twice
            // here.
            initMarketViewData();//初始化市场视图
            updateProdInfo();
            // false marks a user or initial load rather than a timer refresh; the 1000 handler
            // case sets it true.
            netBean.setTimerRefresh(false);

            //初始化默认的Chart
            int chartName = spUtils.getInt("selectPosition", 1);
            model.switchChartPeriod(chartName);
            netBean.setLastPosition(chartName);
            for (int j = 0; j < chartTypeList.size(); j++) chartTypeList.get(j).setSelected(chartName == j ? true : false);
            //scrollToPosition :如果当前可视范围就包括该item，就不执行滚动动作。
            if (chartName <= 6) {
                if (chartName <= 3) chartTypeRecyclerView.scrollToPosition(0);
                else chartTypeRecyclerView.scrollToPosition(chartName - 3);//滚动到前面位置
            } else chartTypeRecyclerView.scrollToPosition(chartName);//滚动到后面位置
            chartAdapter.notifyDataSetChanged();
            // Time-share chart is shown only for period position 0 and kept INVISIBLE otherwise so
            // layout does not shift.
            mChartTimeViewImp.setVisibility(chartName == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_edit_prod.setOnClickListener(this);
        iv_buy_limit_line.setOnClickListener(this);
        iv_prod_detail.setOnClickListener(this);
        layoutBid.setOnClickListener(this);
        layoutAsk.setOnClickListener(this);
        tv_chart_type.setOnClickListener(this);
        tv_chart_sub_type.setOnClickListener(this);
        rl_depthMarket.setOnClickListener(this);
//      chart类型按钮点击事件
        chartAdapter.setOnItemClickListener(new ChartTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Cleared before the early return, so even a tap on the current period marks the
                // next load as non-timer.
                netBean.setTimerRefresh(false);
                // Tapping the selected period does nothing more: no reselect, no reload.
                if (position == netBean.getLastPosition()) return;
                netBean.setLastPosition(position);
                //change select img
                for (int i = 0; i < chartTypeList.size(); i++) chartTypeList.get(i).setSelected(position == i ? true : false);
                chartAdapter.notifyDataSetChanged();
                /*
                 *获取第一个可见的item位置
                 *获取最后一个可见item的位置
                 *根据当前item的位置找到所在的View,如果找不到返回null。
                 *记录可视区域最后一个位置
                 */
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // getChildAt takes an index among visible children, hence position minus firstItem
                // for the tapped view; the second view is looked up by lastItem minus position.
                int left = chartTypeRecyclerView.getChildAt(position - firstItem).getLeft();//获取被点击view的左顶点位置
                int right = chartTypeRecyclerView.getChildAt(lastItem - position).getLeft();//getChildAt根据当前item的位置找到所在的view
                // Scrolls by half the gap between those two left edges.
                chartTypeRecyclerView.scrollBy((left - right) / 2, 0);//（x,y）点击view滚动到中间位置
                mChartTimeViewImp.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);//分时chart
                // Saves the current zoom as the default for the new period, but only when at least
                // the minimum is on screen.
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums()) {//表示最少显示多少个点
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
                }
                // Read back by initData on the next resume.
                spUtils.put("selectPosition", position);//记录当前chart位置

                model.switchChartPeriod(position);
            }
        });

//      Chart图像触控事件
        mChartViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops the scrolling parent from taking the drag so the chart gets the whole
                // gesture.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Follow links are rebuilt on each ACTION_DOWN: all twelve are cut, then
                        // the other three charts follow the touched one.
                        clearAllFollowed();//关闭所有follow
                        mChartSubViewImp.followTouch(mChartViewImp);
                        mChartVolViewImp.followTouch2(mChartViewImp);
                        mChartMa1ViewImp.followTouch3(mChartViewImp);
                        // KLineDataUtils.startCrossView records which chart began the cross line;
                        // the MA1 chart also reports "Main".
                        KLineDataUtils.startCrossView = "Main";
                        break;
                }
                // Returns false so the chart view's own touch handling still runs.
                return false;
            }
        });
        mChartMa1ViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clearAllFollowed();
                        mChartSubViewImp.followTouch(mChartMa1ViewImp);
                        mChartVolViewImp.followTouch2(mChartMa1ViewImp);
                        mChartViewImp.followTouch3(mChartMa1ViewImp);
                        KLineDataUtils.startCrossView = "Main";
                        break;
                }
                return false;
            }
        });
        mChartSubViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);//父布局不拦截
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clearAllFollowed();
                        // From the sub-chart, the main and MA1 charts follow through different
                        // follow methods and the volume chart through followTouch2.
                        mChartViewImp.followTouch(mChartSubViewImp);
                        mChartMa1ViewImp.followTouch3(mChartSubViewImp);
                        mChartVolViewImp.followTouch2(mChartSubViewImp);
                        KLineDataUtils.startCrossView = "Sub";
                        break;
                }
                return false;
            }
        });
        mChartVolViewImp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clearAllFollowed();
                        mChartViewImp.followTouch(mChartVolViewImp);
                        mChartMa1ViewImp.followTouch3(mChartVolViewImp);
                        mChartSubViewImp.followTouch2(mChartVolViewImp);
                        // Volume is the only source that makes the sub-chart use followTouch2.
                        KLineDataUtils.startCrossView = "Vol";
                        break;
                }
                return false;
            }
        });
//        辅图表chart切换按钮
        mChartSubViewImp.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onClick(View view, ViewContainer viewContainer) {
                // Cycles five sub-chart types: index 4 wraps to 0, otherwise +1; for example 2
                // goes to 3. The position itself is read here, not written.
                int positionIndex = netBean.getSubChartPosition() >= 4 ? 0 : netBean.getSubChartPosition() + 1;
                tv_chart_sub_type.setText(model.subChartNames[positionIndex]);
                netBean.setChartSubTypeName(model.subChartNames[positionIndex]);
                // Keeps the current zoom as default before the sub-chart is rebuilt.
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums()) {
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
                }

                model.switchChartType(model.subChartNames[positionIndex]);
            }
        });

//      图表chart点击事件，跳转到HKLineChartActivity

        mChartViewImp.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onClick(View view, ViewContainer viewContainer) {
                // The main, MA1 and time charts open the full-screen chart with the same nine
                // extras: names, chart types, period, period position, digits, sub position and
                // season.
                Intent intent = new Intent(context, HKLineChartActivity.class);
                intent.putExtra("product_name_en", netBean.getNameEn());
                intent.putExtra("product_name_cn", netBean.getNameCn());
                intent.putExtra("chart_type_name", netBean.getChartTypeName());
                intent.putExtra("chart_sub_type_name", netBean.getChartSubTypeName());
                intent.putExtra("chart_period", netBean.getPeriod());
                intent.putExtra("chart_period_position", netBean.getLastPosition());
                intent.putExtra("chart_digits", netBean.getDigits());
                intent.putExtra("chart_sub_position", netBean.getSubChartPosition());
                intent.putExtra("chart_season", netBean.getSeason());
                startActivity(intent);
            }
        });
        mChartMa1ViewImp.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onClick(View view, ViewContainer viewContainer) {
                Intent intent = new Intent(context, HKLineChartActivity.class);
                intent.putExtra("product_name_en", netBean.getNameEn());
                intent.putExtra("product_name_cn", netBean.getNameCn());
                intent.putExtra("chart_type_name", netBean.getChartTypeName());
                intent.putExtra("chart_sub_type_name", netBean.getChartSubTypeName());
                intent.putExtra("chart_period", netBean.getPeriod());
                intent.putExtra("chart_period_position", netBean.getLastPosition());
                intent.putExtra("chart_digits", netBean.getDigits());
                intent.putExtra("chart_sub_position", netBean.getSubChartPosition());
                intent.putExtra("chart_season", netBean.getSeason());
                startActivity(intent);
            }
        });
        mChartTimeViewImp.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onClick(View view, ViewContainer viewContainer) {
                Intent intent = new Intent(context, HKLineChartActivity.class);
                intent.putExtra("product_name_en", netBean.getNameEn());
                intent.putExtra("product_name_cn", netBean.getNameCn());
                intent.putExtra("chart_type_name", netBean.getChartTypeName());
                intent.putExtra("chart_sub_type_name", netBean.getChartSubTypeName());
                intent.putExtra("chart_period", netBean.getPeriod());
                intent.putExtra("chart_period_position", netBean.getLastPosition());
                intent.putExtra("chart_digits", netBean.getDigits());
                intent.putExtra("chart_sub_position", netBean.getSubChartPosition());
                intent.putExtra("chart_season", netBean.getSeason());
                startActivity(intent);
            }
        });
//        折叠超过一定距离时隐藏产品市场栏
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when expanded and grows negative while collapsing; at -950 px or
                // less the market bar is hidden. Each change also hides depth and parameter text
                // and shows the English name.
                rlProdMarket.setVisibility(i <= -950 ? View.GONE : View.VISIBLE);
                rl_depthMarket.setVisibility(View.GONE);//不显示市场深度控件
                tv_name_en.setVisibility(View.VISIBLE);
                tv_prod_param.setVisibility(View.GONE);
            }
        });

        // Placeholder listener; no page reacts to selection.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //断开主图表、均线图、交易量图、辅图表等连接
    private void clearAllFollowed() {
        // Cuts all twelve ordered links among the main, MA1, sub and volume charts; the time chart
        // is never linked.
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

    private void initChartView() {
        // All five charts share the theme background colour.
        mChartViewImp.setCoordinateBackground(this.getColor(backgroundColor.resourceId));
        mChartMa1ViewImp.setCoordinateBackground(this.getColor(backgroundColor.resourceId));
        mChartSubViewImp.setCoordinateBackground(this.getColor(backgroundColor.resourceId));
        mChartVolViewImp.setCoordinateBackground(this.getColor(backgroundColor.resourceId));
        mChartTimeViewImp.setCoordinateBackground(this.getColor(backgroundColor.resourceId));

        // Gap between axis labels and the edge.
        mChartTimeViewImp.setMarginLeft((int) getResources().getDimension(R.dimen.dp_7));//坐标轴刻度文字与边缘的距离
        // Grid dashes are 3 px on, 3 px off, phase 1.
        mChartTimeViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//设置坐标轴的虚线效果
        mChartTimeViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartTimeViewImp.setCoordinateLineColor(0xFF989898);//设置坐标轴线条颜色
        mChartTimeViewImp.setCoordinateTextColor(0xFF989898);//设置坐标轴标签文字颜色
        // Grid density per chart, latitude then longitude: time 7 and 2, main and MA1 5 and 0, sub
        // 3 and 0, volume 0 and 0.
        mChartTimeViewImp.setCoordinateLatitudeNum(7);
        mChartTimeViewImp.setCoordinateLongitudeNum(2);
        timeChartAdapter = new MyFocusedCoordinateAdapter();
        mChartTimeViewImp.setCoordinateScaleAdapter(timeChartAdapter);//设置坐标轴的文字显示适配器
        // Only the time chart is flagged time-share.
        mChartTimeViewImp.isTimeShareView(true);//设置是否为分时图
        mChartTimeViewImp.invalidate();

        mChartViewImp.setMarginLeft((int) getResources().getDimension(R.dimen.dp_7));
        mChartViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartViewImp.setCoordinateLineColor(0xFF989898);
        mChartViewImp.setCoordinateTextColor(0xFF989898);//设置坐标轴标签文字颜色
        mChartViewImp.setCoordinateLatitudeNum(5);
        mChartViewImp.setCoordinateLongitudeNum(0);
        mainChartAdapter = new MyFocusedCoordinateAdapter();
        mChartViewImp.setCoordinateScaleAdapter(mainChartAdapter);
        mChartViewImp.isTimeShareView(false);
        mChartViewImp.invalidate();

        mChartMa1ViewImp.setMarginLeft((int) getResources().getDimension(R.dimen.dp_7));
        mChartMa1ViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartMa1ViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartMa1ViewImp.setCoordinateLineColor(0xFF989898);
        mChartMa1ViewImp.setCoordinateTextColor(0xFF989898);
        mChartMa1ViewImp.setCoordinateLatitudeNum(5);
        mChartMa1ViewImp.setCoordinateLongitudeNum(0);
        mainMa1ChartAdapter = new MyFocusedCoordinateAdapter();
        mChartMa1ViewImp.setCoordinateScaleAdapter(mainMa1ChartAdapter);
        mChartMa1ViewImp.isTimeShareView(false);
        mChartMa1ViewImp.invalidate();

        mChartSubViewImp.setMarginLeft((int) getResources().getDimension(R.dimen.dp_7));
        mChartSubViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartSubViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartSubViewImp.setCoordinateLineColor(0xFF989898);
        mChartSubViewImp.setCoordinateTextColor(0xFF989898);
        mChartSubViewImp.setCoordinateLatitudeNum(3);
        mChartSubViewImp.setCoordinateLongitudeNum(0);
        subChartAdapter = new MyFocusedCoordinateAdapter();
        mChartSubViewImp.setCoordinateScaleAdapter(subChartAdapter);
        // Sub and volume charts get a small bottom label size of 5.
        mChartSubViewImp.setCoordinateBottomTextSize(5f);
        mChartSubViewImp.isTimeShareView(false);
        mChartSubViewImp.invalidate();

        mChartVolViewImp.setMarginLeft((int) getResources().getDimension(R.dimen.dp_7));
        mChartVolViewImp.setCoordinateLineEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));
        mChartVolViewImp.setCoordinateTextGravity(ReferenceView.TextGravity.VERTICAL_CENTER_LINE);
        mChartVolViewImp.setCoordinateLineColor(0xFF989898);
        mChartVolViewImp.setCoordinateTextColor(0xFF989898);
        mChartVolViewImp.setCoordinateLatitudeNum(0);
        mChartVolViewImp.setCoordinateLongitudeNum(0);
        volChartAdapter = new MyFocusedCoordinateAdapter();
        mChartVolViewImp.setCoordinateScaleAdapter(volChartAdapter);
        mChartVolViewImp.setCoordinateBottomTextSize(5f);
        mChartVolViewImp.isTimeShareView(false);
        mChartVolViewImp.invalidate();
    }

//    初始化十字线
    private void initCrossLine() {
        crossLine = mChartViewImp.getCrossLine();
        crossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));//十字线颜色
        crossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));//坐标轴文字颜色
        crossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));//坐标轴文字背景底色
        // Same setting on all five cross lines, so none of their horizontal lines is tied to data.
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

        timeCrossLine = mChartTimeViewImp.getCrossLine();
        timeCrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        timeCrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        timeCrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        timeCrossLine.setLatitudeFollowData(false);

        volCrossLine = mChartVolViewImp.getCrossLine();
        volCrossLine.setLineColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        volCrossLine.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorBtn));
        volCrossLine.setTextBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorThird));
        volCrossLine.setLatitudeFollowData(false);

        // Main-chart cross line: Y label from stored pixel Y, X label left to the chart, moves
        // refresh the top text.
        crossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public String onCrossIndicateYScale(int startInt, int endInt, int movePosition, float yValueMin, float yValueMax) {
                // Inverts pixel Y to price over the visible range; for example min 1.1000, max
                // 1.2000, height 400 and y 100 give 0.1/400*300+1.1 = 1.1750.
                int y = netBean.getCrossLineY();//十字线的Y像素坐标
                float divisorValue = (float) mChartViewImp.getCoordinateHeight();//坐标高度
                float numberValue = (yValueMax - yValueMin) / divisorValue * (divisorValue - y) + yValueMin;
                return ParamUtils.format(numberValue, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int startInt, int endInt, int movePosition) {
                // null X label: the date is shown in tvCross instead.
                return null;
            }

            @Override
            public void onCrossLineDismiss() {
                // Hides the cross text and both second info lines; most cross lines share this
                // dismiss body.
                tvCross.setVisibility(View.GONE);
                tv_chart_info2.setVisibility(View.INVISIBLE);
                tv_sub_chart_info2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCrossLineMove(int startInt, int endInt, PointF xyPointF, PointF startPointF) {
                // startInt + endInt is the absolute bar index under the cross; it is stored as end
                // position and move index so updateProdInfo can detect the last bar.
                netBean.setChartShowEndPosition(startInt + endInt);//K线显示结束位置
                netBean.setCrossLineY((int) xyPointF.y);//记录十字线的Y坐标
                netBean.setCurrenMoveIndex(startInt + endInt);
                setTopCrossText(startInt, endInt);
                // Heights are stored on every move so KLineDataUtils can map a Y across charts.
                setViewHeight();

                tvCross.setVisibility(View.VISIBLE);
                tv_chart_info2.setVisibility(View.VISIBLE);
                tv_sub_chart_info2.setVisibility(View.VISIBLE);
                // Info texts are rebuilt after the index is stored, since the model reads it.
                initChartText();
            }
        });

        ma1CrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public String onCrossIndicateYScale(int i, int i1, int i2, float v, float v1) {
                // MA1 reads and writes the same crossLineY as the main chart, so both share one
                // stored Y.
                int y = netBean.getCrossLineY();
                float divisorValue = (float) mChartMa1ViewImp.getCoordinateHeight();
                float numberValue = (v1 - v) / divisorValue * (divisorValue - y) + v;
                return ParamUtils.format(numberValue, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int i, int i1, int i2) {
                return null;
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tv_chart_info2.setVisibility(View.INVISIBLE);
                tv_sub_chart_info2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCrossLineMove(int i, int i1, PointF pointF, PointF pointF1) {
                netBean.setChartShowEndPosition(i + i1);
                netBean.setCrossLineY((int) pointF.y);
                netBean.setCurrenMoveIndex(i + i1);
                setTopCrossText(i, i1);
                setViewHeight();

                tvCross.setVisibility(View.VISIBLE);
                tv_chart_info2.setVisibility(View.VISIBLE);
                tv_sub_chart_info2.setVisibility(View.VISIBLE);
                initChartText();
            }
        });

        volCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public String onCrossIndicateYScale(int i, int i1, int i2, float v, float v1) {
                // Volume value from pixel Y with a zero floor: height 100, max 5000, y 25 gives
                // 5000/100*75 = 3750; y beyond the height gives 0. Printed with no decimals.
                int y = netBean.getVolCrossLineY();
                float divisorValue = (float) mChartVolViewImp.getCoordinateHeight();
                float numberValue = y > divisorValue ? 0 : (v1 - 0) / divisorValue * (divisorValue - y);
                return ParamUtils.format(numberValue, 0, false);
            }

            @Override
            public String onCrossIndicateXScale(int i, int i1, int i2) {
                return null;
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tv_chart_info2.setVisibility(View.INVISIBLE);
                tv_sub_chart_info2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCrossLineMove(int i, int i1, PointF pointF, PointF pointF1) {
                netBean.setChartShowEndPosition(i + i1);
                netBean.setVolCrossLineY((int) pointF.y);
                netBean.setCurrenMoveIndex(i + i1);
                setTopCrossText(i, i1);
                setViewHeight();

                tvCross.setVisibility(View.VISIBLE);
                tv_chart_info2.setVisibility(View.VISIBLE);
                tv_sub_chart_info2.setVisibility(View.VISIBLE);
                initChartText();
            }
        });

        subCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public String onCrossIndicateYScale(int i, int i1, int i2, float v, float v1) {
                // Sub-chart keeps its own stored Y.
                int y = netBean.getSubCrossLineY();//获取Y的像素坐标（十字线）
                float divisorValue = (float) mChartSubViewImp.getCoordinateHeight();//坐标高度
                float divisorValue2 = mChartSubViewImp.getCoordinateHeight() / 2.0f;
                float numberValue;
                // MACD is detected from the label text, so the label must read exactly "MACD".
                if (tv_chart_sub_type.getText().equals("MACD")) {
                    //MACD以中线为0，上半部分为正值，下半部分为负值
                    numberValue = y > divisorValue2 ? 0 : (v1 - 0) / divisorValue2 * (divisorValue2 - y) + 0;
                    if (y > divisorValue2) {
                        float lowerHeight = divisorValue - divisorValue2;
                        // Lower half uses the min; with height 200, min -10 and y 150: lowerHeight
                        // 100, 10/100*(100-150) = -5.
                        numberValue = (0 - v) / lowerHeight * (lowerHeight - y);
                    }
                } else numberValue = (v1 - v) / divisorValue * (divisorValue - y) + v;
                return ParamUtils.format(numberValue, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int i, int i1, int i2) {
                return null;
            }

            @Override
            public void onCrossLineDismiss() {
                tvCross.setVisibility(View.GONE);
                tv_chart_info2.setVisibility(View.INVISIBLE);
                tv_sub_chart_info2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCrossLineMove(int i, int i1, PointF pointF, PointF pointF1) {
                netBean.setChartShowEndPosition(i + i1);
                netBean.setSubCrossLineY((int) pointF.y);
                netBean.setCurrenMoveIndex(i + i1);
                setTopCrossText(i, i1);
                setViewHeight();

                tvCross.setVisibility(View.VISIBLE);
                tv_chart_info2.setVisibility(View.VISIBLE);
                tv_sub_chart_info2.setVisibility(View.VISIBLE);
                initChartText();
            }
        });

        timeCrossLine.setOnCrossLineMoveListener(new CrossLineView.OnCrossLineMoveListener() {
            @Override
            public String onCrossIndicateYScale(int i, int i1, int i2, float v, float v1) {
                // Time chart has its own stored Y.
                int y = netBean.getTimeCrossLineY();
                float divisorValue = (float) mChartTimeViewImp.getCoordinateHeight();
                float numberValue = (v1 - v) / divisorValue * (divisorValue - y) + v;
                return ParamUtils.format(numberValue, netBean.getDigits(), false);
            }

            @Override
            public String onCrossIndicateXScale(int i, int i1, int i2) {
                // Timestamps are seconds, so *1000 gives ms, then season hours are subtracted;
                // season 1 removes 3,600,000 ms.
                return DateUtils.formatDateTime(Long.parseLong(KLineDataUtils.timeShareDateList.get(i + i1)) * 1000 - (netBean.getSeason() * 60 * 60 * 1000), "yyyy/MM/dd HH:mm");
            }

            // Empty: dismissing on the time chart leaves the shared texts as they are.
            @Override
            public void onCrossLineDismiss() {

            }

            @Override
            public void onCrossLineMove(int i, int i1, PointF pointF, PointF pointF1) {
                // Only Y is recorded; the time chart never updates tvCross or the info texts.
                netBean.setTimeCrossLineY((int) pointF.y);
            }
        });
    }

    //十字图表移动显示时间和价格
    private void setTopCrossText(int index1, int index2) {
        // Caller passes the same two indices the cross line reports; their sum must be a valid
        // mainList index.
        List<KChartBean.ObjBean.DataBean.ListBean> mainList = KLineDataUtils.mainList;
        KChartBean.ObjBean.DataBean.ListBean bean = mainList.get(index1 + index2);
        // Three lines: shifted date and time, open and close, high and low, each price at the
        // product's digits.
        tvCross.setText(
                DateUtils.formatDateTime(Long.parseLong(KLineDataUtils.mainList.get(index1 + index2).getTimestamp()) * 1000 - (netBean.getSeason() * 60 * 60 * 1000), "yyyy/MM/dd HH:mm") + "\n" +
                        getString(R.string.opening) + ":" + ParamUtils.format(bean.getOpen(), netBean.getDigits(), false) + "  " + getString(R.string.close) + ":" + ParamUtils.format(bean.getClose(), netBean.getDigits(), false) + "\n" +
                        getString(R.string.high) + ":" + ParamUtils.format(bean.getHigh(), netBean.getDigits(), false) + "  " + getString(R.string.low) + ":" + ParamUtils.format(bean.getLow(), netBean.getDigits(), false)
        );
    }

    //记录各chart的高度
    private void setViewHeight() {
        // Written to statics so KLineDataUtils can convert between chart coordinates.
        KLineDataUtils.mainChartHeight = mChartViewImp.getCoordinateHeight();
        KLineDataUtils.volChartHeight = mChartVolViewImp.getCoordinateHeight();
        KLineDataUtils.subChartHeight = mChartSubViewImp.getCoordinateHeight();
        // Vertical gap between the volume chart's bottom and the sub-chart's top; for example 640
        // - 600 = 40.
        KLineDataUtils.gapY = mChartSubViewImp.getTop() - mChartVolViewImp.getBottom();
    }

    /**
     * Copies the model's candles and points every line at them, sets the first drawn bar, then
     * rebuilds both overlays by name.
     */
    public void initChartViewImpData() {
        // Clear then addAll keeps the same list object, which all lines already reference.
        candleDataList.clear();
        candleDataList.addAll(model.getCandleDataList());
        candleLine.setDataList(candleDataList);
        // Keeps the indicator labels at the product's decimals.
        indicatorAskLine.setKeepNums(netBean.getDigits());
        indicatorAskLine.setDataList(candleDataList);
        indicatorAskLine2.setKeepNums(netBean.getDigits());
        indicatorAskLine2.setDataList(candleDataList);
        indicatorLine.setKeepNums(netBean.getDigits());
        indicatorLine.setDataList(candleDataList);
        indicatorLine2.setKeepNums(netBean.getDigits());
        indicatorLine2.setDataList(candleDataList);

        // Fewer bars than the window starts at 0; otherwise the window ends at the stored end,
        // e.g. end 200 with 60 shown starts at 140.
        if (candleDataList.size() < candleLine.getShownPointNums()) {
            candleLine.setDrawPointIndex(0);
        } else candleLine.setDrawPointIndex(netBean.getChartShowEndPosition() - candleLine.getShownPointNums());
        // Main type first, then sub type; each name picks an init*Chart rebuild in the model.
        model.switchChartType(netBean.getChartTypeName());
        model.switchChartType(netBean.getChartSubTypeName());
    }

    private void initMarketViewData() {
        tv_name_cn.setText(dataBean.getNameCn());
        tv_name_en.setText(dataBean.getNameEn());
        // Chinese name shown only when the chosen locale equals Locale.CHINA.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) tv_name_cn.setVisibility(View.VISIBLE);
        else tv_name_cn.setVisibility(View.GONE);
        // Open is formatted once here; updateProdInfo does not refresh it.
        tv_open.setText(ParamUtils.format(dataBean.getOpen(), dataBean.getDigits(), false));
        updateProdInfo();
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too soon after the last are dropped for every button.
        if (ButtonUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_buy_limit_line://买入和卖出线切换图标
                // Flips the persisted flag and adds or removes the ask lines on both the main and
                // MA1 charts at once.
                if (spUtils.getBoolean("isBuyLineShow", false)) {
                    spUtils.put("isBuyLineShow", false);
                    iv_buy_limit_line.setImageResource(R.drawable.ic_ask_line_close);
                    mChartViewImp.delChild(indicatorAskLine);
                    mChartMa1ViewImp.delChild(indicatorAskLine2);
                } else {
                    spUtils.put("isBuyLineShow", true);
                    iv_buy_limit_line.setImageResource(R.drawable.ic_ask_line_open);
                    // The indicator line is taken out and reinserted so it comes after the ask
                    // line in child order.
                    mChartViewImp.delChild(indicatorLine);
                    mChartViewImp.insChild(indicatorAskLine);
                    mChartViewImp.insChild(indicatorLine);
                    mChartMa1ViewImp.delChild(indicatorLine2);
                    mChartMa1ViewImp.insChild(indicatorAskLine2);
                    mChartMa1ViewImp.insChild(indicatorLine2);
                }
                break;
            case R.id.iv_edit_prod:
                model.editProd();//编辑自选
                break;
            case R.id.iv_prod_detail: {
                Intent intent = new Intent(ProductDetailsActivity.this, ProductAttrActivity.class);
                intent.putExtra("product_name_en", netBean.getNameEn());
                intent.putExtra("product_name_cn", netBean.getNameCn());
                startActivity(intent);
            }
            break;
            case R.id.layoutAsk:
                // Ask opens an order with 0 and bid with 1; getBoolean returns false when
                // "isRankingTade" is absent.
                model.startNewOrderActivity(0, getIntent().getExtras().getBoolean("isRankingTade"));
                break;
            case R.id.layoutBid:
                model.startNewOrderActivity(1, getIntent().getExtras().getBoolean("isRankingTade"));
                break;
            case R.id.rl_depthMarket: {
                Bundle bundle = new Bundle();
                // Depth screen gets only the English name.
                bundle.putString("product_name_en", dataBean.getNameEn());
                showSkipActivity(MarketDepthActivity.class, bundle);
            }
            break;
            case R.id.tv_chart_sub_type://辅图表下拉框
                // Name lists are refreshed just before the popup reads them.
                model.updateSubChartNames();
                showChartSwitchPop(tv_chart_sub_type, subChartNameList, 0);
                break;
            case R.id.tv_chart_type://主图表下拉框
                model.updateChartNames();
                showChartSwitchPop(tv_chart_type, chartNameList, 1);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name, so either label can be passed; type 1
     * means main chart, anything else sub-chart.
     */
    private void showChartSwitchPop(TextView tv_chart_type, List<String> nameList, int type) {
        View popupView = View.inflate(this, R.layout.popup_switch_chart, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        // Dropped 10 px below the label.
        popupWindow.showAsDropDown(tv_chart_type, 0, 10);//显示偏移量
        ListView listView = popupView.findViewById(R.id.listview);
        listView.setAdapter(new PopListViewAdapter(context, nameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, then applies the choice.
                if (popupWindow.isShowing()) popupWindow.dismiss();
                String str = nameList.get(position);
                tv_chart_type.setText(str);
                // Zoom is saved before the rebuild, then the name goes to the chart type slot
                // picked by type.
                if (candleLine.getShownPointNums() >= netBean.getMinShownPointNums())
                    netBean.setDefaultShowPointNums(candleLine.getShownPointNums());
//              记录当前数据
                if (type == 1) netBean.setChartTypeName(str);
                else netBean.setChartSubTypeName(str);
                // The model maps the name to the matching init*Chart method.
                model.switchChartType(str);
            }
        });
    }


//    分时图
    public void initTimeShareChart() {
        // Rebuilds from scratch: the time chart holds only the fold line.
        mChartTimeViewImp.delAllChildren();//移除所有子视图
        FoldLineView timeBrokenLine = model.getTimeBrokenLine();//分时折线
        mChartTimeViewImp.insChild(timeBrokenLine);
        // The fold line becomes the focused child, and its extreme calculator is bound to the same
        // chart view.
        timeBrokenLine.requestFocused();
        timeBrokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartTimeViewImp));
    }


    public void chartChange() {
        // Zoomed to minimum shows the MA1 line chart in place of the candle chart; one of the two
        // is always GONE.
        if (netBean.isZoomToMin()) {
            mChartViewImp.setVisibility(View.GONE);
            mChartMa1ViewImp.setVisibility(View.VISIBLE);
        } else {
            mChartViewImp.setVisibility(View.VISIBLE);
            mChartMa1ViewImp.setVisibility(View.GONE);
        }
    }

    //    均线图
    public void initMa1Chart() {
        // MA1 chart is rebuilt as a thick MA1 line, then the ask line if enabled, then the
        // indicator line.
        mChartMa1ViewImp.delAllChildren();
        ma1BrokenLine = model.getBrokenLine(KLineDataUtils.mA1List, AttrResourceUtil.getInstance().getColor(this, R.attr.textColorSecondary));
        ma1BrokenLine.setBrokenLineWidth(3.5f);//折线粗细
        mChartMa1ViewImp.insChild(ma1BrokenLine);
        if (spUtils.getBoolean("isBuyLineShow", false))
            mChartMa1ViewImp.insChild(indicatorAskLine2);//买入和卖出线
        mChartMa1ViewImp.insChild(indicatorLine2);
    }

    //    MA
    public void initMaChart() {
        // Candle line goes in first, then four MA overlays with palette colours 0 to 3.
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA5List, kClolrArray[0]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA10List, kClolrArray[1]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA20List, kClolrArray[2]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.mA30List, kClolrArray[3]));

        // The candle line becomes the focused child with its extreme calculator bound to the main
        // chart.
        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));
        // Ask line only when enabled; the indicator line is always inserted, after the overlays.
        if (spUtils.getBoolean("isBuyLineShow", false)) mChartViewImp.insChild(indicatorAskLine);
        mChartViewImp.insChild(indicatorLine);
    }

    //    BOLL
    public void initBollChart() {
        // Same layout as MA, with the mid, upper and lower bands as overlays.
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.midList, kClolrArray[0]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.upperList, kClolrArray[1]));
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.lowerList, kClolrArray[2]));

        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));
        if (spUtils.getBoolean("isBuyLineShow", false)) mChartViewImp.insChild(indicatorAskLine);
        mChartViewImp.insChild(indicatorLine);
    }

    //    MIKE
    public void initMikeChart() {
        // Same layout with six overlays, colours 0 to 5, in the order wr, mr, sr, ws, ms, ss.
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
        if (spUtils.getBoolean("isBuyLineShow", false)) mChartViewImp.insChild(indicatorAskLine);
        mChartViewImp.insChild(indicatorLine);
    }

    //BBI
    public void initBbiChart() {
        // Same layout with one BBI overlay.
        mChartViewImp.delAllChildren();
        mChartViewImp.insChild(candleLine);
        mChartViewImp.insChild(model.getBrokenLine(KLineDataUtils.bbiList, kClolrArray[0]));

        candleLine.requestFocused();
        candleLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartViewImp));
        if (spUtils.getBoolean("isBuyLineShow", false)) mChartViewImp.insChild(indicatorAskLine);
        mChartViewImp.insChild(indicatorLine);
    }

    //    VOL
    public void initVolChart() {
        // Volume bars become the focused child of the volume chart.
        mChartVolViewImp.delAllChildren();
        VolumeLineView volHistogram = model.getVolHistogram();
        mChartVolViewImp.insChild(volHistogram);
        volHistogram.requestFocused();
        volHistogram.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartVolViewImp));

        // Main and MA1 charts re-sync with their focused child and redraw once the volume chart is
        // rebuilt.
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartMa1ViewImp.requestSyncDataWithFocused();
        mChartMa1ViewImp.invalidate();
        mChartVolViewImp.invalidate();
    }

    //    MACD
    public void initMacdChart() {
        // MACD is the only sub-chart built with the MACD flag set to true; the bars are focused
        // and DIFF and DEA lines are added in colours 0 and 1.
        mChartSubViewImp.delAllChildren();
        mChartSubViewImp.setIsMacdType(true);//是否为MACD类型
        PillarView macdHistogram = model.getMacdHistogram();
        mChartSubViewImp.insChild(macdHistogram);
        macdHistogram.requestFocused();
        macdHistogram.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));

        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.diffList, kClolrArray[0]));
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.deaList, kClolrArray[1]));

        // Main chart re-syncs with its focused child and both charts redraw.
        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    //    KDJ
    public void initKdjChart() {
        // K, D and J lines; the K line is focused, so it sets the extremes.
        mChartSubViewImp.delAllChildren();
        FoldLineView brokenLine = model.getBrokenLine(KLineDataUtils.kList, kClolrArray[0]);
        mChartSubViewImp.insChild(brokenLine);

        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.dList, kClolrArray[1]));
        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.jList, kClolrArray[2]));

        // Every non-MACD sub-chart clears the flag, since it persists on the view.
        mChartSubViewImp.setIsMacdType(false);
        brokenLine.requestFocused();
        brokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));

        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

    //RSI
    public void initRsiChart() {
        // Three RSI lines; the first is focused.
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

    //    CCI
    public void initCciChart() {
        // A single CCI line, focused.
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

    //    KD
    public void initKdChart() {
        // K and D lines only; K is focused.
        mChartSubViewImp.delAllChildren();
        FoldLineView brokenLine = model.getBrokenLine(KLineDataUtils.kList, kClolrArray[0]);
        mChartSubViewImp.insChild(brokenLine);

        mChartSubViewImp.insChild(model.getBrokenLine(KLineDataUtils.dList, kClolrArray[1]));
        mChartSubViewImp.setIsMacdType(false);

        brokenLine.requestFocused();
        brokenLine.setExtremeCalculatorInterface(new MyExtremeCalculator(mChartSubViewImp));

        mChartViewImp.requestSyncDataWithFocused();
        mChartViewImp.invalidate();
        mChartSubViewImp.invalidate();
    }

//    自选产品编辑状态图标
    public void initEditProdBg() {
        // Icon mirrors netBean's optional flag.
        iv_edit_prod.setImageResource(netBean.isAddOptional() ? R.drawable.ic_added_symbol : R.drawable.ic_add_symbol_details);
    }

    //更新产品信息（买入卖出价及K线视图）
    public void updateProdInfo() {
        // Runs every 333 ms while resumed, as well as from initData.
        tvBid.setText(ParamUtils.format(dataBean.getBid(), dataBean.getDigits(), false));
        tvAsk.setText(ParamUtils.format(dataBean.getAsk(), dataBean.getDigits(), false));
        tvSpread.setText(ParamUtils.getSpread(dataBean.getAsk(), dataBean.getBid(), dataBean.getDigits()));
        // Change percent always uses 2 decimals.
        tv_rose.setText(ParamUtils.format(dataBean.getRose(), 2, false) + "%");
        tv_close.setText(ParamUtils.format(dataBean.getBid(), dataBean.getDigits(), false));
        tv_high.setText(ParamUtils.format(dataBean.getMaxPrice(), netBean.getDigits(), false));
        tv_low.setText(ParamUtils.format(dataBean.getMinPrice(), netBean.getDigits(), false));
        // Raw values joined by spaces with no digit formatting.
        tv_prod_param.setText(dataBean.getRose() + "% " + dataBean.getMaxPrice() + " " + dataBean.getMinPrice());

        // Background by type: 1 green, 0 grey, 2 red; any other value keeps the previous
        // background.
        switch (dataBean.getBidType()) {
            case 1:
                layoutBid.setBackground(getResources().getDrawable(R.drawable.shape_green_radiusx25));
                break;
            case 0:
                layoutBid.setBackground(getResources().getDrawable(R.drawable.shape_grayd6_radiusx25));
                break;
            case 2:
                layoutBid.setBackground(getResources().getDrawable(R.drawable.shape_red_radiusx25));
                break;
        }
        switch (dataBean.getAskType()) {
            case 1:
                layoutAsk.setBackground(getResources().getDrawable(R.drawable.shape_green_radiusx25));
                break;
            case 0:
                layoutAsk.setBackground(getResources().getDrawable(R.drawable.shape_grayd6_radiusx25));
                break;
            case 2:
                layoutAsk.setBackground(getResources().getDrawable(R.drawable.shape_red_radiusx25));
                break;
        }

        // Live bid becomes the last candle's close.
        if (candleDataList.size() > 0) {
            BougieLineView.CandleLineBean bean = candleDataList.get(candleDataList.size() - 1);
            bean.setClosePrice(dataBean.getBid());
            // At period position 7 the day's max and min replace high and low; otherwise they only
            // widen, e.g. high 1.2050 with bid 1.2060 becomes 1.2060.
            if (netBean.getLastPosition() == 7) {
                bean.setHeightPrice(dataBean.getMaxPrice());
                bean.setLowPrice(dataBean.getMinPrice());
            } else {
                if (dataBean.getBid() > bean.getHeightPrice()) bean.setHeightPrice(dataBean.getBid());
                if (dataBean.getBid() < bean.getLowPrice()) bean.setLowPrice(dataBean.getBid());
            }
            // Lines are given the list again, then the main and MA1 charts re-sync and redraw.
            candleLine.setDataList(candleDataList);
            indicatorLine.setDataList(candleDataList);
            indicatorLine2.setDataList(candleDataList);
            indicatorAskLine.setDataList(candleDataList);
            indicatorAskLine2.setDataList(candleDataList);
            mChartViewImp.requestSyncDataWithFocused();
            mChartViewImp.invalidate();
            mChartMa1ViewImp.requestSyncDataWithFocused();
            mChartMa1ViewImp.invalidate();
        }
        List<KChartBean.ObjBean.DataBean.ListBean> mainList = KLineDataUtils.mainList;
        // Nothing more to do until the model has loaded a series.
        if (mainList == null || mainList.size() == 0) return;
        KChartBean.ObjBean.DataBean.ListBean bean = mainList.get(mainList.size() - 1);
        bean.setClose(dataBean.getBid());
        // The same high and low rule is applied to the last raw bar used for cross texts.
        if (netBean.getLastPosition() == 7) {
            bean.setHigh(dataBean.getMaxPrice());
            bean.setLow(dataBean.getMinPrice());
        } else {
            if (dataBean.getBid() > bean.getHigh()) bean.setHigh(dataBean.getBid());
            if (dataBean.getBid() < bean.getLow()) bean.setLow(dataBean.getBid());
        }
        // tvCross is refreshed only when the cross sits on the last bar, so its numbers stay
        // current.
        if (netBean.getCurrenMoveIndex() == mainList.size() - 1) {
            tvCross.setText(DateUtils.formatDateTime(Long.parseLong(KLineDataUtils.mainList.get(mainList.size() - 1).getTimestamp()) * 1000 - (netBean.getSeason() * 60 * 60 * 1000), "yyyy/MM/dd HH:mm") + "\n" +
                    getString(R.string.opening) + ":" + ParamUtils.format(bean.getOpen(), netBean.getDigits(), false) + "  " + getString(R.string.close) + ":" + ParamUtils.format(bean.getClose(), netBean.getDigits(), false) + "\n" +
                    getString(R.string.high) + ":" + ParamUtils.format(bean.getHigh(), netBean.getDigits(), false) + "  " + getString(R.string.low) + ":" + ParamUtils.format(bean.getLow(), netBean.getDigits(), false));
        }
    }

    /**
     * Schedules the next chart refresh as message 1000; any pending one is removed first so only
     * one is queued.
     */
    public void startTimer(boolean isStartRefresh, long delay) {//延迟时间（秒）
        mHandler.removeMessages(1000);
        // No timer refresh when the period is above 60 or in time-share mode.
        if (netBean.getPeriod() > 60 || netBean.isTimeShare()) return;
        if (!isStartRefresh) {
            // Normal schedule is delay+1 seconds; delay 4 fires after 5000 ms. Success resets the
            // retry count.
            mHandler.sendEmptyMessageDelayed(1000, (delay + 1) * 1000);//发送消息
            spUtils.put("retryTime", 0);
        } else {
            // Retry path: 800 ms apart until the count passes MAX_RETRY_TIMES, after which nothing
            // is queued.
            int retryTime = spUtils.getInt("retryTime", 0);//重试次数
            if (retryTime <= MAX_RETRY_TIMES) {
                mHandler.sendEmptyMessageDelayed(1000, 800L);//0.8秒后重试
                spUtils.put("retryTime", retryTime + 1);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程中执行
    public void onRefresh(String refresh) {
        // Closes the screen on the "switch_account_vfx" string event.
        if ("switch_account_vfx".equals(refresh)) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChart(KLineEvent event) {
        // Event loads are marked non-timer, and the labels take the event's chart names.
        netBean.setTimerRefresh(false);
        netBean.setChartTypeName(event.getChartTypeName());
        netBean.setChartSubTypeName(event.getChartSubTypeName());
        tv_chart_type.setText(event.getChartTypeName());
        tv_chart_sub_type.setText(event.getChartSubTypeName());
        // Time-share mode rebuilds only the time chart; otherwise candle data and both overlays
        // are rebuilt.
        if (netBean.isTimeShare()) initTimeShareChart();
        else initChartViewImpData();
    }

    public void initChartText() {
        tv_chart_info.setText(model.getMainChartText());
        // The second lines are HTML from the model and are rendered with Html.fromHtml.
        tv_chart_info2.setText(Html.fromHtml(model.getMainChartText2()));
        tv_sub_chart_info.setText(model.getSubChartText());
        tv_sub_chart_info2.setText(Html.fromHtml(model.getSubChartText2()));
    }

    public void setAdapterDigits() {
        // Must run after netBean digits are known, or the scale labels use the old count.
        timeChartAdapter.setKeepNums(netBean.getDigits());
        mainChartAdapter.setKeepNums(netBean.getDigits());
        mainMa1ChartAdapter.setKeepNums(netBean.getDigits());
        subChartAdapter.setKeepNums(netBean.getDigits());
        volChartAdapter.setKeepNums(netBean.getDigits());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the 333 loop; the message is handled after onResume returns, so initData below
        // has already set dataBean.
        mHandler.sendEmptyMessage(333);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every queued message, stopping both the 333 loop and any pending chart refresh
        // until the next resume.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters events, drops queued messages and releases the model's API connections.
        model.clearApiConnect();
    }

    /**
     * Left empty without calling super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; a
     * cleared reference makes every message a no-op.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);//弱引用，随时释放内存
        }

        @Override
        public void handleMessage(Message msg) {
            // Cast assumes the handler was built by ProductDetailsActivity, which the field
            // initializer guarantees.
            ProductDetailsActivity activity = (ProductDetailsActivity) weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1000://刷新K线
                    activity.netBean.setTimerRefresh(true);
                    // Records the window end as draw start plus shown count, e.g. 140 + 60 = 200,
                    // so the reload keeps the same bars in view.
                    activity.netBean.setChartShowEndPosition(activity.candleLine.getDrawPointIndex() + activity.candleLine.getShownPointNums());//起始位置+显示个数
                    if (activity.candleLine.getShownPointNums() >= activity.netBean.getMinShownPointNums()) {
                        activity.netBean.setDefaultShowPointNums(activity.candleLine.getShownPointNums());
                    }
                    // Timer-flagged reload through the model.
                    activity.model.symbolsChart(false);
                    break;
                case 333://0.333秒更新产品信息
                    if (activity.dataBean != null) activity.updateProdInfo();
                    // Reposts itself every 333 ms; only removeCallbacksAndMessages in onPause or
                    // onDestroy ends the loop.
                    activity.mHandler.sendEmptyMessageDelayed(333, 333L);
                    break;
            }
        }

    }
}
