// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day was tapped. */
    void onSelectDate(CalendarDate date);

    /** A padding day of the previous (-1) or next (1) month was tapped. */
    void onSelectOtherMonth(int offset);
}
