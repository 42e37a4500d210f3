/*
 * Fills the grid with seven consecutive days from the given start date, each stored with a 0-based
 * month as the grid expects.
 */
package com.fennorix.nep.student.widget.calendarview.week;

import android.content.Context;

import com.fennorix.nep.student.widget.calendarview.DayGridView;

import org.joda.time.DateTime;

/**
 * One week, Sunday to Saturday.
 */
public class WeekView extends DayGridView {

    private final DateTime startDate;

    public WeekView(Context context, DateTime startDate) {
        super(context);
        this.startDate = startDate;
        for (int i = 0; i < 7; i++) {
            DateTime day = startDate.plusDays(i);
            // Joda months are 1-based, so one is subtracted here.
            cells.add(new int[]{day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth()});
        }
    }

    public DateTime getStartDate() {
        return startDate;
    }
}
