/*
 * Static month and week arithmetic on a cleared Calendar set to the first of a month, so the
 * current time of day never affects a result.
 */
package com.fennorix.nep.student.widget.calendarview.utils;

import java.util.Calendar;

/**
 * Month arithmetic of the calendars. Months are 0-based, weeks start on Sunday.
 */
public class CalendarUtils {

    private static Calendar firstDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so results depend only on the date given.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    public static int getMonthDays(int year, int month) {
        return firstDay(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of day 1, from 1 (Sunday) to 7 (Saturday). */
    public static int getFirstDayWeek(int year, int month) {
        return firstDay(year, month).get(Calendar.DAY_OF_WEEK);
    }

    /** Week rows the month covers: 4 to 6. */
    public static int getMonthRows(int year, int month) {
        // Leading blanks plus days, rounded up to whole weeks: a 31-day month starting on Saturday
        // (7) needs 6+31 = 37 cells, which is 6 rows.
        int cells = getFirstDayWeek(year, month) - 1 + getMonthDays(year, month);
        return (cells + 6) / 7;
    }

    /** Months from (year1, month1) to (year2, month2). */
    public static int getMonthOffset(int year1, int month1, int year2, int month2) {
        // The result is negative when the second month is earlier; month 11 of year y to month 0
        // of year y+1 gives 1.
        return (year2 - year1) * 12 + month2 - month1;
    }

    /** Weeks from the week of the first date to the week of the second. */
    public static int getWeekOffset(int year1, int month1, int day1, int year2, int month2, int day2) {
        Calendar from = firstDay(year1, month1);
        from.set(Calendar.DAY_OF_MONTH, day1);
        // Moves the date back to the Sunday that starts its week.
        from.add(Calendar.DAY_OF_MONTH, 1 - from.get(Calendar.DAY_OF_WEEK));
        Calendar to = firstDay(year2, month2);
        to.set(Calendar.DAY_OF_MONTH, day2);
        to.add(Calendar.DAY_OF_MONTH, 1 - to.get(Calendar.DAY_OF_WEEK));
        // Rounds because a span across a daylight-saving change is not an exact multiple of 86 400
        // 000 ms.
        long days = Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
        // Both dates are Sundays, so the day count is a multiple of seven and the division is
        // exact.
        return (int) (days / 7);
    }
}
