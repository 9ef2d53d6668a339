package cn.com.velsatro.util;

import android.content.Context;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time format for the pull-to-refresh header. The "%s" in the given text is replaced with the
 * last update time: "HH:mm" for today, "MM-dd HH:mm" for earlier days this year and
 * "yyyy-MM-dd HH:mm" otherwise.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String format;

    public DynamicTimeFormat(Context context, String format) {
        super("yyyy-MM-dd HH:mm", context.getResources().getConfiguration().locale);
        this.format = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        String time = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        return toAppendTo.append(format.contains("%s") ? String.format(format, time) : format + time);
    }
}
