/*
 * Static helpers that turn values into display text and test lists, maps and strings for being
 * empty or blank.
 */
package com.fennorix.android.util;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;

import java.util.List;
import java.util.Map;

public class TextUtil {
    /**
     * Resolved once, when the class is first loaded, from the application context, so that context
     * must exist before any TextUtil method is called.
     */
    private static final String secondBefore = EduApplication.getContext().getResources().getString(AppResources.String.second_before);
    private static final String minuteBefore = EduApplication.getContext().getResources().getString(AppResources.String.min_before);
    private static final String hourBefore = EduApplication.getContext().getResources().getString(AppResources.String.time_before);
    private static final String dayBefore = EduApplication.getContext().getResources().getString(AppResources.String.day_before);
    private static final String monthBefore = EduApplication.getContext().getResources().getString(AppResources.String.month_before);
    private static final String yearBefore = EduApplication.getContext().getResources().getString(AppResources.String.year_before);
    private static String hexDigits = "0123456789ABCDEF";

    public static String toText(Object obj) {
        // Double and Float are truncated toward zero, so 3.9 gives "3" and -2.5 gives "-2"; null
        // gives an empty string.
        return obj == null ? "" : (obj instanceof String ? obj.toString() : ((obj instanceof Double) || (obj instanceof Float) ? "" + ((Number) obj).longValue() : String.valueOf(obj)));
    }

    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first null, whitespace-only or exactly "null" argument; " null " is not blank
     * because that test skips trim, and no arguments returns false.
     */
    public static boolean isAnyBlank(String... args) {
        boolean result = false;

        for (String arg : args) {
            if (arg == null || "".equals(arg.trim()) || "null".equals(arg)) {
                result = true;
                break;
            } else {
                result = false;
            }
        }

        return result;
    }
}
