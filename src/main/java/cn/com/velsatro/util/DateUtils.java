package cn.com.velsatro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server date-times are "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd"), chart query
 * days are "yyyy-MM-dd".
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * Formats epoch milliseconds with the pattern.
     */
    public static String formatDateTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * The day offset from today as "yyyy-MM-dd"; negative offsets are past days, e.g. -1 is
     * yesterday.
     */
    public static String getBeforeDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Whole days from the "yyyy-MM-dd" date to today, 0 for today.
     */
    public static int getBeforeToTodayDay(String date) {
        long start = getDateToStamp(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((today.getTimeInMillis() - start) / 86400000.0);
    }

    /**
     * Epoch seconds of today's local midnight.
     */
    public static long getTodayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Epoch milliseconds of a server date-time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); 0 when it
     * cannot be parsed.
     */
    public static long getDateToStamp(String time) {
        if (time == null) return 0;
        String pattern = time.trim().length() > DATE.length() ? DATE_TIME : DATE;
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Epoch seconds the given number of minutes before now, e.g. the start of 1000 bars of a
     * period in minutes.
     */
    public static long frontDateLong(long minutes) {
        return System.currentTimeMillis() / 1000 - minutes * 60;
    }

    /**
     * The current time in epoch seconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Milliseconds from now until the server date-time; negative once it has passed.
     */
    public static long getDifferenceByString(String time) {
        return getDateToStamp(time) - System.currentTimeMillis();
    }
}
