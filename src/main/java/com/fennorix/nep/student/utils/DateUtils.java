/*
 * Static helpers turning dates, epoch milliseconds and millisecond strings into display text with
 * java.text.SimpleDateFormat, building a new formatter on every call. Most helpers catch
 * formatting or parsing errors, print them and return an empty string. The week range path runs
 * getWeekRangeFromMillis, which reduces the instant to a yyyy.MM.dd day, then
 * getWeekRangeFromDate, which picks how many days to step back and forward from that day's
 * weekday, and finally getRangeAroundDate, which shifts by whole days and formats both ends.
 */
package com.fennorix.nep.student.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DATE UTILS.
 *
 */
public class DateUtils {

    /**
     * 获取当前时间.
     */
    public static String getCurrentDateTime() {
        // Goes through formatDateTimeMinutes, so the result has minute precision in yyyy-MM-dd
        // HH:mm form.
        Date date = new Date(System.currentTimeMillis());
        return DateUtils.formatDateTimeMinutes(date);
    }



    /**
     * 根据传入毫秒时间求当周的起止时间.
     * @param mills
     * @return
     */
    public static String getWeekRangeFromMillis(long mills) {
        // Formatting to a day string and parsing it again drops the time of day, so any instant on
        // a given day yields the same week.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(mills);
        String beginTime = sdf.format(date);
        return getWeekRangeFromDate(beginTime);
    }

    /**
     * 传入毫秒时间 返回格式化后的日期
     *
     * @param mills
     * @return
     */
    public static String formatMillisToDateTime(Long mills) {
        Calendar calendar = Calendar.getInstance();
        // mills is a boxed Long, so passing null throws NullPointerException when it is unboxed
        // here.
        calendar.setTimeInMillis(mills);
        return DateUtils.formatDateTimeMinutes(calendar.getTime());
    }

    /**
     * 传入一个 日期字符串 返回格式化后的日期
     *
     * @param time
     * @return
     */
    public static String formatTimestampString(String time) {
        java.text.DateFormat format1 = new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // time must be epoch milliseconds as decimal text; non-numeric text throws
            // NumberFormatException, which is caught so the method returns an empty string.
            long tm = Long.parseLong(time);
            return format1.format(new Date(tm));
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Parses date as yyyy.MM.dd and returns the instants previousDays before and nextDays after
     * it, joined by " - ".
     */
    public static String getRangeAroundDate(String date, int previousDays, int nextDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sdfRange = new SimpleDateFormat("");
        Date time = null;
        Date begin = new Date();
        Date end = new Date();

        try {
            // A date that does not parse leaves time null, so the getTime call below throws
            // NullPointerException to the caller.
            time = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The 24L factor keeps the product in long arithmetic; 6 days gives 518,400,000 ms, while
        // 25 days (2,160,000,000 ms) would already exceed the int range.
        begin.setTime(time.getTime() - previousDays * 24L * 60 * 60 * 1000);
        end.setTime(time.getTime() + nextDays * 24L * 60 * 60 * 1000);
        String beginTime = sdfRange.format(begin);
        String endTime = sdfRange.format(end);
        return beginTime + " - " + endTime;
    }

    /**
     * 根据起止时间返回格式化的时间段
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    public static String getDateRangeBetween(String beginDate, String endDate) {
        SimpleDateFormat sdfRange = new SimpleDateFormat("");
        SimpleDateFormat sdfRanges = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both arguments must be epoch milliseconds as decimal text; nothing here is caught, so a
        // bad value throws NumberFormatException out of the method.
        Log.e("done", "getWeekBetween: " + sdfRanges.format(Long.parseLong(beginDate)) + sdfRanges.format(Long.parseLong(endDate)));
        Logger.logInfo("start = " + beginDate + "-----end = " + endDate);
        long begin = Long.parseLong(beginDate);
        long end = Long.parseLong(endDate);
        // format receives the long boxed as a Long, which DateFormat treats as milliseconds since
        // the epoch.
        String beginTime = sdfRange.format(begin);
        String endTime = sdfRange.format(end);

        return beginTime + " - " + endTime;
    }

    /**
     * 格式化日期 yyyy-MM-dd
     *
     * @param date
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateFormat = "";
        try {
            // Any exception from formatting is printed and leaves the result empty.
            dateFormat = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * @param time
     * @param style 传入格式化日期的格式字符串,如:yyyy-MM-dd
     * @return
     */
    public static String formatDateWithPattern(Date time, String style) {
        String dateFormat = "";
        try {
            // A null time or a pattern the SimpleDateFormat constructor rejects both produce an
            // empty string.
            if (time != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(style);
                dateFormat = sdf.format(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * Calendar numbers weekdays from 1 (Sunday) to 7 (Saturday); each branch steps back to Monday
     * and forward to Sunday. For a Thursday (5) it goes 3 days back and 3 forward; for a Sunday
     * (1) it goes 6 back and 0 forward. If parsing fails, the calendar keeps the current time and
     * getRangeAroundDate then fails on the same string.
     */
    private static String getWeekRangeFromDate(String beginTime) {
        String dateRange = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(beginTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            dateRange += getRangeAroundDate(beginTime, 6, 0);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            dateRange += getRangeAroundDate(beginTime, 0, 6);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            dateRange += getRangeAroundDate(beginTime, 1, 5);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            dateRange += getRangeAroundDate(beginTime, 2, 4);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            dateRange += getRangeAroundDate(beginTime, 3, 3);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            dateRange += getRangeAroundDate(beginTime, 4, 2);
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            dateRange += getRangeAroundDate(beginTime, 5, 1);
        }
        return dateRange;
    }

    /***
     * 格式化日期
     *
     * @param date
     * @return
     */
    public static String formatDateDefault(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String dateFormat = "";
        try {
            dateFormat = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * Behaves the same as formatDateWithPattern: a null time or a rejected pattern gives an empty
     * string.
     */
    public static String formatDateWithPatternSafe(Date time, String style) {
        String dateFormat = "";
        try {
            if (time != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(style);
                dateFormat = sdf.format(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * 格式化日期yyyy-MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static String formatDateTimeMinutes(Date time) {
        if (time == null) {
            return "";
        }
        java.text.DateFormat format1 = new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        String dateFormat = "";
        try {
            dateFormat = format1.format(time);
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * 传入一个日期 返回星期
     *
     * @param date
     * @return
     */
    public static String getWeekdayName(Date date) {
        String cn[] = {"", "", "", "", "", "", ""};
        int index = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 to 7, so the index is 0 to 6, one slot of cn per weekday starting
        // with Sunday.
        index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return cn[index < 0 ? 0 : index];
    }

}
