// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Month pages for a MonthPager: three Calendar views reused by position % 3; page
 * MonthPager.CURRENT_DAY_INDEX is the month of today. The selected day is kept across pages.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final int[] positions = {-1, -1, -1};
    private final CalendarDate today = new CalendarDate();
    private CalendarDate selectedDate = today;

    /**
     * calendarType and weekArrayType are ignored, so pages are always months with weeks starting
     * Monday, unlike the library, which builds week pages or Sunday-first weeks when asked.
     */
    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayRenderer) {
        OnSelectDateListener selection = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                notifyDataChanged();
                onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < positions.length; i++) {
            pagers.add(new Calendar(context, selection, dayRenderer));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    /** Marks days keyed "y-M-d"; notifyDataChanged() shows them. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
    }

    /** Redraws the pages in place. */
    public void notifyDataChanged() {
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] >= 0) {
                pagers.get(i).showDate(monthOf(positions[i]), selectedDate);
            }
        }
    }

    private CalendarDate monthOf(int position) {
        return today.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX);
    }

    @Override
    public int getCount() {
        // Paging stops at twice CURRENT_DAY_INDEX, so as many months follow today's page as
        // precede it, unlike the library, which reports Integer.MAX_VALUE pages.
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % pagers.size();
        Calendar calendar = pagers.get(index);
        positions[index] = position;
        calendar.showDate(monthOf(position), selectedDate);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % pagers.size();
        if (positions[index] == position) {
            positions[index] = -1;
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
