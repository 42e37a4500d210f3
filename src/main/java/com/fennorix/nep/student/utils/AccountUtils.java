/*
 * Answers account questions for screens by passing through to UserSession, UserInfo and
 * CommonUtils. It also formats study time, weekdays and masked numbers, and stores practice
 * tracks. The require methods wrap an ActionCallback in a Callback2 and open the information page,
 * which runs it once the user completes the step. checkLogin instead sends guests to the login
 * page and does not run the callback afterwards.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fennorix.android.util.UserInfo;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.PlanCheclistTrackBean;
import com.fennorix.nep.student.callback.ActionCallback;
import com.fennorix.nep.student.callback.Callback2;

import java.util.Calendar;

public class AccountUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 毫秒时间所在的星期，如 "星期一" */
    public static String getWeekDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // WEEK_DAYS, which starts with Sunday.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 学习时长（秒）写成 "X小时Y分" 或 "Y分"，不足一分按一分；没有时长时为 "" */
    public static String formatStudyTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        // A value that is not a whole number throws NumberFormatException here.
        long total = Long.parseLong(seconds);
        // A leftover part of a minute rounds up: "3661" is 61 full minutes plus 1 second, so 62,
        // written as "1小时2分"; "59" becomes "1分".
        long minutes = total / 60 + (total % 60 > 0 ? 1 : 0);
        return minutes >= 60 ? (minutes / 60 + "小时" + minutes % 60 + "分") : (minutes + "分");
    }

    /** 登录页 */
    private static final String LOGIN_ACTIVITY = "com.fennorix.nep.student.business.pageandlogin.login.LoginActivity";

    /** 游客（未登录） */
    public static boolean isGuest() {
        // A guest has no stored user id or has identity "-1"; CommonUtils.checkLogin uses the same
        // test.
        return TextUtils.isEmpty(UserSession.getUserId()) || "-1".equals(UserSession.getUserIdentity());
    }

    public static boolean isNotLogin() {
        return isGuest();
    }

    /** 周通会员：有基础周通特权 */
    public static boolean isMember() {
        // The stored privilege JSON is parsed again on each call, so expiry is seen without any
        // refresh step.
        return CommonUtils.hasBasicPrivilege();
    }

    /** 点点会员：有扩展特权 */
    public static boolean isVip() {
        return CommonUtils.hasExtendedPrivilege();
    }

    /** 班海用户（账号类型 "2"） */
    public static boolean isBhUser() {
        return CommonUtils.isSpecialUserType();
    }

    public static boolean isFastClick() {
        return CommonUtils.isFastClick();
    }

    /**
     * 已登录时执行 callback；游客先去登录页
     */
    public static void checkLogin(Activity activity, ActionCallback callback) {
        if (isGuest()) {
            // Only the login page opens here; the callback is not kept, so the action does not run
            // after the user logs in.
            activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
        } else if (callback != null) {
            callback.onAction();
        }
    }

    /** 当前用户的年级编号 */
    public static String getGradeId() {
        return UserInfo.getGradeId();
    }

    /** 当前用户的年级名称 */
    public static String getGradeCode() {
        return UserInfo.getGrade();
    }

    /** 本机记着的年级（用户没有年级时用） */
    public static String getGradeIdByUserId(String userId) {
        return UserSession.getGrade();
    }

    public static String getGradeName(String gradeId) {
        return CommonUtils.getGradeNameByCode(gradeId);
    }

    public static String toGradeCode(String gradeName) {
        return CommonUtils.getGradeCodeByName(gradeName);
    }

    public static String getSubjectId() {
        return UserInfo.getSubjectId();
    }

    public static String getSubjectIdByName(String subjectName) {
        return CommonUtils.getSubjectCodeByName(subjectName);
    }

    public static String getSubjectNameById(String subjectId) {
        return CommonUtils.getSubjectName(subjectId);
    }

    /** 手机号中间四位打码：13812345678 为 138****5678；不是 11 位时原样返回 */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 学籍号只显示首尾各三位，中间打码；不足七位时原样返回 */
    public static String formatEduCode(String eduCode) {
        if (eduCode == null || eduCode.length() < 7) {
            return eduCode;
        }
        // Keeps the first and last three characters: "1234567" becomes "123****567", so at seven
        // characters only the middle one is replaced by four stars.
        return eduCode.substring(0, 3) + "****" + eduCode.substring(eduCode.length() - 3);
    }

    /**
     * 记下一次练习：清单、开始时间、结束时间、用时与所属课次，存为当前用户的跟踪记录
     */
    public static void recordPractice(String checklistId, String startTime, String endTime, String duration,
                                      String sectionId) {
        PlanCheclistTrackBean track = new PlanCheclistTrackBean();
        track.setCheclistId(checklistId);
        track.setChecklistStartTime(startTime);
        track.setChecklistEndTime(endTime);
        track.setDuration(duration);
        track.setSectionId(sectionId);
        // The track is tied to the session's user id as it is at the moment of saving.
        track.setUserId(UserSession.getUserId());
        track.save();
    }

    /** 完善信息后执行 callback：姓名 */
    public static void requireName(Activity activity, final ActionCallback callback) {
        // The require methods differ only in which steps the information page is opened for.
        CommonUtils.openPerfectInfoForRealName(activity, callback2(callback));
    }

    /** 学校所在地区 */
    public static void requireSchool(Activity activity, final ActionCallback callback) {
        CommonUtils.openPerfectInfoForLocation(activity, callback2(callback));
    }

    /** 年级 */
    public static void requireId(Activity activity, final ActionCallback callback) {
        CommonUtils.openPerfectInfoForGrade(activity, callback2(callback));
    }

    /** 姓名与年级 */
    public static void requireNameAndId(Activity activity, final ActionCallback callback) {
        CommonUtils.openPerfectInfoForRealNameGrade(activity, callback2(callback));
    }

    /** 学校所在地区与年级 */
    public static void requireSchoolAndId(Activity activity, final ActionCallback callback) {
        CommonUtils.openPerfectInfoForLocationGrade(activity, callback2(callback));
    }

    /** 姓名、学校所在地区与年级 */
    public static void requireNameAndSchool(Activity activity, final ActionCallback callback) {
        CommonUtils.openPerfectInfoForRealNameLocationGrade(activity, callback2(callback));
    }

    /**
     * Adapts an ActionCallback to the Callback2 the information page expects; a null callback
     * gives a wrapper that does nothing when the step completes.
     */
    private static Callback2 callback2(final ActionCallback callback) {
        return new Callback2() {
            @Override
            public void execute() {
                if (callback != null) {
                    callback.onAction();
                }
            }
        };
    }
}
