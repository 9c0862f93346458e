// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.component;

/** Where a day cell stands: in the shown month, padding from a neighbour month, or selected. */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
