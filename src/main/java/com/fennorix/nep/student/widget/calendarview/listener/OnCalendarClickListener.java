/*
 * Callbacks for day taps and page switches; both calendars pass the new page's pager position as
 * currentHashCode.
 */
package com.fennorix.nep.student.widget.calendarview.listener;

/**
 * Taps on a day and page changes of the month and week calendars. Months are 0-based.
 */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day, int currentHashCode);
}
