package cn.com.velsatro.view.DateSelection.library;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Selection over a list of MonthViews. Mode 1 picks a range: the first tap sets the start, a tap
 * on the same or a later day sets the end and reports the range; a tap on an earlier day, or any
 * tap after a finished range, starts again. Mode 2 picks one day and reports each tap.
 */
public class CalendarSelector {

    private static final int MODE_SEGMENT = 1;

    private final List<SCMonth> months;
    private final int mode;
    private FullDay start;
    private FullDay end;
    private ViewGroup container;
    private SegmentSelectListener segmentSelectListener;
    private SingleSelectListener singleSelectListener;

    public CalendarSelector(List<SCMonth> months, int mode) {
        this.months = months;
        this.mode = mode;
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        this.segmentSelectListener = listener;
    }

    public void setSingleSelectListener(SingleSelectListener listener) {
        this.singleSelectListener = listener;
    }

    /**
     * Ties the month view showing months[position] to this selector: it shows the current
     * selection and reports taps here. container is the list holding all month views; every month
     * view in it is redrawn after a tap.
     */
    public void bind(ViewGroup container, MonthView monthView, int position) {
        this.container = container;
        if (position < 0 || position >= months.size()) {
            return;
        }
        monthView.setSelection(start, end);
        monthView.setOnDayClickListener(new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(FullDay day) {
                select(day);
            }
        });
    }

    private void select(FullDay day) {
        if (mode == MODE_SEGMENT) {
            if (start == null || end != null || day.compareTo(start) < 0) {
                start = day;
                end = null;
            } else {
                end = day;
            }
        } else {
            start = day;
            end = day;
        }
        refresh(container);
        if (mode == MODE_SEGMENT) {
            if (end != null && segmentSelectListener != null) {
                segmentSelectListener.onSegmentSelect(start, end);
            }
        } else if (singleSelectListener != null) {
            singleSelectListener.onSingleSelect(day);
        }
    }

    private void refresh(View view) {
        if (view instanceof MonthView) {
            ((MonthView) view).setSelection(start, end);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }
}
