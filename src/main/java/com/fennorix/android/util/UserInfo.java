/*
 * A static facade over the logged-in user's data: many getters are aliases that read the same
 * UserSession value (three names for the head image URL, five for the avatar resource id), while
 * school, class, plan, promotion and entry values go to preferences through PrefsHelper with
 * UserSession's context. Nothing is cached here, so each call reads the value stored at that
 * moment.
 */
package com.fennorix.android.util;

import android.text.TextUtils;

/**
 * The logged-in user's profile as the newer screens read it. Values that UserSession keeps are
 * read from UserSession; the others are kept in preferences under their own keys ("" when unset,
 * "-1" for the plan state).
 */
public class UserInfo {

    /**
     * Preference keys; renaming one leaves values saved under the old key unread.
     */
    private static final String studentIdKey = "studentId";
    private static final String schoolIdKey = "schoolId";
    private static final String classIdKey = "classId";
    private static final String subjectIdKey = "subjectId";
    private static final String eduCodeKey = "eduCode";
    private static final String phoneKey = "phone";
    private static final String userTypeKey = "userType";
    private static final String memberTypeKey = "memberType";
    private static final String guideFlagKey = "guideFlag";
    private static final String planStateKey = "planState";
    private static final String planSubStateKey = "planSubState";
    private static final String promotionJsonKey = "promotionJson";
    private static final String promotionDateKey = "promotionDate";
    private static final String extensionJsonKey = "extensionJson";
    private static final String entrySourceKey = "entrySource";

    /**
     * All preference reads go through here, so they depend on the context UserSession supplies.
     */
    private static String get(String key, String defaultValue) {
        return PrefsHelper.getString(UserSession.getContext(), key, defaultValue);
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    /**
     * Same value as getUserId.
     */
    public static String getUid() {
        return UserSession.getUserId();
    }

    /** 登录账号 */
    public static String getUserName() {
        return UserSession.getAccount();
    }

    public static String getNickName() {
        return UserSession.getNickname();
    }

    public static String getRealName() {
        return UserSession.getTrueName();
    }

    public static String getGradeId() {
        return UserSession.getGrade();
    }

    /**
     * Same value as getGradeId.
     */
    public static String getGrade() {
        return UserSession.getGrade();
    }

    /** 头像地址 */
    public static String getAvatarUrl() {
        // getHeadImgUrl and getWxHeadImgUrl return this same value.
        return UserSession.getWxHeadImgUrl();
    }

    public static String getHeadImgUrl() {
        return UserSession.getWxHeadImgUrl();
    }

    public static String getWxHeadImgUrl() {
        return UserSession.getWxHeadImgUrl();
    }

    /** 头像资源编号 */
    public static String getAvatarId() {
        return UserSession.getPpResId();
    }

    public static String getBackupAvatarId() {
        return UserSession.getPpResId();
    }

    public static String getAvatarImageId() {
        return UserSession.getPpResId();
    }

    public static String getHeadImgId() {
        return UserSession.getPpResId();
    }

    public static String getPpResId() {
        return UserSession.getPpResId();
    }

    public static String getPrivilegeCode() {
        return UserSession.getPrivilege();
    }

    /**
     * Writes through to UserSession, so getPrivilegeCode returns the new value.
     */
    public static void setPrivilegeCode(String privilegeCode) {
        UserSession.setPrivilege(privilegeCode);
    }

    /** 服务器时间 */
    public static String getServerTime() {
        return UserSession.getServiceTime();
    }

    public static String getCurrentTime() {
        return UserSession.getServiceTime();
    }

    public static void setAppId(String appId) {
        UserSession.setAppId(appId);
    }

    /** 已登录：有用户编号且身份不是 "-1" */
    public static boolean isLoggedIn() {
        // Both values come from UserSession on each call, so a change there is seen at once.
        return !TextUtils.isEmpty(UserSession.getUserId()) && !"-1".equals(UserSession.getUserIdentity());
    }

    public static String getStudentId() {
        return get(studentIdKey, "");
    }

    public static String getSchoolId() {
        return get(schoolIdKey, "");
    }

    public static String getClassId() {
        return get(classIdKey, "");
    }

    public static String getSubjectId() {
        return get(subjectIdKey, "");
    }

    public static String getEduCode() {
        return get(eduCodeKey, "");
    }

    public static String getPhone() {
        return get(phoneKey, "");
    }

    public static String getUserType() {
        return get(userTypeKey, "");
    }

    public static String getMemberType() {
        return get(memberTypeKey, "");
    }

    public static String getGuideFlag() {
        return get(guideFlagKey, "");
    }

    /** 学习计划状态，"-1" 为未制定 */
    public static String getPlanState() {
        // The default differs from the other getters, so an unset plan state reads as "-1" rather
        // than empty.
        return get(planStateKey, "-1");
    }

    public static String getPlanSubState() {
        return get(planSubStateKey, "");
    }

    public static String getPromotionJson() {
        return get(promotionJsonKey, "");
    }

    /** 推广数据是今天保存的 */
    public static boolean isPromotionUpToDate() {
        // Compares today's date on the device clock, in yyyyMMdd form, with the stored save date;
        // data saved at 23:59 on one day is no longer up to date a minute later.
        return DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd").equals(get(promotionDateKey, ""));
    }

    /** 保存推广数据及保存日期 */
    public static void setPromotionJson(String json) {
        PrefsHelper.putString(UserSession.getContext(), promotionJsonKey, json);
        // The date is written after the JSON and with the same pattern isPromotionUpToDate uses,
        // so saving today makes that check true until midnight.
        PrefsHelper.putString(UserSession.getContext(), promotionDateKey, DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd"));
    }

    public static String getExtensionJson() {
        return get(extensionJsonKey, "");
    }

    public static void setExtensionJson(String json) {
        // Unlike setPromotionJson, no date is stored with this value.
        PrefsHelper.putString(UserSession.getContext(), extensionJsonKey, json);
    }

    /** 进入来源 */
    public static void setEntrySource(String entrySource) {
        PrefsHelper.putString(UserSession.getContext(), entrySourceKey, entrySource);
    }

    public static void saveEntrySource(String entrySource) {
        // Alias of setEntrySource.
        setEntrySource(entrySource);
    }
}
