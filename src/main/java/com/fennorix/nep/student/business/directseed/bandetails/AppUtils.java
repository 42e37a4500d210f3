/*
 * Static helpers that scan a class list by its status and audition flags, choose which classes to
 * show, count the homework left and format dates in the device's default time zone.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fennorix.nep.student.bean.BanCourseDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class-course helpers: which class is current, the audition class, the classes shown first,
 * unfinished homework and time texts.
 */
public class AppUtils {

    /** A class that is live (700105) or not started yet (700101, 700102). */
    private static boolean isComing(BanCourseDetailsBean.DdclassBean bean) {
        String status = bean.getStartStatus();
        return "700105".equals(status) || "700101".equals(status) || "700102".equals(status);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Asks the package manager for the named package; the exception thrown for an absent
            // package means false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurrentTime() {
        // Formats today's date as year, month and day in the default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /** Index of the first class that is live or still to come, -1 when all are over. */
    public static int getCurrentClassIndex(List<BanCourseDetailsBean.DdclassBean> classes) {
        // A null list is treated like one with no coming class.
        if (classes == null) return -1;
        for (int i = 0; i < classes.size(); i++) {
            if (isComing(classes.get(i))) return i;
        }
        return -1;
    }

    /** Index of the first class with auditionFlag "1", -1 when there is none. */
    public static int getAuditionClassIndex(List<BanCourseDetailsBean.DdclassBean> classes) {
        if (classes == null) return -1;
        for (int i = 0; i < classes.size(); i++) {
            if ("1".equals(classes.get(i).getAuditionFlag())) return i;
        }
        return -1;
    }

    /** The five classes shown before "all": from the current class on, or the last five. */
    public static List<BanCourseDetailsBean.DdclassBean> filterClasses(List<BanCourseDetailsBean.DdclassBean> classes) {
        List<BanCourseDetailsBean.DdclassBean> result = new ArrayList<>();
        if (classes == null) return result;
        int start = getCurrentClassIndex(classes);
        // Example with 8 classes: a current index of 1 shows classes 1..5. A current index of 4 is
        // past 8-5=3, so start becomes 3 and classes 3..7 are shown; no current class also gives
        // 3..7. With 3 classes, start is max(0,-2)=0 and all three are shown.
        if (start == -1 || start > classes.size() - 5) start = Math.max(0, classes.size() - 5);
        for (int i = start; i < classes.size() && result.size() < 5; i++) {
            result.add(classes.get(i));
        }
        return result;
    }

    /** Classes over or live that have homework not finished ("isFinish" other than "1"). */
    public static int getUnfinishedCount(List<BanCourseDetailsBean.DdclassBean> classes) {
        int count = 0;
        if (classes == null) return count;
        for (BanCourseDetailsBean.DdclassBean bean : classes) {
            // A class counts only if it has a homework id. Its status must be neither of the two
            // not-started codes, so an unknown or null status also counts.
            if (!TextUtils.isEmpty(bean.getHomeworkId()) && !"1".equals(bean.getIsFinish())
                    && !"700101".equals(bean.getStartStatus()) && !"700102".equals(bean.getStartStatus())) {
                count++;
            }
        }
        return count;
    }

    /** "MM月dd日 HH:mm-HH:mm" from a start in epoch milliseconds and a duration in minutes. */
    public static String formatTimeRange(String startTime, String duration) {
        if (TextUtils.isEmpty(startTime)) return "";
        // Both values must be numeric text or parseLong throws; an empty duration gives a
        // zero-length range.
        long start = Long.parseLong(startTime);
        long minutes = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        // Example: duration "90" adds 90*60*1000 = 5,400,000 ms. The end shows only HH:mm, so a
        // class crossing midnight shows no second date.
        Date end = new Date(start + minutes * 60 * 1000);
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(start)) + "-"
                + new SimpleDateFormat("HH:mm").format(end);
    }
}
