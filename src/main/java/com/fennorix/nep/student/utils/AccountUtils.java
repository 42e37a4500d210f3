package com.fennorix.nep.student.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class AccountUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 毫秒时间所在的星期，如 "星期一" */
    public static String getWeekDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 学习时长（秒）写成 "X小时Y分" 或 "Y分"，不足一分按一分；没有时长时为 "" */
    public static String formatStudyTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long total = Long.parseLong(seconds);
        long minutes = total / 60 + (total % 60 > 0 ? 1 : 0);
        return minutes >= 60 ? (minutes / 60 + "小时" + minutes % 60 + "分") : (minutes + "分");
    }
}
