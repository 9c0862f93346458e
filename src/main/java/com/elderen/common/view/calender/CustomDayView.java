/*
 * Renders one day cell for the com.ldf.calendar library. refreshContent reads the date and state
 * of the library's day field, then sets the number's colour and background and the mark dot's
 * visibility. The state is checked in a fixed order, so selection wins over the other-month grey
 * and over today's colour.
 */
package com.elderen.common.view.calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.elderen.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * 日历中的一天: the day number (grey outside the month shown, coloured for today, on a circle when
 * selected) and a dot under it on repayment days (the days in Utils' mark data).
 */
public class CustomDayView extends DayView {

    private static final int COLOR_SELECTED = 0xFF2F6FD8;
    private static final int COLOR_MARK = 0xFFFF3B30;

    private final TextView dayText;
    private final View markView;
    private final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dayText = findViewById(R.id.tv_day);
        markView = findViewById(R.id.view_mark);
        // The dot drawable is built once here; refreshContent only changes its visibility.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(COLOR_MARK);
        markView.setBackground(dot);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        dayText.setText(String.valueOf(date.getDay()));
        // The same cell is drawn again for other states, so the circle from an earlier selected
        // state is cleared before each draw.
        dayText.setBackground(null);
        if (state == State.SELECT) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_SELECTED);
            dayText.setBackground(circle);
            dayText.setTextColor(Color.WHITE);
        } else if (state == State.PAST_MONTH || state == State.NEXT_MONTH) {
            dayText.setTextColor(Color.LTGRAY);
        } else if (date.equals(today)) {
            dayText.setTextColor(COLOR_SELECTED);
        } else {
            dayText.setTextColor(Color.DKGRAY);
        }
        // The mark map is keyed by the date's toString. INVISIBLE rather than GONE keeps the cell
        // height the same with or without a dot.
        markView.setVisibility(Utils.loadMarkData().containsKey(date.toString()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        // Builds a new view from the same layout, so each copy has its own TextView and dot.
        return new CustomDayView(context, layoutResource);
    }
}
