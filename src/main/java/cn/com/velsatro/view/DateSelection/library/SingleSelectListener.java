package cn.com.velsatro.view.DateSelection.library;

/**
 * Single mode of CalendarSelector: called on each tapped day.
 */
public interface SingleSelectListener {
    void onSingleSelect(FullDay selected);
}
