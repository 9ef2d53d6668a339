package cn.com.velsatro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Price and money formatting, date string helpers and app info.
 */
public class CommonUtil {

    private static final String TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";

    /**
     * A quote price rounded half up to the symbol's digits, e.g. (1.123456f, 5) gives "1.12346".
     */
    public static String getAskBidStr(float price, int digits) {
        return new BigDecimal(Float.toString(price)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * As getAskBidStr(float, int) for a double price, so that no digit is lost to float.
     */
    public static String getAskBidStr(double price, int digits) {
        return new BigDecimal(Double.toString(price)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The same text as getAskBidStr with its last two digits (the pips) enlarged.
     */
    public static SpannableString getAskBidStrSize(float price, int digits) {
        String text = getAskBidStr(price, digits);
        SpannableString span = new SpannableString(text);
        if (digits > 0 && text.length() >= 2) {
            span.setSpan(new RelativeSizeSpan(1.4f), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * An amount rounded half up to two decimals, e.g. 750 gives "750.00".
     */
    public static String totalMoney(double money) {
        return twoDecimals(new BigDecimal(Double.toString(money)));
    }

    /**
     * As totalMoney(double), rounding the float's own decimal text, so 1.005f gives "1.01".
     */
    public static String totalMoney(float money) {
        return twoDecimals(new BigDecimal(Float.toString(money)));
    }

    private static String twoDecimals(BigDecimal value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * The current time as "yyyy.MM.dd HH:mm:ss".
     */
    public static String getNowTime() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * Epoch milliseconds, as a string, of a "yyyy.MM.dd HH:mm:ss" time. An unparsable time gives
     * "0".
     */
    public static String getdateToStamp(String time) {
        try {
            return String.valueOf(new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).parse(time).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * Formats epoch milliseconds given as a string with the pattern.
     */
    public static String getStrTime(String timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(timeStamp)));
    }

    /**
     * The time, given in the pattern, moved back by the number of hours.
     */
    public static String getTimeReduceHour(String time, int hours, String pattern) {
        return shift(time, Calendar.HOUR_OF_DAY, -hours, pattern);
    }

    /**
     * The time, given in the pattern, moved back by the number of days.
     */
    public static String getTimeReduceDay(String time, int days, String pattern) {
        return shift(time, Calendar.DAY_OF_MONTH, -days, pattern);
    }

    private static String shift(String time, int field, int amount, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whether the first "yyyy-MM-dd" date is later than the second.
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            return format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The device's current UTC offset, e.g. "GMT+8", "GMT-5" or "GMT+5:30".
     */
    public static String getTimeZone() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        String sign = offsetMinutes < 0 ? "-" : "+";
        offsetMinutes = Math.abs(offsetMinutes);
        String zone = "GMT" + sign + offsetMinutes / 60;
        if (offsetMinutes % 60 != 0) {
            zone += ":" + String.format(Locale.ENGLISH, "%02d", offsetMinutes % 60);
        }
        return zone;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
