/*
 * Formats second counts as clock-style durations, from numbers or from text.
 */
package com.fennorix.common.util;

import java.util.Locale;

/**
 * 时长（秒）显示为 mm:ss，满一小时为 HH:mm:ss
 */
public class TimeFormatter {

    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            // Negative counts show as 00:00.
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 75 gives "01:15".
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 文字形式的秒数；不是整数时返回 null
     */
    public static String formatDuration(String seconds) {
        try {
            // Decimal text is truncated, so "75.9" gives "01:15"; null and non-numbers give null.
            return formatDuration((long) Double.parseDouble(seconds));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
