/*
 * Shows a financial calendar: a MaterialCalendarView in a collapsing app bar above a list of
 * economic data entries for one query date. After layout, the calendar is measured in month mode
 * and then in week mode. Those heights size the layouts and set the thresholds at which collapsing
 * the app bar switches the calendar to a week row and expanding switches it back to months.
 * Picking a day in the calendar or in the TimeWorkSelector writes the date into the request bean
 * and asks EconomyCalendarListModel to reload; a CalendarScreenEvent does the same for star and
 * area filters. refreshAdapter shows either the list or the empty view.
 */
package cn.com.velsatro.page.wisdomnest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.models.eventbus.event.CalendarScreenEvent;
import cn.com.velsatro.page.home.activity.ScreenActivity;
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity;
import cn.com.velsatro.page.wisdomnest.adapter.EconomicDataAdapter;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListBean;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListNetBean;
import cn.com.velsatro.page.wisdomnest.model.EconomyCalendarListModel;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.TimeSelection.TimeWorkSelector;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯-财经日历
 */
public class EconomyCalendarFragment extends BaseFragment implements View.OnClickListener {

    private EconomyCalendarListNetBean netBean;
    private AppBarLayout appBarLayout;
    private MaterialCalendarView calendarView;
    private RecyclerView recycler_EconomicData;
    private SmartRefreshLayout refreshLayout;
    private EconomicDataAdapter economicDataAdapter;
    private EconomyCalendarListModel model;
    /**
     * True while the calendar is in week mode; the app bar listener checks it so that an expand
     * switches to months only once.
     */
    Boolean showWeek = true;
    LinearLayout layoutCalendar, ll_empty;
    LinearLayout swipeUp;
    private Toolbar toolbar;
    CollapsingToolbarLayout.LayoutParams calendarViewParam;
    CollapsingToolbarLayout.LayoutParams toolBarViewParam;
    private CollapsingToolbarLayout cl_collapsingToolBar;
    private NestedScrollView scroll_view;
    /**
     * Month-mode calendar height measured after the first layout; enableToolBarScrolling restores
     * the collapsing layout to it.
     */
    private int layoutCalendarHeight;
    /**
     * Week-mode calendar height; it is zero until measured, and it serves as the toolbar height
     * and as the base of the collapse thresholds.
     */
    private int layoutCalendarMinHeight;
    private EditText et_DateTime;
    private ImageView iv_CalendarFilter;
    private TimeWorkSelector timeWorkSelector;
    /**
     * format builds the selector's range bounds with a time part; sdf builds the yyyy-MM-dd query
     * date.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A scratch Calendar that initDataPopupWindow reuses to compute both selector bounds.
     */
    Calendar calendar = Calendar.getInstance();

