package com.fennorix.nep.student.widget.calendarview;

import static org.junit.Assert.assertEquals;

import com.fennorix.nep.student.widget.calendarview.utils.CalendarUtils;

import org.junit.Test;

/** The month grid of the class calendar (months 0-based, Sunday first). */
public class CalendarUtilsTest {

    @Test
    public void monthGrid() {
        // February 2026 starts on a Sunday and fills exactly four rows
        assertEquals(1, CalendarUtils.getFirstDayWeek(2026, 1));
        assertEquals(28, CalendarUtils.getMonthDays(2026, 1));
        assertEquals(4, CalendarUtils.getMonthRows(2026, 1));
        // August 2026 starts on a Saturday: six rows
        assertEquals(7, CalendarUtils.getFirstDayWeek(2026, 7));
        assertEquals(6, CalendarUtils.getMonthRows(2026, 7));
        assertEquals(29, CalendarUtils.getMonthDays(2024, 1));
    }

    @Test
    public void offsetsAcrossYears() {
        assertEquals(2, CalendarUtils.getMonthOffset(2025, 11, 2026, 1));
        assertEquals(-13, CalendarUtils.getMonthOffset(2026, 0, 2024, 11));
        // Sun 2026-12-13 to Wed 2026-12-30: two weeks on; Sat 12-19 is in the same week as 12-13
        assertEquals(2, CalendarUtils.getWeekOffset(2026, 11, 13, 2026, 11, 30));
        assertEquals(0, CalendarUtils.getWeekOffset(2026, 11, 13, 2026, 11, 19));
        assertEquals(-1, CalendarUtils.getWeekOffset(2026, 11, 13, 2026, 11, 6));
    }
}
