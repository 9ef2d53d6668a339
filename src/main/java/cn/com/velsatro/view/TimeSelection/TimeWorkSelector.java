package cn.com.velsatro.view.TimeSelection;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.com.velsatro.R;

/**
 * Bottom date (and time) picker between a start and an end date. The dates are given as
 * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"). Confirm hands the picked value to the ResultHandler as
 * "yyyy-MM-dd" in MODE.YMD or "yyyy-MM-dd HH:mm" in MODE.YMDHM (the default), together with the tag
 * of the last show call.
 */
public class TimeWorkSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String date, int selected);
    }

    private final Context context;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private boolean isLoop;
    private MODE mode = MODE.YMDHM;
    private ResultHandler handler;
    /** Tag handed back with the result; set by the constructor and by each show call. */
    private int selected;

    private NumberPicker pvYear, pvMonth, pvDay, pvHour, pvMinute;

    public TimeWorkSelector(Context context, String startDate, String endDate, int selected) {
        this.context = context;
        this.startCalendar = toCalendar(startDate, Calendar.getInstance());
        this.endCalendar = toCalendar(endDate, Calendar.getInstance());
        this.selected = selected;
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setResultHander(ResultHandler handler) {
        this.handler = handler;
    }

    /**
     * Opens the picker on time (kept inside the range; today when it cannot be read). selected is
     * handed back to the ResultHandler, so one selector can serve several fields.
     */
    public void show(int selected, String time) {
        this.selected = selected;
        Calendar current = toCalendar(time, Calendar.getInstance());
        if (current.before(startCalendar)) current = (Calendar) startCalendar.clone();
        if (current.after(endCalendar)) current = (Calendar) endCalendar.clone();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        TextView tvCancel = newButton(R.string.cancel);
        TextView tvConfirm = newButton(R.string.confirm);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        pvYear = newPicker(wheels);
        pvMonth = newPicker(wheels);
        pvDay = newPicker(wheels);
        pvHour = mode == MODE.YMDHM ? newPicker(wheels) : null;
        pvMinute = mode == MODE.YMDHM ? newPicker(wheels) : null;
        root.addView(wheels);

        setRange(pvYear, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), current.get(Calendar.YEAR));
        updateMonthDay(current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH));
        if (pvHour != null) {
            setRange(pvHour, 0, 23, current.get(Calendar.HOUR_OF_DAY));
            setRange(pvMinute, 0, 59, current.get(Calendar.MINUTE));
        }
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthDay(pvMonth.getValue(), pvDay.getValue());
            }
        };
        pvYear.setOnValueChangedListener(onChange);
        pvMonth.setOnValueChangedListener(onChange);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(pickedText(), TimeWorkSelector.this.selected);
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Limits the month wheel to the months of the chosen year inside the range, and the day wheel
     * to the days of the chosen month inside the range, keeping month and day where possible.
     */
    private void updateMonthDay(int month, int day) {
        int year = pvYear.getValue();
        int minMonth = year == startCalendar.get(Calendar.YEAR) ? startCalendar.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endCalendar.get(Calendar.YEAR) ? endCalendar.get(Calendar.MONTH) + 1 : 12;
        setRange(pvMonth, minMonth, maxMonth, month);

        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, pvMonth.getValue() - 1, 1);
        boolean isStartMonth = year == startCalendar.get(Calendar.YEAR) && pvMonth.getValue() == minMonth;
        boolean isEndMonth = year == endCalendar.get(Calendar.YEAR) && pvMonth.getValue() == maxMonth;
        int minDay = isStartMonth ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = isEndMonth ? endCalendar.get(Calendar.DAY_OF_MONTH) : monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(pvDay, minDay, maxDay, day);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Raise the max first when the new min lies above it, so min never passes max.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(isLoop);
    }

    private String pickedText() {
        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", pvYear.getValue(), pvMonth.getValue(), pvDay.getValue());
        if (mode == MODE.YMD) {
            return date;
        }
        return date + String.format(Locale.ENGLISH, " %02d:%02d", pvHour.getValue(), pvMinute.getValue());
    }

    private NumberPicker newPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView newButton(int textId) {
        TextView textView = new TextView(context);
        textView.setText(textId);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /** Reads "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"; fallback when neither fits. */
    private static Calendar toCalendar(String text, Calendar fallback) {
        if (text != null) {
            String[] patterns = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                try {
                    Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    return calendar;
                } catch (ParseException ignored) {
                }
            }
        }
        return fallback;
    }
}
