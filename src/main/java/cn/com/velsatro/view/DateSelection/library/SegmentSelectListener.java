package cn.com.velsatro.view.DateSelection.library;

/**
 * Range mode of CalendarSelector: called once both ends are picked, start not after end.
 */
public interface SegmentSelectListener {
    void onSegmentSelect(FullDay start, FullDay end);
}
