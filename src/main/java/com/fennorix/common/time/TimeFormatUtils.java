/*
 * Formats a count of seconds as zero-padded minutes and seconds, with minutes never rolling into
 * hours.
 */
package com.fennorix.common.time;

import java.util.Locale;

/**
 * 时长格式化
 */
public class TimeFormatUtils {

    /**
     * 秒数转 "mm:ss"，如 75 得 "01:15"，超过一小时分钟数照常累加（3725 得 "62:05"）
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
