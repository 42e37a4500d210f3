/*
 * A pager of weeks that builds a WeekAdapter around the Sunday of the current week and starts on
 * the middle page. Day taps from the week views are forwarded to the outer listener, which is read
 * at call time. Selecting a page reports the first day of that week with a 0-based month, plus the
 * page position.
 */
package com.fennorix.nep.student.widget.calendarview.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fennorix.nep.student.widget.calendarview.listener.OnCalendarClickListener;

import org.joda.time.DateTime;

/**
 * Pages of weeks, the current week in the middle. Day taps and page changes go to the
 * OnCalendarClickListener (months 0-based).
 */
public class WeekCalendarView extends ViewPager {

    private final WeekAdapter weekAdapter;
    private OnCalendarClickListener listener;

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Joda numbers Monday 1 to Sunday 7, so mod 7 gives days since Sunday: Wednesday (3) goes
        // back 3 days, and Sunday (7) stays put.
        DateTime currentWeek = today.minusDays(today.getDayOfWeek() % 7);
        weekAdapter = new WeekAdapter(context, currentWeek, new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                if (listener != null) listener.onClickDate(year, month, day);
            }

            @Override
            public void onPageChange(int year, int month, int day, int currentHashCode) {
            }
        });
        setAdapter(weekAdapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DateTime start = weekAdapter.startOf(position);
                if (listener != null) {
                    // Joda months are 1-based, so one is subtracted to match the listener's
                    // 0-based months.
                    listener.onPageChange(start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth(), position);
                }
            }
        });
        setCurrentItem(WeekAdapter.PAGES / 2, false);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public WeekAdapter getWeekAdapter() {
        return weekAdapter;
    }

    public WeekView getCurrentWeekView() {
        // This is null if the current page has not been built; unlike getWeekView, it never
        // creates one.
        return weekAdapter.peekWeekView(getCurrentItem());
    }
}
