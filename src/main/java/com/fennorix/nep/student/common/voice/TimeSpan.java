/*
 * Splits a count of seconds, or the gap between a "yyyy-MM-dd HH:mm:ss" timestamp and now, into
 * days, hours, minutes and seconds with Chinese unit labels, and turns instants into timestamp
 * strings; the recorder's progress tick round-trips formatDateTime output through fromDateString.
 */
package com.fennorix.nep.student.common.voice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan
{
	public long startMillis = 0;
	public long endMillis = 0;
	public long totalSeconds = 0;
	public long days = 0;
	public long hours = 0;
	public long minutes = 0;
	public long seconds = 0;
	
	public String dayText = "";
	public String hourText = "";
	public String minuteText = "";
	
	private TimeSpan() {
		
	}
	
	/**
	 * Worked example: 90061 gives days 1, remainder 3661, hours 1, remainder 61, minutes 1 and
	 * seconds 1, with texts 1天, 1小时 and 1分钟. Zero parts keep empty labels, so 3600 fills only
	 * hourText.
	 */
	public static TimeSpan fromSeconds(long totalSeconds) {
		TimeSpan span = new TimeSpan();
		
		try {
			span.totalSeconds = totalSeconds;
			span.days = span.totalSeconds / 24 / 3600;
			long leftSeconds = span.totalSeconds % (24 * 3600);
			
			if (leftSeconds > 0) {
				span.hours = leftSeconds / 3600;
				leftSeconds %= 3600;
			}
			
			if (leftSeconds > 0) {
				span.minutes = leftSeconds / 60;
			}
			
			span.seconds = leftSeconds % 60;
			
			if (span.days > 0)
				span.dayText = span.days + "天";
			
			if (span.hours > 0)
				span.hourText = span.hours + "小时";
			
			if (span.minutes > 0)
				span.minuteText =  span.minutes + "分钟";
		}
		catch (Exception exception) {
			
		}
		
		return span;
	}
	
	public static TimeSpan fromDateString(String dateString) {
		TimeSpan span = new TimeSpan();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		
		try {
			// Null, empty or unparseable input leaves every field at zero, including startMillis
			// and endMillis.
			if (!TextUtils.isEmpty(dateString)) {
				Date date = null;
				
				date = sdf.parse(dateString);
				
				span.startMillis = date.getTime();
				span.endMillis = System.currentTimeMillis();
				// The absolute value makes a future timestamp give the same span as an equally
				// distant past one. Division truncates, so 1999 ms counts as 1 second.
				span.totalSeconds = Math.abs((span.endMillis - span.startMillis) / 1000);
				span.days = span.totalSeconds / 24 / 3600;
				long leftSeconds = span.totalSeconds % (24 * 3600);
				
				if (leftSeconds > 0) {
					span.hours = leftSeconds / 3600;
					leftSeconds %= 3600;
				}
				
				if (leftSeconds > 0) {
					span.minutes = leftSeconds / 60;
				}
				
				span.seconds = leftSeconds % 60;
				
				if (span.days > 0)
					span.dayText = span.days + "天";
				
				if (span.hours > 0)
					span.hourText = span.hours + "小时";
				
				if (span.minutes > 0)
					span.minuteText =  span.minutes + "分钟";
			}
		}
		catch (ParseException parseException) {
		}
		catch (Exception exception) {
			
		}
		
		return span;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String currentDateTime() {
        // Uses a two-digit year and the default-format locale, unlike the four-digit pattern that
        // fromDateString parses.
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        
        return df.format(new Date(System.currentTimeMillis()));
    }
	
	/**
	 * Matches fromDateString's pattern at whole-second precision, so milliseconds are lost on the
	 * round trip.
	 */
	public static String formatDateTime(long dateInMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		
		return sdf.format(new Date(dateInMillis));
	}
}