    private ImageView img_DateTime;
    List<EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean> finIndexList = new ArrayList<>();
    /**
     * Flipped on each tap of the date field or icon; true means the next tap collapses and freezes
     * the app bar.
     */
    Boolean showCalendar = true;
    private int mAppBarOffset = 0;
    private boolean mIsExpanded = false;
    private boolean mAppBarIdle = true;
    private int mAppBarMaxOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_economic_calendar);

        initParam();
        initView();
        initListener();
        initData();

        return getMyContentView();
    }

    private void initParam() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        netBean = new EconomyCalendarListNetBean();
        model = new EconomyCalendarListModel(this, netBean, finIndexList);
    }

    private void initView() {
        et_DateTime = (EditText) getMyContentView().findViewById(R.id.et_DateTime);
        img_DateTime = (ImageView) getMyContentView().findViewById(R.id.img_DateTime);
        swipeUp = (LinearLayout) getMyContentView().findViewById(R.id.swipeUp);
        calendarView = (MaterialCalendarView) getMyContentView().findViewById(R.id.calendarView);
        layoutCalendar = (LinearLayout) getMyContentView().findViewById(R.id.layoutCalendar);
        toolbar = (Toolbar) getMyContentView().findViewById(R.id.toolbar);
        ll_empty = (LinearLayout) getMyContentView().findViewById(cn.com.vtpro.R.id.ll_empty);
        recycler_EconomicData = (RecyclerView) getMyContentView().findViewById(R.id.recycler_EconomicData);
        iv_CalendarFilter = (ImageView) getMyContentView().findViewById(R.id.iv_calendar_filter);
        scroll_view = (NestedScrollView) getMyContentView().findViewById(R.id.scroll_view);
        initDataPopupWindow();
        appBarLayout = (AppBarLayout) getMyContentView().findViewById(R.id.appbarlayout);
        cl_collapsingToolBar = (CollapsingToolbarLayout) getMyContentView().findViewById(R.id.cl_collapsingToolBar);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_EconomicData.setLayoutManager(linearLayoutManager);
        economicDataAdapter = new EconomicDataAdapter(getContext(), finIndexList);
        recycler_EconomicData.setAdapter(economicDataAdapter);

        // Starts selected on today, in month mode and expanded, so the first posted measurement
        // below reads the full month height.
        calendarView.setDateSelected(CalendarDay.today(), true);
        calendarView.state()
                .edit()
                .setShowWeekDays(true)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        appBarLayout.setExpanded(true);

        // 先以月视图测出日历全高，再切换到周视图测出收起后的高度
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                layoutCalendarHeight = calendarView.getHeight();

                // Pins layoutCalendar to the month height so it keeps that size after the calendar
                // shrinks to one week.
                calendarViewParam = new CollapsingToolbarLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        layoutCalendarHeight);

                layoutCalendar.setLayoutParams(calendarViewParam);
                calendarView.state()
                        .edit()
                        .setShowWeekDays(true)
                        .setCalendarDisplayMode(CalendarMode.WEEKS)
                        .commit();
                // Settles the initial look as collapsed in week mode.
                appBarLayout.setExpanded(false);

                // Posted again so the week-mode height is read only after the mode change has been
                // laid out.
                calendarView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutCalendarMinHeight = calendarView.getHeight();

                        toolBarViewParam = new CollapsingToolbarLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                layoutCalendarMinHeight);

                        // The toolbar takes the height of one week row.
                        toolbar.setLayoutParams(toolBarViewParam);

                    }
                });
            }
        });
    }

    private void initListener() {
        et_DateTime.setOnClickListener(this);
        img_DateTime.setOnClickListener(this);
        iv_CalendarFilter.setOnClickListener(this);

        // Drives the month/week switching as the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);

        economicDataAdapter.setOnItemClickLitener(new EconomicDataAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, EconomicDataAdapter.ItemHolder holder) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataId", finIndexList.get(position).getDataId());
                showSkipActivity(EconomyCalendarDetailActivity.class, bundle);

                // Analytics errors are swallowed so they cannot affect the navigation already
                // started.
                try {
                    Map<String, Object> eventVaule = new HashMap<String, Object>();
                    eventVaule.put("categroy_title", "ec+" + finIndexList.get(position).getTitle());
                    AppsFlyerEventUtil.getInstance().logEvent("signals", eventVaule);
                } catch (Exception e) {
                }
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Zero-pads month and day so the text matches sdf's yyyy-MM-dd pattern, e.g. month
                // 3 and day 7 become "03" and "07"; the same string goes to the field and to the
                // query.
                String dayStr = Integer.toString(date.getDay());
                String monthStr = Integer.toString(date.getMonth());
                String yearStr = Integer.toString(date.getYear());
                if (monthStr.length() < 2) monthStr = "0" + monthStr;
                if (dayStr.length() < 2) dayStr = "0" + dayStr;
                et_DateTime.setText(yearStr + "-" + monthStr + "-" + dayStr);

                netBean.setQueryDate(yearStr + "-" + monthStr + "-" + dayStr);
                model.finCalendarList();
            }
        });
    }

    private void initData() {
        model.finCalendarList();
    }

    private void initDataPopupWindow() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //当前时间
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -100);
        Date startDate = calendar.getTime();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, +100);
        Date endDate = calendar.getTime();
        timeWorkSelector = new TimeWorkSelector(getContext(), format.format(startDate), format.format(endDate), 1000);
        timeWorkSelector.setIsLoop(true);
        timeWorkSelector.setResultHander(new TimeWorkSelector.ResultHandler() {
            @Override
            public void handle(String date, int selected) {
                // The selector returns a dash-separated date. Its first three parts are parsed as
                // year, month and day to move the calendar page and selection to that day before
                // the reload.
                et_DateTime.setText(date);

                netBean.setQueryDate(date);

                String[] array = date.split("-");
                int dd = Integer.parseInt(array[2]);
                int mm = Integer.parseInt(array[1]);
                int yyyy = Integer.parseInt(array[0]);
                calendarView.setCurrentDate(CalendarDay.from(yyyy, mm, dd));
                calendarView.setSelectedDate(CalendarDay.from(yyyy, mm, dd));
                model.finCalendarList();
            }
        });
        // The default query date is today, so the first finCalendarList call in initData fetches
        // today's entries.
        et_DateTime.setText(sdf.format(new Date()));
        netBean.setQueryDate(sdf.format(new Date()));
    }

    /**
     * Turns raw offsets into COLLAPSED and EXPANDED transitions by looking at the visible app bar
     * height, which is height minus the absolute offset. onStateChanged fires only on entering
     * COLLAPSED or EXPANDED from another state and never for IDLE. Passing through the IDLE band
     * re-arms it, so the band also keeps small movements from flickering between modes.
     */
    public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // Example with a week height of 150 and an app bar height of 600: offset -400 leaves
            // 200 < 250, so COLLAPSED; -200 leaves 400, so IDLE; -100 leaves 500 > 450, so
            // EXPANDED.
            if (appBarLayout.getHeight() - Math.abs(offset) < layoutCalendarMinHeight + 100) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;

            } else if (appBarLayout.getHeight() - Math.abs(offset) > layoutCalendarMinHeight + 300) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else {
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    }

    /**
     * IDLE is both the starting state and the band between the two thresholds.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Together the two comparisons match only EXPANDED; every other state that arrives
            // here is COLLAPSED, since IDLE is never passed in.
            if (state.name().compareTo("EXPANDED") <= 0 && state.name().compareTo("EXPANDED") >= 0) {
                // Switches to months only when coming from week mode, then clears showWeek so
                // repeated expands do not re-commit the same mode.
                if (showWeek) {
                    calendarView.state()
                            .edit()
                            .setShowWeekDays(true)
                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                            .commit();
                    showWeek = false;
                }

            } else {
                // A collapse always commits week mode and marks it in showWeek.
                calendarView.state()
                        .edit()
                        .setShowWeekDays(true)
                        .setCalendarDisplayMode(CalendarMode.WEEKS)
                        .commit();
                showWeek = true;
            }
        }
    };

    public void refreshAdapter() {
        // An empty list hides the RecyclerView and shows ll_empty instead; the adapter is notified
        // only when there are entries.
        if (finIndexList.size() > 0) {
            economicDataAdapter.notifyDataSetChanged();
            recycler_EconomicData.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);

        } else {
            recycler_EconomicData.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_DateTime:
            case R.id.img_DateTime:
                // The first tap collapses the app bar and stops its scrolling; the next expands it
                // and restores scrolling, alternating through showCalendar.
                if (showCalendar) {
                    appBarLayout.setExpanded(false);
                    disableToolBarScrolling();
                    showCalendar = false;
                } else {
                    appBarLayout.setExpanded(true);
                    enableToolBarScrolling();
                    showCalendar = true;
                }
                break;
            case R.id.iv_calendar_filter:
                Bundle bundle = new Bundle();
                // The current star and area filters are passed to the filter screen.
                bundle.putInt("Star", netBean.getStar());
                bundle.putString("AreaCode", netBean.getAreaCode());
                showSkipActivity(ScreenActivity.class, bundle);
                break;
        }
    }

    public void disableToolBarScrolling() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) cl_collapsingToolBar.getLayoutParams();

        // Zeroes the height and clears the scroll flags on the collapsing layout's existing
        // params.
        params.height = 0;
        params.setScrollFlags(0);
    }

    public void enableToolBarScrolling() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) cl_collapsingToolBar.getLayoutParams();

        // Restores the month-mode height; SCROLL with EXIT_UNTIL_COLLAPSED lets the layout scroll
        // off only down to its minimum height.
        params.height = layoutCalendarHeight;
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    //条件筛选数据通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarScreenEvent event) {
        // The event's values replace the bean's star and area code, and the list then reloads for
        // the current query date.
        netBean.setStar(event.getStartIndex());
        netBean.setAreaCode(event.getCountryCodeStr());
        model.finCalendarList();
    }

    /**
     * Runs on the main thread because it scrolls the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        if ("switch_account_vfx".equals(message) || "logout_account_vfx".equals(message)
        ) {
            //切换或退出账户后回到顶部
            scroll_view.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initParam.
        EventBus.getDefault().unregister(this);
    }
}
