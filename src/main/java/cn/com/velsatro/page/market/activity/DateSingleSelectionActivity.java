/*
 * Lets the user pick one day from a short list of recent months and returns it as a dd/MM/yyyy
 * string. The month grids, adapter and outer scrolling work as in the range picker, but the shared
 * `CalendarSelector` runs in single mode. Each pick overwrites `selectDate`. The finish button
 * sends the latest value back to the caller.
 */
package cn.com.velsatro.page.market.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.DateSelection.library.CalendarSelector;
import cn.com.velsatro.view.DateSelection.library.FullDay;
import cn.com.velsatro.view.DateSelection.library.MonthView;
import cn.com.velsatro.view.DateSelection.library.SCDateUtils;
import cn.com.velsatro.view.DateSelection.library.SCMonth;
import cn.com.velsatro.view.DateSelection.library.SingleSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DateSingleSelectionActivity extends BaseActivity {
    @BindView(R.id.recycler_Date)
    RecyclerView recycler_Date;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_Enter;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private CalendarSelector selector;
    /**
     * Holds the last picked day as dd/MM/yyyy and stays empty until a day is chosen.
     */
    private String selectDate = "";
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", LanguageUtils.getSetLanguageLocale());
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM yyyy", LanguageUtils.getSetLanguageLocale());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_single_selection);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.select_date), R.drawable.ic_back);

        initView();
    }

    private void initView() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Disabling list scrolling hands all scrolling to the outer `NestedScrollView`.
        linearLayoutManager.setScrollEnabled(false);
        recycler_Date.setLayoutManager(linearLayoutManager);
        recycler_Date.setNestedScrollingEnabled(false);

        Calendar calendar = Calendar.getInstance();
        // Both ends use the current year. `Calendar.MONTH`-1 and +1 give 1-based months two months
        // before the current one and the current month. For example, `Calendar.MONTH` 5 requests
        // months 4 through 6.
        List<SCMonth> monthArrayList =
                SCDateUtils.generateMonths(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)-1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);//生成直到今月
        CalendarAdapter calendarAdapter = new CalendarAdapter(monthArrayList);
        recycler_Date.setAdapter(calendarAdapter);

        // Runs after layout so the screen opens at the bottom, on the current month.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // 2 = single selection mode
        selector = new CalendarSelector(monthArrayList, 2);
        selector.setSingleSelectListener(new SingleSelectListener() {
            @Override
            public void onSingleSelect(FullDay selected) {
                // `FullDay` months are 1-based, so one is subtracted before `Calendar.set`, and
                // only the date part reaches the format.
                Calendar calendar = Calendar.getInstance();
                calendar.set(selected.getYear(),selected.getMonth()-1,selected.getDay());
                selectDate = sdf.format(calendar.getTime());
            }
        });
    }

    @OnClick({ cn.com.vtpro.R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.com.vtpro.R.id.tv_finish:
                Intent intent=new Intent();
                // `selectDate` is sent as it stands. It is an empty string if no day was picked.
                intent.putExtra("selectDate",selectDate);
                // Result code 161 together with the "selectDate" extra is what the caller
                // receives.
                setResult(161,intent);
                finish();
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
    }

    class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewItemHolder> {
        List<SCMonth> months;
        /**
         * A single `Calendar` reused by every bind, used only to build the month title from year,
         * month and day 1.
         */
        Calendar calendar = Calendar.getInstance();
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
            calendar.set(scMonth.getYear(), scMonth.getMonth() - 1, 1);

            holder.tvMonthTitle.setText(sdf2.format(calendar.getTime()));
            holder.monthView.setSCMonth(scMonth);

            // Posted to the month view so that day width and title width are already measured when
            // the offsets are computed.
            holder.monthView.post(new Runnable() {
                @Override
                public void run() {
                    // Moves left by one day width per empty cell before day 1. For example,
                    // position 4 with a day width of 80 gives -3 × 80 = -240.
                    int mvOffset = -(scMonth.getFirstdayOfWeekPosInMonth() - 1);
                    final int targetMvTranslateX = mvOffset * holder.monthView.getDayWidth();
                    // The extra term centres the title over the first day cell. With day width 80
                    // and title width 40 it becomes -240 - (40 - 20) = -260.
                    final int targetTvTranslateX = mvOffset * holder.monthView.getDayWidth()
                            - (holder.monthView.getDayWidth() / 2 - holder.tvMonthTitle.getWidth() / 2);
                    // The set stops the animation from running again when a recycled row is
                    // rebound to the same position.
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
                        // Uses the count of days in the last row. For example, 5 days gives (7 -
                        // 5) × 80 = 160 with a day width of 80.
                        int scrollOffset = (7 - lastMonthCount) * holder.monthView.getDayWidth();
                        lastHorizontalDecor.scrollTo(scrollOffset, 0);
                    }
                }
            });

            // Each bind ties the month view to the shared selector for this position, including
            // views reused from recycling.
            selector.bind(recycler_Date, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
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
