/*
 * Shows a month calendar of interest payment dates together with a table of repayment rows, both
 * filled from one post request per month. onCreate starts the request for the current month, and
 * paging the calendar, by swipe or by the back and next buttons, goes through onPageSelected,
 * which updates currentYear and currentMonth and asks for that month again. The response marks
 * each payment day on the calendar through applyRepayDays and replaces the table rows through
 * updateRepayItems. Picking a day only passes that day to the table adapter, which redraws with it
 * as the selected date.
 */
package com.elderen.activity.home.payinterestform;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.reactivex.disposables.Disposable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.databinding.PayInterestBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.PayInterestFormAdapter;
import com.elderen.bean.RepayBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.calender.CustomDayView;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 付息报表
 */

public class PayInterestFormActivity extends BaseActivity {

    /**
     * Generated binding for activity_pay_interest; set in onCreate before any other method touches
     * a view.
     */
    private PayInterestBinding binding;

    /**
     * Year and month of the page being shown; loadCalendarData builds the request range from them
     * when type is 3 or count is not zero.
     */
    private int currentYear;
    private int currentMonth;

    private PayInterestFormAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so updateRepayItems changes its contents in
     * place rather than replacing it.
     */
    private List<RepayBean.DataBean.RepayListBean> repayItems = new ArrayList<>();

