/*
 * Fills the grid with the month's days, preceded by the last days of the previous month so that
 * day 1 falls in its weekday column. No days of the next month are added.
 */
package com.fennorix.nep.student.widget.calendarview.month;

import android.content.Context;

import com.fennorix.nep.student.widget.calendarview.DayGridView;
import com.fennorix.nep.student.widget.calendarview.utils.CalendarUtils;

/**
 * One month in week rows, Sunday first; the first row starts with the last days of the month
 * before.
 */
public class MonthView extends DayGridView {

    public MonthView(Context context, int year, int month) {
        super(context);
        // Gives the number of leading cells; a month starting on Tuesday (3) gets 2.
        int lead = CalendarUtils.getFirstDayWeek(year, month) - 1;
        // January's previous month is month 11 of the year before.
        int lastYear = month == 0 ? year - 1 : year;
        int lastMonth = month == 0 ? 11 : month - 1;
        int lastDays = CalendarUtils.getMonthDays(lastYear, lastMonth);
        for (int i = 0; i < lead; i++) {
            // These are the last lead days of the prior month; with 2 leading cells and a 31-day
            // month before, they are 30 and 31.
            cells.add(new int[]{lastYear, lastMonth, lastDays - lead + i + 1});
        }
        for (int day = 1; day <= CalendarUtils.getMonthDays(year, month); day++) {
            cells.add(new int[]{year, month, day});
        }
    }
}
