// Stand-in for MaterialCalendarView 2.x (JitPack-only, not served by any registry). A plain
// calendar: a title bar with previous/next arrows, an optional row of weekday names, and a grid
// of day cells (six weeks in MONTHS mode, the current week in WEEKS mode). Tapping a day selects
// it and calls the OnDateSelectedListener; the selected day is highlighted.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MaterialCalendarView extends LinearLayout {
    private static final int SELECTED_COLOR = 0x333F51B5;

    private final TextView titleView;
    private final LinearLayout weekDaysRow;
    private final LinearLayout daysGrid;
    private final int cellHeight;

    private State state = new State(new StateBuilder());
    private CalendarDay currentDate = CalendarDay.today();
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow(context, "<", -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = arrow(context, ">", 1);
        titleBar.addView(previous, new LayoutParams(cellHeight, cellHeight));
        titleBar.addView(titleView, new LayoutParams(0, cellHeight, 1f));
        titleBar.addView(next, new LayoutParams(cellHeight, cellHeight));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekDaysRow = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[Calendar.SUNDAY + i]);
            weekDaysRow.addView(name, new LayoutParams(0, cellHeight, 1f));
        }
        addView(weekDaysRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        daysGrid = new LinearLayout(context);
        daysGrid.setOrientation(VERTICAL);
        addView(daysGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    // The arrows move by one month, or by one week in WEEKS mode.
    private TextView arrow(Context context, String text, final int step) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = toCalendar(currentDate);
                if (state.calendarMode == CalendarMode.WEEKS) {
                    calendar.add(Calendar.WEEK_OF_YEAR, step);
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.MONTH, step);
                }
                currentDate = fromCalendar(calendar);
                render();
            }
        });
        return view;
    }

    private static Calendar toCalendar(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return calendar;
    }

    private static CalendarDay fromCalendar(Calendar calendar) {
        return CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Rebuilds the title and the day cells for the current date, mode and selection. */
    private void render() {
        // The title is the year and the month number, e.g. 2024-3 for March 2024; the library's
        // default title shows the month's name and the year instead.
        titleView.setText(currentDate.getYear() + "-" + currentDate.getMonth());
        weekDaysRow.setVisibility(state.showWeekDays ? VISIBLE : GONE);
        daysGrid.removeAllViews();

        Calendar cursor = toCalendar(currentDate);
        int weeks;
        if (state.calendarMode == CalendarMode.WEEKS) {
            weeks = 1;
        } else {
            cursor.set(Calendar.DAY_OF_MONTH, 1);
            weeks = 6;
        }
        // Weeks always start on Sunday here: if the 1st falls on a Wednesday (DAY_OF_WEEK 4),
        // cursor moves back 3 days; the library takes the first weekday from the locale unless one
        // is set.
        cursor.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cursor.get(Calendar.DAY_OF_WEEK));

        for (int w = 0; w < weeks; w++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final CalendarDay day = fromCalendar(cursor);
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setText(String.valueOf(day.getDay()));
                if (state.calendarMode == CalendarMode.MONTHS && day.getMonth() != currentDate.getMonth()) {
                    cell.setTextColor(Color.GRAY);
                }
                if (day.equals(selectedDate)) {
                    cell.setBackgroundColor(SELECTED_COLOR);
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDate = day;
                        currentDate = day;
                        render();
                        if (listener != null) {
                            listener.onDateSelected(MaterialCalendarView.this, day, true);
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, cellHeight, 1f));
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            daysGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Selects or clears one day. Single selection: selecting a day replaces the previous one. */
    public void setDateSelected(@NonNull CalendarDay day, boolean selected) {
        if (selected) {
            selectedDate = day;
        } else if (day.equals(selectedDate)) {
            selectedDate = null;
        }
        render();
    }

    public void setSelectedDate(@NonNull CalendarDay day) {
        setDateSelected(day, true);
    }

    /** Shows the month (or week) containing day. */
    public void setCurrentDate(@NonNull CalendarDay day) {
        currentDate = day;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return state;
    }

    /** The display settings in effect; edit() starts a builder from them. */
    public class State {
        private final boolean showWeekDays;
        private final CalendarMode calendarMode;

        private State(StateBuilder builder) {
            showWeekDays = builder.showWeekDays;
            calendarMode = builder.calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private boolean showWeekDays = true;
        private CalendarMode calendarMode = CalendarMode.MONTHS;

        private StateBuilder() {
        }

        private StateBuilder(State state) {
            showWeekDays = state.showWeekDays;
            calendarMode = state.calendarMode;
        }

        public StateBuilder setShowWeekDays(boolean showWeekDays) {
            this.showWeekDays = showWeekDays;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            this.calendarMode = mode;
            return this;
        }

        /** Applies the settings and redraws the calendar. */
        public void commit() {
            state = new State(this);
            render();
        }
    }
}