    private OnSelectDateListener calendarListener;
    CustomDayView customDayView;
    private CalendarViewAdapter calendarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_interest);

        initTitleBar();
        initCalendar();
        // The request is sent before initRecyclerView creates the adapter; the response handlers
        // call the adapter, so it must exist by the time a response is handled.
        loadCalendarData(0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {

        adapter = new PayInterestFormAdapter(repayItems, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            }
        });
        // The table never scrolls vertically on its own and lays out every row.
        binding.recyclerViewTable.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.recyclerViewTable.setAdapter(adapter);

    }

    private void initTitleBar() {
        binding.appTitle.titleText.setText("付息报表");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initCalendar() {

        // A CalendarDate built with no arguments holds today's date, so the header and the tracked
        // month start at the current month.
        CalendarDate today = new CalendarDate();
        binding.year.setText(today.getYear() + "年" + today.getMonth() + "月");
        //初始化当前年和月,用于按月加载数据(以当月的1号为基准)
        currentYear = today.getYear();
        currentMonth = today.getMonth();

        customDayView = new CustomDayView(this, R.layout.custom_day);
        calendarListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // Turns the calendar's unpadded year-month-day text into the compact yyyyMMdd
                // form, for example month 3 day 5 becomes ...0305, so the adapter can match it
                // against row dates.
                String formatDate = DateUtil.formatDateAs(DateUtil.parseDate(date.toString(), "yyyy-M-d"), "yyyyMMdd");
                adapter.setSelectedDate(formatDate);
                adapter.notifyDataSetChanged();
            }

            //选择其他月份的日期时切换到该月
            @Override
            public void onSelectOtherMonth(int position) {
                binding.calendarView.selectOtherMonth(position);
            }
        };

        // Month view with weeks starting on Monday, drawing each day cell with customDayView.
        calendarAdapter = new CalendarViewAdapter(this, calendarListener, com.ldf.calendar.component.CalendarAttr.CalendarType.MONTH, com.ldf.calendar.component.CalendarAttr.WeekArrayType.Monday, customDayView);

        binding.calendarView.setAdapter(calendarAdapter);
        /*控制显示的ViewPager偏移量*/
        binding.calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);

        binding.calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The adapter keeps a small set of reused pages, so a pager position is mapped
                // onto it modulo its size.
                ArrayList<Calendar> pagers = calendarAdapter.getPagers();
                if (pagers.get(position % pagers.size()) != null) {

                    Calendar calendar = pagers.get(position % pagers.size());
                    CalendarDate seedDate = calendar.getSeedDate();
                    binding.year.setText(seedDate.getYear() + "年" + seedDate.getMonth() + "月");
                    currentYear = seedDate.getYear();
                    currentMonth = seedDate.getMonth();
                    /*按月加载数据*/
                    loadCalendarData(3, 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        binding.textCalenderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving the pager one page fires onPageSelected, which reloads the month shown.
                binding.calendarView.setCurrentItem(binding.calendarView.getCurrentPosition() - 1);
            }
        });
        binding.textCalenderNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.calendarView.setCurrentItem(binding.calendarView.getCurrentPosition() + 1);
            }
        });
    }

    /**
     * A null list leaves the current rows untouched; otherwise the rows are replaced wholesale and
     * the table redrawn.
     */
    private void updateRepayItems(List<RepayBean.DataBean.RepayListBean> repayListBeanList) {
        if (repayListBeanList != null) {
            repayItems.clear();
            repayItems.addAll(repayListBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves both the marks and the page unchanged. Each payDate arrives as yyyyMMdd
     * and is rewritten as yyyy-M-d, the same unpadded form the calendar uses for its dates, so
     * that it works as a mark key. Dates that repeat collapse into one map entry.
     */
    private void applyRepayDays(List<RepayBean.DataBean.RepayDaysBean> repayDaysBeanList, int type, int count) {
        if (repayDaysBeanList != null) {
            String dateString;
            HashMap<String, String> showMap = new HashMap<>();

            for (RepayBean.DataBean.RepayDaysBean payDay : repayDaysBeanList) {
                Date payDate = DateUtil.parseDate(payDay.getPayDate(), "yyyyMMdd");
                dateString = DateUtil.formatDate(payDate, "yyyy-M-d");
                System.out.println("test log dateString = " + dateString);
                showMap.put(dateString, "0");
            }

            // The marks are handed both to this adapter and to the library's static Utils before
            // the adapter is told to redraw.
            calendarAdapter.setMarkData(showMap);
            com.ldf.calendar.Utils.setMarkData(showMap);

            calendarAdapter.notifyDataChanged();

            // Types 0 and 3 leave the page where it is; 1 selects a day in another month, 2 moves
            // the pager by count pages.
            switch (type) {
                case 0:
                    break;
                case 1:
                    binding.calendarView.selectOtherMonth(count);
                    break;
                case 2:
                    binding.calendarView.setCurrentItem(binding.calendarView.getCurrentPosition() + count);
                    break;
            }
        }
    }

    /**
     * type 0:初始化时使用当前日期 type 1:加载后切换到其他月份 type 2:加载后按偏移量翻页 type 3:翻页后按当前年月加载
     */
    private void loadCalendarData(final int type, final int count) {
        // Holds any day of the month to request, from which both ends of the range are taken.
        String dateInMonth;

        if (count == 0) {
            dateInMonth = DateUtil.getCurrentTime("yyyy-MM-dd");
            // Type 3 asks for the paged-to month rather than today's month.
            if (3 == type) {
                dateInMonth = currentYear + "-" + currentMonth + "-1";

            }

        } else {
            // Moves the tracked month by count and wraps the year. With count 1 from month 12,
            // month becomes 13, so the year goes up by 1 and the month becomes 1. With count -1
            // from month 1, month becomes 0, so the year goes down by 1 and the month becomes 12.
            currentMonth = currentMonth + count;
            if (currentMonth == 13) {
                currentYear = currentYear + count;
                currentMonth = 1;
            } else if (currentMonth == 0) {
                currentYear = currentYear + count;
                currentMonth = 12;
            }
            dateInMonth = currentYear + "-" + currentMonth + "-1";
        }

        Map<String, String> map = new HashMap<>();
        // Keeps everything before the last dash and appends day 1, so ...-03-17 becomes ...-03-1.
        String fromTime = dateInMonth.substring(0, dateInMonth.lastIndexOf("-")) + "-1";
        String toTime = DateUtil.getLastDayOfMonth(dateInMonth);
        map.put("fromTime", fromTime);
        map.put("toTime", toTime);

        JDConnection.connectPost(ConnetUtil.REPAY_CALENDAR, map, RepayBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((RepayBean) o);
            }

            @Override
            public void onCancel(Disposable disposable) {
                // Keeps the request's Disposable in the requestDisposable field inherited from
                // BaseActivity.
                requestDisposable = disposable;
            }

            public void handleResponse(RepayBean response) {
                // Any status other than 1 only shows the server's message; calendar and table stay
                // as they were.
                if (response.getStatus() != 1) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    // type and count are captured from the call, so the page move requested with
                    // this load is applied only once its data has arrived.
                    applyRepayDays(response.getData().getRepayDays(), type, count);
                    updateRepayItems(response.getData().getRepayList());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
