/*
 * Turns millisecond timestamps into short relative labels, and also offers small string and toast
 * helpers. formatRelativeTime picks a bucket by elapsed time: seconds, minutes, a clock time split
 * at today's or yesterday's midnight through DateTimeHelper, a weekday within a week, or else a
 * plain date. formatRelativeTimeString parses its string first and returns "" on failure. Label
 * suffixes are read from application resources when the class initializes, so the application
 * context must exist before first use. showToast reuses one static Toast across calls.
 */
package com.fennorix.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTimeFormatter {
	
	private static Toast toast;
	
	private final static String secondsBeforeText = EduApplication.getContext().getResources().getString(AppResources.String.second_before);
	private final static String minutesBeforeText = EduApplication.getContext().getResources().getString(AppResources.String.min_before);
	private final static String hoursBeforeText =  EduApplication.getContext().getResources().getString(AppResources.String.time_before);
	private final static String daysBeforeText =  EduApplication.getContext().getResources().getString(AppResources.String.day_before);
	private final static String monthsBeforeText =  EduApplication.getContext().getResources().getString(AppResources.String.month_before);
	private final static String yearsBeforeText =  EduApplication.getContext().getResources().getString(AppResources.String.year_before);

	private static String hexDigits="0123456789ABCDEF"; 
	
    @SuppressLint("SimpleDateFormat")
	public final static String formatRelativeTime(long timestamp) {
    	long currentTimestamp = (long)(System.currentTimeMillis());
    	// A timestamp in the future makes this negative, which lands in the first bucket and is
    	// shown as 1.
    	long timeDur = currentTimestamp - timestamp;
    	String displayedTime = null;

    	if (timeDur < 60 * 1000L) {
    		long seconds = toSeconds(timeDur);
    		// Under one second gives 0 seconds, clamped to 1, e.g. 400 ms shows "1" plus the
    		// seconds suffix.
    		displayedTime = (seconds > 0 ? seconds : 1) +  secondsBeforeText;
    	} else if (timeDur < 10 * 60 * 1000L) {
    		// Covers one to ten minutes only, e.g. 125000 ms gives 2; from ten minutes on, a clock
    		// time is shown instead.
    		long minutes = toMinutes(timeDur);
    		displayedTime = (minutes > 0 ? minutes : 1) + minutesBeforeText;
    	} else if (timeDur < 24 * 60 * 60 * 1000L) {
    		DateTimeHelper timeHandler = new DateTimeHelper();
    		// Ten minutes to one day old: after today's midnight only the clock time shows,
    		// otherwise the yestoday prefix is added.
    		if (timestamp > timeHandler.getTodayMillis()) {
    		    displayedTime = timeHandler.getTimeText(timestamp);
    		} else {
    			displayedTime = EduApplication.getContext().getResources().getString(AppResources.String.yestoday)
            		    + timeHandler.getTimeText(timestamp);
    		} 
    	} else if (timeDur < 2 * 24 * 60 * 60 * 1000L) {
    		DateTimeHelper timeHandler = new DateTimeHelper();
    		// One to two days old: yesterday's midnight decides between the yestoday and
    		// forword_day prefixes.
    		if (timestamp > timeHandler.getYesterdayMillis()) {
    			displayedTime = EduApplication.getContext().getResources().getString(AppResources.String.yestoday)
    		    	    + timeHandler.getTimeText(timestamp);
    		} else {
    		    displayedTime = EduApplication.getContext().getResources().getString(AppResources.String.forword_day) 
    		    		+ timeHandler.getTimeText(timestamp);
    		}
    	} else if (timeDur < 7 * 24 * 60 * 60 * 1000L) {
    		// Built from the timestamp itself, so the weekday named is the one the timestamp fell
    		// on, not today.
    		DateTimeHelper timeHandler = new DateTimeHelper(timestamp);
    		displayedTime =  timeHandler.getWeekdayName() + " "
    		    + timeHandler.getTimeText(timestamp);
    	}else{
    		// Seven days or more shows year-month-day in the default time zone.
    		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
    		displayedTime = simpleDate.format(new Date (timestamp));
    	}
    	return displayedTime;
    }
    
    /**
     * Doubles and Floats are truncated toward zero via longValue, e.g. 3.9 gives "3"; null gives
     * "" rather than "null".
     */
    public static String toSafeString(Object object) {
		if (object == null) {
			return "";
		}
		if (object instanceof String) {
			return object.toString();
		} else if (object instanceof Double) {
			Double d = (Double) object;
			return d.longValue() + "";
		} else if (object instanceof Float) {
			Float d = (Float) object;
			return d.longValue() + "";
		} else {
			return String.valueOf(object);
		}
	}
    
    
    public static void showToast(Context context, String text) {
    	showToastWithLevel(context,text,null);
   }
    
    public static void showToastWithLevel(Context context, String text, String level) {
     // "w" and "e" log at warning and error; any other level, including null, logs at debug.
     if("w".equals(level)){
      Log.w("sdkDemo", text);
     }else if("e".equals(level)){
      Log.e("sdkDemo", text);
     }else{
      Log.d("sdkDemo", text);
     }
     // The first Toast is built with the first caller's context and kept statically; later calls
     // only change its text and show it again.
     if (toast == null){
      toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
     }else{
   
      Log.e("sdkDemo", text);
     }
  
     toast.setText(text);
     toast.show();
   }

    public static boolean isBlank(String str) {
		// Null, whitespace-only text and the exact string "null" count as blank; the "null" check
		// uses the untrimmed string, so " null " does not.
		return str == null || "".equals(str.trim()) || "null".equals(str);
	}

    private static long toSeconds(long duration) {
    	return duration / 1000L;
    }

    @SuppressLint("SimpleDateFormat")
    public final static String formatRelativeTimeString(String timestamp){
    	// Any parse failure, e.g. "12a", is swallowed and gives "", just like null or empty input.
    	if (timestamp!=null && !"".equals(timestamp)) {
    		try {
    			return formatRelativeTime(Long.valueOf(timestamp));
    		} catch (Exception e) {
    			return "";
    		}
    	} else {
    		return "";
    	}
    }

    private static long toMinutes(long duration) {
    	// Truncating division twice, e.g. 119999 ms gives 119 seconds, then 1 minute.
    	return toSeconds(duration) / 60L;
    }
    
    @SuppressLint("SimpleDateFormat")
	public static String formatDate(String time) {
    	try {
    		// Non-numeric input, null included since parseLong throws on it, prints the stack
    		// trace and returns "".
    		long t = Long.parseLong(time);
    	        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
    	        return simpleDate.format(new Date (t));
    	} catch (Exception e) {
    		e.printStackTrace();
    		return "";
    	}
    	
    	
    }
}
