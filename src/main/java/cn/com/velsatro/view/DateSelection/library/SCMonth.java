package cn.com.velsatro.view.DateSelection.library;

import java.util.Calendar;

/**
 * One month of the calendar list. month is 1-based.
 */
public class SCMonth {

    private final int year;
    private final int month;
    private final int firstdayOfWeekPosInMonth;
    private final int dayCount;

    public SCMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so the grid's weeks start on Sunday.
        this.firstdayOfWeekPosInMonth = calendar.get(Calendar.DAY_OF_WEEK);
        this.dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Column of the 1st in its week row, 1 (Sunday) to 7 (Saturday). */
    public int getFirstdayOfWeekPosInMonth() {
        return firstdayOfWeekPosInMonth;
    }

    public int getDayCount() {
        return dayCount;
    }
}
