/*
 * Holds the logged-in user's profile and device details as static state, persisted as strings
 * through PrefsHelper under fixed keys. Some values also keep an in-memory cache: their getters
 * return the cache when non-blank and otherwise load it from preferences, and their setters update
 * both. The rest go straight through preferences. saveUserInfo fills everything from a login map
 * and ends with initDevice; clearAll resets caches and overwrites many stored values. Every access
 * resolves its Context through getContext.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fennorix.android.app.EduApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSession {
    /**
     * Key names under which values sit in the shared preferences file; renaming one leaves the
     * value already stored under the old name unread.
     */
    public static String userIdKey = "userId";
    public static String appIdKey = "appId";
    public static String tokenKey = "token";
    public static String userIdentityKey = "userIdentity";
    public static String deviceIdKey = "deviceId";
    public static String appVersionKey = "appVersion";
    public static String netTypeKey = "netType";
    /**
     * In-memory copies that the read-through getters treat as unset while blank; resetting one to
     * "" makes the next getter reload it from preferences.
     */
    private static String userIdCache = "";
    private static String appIdCache = "";
    private static String tokenCache = "";
    private static String userIdentityCache = "";
    private static String deviceIdCache = "";
    private static String appVersionCache = "";
    private static String netTypeCache = "";
    public static String paramVersionKey = "paramVersion";
    public static String dictVersionKey = "dictVersion";
    public static String serviceVersionKey = "serviceVersion";
    public static String apiVersionKey = "apiVersion";
    public static String longitudeKey = "longitude";
    public static String latitudeKey = "latitude";
    public static String deviceTokenKey = "deviceToken";
    public static String deviceModelKey = "deviceModel";
    public static String osKey = "os";
    public static String osVersionKey = "osVersion";
    public static String accountTypeKey = "accountType";
    private static String paramVersionCache = "";
    private static String dictVersionCache = "";
    private static String serviceVersionCache = "";
    private static String apiVersionCache = "";
    private static String pendingCache = "";
    private static String lastKnownCache = "";
    private static String tempCache = "";
    private static String deviceModelCache = "";
    private static String osCache = "";
    private static String osVersionCache = "";
    private static Context appContext = null;
    public static String serviceTimeKey = "servicetime";
    public static String gradeKey = "grade";
    public static String tempGradeKey = "tempgrade";
    public static String studyLevelKey = "studylevel";
    public static String privilegeKey = "privilege";
    private static String accountIdCache = "";
    private static String orgIdCache = "";
    private static String ppResIdCache = "";
    private static String pullUserCache = "";
    private static String pullPwdCache = "";
    private static String nicknameCache = "";
    private static String loginTimeCache = "";
    private static String loginTypeCache = "";
    private static String loginIpCache = "";
    private static String tokenTimeCache = "";
    private static String logoutTimeCache = "";
    private static String loginCityCache = "";
    private static String locAccuracyCache = "";
    private static String trueNameCache = "";
    /**
     * Assigned by saveUserInfo; getCodeName and getCodeNum read preferences, not these fields.
     */
    public static String codeNameValue = "";
    public static String codeNumValue = "";
    private static String accountCache = "";
    private static String reservedCache = "";
    private static String versionCodeKey = "versionCode";
    private static String accountIdKey = "accountId";
    private static String codeNameKey = "codeName";
    private static String accountKey = "account";
    private static String orgIdKey = "orgId";
    private static String ppResIdKey = "ppResId";
    private static String appSplashResIdKey = "appSplashResid";
    private static String pullUserKey = "pullUser";
    private static String pullPwdKey = "pullPwd";
    private static String nicknameKey = "nickname";
    private static String loginTimeKey = "loginTime";
    private static String loginTypeKey = "loginType";
    private static String loginIpKey = "loginIp";
    private static String tokenTimeKey = "tokenTime";
    private static String logoutTimeKey = "logoutTime";
    private static String loginCityKey = "loginCity";
    private static String locAccuracyKey = "locAccuracy";
    private static String recentScoreKey = "recentScore";
    private static String weaknessGradeKey = "weaknessGrade";
    private static String trueNameKey = "trueName";
    public static String codeNumKey = "codeNum";
    /**
     * setCachedList replaces this with the caller's own list reference.
     */
    private static List<String> cachedList = new ArrayList<String>();
    private static String dbVisionKey = "dbvision";
    private static String questionGuideFirstKey = "questionGuideFirst";

    /**
     * Read-through: a blank cache (per TextUtil.isAnyBlank) is refilled from the stored value,
     * default "", so a stored empty ID means a preference read on every call.
     */
    public static String getDeviceId() {
        if (!TextUtil.isAnyBlank(UserSession.deviceIdCache)) {
            return UserSession.deviceIdCache;
        } else {
            UserSession.deviceIdCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.deviceIdKey, "");
            return UserSession.deviceIdCache;
        }
    }

    /**
     * Writes preferences only; saveUserInfo sets trueNameCache itself, and getTrueName reads
     * preferences.
     */
    public static void setTrueName(String trueName) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.trueNameKey, trueName);
    }

    public static String getAppVersionCode() {
        return getVersionCode();
    }

    /**
     * Cache and preferences are updated together so getUserId sees the new ID without a reload.
     */
    public static void setUserId(String userId) {
        userIdCache = userId;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.userIdKey, userIdCache);
    }

    /**
     * The default "0" is non-blank, so after the first read the cache serves every call until
     * setParamVersion or clearAll changes it.
     */
    public static String getParamVersion() {
        if (!TextUtil.isAnyBlank(UserSession.paramVersionCache)) {
            return UserSession.paramVersionCache;
        } else {
            UserSession.paramVersionCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.paramVersionKey, "0");
            return UserSession.paramVersionCache;
        }
    }

    public static void setAppId(String appId) {
        UserSession.appIdCache = appId;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.appIdKey, UserSession.appIdCache);
    }

    public static String getDictVersion() {
        if (!TextUtil.isAnyBlank(UserSession.dictVersionCache)) {
            return UserSession.dictVersionCache;
        } else {
            UserSession.dictVersionCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.dictVersionKey, "0");
            return UserSession.dictVersionCache;
        }
    }

    public static void setToken(String tk) {
        UserSession.tokenCache = tk;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.tokenKey, tk);
    }

    public static String getServiceVersion() {
        if (!TextUtil.isAnyBlank(UserSession.serviceVersionCache)) {
            return UserSession.serviceVersionCache;
        } else {
            UserSession.serviceVersionCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.serviceVersionKey, "0");
            return UserSession.serviceVersionCache;
        }
    }

    /**
     * Writes preferences only; getUserIdentity reads preferences, not userIdentityCache.
     */
    public static void setUserIdentity(String userIdentity) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.userIdentityKey, userIdentity);
    }

    public static String getDeviceModel() {
        if (!TextUtil.isAnyBlank(UserSession.deviceModelCache)) {
            return UserSession.deviceModelCache;
        } else {
            UserSession.deviceModelCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.deviceModelKey, "");
            return UserSession.deviceModelCache;
        }
    }

    /**
     * Stored under the literal key "Constance.IsCustomized", which getIsCustomized reads back.
     */
    public static void setIsCustomized(String isCustomized) {
        PrefsHelper.putString(UserSession.getContext(),
                "Constance.IsCustomized", isCustomized);
    }

    public static String getOs() {
        if (!TextUtil.isAnyBlank(UserSession.osCache)) {
            return UserSession.osCache;
        } else {
            UserSession.osCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.osKey, "");
            return UserSession.osCache;
        }
    }

    public static void setDeviceId(String deviceId) {
        deviceIdCache = deviceId;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.deviceIdKey, UserSession.deviceIdCache);
    }

    public static String getOsVersion() {
        if (!TextUtil.isAnyBlank(UserSession.osVersionCache)) {
            return UserSession.osVersionCache;
        } else {
            UserSession.osVersionCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.osVersionKey, "");
            return UserSession.osVersionCache;
        }
    }

    public static void setAppVersion(String appVersion) {
        UserSession.appVersionCache = appVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.appVersionKey, UserSession.appVersionCache);
    }

    /**
     * Unlike the other version getters this always reloads from preferences and overwrites the
     * cache.
     */
    public static String getApiVersion() {
        UserSession.apiVersionCache = PrefsHelper.getString(UserSession.getContext(),
                UserSession.apiVersionKey, "0");
        return UserSession.apiVersionCache;
    }

    public static void setParamVersion(String paramVersion) {
        UserSession.paramVersionCache = paramVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.paramVersionKey, paramVersion);
    }

    /**
     * Falls back to EduApplication.getContext() until setContext supplies a context; saveUserInfo
     * calls setContext only when this returns null.
     */
    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        } else {
            return EduApplication.getContext();
        }
    }

    public static void setDictVersion(String dictVersion) {
        UserSession.dictVersionCache = dictVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.dictVersionKey, UserSession.dictVersionCache);
    }

    public static String getWxHeadImgUrl() {
        return PrefsHelper.getString(UserSession.getContext(),
                "Constance.wxHeadImgUrl", "");
    }

    public static void setServiceVersion(String serviceVersion) {
        UserSession.serviceVersionCache = serviceVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.serviceVersionKey, UserSession.serviceVersionCache);
    }

    /**
     * Package versionCode as a decimal string, so 12 becomes "12"; any lookup failure is logged
     * and gives "".
     */
    public static String getVersionCode() {
        String versionCode = "";
        try {
            versionCode = "" + UserSession.getContext().getPackageManager()
                    .getPackageInfo(UserSession.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.i("info", "getVisiCode异常:" + e.toString());
        }
        return versionCode;
    }

    public static void setDeviceModel(String deviceModel) {
        UserSession.deviceModelCache = deviceModel;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.deviceModelKey, UserSession.deviceModelCache);
    }

    /**
     * "-1" is the default for never-set flags, here and in getGuideHome and getGuideZhou.
     */
    public static String getAppIsFirst() {
        return PrefsHelper.getString(UserSession.getContext(),
                "appIsFirst", "-1");
    }

    public static void setOs(String os) {
        UserSession.osCache = os;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.osKey, UserSession.osCache);
    }

    public static String getGuideHome() {
        return PrefsHelper.getString(UserSession.getContext(),
                "guideHome", "-1");
    }

    public static void setOsVersion(String osVersion) {
        UserSession.osVersionCache = osVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.osVersionKey, UserSession.osVersionCache);
    }

    public static String getGuideZhou() {
        return PrefsHelper.getString(UserSession.getContext(),
                "guideZhou", "-1");
    }

    public static void setApiVersion(String apiVersion) {
        UserSession.apiVersionCache = apiVersion;
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.apiVersionKey, apiVersion);
    }

    public static void setWxHeadImgUrl(String wxHeadImgUrl) {
        PrefsHelper.putString(UserSession.getContext(),
                "Constance.wxHeadImgUrl", wxHeadImgUrl);
    }

    /**
     * The key is the current user ID followed by havenewvoice, so user 42 reads "42havenewvoice";
     * any stored value other than "-1", "" included, counts as true.
     */
    public static boolean hasNewVoice() {
        String hasNewVoice = PrefsHelper.getString(UserSession.getContext(),
                UserSession.getUserId() + "havenewvoice", "-1");
        return !hasNewVoice.equals("-1");
    }

    /**
     * The user ID prefix gives each user a separate practice type.
     */
    public static String getPracticeType() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.getUserId() + "com.fennorix.nep.PracticeType", "-1");
    }

    /**
     * Each value goes to its cache and is then persisted by its setter, in order: user ID, device
     * ID from DeviceInfo, model, OS code "0", OS release, app version code and the appId meta-data
     * entry. Only NameNotFoundException is caught: thrown by getPackageInfo it leaves both app
     * version and app ID as they were, thrown by getApplicationInfo it leaves only the app ID.
     */
    public static void initDevice(String userId) {
        userIdCache = RelativeTimeFormatter.toSafeString((Object) userId);
        setUserId(userIdCache);
        deviceIdCache = new DeviceInfo(getContext()).getDeviceId();
        setDeviceId(deviceIdCache);
        deviceModelCache = Build.MODEL;
        setDeviceModel(deviceModelCache);
        osCache = "0";
        setOs(osCache);
        osVersionCache = Build.VERSION.RELEASE;
        setOsVersion(osVersionCache);
        try {
            appVersionCache = ""
                    + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
            setAppVersion(appVersionCache);
            appIdCache = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("appId");
            setAppId(appIdCache);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setAppIsFirst(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                "appIsFirst", value);
    }

    public static void setGuideHome(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                "guideHome", value);
    }

    public static void setGuideZhou(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                "guideZhou", value);
    }

    public static void setHavenewvoice(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                getUserId() + "havenewvoice", value);
    }

    public static void setPracticeType(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.getUserId() + "com.fennorix.nep.PracticeType", value);
    }

    public static String getTempGrade() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.tempGradeKey, "");
    }

    /**
     * The question-guide flag and user identity go back to "-1", privilege is stored as null, and
     * many profile entries are overwritten with "" in preferences. User ID, app ID, device ID, app
     * version, the version numbers, device model and OS are cleared only in memory, so their
     * read-through getters reload the persisted values afterwards.
     */
    public static void clearAll(Context context) {

        /* 学习指导 首次进入 */
        setQuestionGuideFirst("-1");
        /* user */
        userIdCache = "";
        appIdCache = "";
        userIdentityCache = "-1";
        /* publicInfo */
        setUserIdentity("-1");
        deviceIdCache = "";
        appVersionCache = "";
        netTypeCache = "";
        paramVersionCache = "";
        dictVersionCache = "";
        serviceVersionCache = "";
        apiVersionCache = "";
        pendingCache = "";
        lastKnownCache = "";
        deviceModelCache = "";
        tempCache = "";
        osCache = "";
        osVersionCache = "";
        /* userInfo */
        setTempGrade("");
        accountIdCache = "";
        setAccountId("");
        orgIdCache = "";
        setOrgId("");
        ppResIdCache = "";
        setPpResId("");
        pullUserCache = "";
        setPullUser("");
        pullPwdCache = "";
        setPullPwd("");
        nicknameCache = "";
        setNickname("");
        loginTimeCache = "";
        setLoginTime("");

        loginTypeCache = "";
        setLoginType("");

        loginIpCache = "";
        setLoginIp("");

        tokenTimeCache = "";
        setTokenTime("");
        // setToken also clears tokenCache, so the token is empty both in memory and in
        // preferences.
        setToken("");

        logoutTimeCache = "";
        loginCityCache = "";
        locAccuracyCache = "";
        trueNameCache = "";

        setCodeNum("");
        setGrade("");
        setStudyLevel("");
        setPrivilege(null);
        setRecentScore("");
        setWeaknessGrade("");
        setIsCustomized("");
        setWxHeadImgUrl("");

    }

    /**
     * map must be non-null; each entry passes through RelativeTimeFormatter.toSafeString and is
     * stored, cache first where one exists. gradeId is stored under the grade key. The call ends
     * with initDevice on the map's userId, so the user ID and all device values are refreshed on
     * every save.
     */
    public static void saveUserInfo(Context context, Map<String, Object> map) {

        // A context is installed here only when none resolves at all, so an existing one is never
        // replaced.
        if (UserSession.getContext() == null) {
            if (context != null) {
                setContext(context);
            }
        }

        userIdentityCache = RelativeTimeFormatter.toSafeString(map.get("userIdentity"));
        setUserIdentity(userIdentityCache);
        orgIdCache = RelativeTimeFormatter.toSafeString(map.get("orgId"));
        setOrgId(orgIdCache);
        codeNumValue = RelativeTimeFormatter.toSafeString(map.get("codeNum"));
        setCodeNum(codeNumValue);
        codeNameValue = RelativeTimeFormatter.toSafeString(map.get("codeName"));
        setCodeName(codeNameValue);
        accountIdCache = RelativeTimeFormatter.toSafeString(map.get("accountId"));
        setAccountId(accountIdCache);
        trueNameCache = RelativeTimeFormatter.toSafeString(map.get("trueName"));
        setTrueName(trueNameCache);
        nicknameCache = RelativeTimeFormatter.toSafeString(map.get("nickname"));
        setNickname(nicknameCache);
        tokenCache = RelativeTimeFormatter.toSafeString(map.get("token"));
        setToken(tokenCache);
        pullPwdCache = RelativeTimeFormatter.toSafeString(map.get("pullPwd"));
        setPullPwd(pullPwdCache);
        accountCache = RelativeTimeFormatter.toSafeString(map.get("account"));
        setAccount(accountCache);
        pullUserCache = RelativeTimeFormatter.toSafeString(map.get("pullUser"));
        setPullUser(pullUserCache);
        ppResIdCache = RelativeTimeFormatter.toSafeString(map.get("ppResId"));
        setPpResId(ppResIdCache);
        setGrade(RelativeTimeFormatter.toSafeString(map.get("gradeId")));
        setAccountType(RelativeTimeFormatter.toSafeString(map.get("accountType")));
        // studentRank and isCustomized are written only when non-empty, so a map without them
        // keeps the stored values; every other entry overwrites regardless.
        if (!TextUtils.isEmpty(RelativeTimeFormatter.toSafeString(map.get("studentRank")))) {
            setStudyLevel(RelativeTimeFormatter.toSafeString(map.get("studentRank")));
        }
        if (!TextUtils.isEmpty(RelativeTimeFormatter.toSafeString(map.get("isCustomized")))) {
            setIsCustomized(RelativeTimeFormatter.toSafeString(map.get("isCustomized")));
        }

        setWxHeadImgUrl(RelativeTimeFormatter.toSafeString(map.get("wxHeadImgUrl")));
        initDevice(RelativeTimeFormatter.toSafeString(map.get("userId")));
    }

    public static void setTempGrade(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.tempGradeKey, value);
    }

    /**
     * Stores the reference it is given, so later changes to that list are visible here.
     */
    public static void setCachedList(List<String> cachedList) {
        UserSession.cachedList = cachedList;
    }

    public static String getQuestionGuideFirst() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.questionGuideFirstKey, "-1");
    }

    public static void setContext(Context context) {
        UserSession.appContext = context;
    }

    public static void setQuestionGuideFirst(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.questionGuideFirstKey, value);
    }

    /**
     * The default is null, so callers must handle a null result; after clearAll passes null to
     * setPrivilege this returns null again.
     */
    public static String getPrivilege() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.privilegeKey, null);
    }

    public static void setPrivilege(String value) {
        PrefsHelper.putString(UserSession.getContext(), UserSession.privilegeKey, value);
    }

    /**
     * With nothing stored, the default is the current time in epoch milliseconds as a string,
     * recomputed on each call.
     */
    public static String getServiceTime() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.serviceTimeKey, ""
                + System.currentTimeMillis());
    }

    public static void setServiceTime(String value) {
        PrefsHelper.putString(UserSession.getContext(), UserSession.serviceTimeKey, value);
    }

    /**
     * Like getGrade and getAccountType, this defaults to null rather than "".
     */
    public static String getStudyLevel() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.studyLevelKey, null);
    }

    public static void setStudyLevel(String value) {
        PrefsHelper.putString(UserSession.getContext(), UserSession.studyLevelKey, value);
    }

    public static String getGrade() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.gradeKey, null);
    }

    public static void setGrade(String value) {
        PrefsHelper.putString(UserSession.getContext(), UserSession.gradeKey, value);
    }

    public static String getAccountType() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.accountTypeKey, null);
    }

    public static void setAccountType(String value) {
        PrefsHelper.putString(UserSession.getContext(), UserSession.accountTypeKey, value);
    }

    public static String getRecentScore() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.recentScoreKey, "");
    }

    public static void setRecentScore(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.recentScoreKey, value);
    }

    public static String getWeaknessGrade() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.weaknessGradeKey, "");
    }

    public static void setWeaknessGrade(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.weaknessGradeKey, value);
    }

    public static String getCodeName() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.codeNameKey, "");
    }

    public static void setCodeName(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.codeNameKey, value);
    }

    public static String getDbVision() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.dbVisionKey, "0");
    }

    public static void setDbVision(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.dbVisionKey, value);
    }

    /**
     * Uses the key dbvisionread, built from dbVisionKey, kept apart from the dbvision value; both
     * default to "0".
     */
    public static String getDbVisionRead() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.dbVisionKey + "read", "0");
    }

    public static void setDbVisionRead(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.dbVisionKey + "read", value);
    }

    public static String getAccount() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.accountKey, "");
    }

    public static void setIsReservation(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                "isreservation", value);
    }

    public static String getIsReservation() {
        return PrefsHelper.getString(UserSession.getContext(),
                "isreservation", "");
    }

    public static void setAccount(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.accountKey, value);
    }

    public static String getCodeNum() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.codeNumKey, "");
    }

    public static void setCodeNum(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.codeNumKey, value);
    }

    public static String getAccountId() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.accountIdKey, "");
    }

    public static void setAccountId(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.accountIdKey, value);
    }

    /**
     * ImageFileHelper.getDefaultImagePath uses this value as the default image file name, so ""
     * gives a file named .jpg.
     */
    public static String getPpResId() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.ppResIdKey, "");
    }

    public static void setOrgId(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.orgIdKey, value);
    }

    public static String getAppSplashResId() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.appSplashResIdKey, "");
    }

    public static void setPpResId(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.ppResIdKey, value);
    }

    public static String getNickname() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.nicknameKey, "");
    }

    public static void setAppSplashResId(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.appSplashResIdKey, value);
    }

    public static String getTrueName() {
        return PrefsHelper.getString(UserSession.getContext(),
                UserSession.trueNameKey, "");
    }

    public static void setPullUser(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.pullUserKey, value);
    }

    /**
     * Read-through like getUserId; clearAll empties only the cache, so the stored type is reloaded
     * next time.
     */
    public static String getNetType() {
        if (!TextUtil.isAnyBlank(UserSession.netTypeCache)) {
            return UserSession.netTypeCache;
        } else {
            UserSession.netTypeCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.netTypeKey, "");
            return UserSession.netTypeCache;
        }
    }

    public static void setPullPwd(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.pullPwdKey, value);
    }

    /**
     * Read-through; an empty ID makes the per-user keys collapse to their bare suffix, such as
     * "havenewvoice".
     */
    public static String getUserId() {
        if (!TextUtil.isAnyBlank(UserSession.userIdCache)) {
            return UserSession.userIdCache;
        } else {
            UserSession.userIdCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.userIdKey, "");
            return UserSession.userIdCache;
        }
    }

    public static void setNickname(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.nicknameKey, value);
    }

    public static String getAppId() {
        if (!TextUtil.isAnyBlank(UserSession.appIdCache)) {
            return UserSession.appIdCache;
        } else {
            UserSession.appIdCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.appIdKey, "");
            return UserSession.appIdCache;
        }
    }

    public static void setLoginTime(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.loginTimeKey, value);
    }

    /**
     * Read-through; after clearAll both cache and stored value are "", so this returns "".
     */
    public static String getToken() {
        if (!TextUtil.isAnyBlank(UserSession.tokenCache)) {
            return UserSession.tokenCache;
        } else {
            UserSession.tokenCache = PrefsHelper.getString(UserSession.getContext(),
                    UserSession.tokenKey, "");
            return UserSession.tokenCache;
        }
    }

    public static void setLoginType(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.loginTypeKey, value);
    }

    /**
     * The default "-1" matches what clearAll stores, so a cleared identity and a never-set one
     * read the same.
     */
    public static String getUserIdentity() {
        return PrefsHelper.getString(UserSession.getContext(), UserSession.userIdentityKey, "-1");
    }

    public static void setLoginIp(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.loginIpKey, value);
    }

    /**
     * Same literal key as setIsCustomized, default "".
     */
    public static String getIsCustomized() {
        return PrefsHelper.getString(UserSession.getContext(), "Constance.IsCustomized", "");
    }

    public static void setTokenTime(String value) {
        PrefsHelper.putString(UserSession.getContext(),
                UserSession.tokenTimeKey, value);
    }
}
