/*
 * Immutable calendar day ordered by year, then month, then day. Two days are equal exactly when
 * that order ties. CalendarSelector and MonthView compare taps against a selection with it.
 */
package cn.com.velsatro.view.DateSelection.library;

/**
 * A calendar day. month is 1-based.
 */
public class FullDay implements Comparable<FullDay> {

    private final int year;
    private final int month;
    private final int day;

    public FullDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public int compareTo(FullDay other) {
        // Fields are compared from most to least significant, so 2024-01-31 sorts before
        // 2024-02-01 because the months differ before the days are looked at.
        if (year != other.year) return Integer.compare(year, other.year);
        if (month != other.month) return Integer.compare(month, other.month);
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof, so equals(null) is false rather than throwing.
        return o instanceof FullDay && compareTo((FullDay) o) == 0;
    }

    @Override
    public int hashCode() {
        // Equal days share all three fields, so they always hash alike, as equals requires.
        return (year * 12 + month) * 31 + day;
    }
}
