/*
 * Keeps a start time in milliseconds and a time-zone offset in hours from its constructor; the
 * static format passes a time string to RelativeTimeFormatter and returns its text.
 */
package com.fennorix.nep.student.utils;

import com.fennorix.android.util.RelativeTimeFormatter;

/**
 * 距开课时间的倒计时：以开课时间（毫秒）和所在时区（小时）建立；format 给出上传时间的“多久以前”
 */
public class CountdownTimer {

    private final long targetTime;
    private final int timeZoneHours;

    public CountdownTimer(long targetTime, int timeZoneHours) {
        this.targetTime = targetTime;
        this.timeZoneHours = timeZoneHours;
    }

    public static String format(String time) {
        return RelativeTimeFormatter.formatRelativeTimeString(time);
    }
}
