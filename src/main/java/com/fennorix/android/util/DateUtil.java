/*
 * Formats a millisecond timestamp with a given pattern, building a new formatter for each call and
 * using the device's default time zone.
 */
package com.fennorix.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * 按pattern格式化时间
     *
     * @param millis  毫秒时间戳
     * @param pattern 如 "yyyy.MM.dd"
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
