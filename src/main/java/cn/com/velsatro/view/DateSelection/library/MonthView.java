/*
 * Builds the grid of one month and colors its cells from a selection that CalendarSelector pushes
 * in. setSCMonth rebuilds every row and fills two parallel lists, dayCells and cellDays, where the
 * same index pairs a cell with its day. applySelection walks those lists to paint. A tap goes from
 * the cell's click handler to onDayClickListener, which is read at tap time, so a listener set
 * after the grid is built still gets taps. The stored selection outlives a rebuild because
 * setSCMonth repaints with it at the end.
 */
package cn.com.velsatro.view.DateSelection.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.velsatro.R;
import cn.com.velsatro.util.AttrResourceUtil;

/**
 * Grid of one month: week rows of seven day cells (Sunday first), each row followed by a thin
 * line. Cells of the selected range are highlighted; a tap on a day goes to the listener that
 * CalendarSelector sets in bind().
 */
public class MonthView extends LinearLayout {

    /**
     * Receiver of a day tap; CalendarSelector.bind installs one for each view it binds.
     */
    interface OnDayClickListener {
        void onDayClick(FullDay day);
    }

    /**
     * Parallel to cellDays: index i in both lists is the same day, and only real days are added,
     * never the blank cells before the 1st or after the last day.
     */
    private final List<TextView> dayCells = new ArrayList<>();
    private final List<FullDay> cellDays = new ArrayList<>();
    private SCMonth scMonth;
    private View lastHorizontalDecor;
    private OnDayClickListener onDayClickListener;
    /**
     * Last selection given to setSelection, kept so that a later setSCMonth can repaint with it.
     */
    private FullDay selectStart;
    private FullDay selectEnd;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Rebuilds the grid for the month. */
    public void setSCMonth(SCMonth scMonth) {
        this.scMonth = scMonth;
        // The old rows and both lists are cleared together so that their indexes stay paired.
        removeAllViews();
        dayCells.clear();
        cellDays.clear();
        lastHorizontalDecor = null;

        float density = getResources().getDisplayMetrics().density;
        // Count of blank cells before the 1st: a month starting on a Wednesday (position 4) leaves
        // 3.
        int leading = scMonth.getFirstdayOfWeekPosInMonth() - 1;
        // Ceiling division into week rows: 3 blank cells plus 31 days is 34 cells, so (34 + 6) / 7
        // = 5 rows.
        int rows = (leading + scMonth.getDayCount() + 6) / 7;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                // Maps a cell to its day number: with 3 blank cells, row 0 column 3 is day 1.
                // Values below 1 or above dayCount stay blank, unclickable and out of the lists.
                int day = row * 7 + column - leading + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                if (day >= 1 && day <= scMonth.getDayCount()) {
                    // Final so that the click handler captures this cell's own day.
                    final FullDay fullDay = new FullDay(scMonth.getYear(), scMonth.getMonth(), day);
                    cell.setText(String.valueOf(day));
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap before a listener is set is dropped.
                            if (onDayClickListener != null) {
                                onDayClickListener.onDayClick(fullDay);
                            }
                        }
                    });
                    dayCells.add(cell);
                    cellDays.add(fullDay);
                }
                // Each cell is 44dp tall and gets an equal share of the row width through weight 1
                // on zero width.
                rowLayout.addView(cell, new LayoutParams(0, (int) (44 * density), 1));
            }
            addView(rowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every row gets a line after it; the one created last is the line under the final
            // row.
            lastHorizontalDecor = new DecorView(getContext());
            // The density is cast to int, which gives 0 on screens below 1.0 density, so the max
            // keeps the line at least 1 px thick.
            addView(lastHorizontalDecor, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        }
        // Repaints with the stored selection so that a rebuilt month keeps its highlight.
        applySelection();
    }

    /** Width of one day column. */
    public int getDayWidth() {
        // Integer division, so up to 6 px of the width are not counted.
        return getWidth() / 7;
    }

    /** Number of this month's days in the last week row (1 to 7). */
    public int getCurrentMonthLastRowDayCount() {
        // Before setSCMonth there are no rows, so the count is 0.
        if (scMonth == null) {
            return 0;
        }
        // Cells used in the last row: 3 blank cells plus 31 days is 34, and 34 % 7 = 6 days. A
        // full last row gives 0, which is returned as 7.
        int count = (scMonth.getFirstdayOfWeekPosInMonth() - 1 + scMonth.getDayCount()) % 7;
        return count == 0 ? 7 : count;
    }

    /**
     * The line under the last week row, or null before a month is set. It draws its line as
     * content, so scrolling it shortens the visible part.
     */
    public View getLastHorizontalDecor() {
        return lastHorizontalDecor;
    }

    void setOnDayClickListener(OnDayClickListener listener) {
        this.onDayClickListener = listener;
    }

    /** Highlights start to end (end may be null for a range still open). */
    void setSelection(FullDay start, FullDay end) {
        this.selectStart = start;
        this.selectEnd = end;
        applySelection();
    }

    private void applySelection() {
        Context context = getContext();
        // Colors are looked up from the theme on each call; the range fill is the accent color at
        // alpha 60 of 255.
        int mainText = AttrResourceUtil.getInstance().getColor(context, R.attr.textColorMain);
        int selectedBg = AttrResourceUtil.getInstance().getColor(context, R.attr.colorAccent);
        int selectedText = AttrResourceUtil.getInstance().getColor(context, R.attr.textColorBtn);
        int rangeBg = Color.argb(60, Color.red(selectedBg), Color.green(selectedBg), Color.blue(selectedBg));
        for (int i = 0; i < dayCells.size(); i++) {
            TextView cell = dayCells.get(i);
            FullDay day = cellDays.get(i);
            // equals on a null end is false, so with no selection no cell is marked. In single
            // mode start and end are the same day.
            boolean isEnd = day.equals(selectStart) || day.equals(selectEnd);
            // Only days strictly between the two ends are filled. While the end is null (a range
            // still open), only the start cell is marked.
            boolean inRange = selectStart != null && selectEnd != null
                    && day.compareTo(selectStart) > 0 && day.compareTo(selectEnd) < 0;
            if (isEnd) {
                cell.setBackgroundColor(selectedBg);
                cell.setTextColor(selectedText);
            } else if (inRange) {
                cell.setBackgroundColor(rangeBg);
                cell.setTextColor(mainText);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setTextColor(mainText);
            }
        }
    }

    /**
     * Fills its whole area with bgColorThird in onDraw rather than through a background.
     */
    private static class DecorView extends View {
        private final Paint paint = new Paint();

        DecorView(Context context) {
            super(context);
            paint.setColor(AttrResourceUtil.getInstance().getColor(context, R.attr.bgColorThird));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
