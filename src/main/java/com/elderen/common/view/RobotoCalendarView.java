/*
 * Lays out a month calendar in code: a header row, a weekday row and six rows of seven day cells,
 * all TextViews kept in arrays. refreshView is the one place that paints the grid from
 * currentCalendar, selectedDate and the two style flags, and it rebinds every cell's click each
 * time. The prev/next buttons and a day tap change that state, call refreshView and then tell the
 * listener. The setters only store values, so a caller calls refreshView after them.
 */
package com.elderen.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 月历: a header with the month and prev/next buttons, the weekday names and a 6x7 grid of days.
 * A tap on a day selects it (a second tap unselects it); the buttons move a month back or on.
 */
public class RobotoCalendarView extends LinearLayout {

    /**
     * Both weekday arrays start on Sunday, matching the grid, whose first column is Sunday (see
     * the offset in refreshView).
     */
    private static final String[] SHORT_WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] LONG_WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int COLOR_HIGHLIGHT = 0xFFFF6600;
    private static final int COLOR_SELECTED = 0xFFFFE0CC;

    public interface RobotoCalendarListener {
        void onDateSelected(Calendar calendar);

        void onDateUnselected(Calendar calendar);

        void onLeftButtonClick();

        void onRightButtonClick();
    }

    private RobotoCalendarListener listener;
    /**
     * Only the year and month are read when drawing; refreshView sets the day to 1 on a clone.
     */
    private Calendar currentCalendar = Calendar.getInstance(); //显示的月份
    /**
     * Null when nothing is selected. It is kept when the month changes and is shaded again
     * whenever its month is shown.
     */
    private Calendar selectedDate; //选中的日期
    private boolean shortWeekDays = true;
    private boolean highlightEnabled = true;

    private final TextView monthText;
    private final TextView[] weekDayTexts = new TextView[7];
    /**
     * 42 cells hold any month: day 1 sits at most 6 cells in and a month has at most 31 days, so
     * at most 37 cells are used.
     */
    private final TextView[] dayTexts = new TextView[42];

    public RobotoCalendarView(Context context) {
        this(context, null);
    }

    /**
     * The header weights 1:5:1 give the month text five sevenths of the width between the two
     * arrow cells.
     */
    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView left = createCell("<");
        monthText = createCell("");
        TextView right = createCell(">");
        header.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year over, so one month back from January lands on
                // December of the year before.
                currentCalendar.add(Calendar.MONTH, -1);
                refreshView();
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCalendar.add(Calendar.MONTH, 1);
                refreshView();
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });
        // The weekday row fills weekDayTexts 0 to 6; each following row fills dayTexts from row *
        // 7, so row 5 fills 35 to 41.
        addView(createRow(weekDayTexts, 0));
        for (int row = 0; row < 6; row++) {
            addView(createRow(dayTexts, row * 7));
        }
        // The first paint happens here, so the grid shows the month of currentCalendar as soon as
        // the view is built.
        refreshView();
    }

    private LinearLayout createRow(TextView[] cells, int start) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = start; i < start + 7; i++) {
            cells[i] = createCell("");
            row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private TextView createCell(String text) {
        TextView textView = new TextView(getContext());
        // 8 dp of vertical padding in pixels, for example 8 * 3.0 = 24 px at density 3.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        this.listener = listener;
    }

    /**
     * A clone is stored, so later changes to the caller's Calendar don't move the view. Nothing is
     * redrawn until refreshView is called.
     */
    public void setCalendar(Calendar calendar) {
        currentCalendar = (Calendar) calendar.clone();
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
    }

    /**
     * 是否高亮今天
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * 按当前月份、星期名称样式与选中日期重绘
     */
    public void refreshView() {
        monthText.setText(currentCalendar.get(Calendar.YEAR) + "年" + (currentCalendar.get(Calendar.MONTH) + 1) + "月");
        for (int i = 0; i < 7; i++) {
            weekDayTexts[i].setText(shortWeekDays ? SHORT_WEEK_DAYS[i] : LONG_WEEK_DAYS[i]);
        }
        Calendar first = (Calendar) currentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from SUNDAY = 1, so offset is the number of blank cells before day 1:
        // a month starting on Wednesday (4) gives 3, and cell 3 shows 1.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < dayTexts.length; i++) {
            TextView dayText = dayTexts[i];
            // Cell i shows day i - offset + 1. Values below 1 or above daysInMonth belong to the
            // cells before or after the month, which stay blank.
            final int day = i - offset + 1;
            // Cells are reused for every month, so the old listener, clickable state, background
            // and text style are cleared first. setOnClickListener(null) alone would leave the
            // cell clickable, hence the setClickable(false).
            dayText.setOnClickListener(null);
            dayText.setClickable(false);
            dayText.setBackgroundColor(Color.TRANSPARENT);
            dayText.setTypeface(Typeface.DEFAULT);
            dayText.setTextColor(Color.DKGRAY);
            if (day < 1 || day > daysInMonth) {
                dayText.setText("");
                continue;
            }
            // Each day gets its own Calendar because the click listener below keeps it and hands
            // it to the listener.
            final Calendar date = (Calendar) first.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            dayText.setText(String.valueOf(day));
            if (highlightEnabled && isSameDay(date, today)) {
                dayText.setTextColor(COLOR_HIGHLIGHT);
                dayText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (isSameDay(date, selectedDate)) {
                dayText.setBackgroundColor(COLOR_SELECTED);
            }
            dayText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected day clears the selection; tapping any other day moves
                    // it there. refreshView runs before the callback, so the grid already shows
                    // the new state.
                    boolean unselect = isSameDay(date, selectedDate);
                    selectedDate = unselect ? null : date;
                    refreshView();
                    if (listener != null) {
                        if (unselect) {
                            listener.onDateUnselected(date);
                        } else {
                            listener.onDateSelected(date);
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares year and day-of-year only, so the time of day is ignored. A null on either side
     * counts as not the same, which is why a null selectedDate never shades a cell.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
