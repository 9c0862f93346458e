// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/** One month page: 6 rows of 7 day cells (weeks from Monday), each a copy of the day renderer. */
public class Calendar extends LinearLayout {
    private final IDayRenderer[] cells = new IDayRenderer[42];
    private final Day[] days = new Day[42];
    private CalendarDate seedDate;

    public Calendar(Context context, final OnSelectDateListener listener, IDayRenderer dayRenderer) {
        super(context);
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                cells[index] = dayRenderer.copy();
                // Each renderer copy must itself be a View, because cells are added as child views
                // here, unlike the library, whose Calendar is a single View that has the renderers
                // draw onto its canvas.
                View cell = (View) cells[index];
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Day day = days[index];
                        if (day == null || listener == null) {
                            return;
                        }
                        listener.onSelectDate(day.getDate());
                        if (day.getState() == State.PAST_MONTH) {
                            listener.onSelectOtherMonth(-1);
                        } else if (day.getState() == State.NEXT_MONTH) {
                            listener.onSelectOtherMonth(1);
                        }
                    }
                });
            }
        }
    }

    /** Shows the month of seed, with padding days of the months around it. */
    public void showDate(CalendarDate seed, CalendarDate selected) {
        seedDate = new CalendarDate(seed.getYear(), seed.getMonth(), 1);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seed.getYear(), seed.getMonth() - 1, 1);
        int weekday = c.get(java.util.Calendar.DAY_OF_WEEK);
        int lead = (weekday + 5) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int seedMonth = seed.getYear() * 12 + seed.getMonth();
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            int month = date.getYear() * 12 + date.getMonth();
            State state = month < seedMonth ? State.PAST_MONTH : month > seedMonth ? State.NEXT_MONTH
                    : date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
            days[i] = new Day(state, date);
            cells[i].setDay(days[i]);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }
}
