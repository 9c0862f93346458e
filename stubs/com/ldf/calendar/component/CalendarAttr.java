// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.component;

/** How the calendar is laid out. */
public class CalendarAttr {
    /** Pages show whole months. */
    public enum CalendarType {
        MONTH
    }

    /** The first column of the week. */
    public enum WeekArrayType {
        Monday
    }
}
