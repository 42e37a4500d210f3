/*
 * Pages through 1200 months centered on the month when the view was built: page 600 is that month,
 * and any other page maps to a year and 0-based month by its offset from it. Month views are built
 * lazily when the pager asks for a page, cached by position and dropped when the pager destroys
 * that page. Day taps from every month view go through an inner listener to the outer one.
 * Selecting a page reports the new month with day 1.
 */
package com.fennorix.nep.student.widget.calendarview.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.nep.student.widget.calendarview.listener.OnCalendarClickListener;

import java.util.Calendar;

/**
 * Pages of months, the current month in the middle. Day taps and page changes go to the
 * OnCalendarClickListener (months 0-based).
 */
public class MonthCalendarView extends ViewPager {

    /**
     * 1200 pages give 600 months, or 50 years, on each side of the start month.
     */
    private static final int PAGES = 1200;
    private final SparseArray<MonthView> views = new SparseArray<>();
    private final int startYear, startMonth;
    private OnCalendarClickListener listener;
    /**
     * All month views share this listener. It reads the outer listener at call time, so a listener
     * set after the views exist still gets taps, and page changes come from the pager listener
     * instead.
     */
    private final OnCalendarClickListener dayListener = new OnCalendarClickListener() {
        @Override
        public void onClickDate(int year, int month, int day) {
            if (listener != null) listener.onClickDate(year, month, day);
        }

        @Override
        public void onPageChange(int year, int month, int day, int currentHashCode) {
        }
    };

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        startYear = today.get(Calendar.YEAR);
        startMonth = today.get(Calendar.MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView view = monthViewAt(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Removing the cache entry makes a page that comes back get rebuilt.
                views.remove(position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Months are counted from the start year's January. A start month of 2 at page 599
                // gives 2+599-600 = 1, February of the same year. floorDiv and floorMod turn -1
                // into the previous year's month 11.
                int months = startMonth + position - PAGES / 2;
                int year = startYear + Math.floorDiv(months, 12);
                int month = Math.floorMod(months, 12);
                // The pager position is passed as currentHashCode, and the day is always 1.
                if (listener != null) listener.onPageChange(year, month, 1, position);
            }
        });
        // Starts on the middle page, the start month, with no animation; the outer listener is
        // still null inside the constructor.
        setCurrentItem(PAGES / 2, false);
    }

    private MonthView monthViewAt(int position) {
        // Returns the cached view for this position if the pager has built it and not yet
        // destroyed it.
        MonthView view = views.get(position);
        if (view == null) {
            int months = startMonth + position - PAGES / 2;
            view = new MonthView(getContext(), startYear + Math.floorDiv(months, 12), Math.floorMod(months, 12));
            view.setOnCalendarClickListener(dayListener);
            views.put(position, view);
        }
        return view;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public MonthView getCurrentMonthView() {
        // This is null when the current page has not been built yet.
        return views.get(getCurrentItem());
    }
}
