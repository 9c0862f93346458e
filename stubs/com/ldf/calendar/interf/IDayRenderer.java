// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.interf;

import com.ldf.calendar.view.Day;

/** Renders one day cell; the calendar makes one copy per cell. */
public interface IDayRenderer {
    void setDay(Day day);

    /** Shows the day now held. */
    void refreshContent();

    IDayRenderer copy();
}
