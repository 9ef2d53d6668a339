// Stand-in for MaterialCalendarView 2.x (JitPack-only, not served by any registry). Whether the
// calendar shows a whole month or only the week of the current date.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
