/*
 * Lets the user pick a date range on a vertical list of month grids covering the twelve months
 * before the current one and the current month, and returns that range to the calling screen.
 * `CalendarAdapter` binds one `MonthView` per month and registers each view with a single shared
 * `CalendarSelector` in segment mode. When a segment is picked, the listener fills the two date
 * labels and four pairs of formatted strings. The finish button reads the labels to check that
 * both ends are set, then packs the strings into the result intent. If the screen is destroyed
 * with both labels empty, an EventBus string event is posted.
 */
package cn.com.velsatro.page.market.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.DateSelection.library.CalendarSelector;
import cn.com.velsatro.view.DateSelection.library.FullDay;
import cn.com.velsatro.view.DateSelection.library.MonthView;
import cn.com.velsatro.view.DateSelection.library.SCDateUtils;
import cn.com.velsatro.view.DateSelection.library.SCMonth;
import cn.com.velsatro.view.DateSelection.library.SegmentSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DateSelectionActivity extends BaseActivity {
    @BindView(R.id.tv_StartTime)
    TextView tv_StartTime;
    @BindView(R.id.tv_EndTime)
    TextView tv_EndTime;
    @BindView(R.id.recycler_Date)
    RecyclerView recycler_Date;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_Enter;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * One selector holds the selection state for every month view. It must be assigned before the
     * first `onBindViewHolder`. That holds because RecyclerView binds during the layout pass,
     * which runs after `onCreate` returns.
     */
    private CalendarSelector selector;
    /**
     * Unpadded "year.month.day" strings with day-boundary times. For example, a start of month 3,
     * day 5 in year Y gives "Y.3.5 00:00:00", and the end of that day gives "Y.3.5 23:59:59". They
     * are turned into timestamps only when the result is sent.
     */
    private String fromTime = "",toTime = "";
    /**
     * Same two days in yyyy-MM-dd form, set together with `fromTime`/`toTime` in the segment
     * listener.
     */
    private String fromTimeStr = "";
    private String toTimeStr = "";
    /**
     * Same two days in dd/MM/yyyy form, also passed back in the result intent.
     */
    private String fromTimeDisplay = "";
    private String toTimeDisplay = "";
    /**
     * All four formats use the app's chosen language locale, so month names in the labels and
     * titles follow that setting.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", LanguageUtils.getSetLanguageLocale());
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM yyyy", LanguageUtils.getSetLanguageLocale());
    private SimpleDateFormat sdf3=new SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getSetLanguageLocale());
    private SimpleDateFormat sdf4=new SimpleDateFormat("dd/MM/yyyy", LanguageUtils.getSetLanguageLocale());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_selection);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.select_date), R.drawable.ic_back);

        initView();
    }

    private void initView() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The list itself never scrolls and does not take part in nested scrolling, so the outer
        // `NestedScrollView` scrolls the whole stack of months.
        linearLayoutManager.setScrollEnabled(false);
        recycler_Date.setLayoutManager(linearLayoutManager);
        recycler_Date.setNestedScrollingEnabled(false);

        Calendar calendar = Calendar.getInstance();
        // `Calendar.MONTH` is 0-based, so +1 gives the 1-based month the generator takes. For
        // example, `Calendar.MONTH` 2 in year Y requests month 3 of Y-1 through month 3 of Y.
        List<SCMonth> monthArrayList =
                SCDateUtils.generateMonths(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);//生成直到今月
        CalendarAdapter calendarAdapter = new CalendarAdapter(monthArrayList);
        recycler_Date.setAdapter(calendarAdapter);

        // Posted so the scroll runs after the list has been laid out, leaving the latest month
        // (the current one) in view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // 1 = segment selection mode
        selector = new CalendarSelector(monthArrayList, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay start, FullDay end) {
                // `Calendar.set` leaves the time of day from `getInstance` in place. Only the date
                // part is used by the formats below.
                Calendar startC = Calendar.getInstance();
                Calendar endC = Calendar.getInstance();
                // `FullDay` months are 1-based here while `Calendar` wants 0-based, hence the -1.
                startC.set(start.getYear(),start.getMonth()-1,start.getDay());
                endC.set(end.getYear(),end.getMonth()-1,end.getDay());
                tv_StartTime.setText(sdf.format(startC.getTime()));
                tv_EndTime.setText(sdf.format(endC.getTime()));

                fromTime=start.getYear()+"."+start.getMonth()+"."+start.getDay()+" 00:00:00";
                toTime=end.getYear()+"."+end.getMonth()+"."+end.getDay()+" 23:59:59";

                fromTimeStr = sdf3.format(startC.getTime());
                toTimeStr = sdf3.format(endC.getTime());

                fromTimeDisplay = sdf4.format(startC.getTime());
                toTimeDisplay = sdf4.format(endC.getTime());
            }
        });
    }

    @OnClick({ cn.com.vtpro.R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.com.vtpro.R.id.tv_finish:
                // The two labels are written only by the segment listener, so empty text means
                // that end of the range was never chosen. Each missing end gets its own message.
                if (TextUtils.isEmpty(tv_StartTime.getText().toString())) {
                    showMsgShort(getString(R.string.select_from_date));
                }else{
                    if (TextUtils.isEmpty(tv_EndTime.getText().toString())) {
                        showMsgShort(getString(R.string.select_to_date));
                    }else{
                        Intent intent=new Intent();
                        // The dotted strings become timestamps through
                        // `CommonUtil.getdateToStamp`. The yyyy-MM-dd and dd/MM/yyyy strings are
                        // sent as they are.
                        intent.putExtra("fromTime", CommonUtil.getdateToStamp(fromTime));
                        intent.putExtra("toTime",CommonUtil.getdateToStamp(toTime));
                        intent.putExtra("fromTimeStr", fromTimeStr);
                        intent.putExtra("toTimeStr", toTimeStr);
                        intent.putExtra("fromTimeDisplay",fromTimeDisplay);
                        intent.putExtra("toTimeDisplay",toTimeDisplay);
                        // Result code 161 is what the caller's `onActivityResult` sees with these
                        // extras.
                        setResult(161,intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both labels empty means the screen closed with no range chosen. Only then is the
        // "history_DateSelection" event posted.
        if (TextUtils.isEmpty(tv_StartTime.getText().toString())&&TextUtils.isEmpty(tv_EndTime.getText().toString())){
            EventBus.getDefault().post("history_DateSelection");
        }
    }

    class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewItemHolder> {
        List<SCMonth> months;
        /**
         * One `Calendar` is reused across binds and is used only to format month titles.
         */
        Calendar calendar = Calendar.getInstance();
        /**
         * Positions that have already run their entrance animation, so rebinding a recycled row
         * does not start it again.
         */
        Set<Integer> animPositionSet = new HashSet<>();

        public CalendarAdapter(List<SCMonth> months) {
            this.months = months;
        }

        @Override
        public ViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apple_calendar, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewItemHolder holder, final int position) {
            final SCMonth scMonth = months.get(position);
            // Only the month and year reach the title. The day is set to 1, which every month
            // has.
            calendar.set(scMonth.getYear(), scMonth.getMonth() - 1, 1);

            holder.tvMonthTitle.setText(sdf2.format(calendar.getTime()));
            holder.monthView.setSCMonth(scMonth);

            // Posted to the month view so it runs after layout, when `getDayWidth()` and the
            // title's width are measured values.
            holder.monthView.post(new Runnable() {
                @Override
                public void run() {
                    // Shifts left by one day width for each empty leading cell. For example, a
                    // first-day position of 3 gives an offset of -2, and with a day width of 100
                    // that is -200.
                    int mvOffset = -(scMonth.getFirstdayOfWeekPosInMonth() - 1);
                    final int targetMvTranslateX = mvOffset * holder.monthView.getDayWidth();
                    // Adds a term that moves the title's centre onto the centre of the first day
                    // cell. With day width 100 and title width 60, -200 - (50 - 30) gives -220.
                    final int targetTvTranslateX = mvOffset * holder.monthView.getDayWidth()
                            - (holder.monthView.getDayWidth() / 2 - holder.tvMonthTitle.getWidth() / 2);
                    // `animPositionSet` gates only the animation. The decor scroll below runs on
                    // every bind.
                    if (!animPositionSet.contains(position)) {
                        animPositionSet.add(position);
                        ValueAnimator mvAnimator = ValueAnimator.ofInt(0, targetMvTranslateX);
                        mvAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (int) animation.getAnimatedValue();
                            }
                        });
                        ValueAnimator tvAnimator = ValueAnimator.ofInt(0, targetTvTranslateX);
                        tvAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (int) animation.getAnimatedValue();
                            }
                        });

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(tvAnimator).with(mvAnimator);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        animatorSet.setDuration(500);
                        animatorSet.start();
                    }


                    int lastMonthCount = holder.monthView.getCurrentMonthLastRowDayCount();
                    View lastHorizontalDecor = holder.monthView.getLastHorizontalDecor();
                    if (lastHorizontalDecor != null) {
                        // Scrolls the last row's decor past the cells left empty after the month's
                        // last day. For example, 3 days in the last row gives (7 - 3) × 100 = 400
                        // with a day width of 100.
                        int scrollOffset = (7 - lastMonthCount) * holder.monthView.getDayWidth();
                        lastHorizontalDecor.scrollTo(scrollOffset, 0);
                    }
                }
            });

            // Called on every bind, so a recycled `MonthView` is tied to the selector again for
            // its new position.
            selector.bind(recycler_Date, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            // A null month list shows an empty calendar rather than throwing.
            return months != null ? months.size() : 0;
        }

        class ViewItemHolder extends RecyclerView.ViewHolder {
            TextView tvMonthTitle;
            MonthView monthView;

            public ViewItemHolder(View itemView) {
                super(itemView);
                tvMonthTitle = BaseViewHolder.get(itemView, R.id.tvMonthTitle);
                monthView = BaseViewHolder.get(itemView, R.id.ssMv);
            }
        }
    }
}
