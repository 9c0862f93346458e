/*
 * Supplies one ViewPager page per title, each holding a month calendar. The page at position n
 * shows the current month plus n months. A date picked on any page is passed to the
 * OnDateSelectedListener given to the constructor, and unselects and arrow clicks are ignored.
 * Each page keeps its title as its view tag, so getItemPosition can find the page again after
 * titles changes and the pager is notified.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.R;
import com.elderen.common.view.RobotoCalendarView;

import java.util.Calendar;
import java.util.List;

public class PayInterestCalendarAdapter extends PagerAdapter {

    private Context context;
    private List<String> titles;
    private OnDateSelectedListener dateListener;

    public PayInterestCalendarAdapter(Context context, List<String> titles, OnDateSelectedListener dateListener) {
        this.context = context;
        this.titles = titles;
        this.dateListener = dateListener;
    }

    @Override
    public int getCount() {
        // A null titles list gives a pager with zero pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the page key, so comparing by
        // identity is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.calendar_item, null);
        // getItemPosition reads this tag back to find the page in titles.
        view.setTag(titles.get(position));
        RobotoCalendarView robotoCalendarView = view.findViewById(R.id.robotoCalendarView);
        robotoCalendarView.setRobotoCalendarListener(new RobotoCalendarView.RobotoCalendarListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Passed on without a null check, so the listener given to the constructor must be
                // non-null before any date is picked.
                dateListener.onDateSelected(calendar);
            }

            @Override
            public void onDateUnselected(Calendar calendar) {

            }

            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {

            }
        });
        // each page shows the month offset from the current one by its position
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year over, so position 1 seen in December shows January of the
        // next year, and position 2 seen in January shows March.
        c.add(Calendar.MONTH, position);
        robotoCalendarView.setHighlightEnabled(false);
        robotoCalendarView.setCalendar(c);
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.setHighlightEnabled(true);
        robotoCalendarView.refreshView();
        // The page fills the pager's width and wraps the calendar's height.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Finds the page by its title, kept in its tag, in titles. A title that is not in the list
        // returns POSITION_NONE, so the pager drops that page and rebuilds it.
        String monthStr = (String) ((View) object).getTag();
        int position = titles.indexOf(monthStr);
        if (position >= 0) {
            return position;
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public interface OnDateSelectedListener {

        void onDateSelected(Calendar calendar);

    }

}
