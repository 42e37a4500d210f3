/*
 * Computes local-midnight day boundaries and localized weekday and AM/PM text from one shared
 * Calendar whose weeks start on Monday. Methods that take no timestamp reset the calendar to the
 * stored time and truncate it to midnight before reading or shifting it, so each call starts
 * fresh. getAmPmText instead points the calendar at its own argument without truncating it.
 */
package com.fennorix.android.util;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {

	private Calendar calendar;

	/**
	 * Defaults to the moment of construction, so a helper built with no argument measures from
	 * now; the value never changes after construction.
	 */
	private Long time = System.currentTimeMillis();

	public DateTimeHelper() {
		initCalendar();
	}

	public DateTimeHelper(Long time) {
		this.time = time;
		initCalendar();
	}

	private void initCalendar() {
		calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
	}

	/**
	 * Resets the calendar to the stored time at local midnight, so any shift or repointing done by
	 * an earlier call has no effect after this.
	 */
	private void syncCalendarTime() {
		calendar.setTimeInMillis(time);
		clearTimeOfDay();
	}

	private void clearTimeOfDay() {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	public Long getYesterdayMillis() {
		return getMillisDaysAgo(1);
	}

	/**
	 * Counts back from local midnight of the stored day; e.g. day 70 of the year at 15:30 with
	 * days=1 gives midnight of day 69, and the default lenient calendar rolls values below 1 into
	 * the previous year.
	 */
	public Long getMillisDaysAgo(int days) {
		syncCalendarTime();
		int d = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.set(Calendar.DAY_OF_YEAR, d - days);
		return calendar.getTimeInMillis();
	}

	/**
	 * The hour is kept here, so it decides AM or PM; later no-argument methods resync the calendar
	 * before using it.
	 */
	public String getAmPmText(Long time) {
		calendar.setTimeInMillis(time);
		int amPm = calendar.get(Calendar.AM_PM);
		return amPm == Calendar.AM ? EduApplication.getContext().getResources().getString(AppResources.String.am):EduApplication.getContext().getResources().getString(AppResources.String.pm);
	}

	public String getWeekdayName() {
		syncCalendarTime();
		String weekdayName = null;
		// All seven weekday constants have a case, so the returned name is never left null.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.monday);
			break;
		case Calendar.TUESDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.tuesday);
			break;
		case Calendar.WEDNESDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.wednesday);
			break;
		case Calendar.THURSDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.thursday);
			break;
		case Calendar.FRIDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.friday);
			break;
		case Calendar.SATURDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.saturday);
			break;
		case Calendar.SUNDAY:
			weekdayName = EduApplication.getContext().getResources().getString(AppResources.String.sunday);
			break;
		}

		return weekdayName;
	}

	public String getTimeText(Long time) {
		// "hh" is the 12-hour clock, 01 to 12, and the AM/PM text goes in front with no separator,
		// e.g. 15:05 gives the pm string followed by "03:05".
		SimpleDateFormat sf = new SimpleDateFormat("hh:mm");
		return getAmPmText(time) + sf.format(new Date(time));

	}

	/**
	 * Midnight at the start of the stored day, which callers use as the lower bound of today.
	 */
	public Long getTodayMillis() {
		syncCalendarTime();
		return calendar.getTimeInMillis();
	}

}
