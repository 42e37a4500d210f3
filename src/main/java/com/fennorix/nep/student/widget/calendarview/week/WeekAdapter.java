/*
 * Supplies 2000 week pages whose start dates are counted from a base 1000 weeks before the given
 * current week, so page 1000 is that week. Week views are built on demand, cached by position and
 * removed when the pager destroys them. peekWeekView reads the cache without building a view.
 */
package com.fennorix.nep.student.widget.calendarview.week;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.nep.student.widget.calendarview.listener.OnCalendarClickListener;

import org.joda.time.DateTime;

/**
 * Pages of weeks, the current week in the middle.
 */
public class WeekAdapter extends PagerAdapter {

    static final int PAGES = 2000;
    private final Context context;
    private final DateTime firstWeek;
    private final OnCalendarClickListener dayListener;
    private final SparseArray<WeekView> views = new SparseArray<>();

    WeekAdapter(Context context, DateTime currentWeek, OnCalendarClickListener dayListener) {
        this.context = context;
        // This is the start of page 0; page p starts p weeks later.
        this.firstWeek = currentWeek.minusWeeks(PAGES / 2);
        this.dayListener = dayListener;
    }

    DateTime startOf(int position) {
        return firstWeek.plusWeeks(position);
    }

    public WeekView getWeekView(int position) {
        WeekView view = views.get(position);
        if (view == null) {
            // The start date fixes the seven days the view shows.
            view = new WeekView(context, startOf(position));
            view.setOnCalendarClickListener(dayListener);
            views.put(position, view);
        }
        return view;
    }

    WeekView peekWeekView(int position) {
        return views.get(position);
    }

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
        WeekView view = getWeekView(position);
        // getWeekView may return a cached view, so it is added only if it has no parent yet.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the cache entry means a page that is brought back gets rebuilt.
        views.remove(position);
    }
}
