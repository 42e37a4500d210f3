/*
 * Static helpers shared across screens, with one piece of state, the last click time. Privilege
 * checks parse the privilege JSON in UserSession on every call and compare an expiry value with
 * the stored server time when there is one. Grade and subject conversions pass through to
 * EducationDataUtils. The perfect-information helpers put the step type and completion callback in
 * static fields of PerfectInformationActivity before starting it.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.im.send.MessageSender;
import com.fennorix.nep.student.business.perfectinformation.PerfectInformationActivity;
import com.fennorix.nep.student.callback.Callback;
import com.fennorix.nep.student.callback.Callback2;
import com.fennorix.nep.student.common.message.MessageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通用工具：登录与周通特权判断、年级科目换算、网页内容适配、屏幕与网络信息等
 */
public class CommonUtils {

    /** 基础周通特权 */
    private static final String BASIC_PRIVILEGE = "610001";
    /** 点点（扩展）特权 */
    private static final String EXTENDED_PRIVILEGE = "610004";
    /** 两次点击的最短间隔，毫秒 */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Shared by every caller of isFastClick, so a tap on one button counts against a tap on
     * another within the interval.
     */
    private static long lastClickTime;
    /** 登录页 */
    private static final String LOGIN_ACTIVITY = "com.fennorix.nep.student.business.pageandlogin.login.LoginActivity";

    /**
     * 距上次点击不足 CLICK_INTERVAL 时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Clicks at 1000 ms and 1300 ms differ by 300 < 500, so the second is fast; the time is
        // stored even for a fast click, so taps 300 ms apart keep counting as fast.
        boolean fast = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * 已登录返回 true；未登录（游客）时打开登录页并返回 false
     */
    public static boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(UserSession.getUserId()) || "-1".equals(UserSession.getUserIdentity())) {
            Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity, such as the
                // application, needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 账号类型 "2" 为特殊用户
     */
    public static boolean isSpecialUserType() {
        return "2".equals(UserSession.getAccountType());
    }

    private static WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity findPrivilege(String code) {
        String json = UserSession.getPrivilege();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A fresh parse on each lookup means a privilege changed in UserSession is seen at once; a
        // malformed string makes Gson throw here.
        WeekPrivilegeBean bean = new Gson().fromJson(json, WeekPrivilegeBean.class);
        if (bean == null || bean.getData() == null || bean.getData().getPrivilegeInfo() == null) {
            return null;
        }
        for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info : bean.getData().getPrivilegeInfo()) {
            // Returns the first entry with this code; an entry with a null code never matches
            // because code is the receiver.
            if (code.equals(info.getPrivilegeCode())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 特权存在且未到期：特权值为到期时间，系统时间未到达它即有效
     */
    private static boolean isPrivilegeValid(String code) {
        WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info = findPrivilege(code);
        if (info == null || TextUtils.isEmpty(info.getPrivilegeValue())) {
            return false;
        }
        try {
            long expireTime = Long.parseLong(info.getPrivilegeValue());
            String serviceTime = UserSession.getServiceTime();
            // Stored server time wins over the device clock. Expiry "5000" with server time "4000"
            // is valid; with server time "5000" it is not, as the comparison is strict. A
            // non-numeric expiry or server time counts as invalid.
            long now = TextUtils.isEmpty(serviceTime) ? System.currentTimeMillis() : Long.parseLong(serviceTime);
            return now < expireTime;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 是否有基础周通特权 */
    public static boolean hasBasicPrivilege() {
        return isPrivilegeValid(BASIC_PRIVILEGE);
    }

    /** 是否有点点（扩展）特权 */
    public static boolean hasExtendedPrivilege() {
        return isPrivilegeValid(EXTENDED_PRIVILEGE);
    }

    /** 基础周通特权没有取值（从未开通） */
    public static boolean isNoBasicPrivilegeValue() {
        WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info = findPrivilege(BASIC_PRIVILEGE);
        // Unlike hasBasicPrivilege, an entry whose expiry has passed still counts as having a
        // value here.
        return info == null || TextUtils.isEmpty(info.getPrivilegeValue());
    }

    /**
     * 某项特权的剩余天数，没有该特权时为 "0"
     */
    public static String getPrivilegeDiffDay(String privilegeCode) {
        WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info = findPrivilege(privilegeCode);
        if (info == null || TextUtils.isEmpty(info.getDiffDay())) {
            return "0";
        }
        // The remaining days come back as the stored string, unparsed.
        return info.getDiffDay();
    }

    public static String getGradeNameByCode(String gradeCode) {
        return EducationDataUtils.gradeNameOf(gradeCode);
    }

    public static String getGradeName(String gradeCode) {
        return EducationDataUtils.gradeNameOf(gradeCode);
    }

    public static String getGradeCodeByName(String gradeName) {
        return EducationDataUtils.gradeCodeOf(gradeName);
    }

    public static String getSubjectCodeByName(String subjectName) {
        return EducationDataUtils.subjectCodeOf(subjectName);
    }

    public static String getSubjectName(String subjectCode) {
        return EducationDataUtils.subjectNameOf(subjectCode);
    }

    /**
     * 去掉网址参数中随用户与设备变化的部分，用作缓存键
     */
    public static String removeUserParams(String url) {
        if (url == null) {
            return null;
        }
        // Only the part after the first '?' is filtered; the path before it is kept as is.
        int start = url.indexOf('?');
        if (start < 0) {
            return url;
        }
        Set<String> userKeys = new HashSet<>();
        userKeys.add(UserSession.userIdKey);
        userKeys.add(UserSession.tokenKey);
        userKeys.add(UserSession.deviceIdKey);
        userKeys.add(UserSession.deviceTokenKey);
        userKeys.add(UserSession.netTypeKey);
        userKeys.add(UserSession.longitudeKey);
        userKeys.add(UserSession.latitudeKey);
        StringBuilder sb = new StringBuilder(url.substring(0, start + 1));
        boolean first = true;
        // Each pair is matched by its name up to the first '=', or the whole pair when it has
        // none, and kept pairs are rejoined with '&' in their original order. For example,
        // "list?page=2&" plus the parameter named by UserSession.tokenKey becomes "list?page=2".
        // If every pair is a user key, the result ends with a bare '?'.
        for (String pair : url.substring(start + 1).split("&")) {
            String key = pair.contains("=") ? pair.substring(0, pair.indexOf('=')) : pair;
            if (userKeys.contains(key)) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            sb.append(pair);
            first = false;
        }
        return sb.toString();
    }

    /** 去掉空串 */
    public static String[] removeEmptyStrings(String[] items) {
        List<String> result = new ArrayList<>();
        // A null array throws; null and empty items are both dropped.
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                result.add(item);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /** 去掉重复项，保留首次出现的顺序 */
    public static <T> void removeDuplicates(List<T> list) {
        Set<T> seen = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            // Set.add returns false for an item seen before. After removing it, i steps back so
            // the item that slid into slot i is checked too. The list changes in place and must
            // support remove.
            if (!seen.add(list.get(i))) {
                list.remove(i);
                i--;
            }
        }
    }

    /** 去掉所有空白字符 */
    public static String removeWhitespace(String text) {
        // The \s class covers spaces, tabs and line breaks.
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** 全角字符转半角 */
    public static String toHalfWidth(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 0x21 to 0x7E, so
                // full-width 'Ａ' (65313) becomes 'A' (65); the ideographic space lies outside that
                // block and is handled above. A null text throws.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /** 保留两位小数 */
    public static String formatDecimal(double value) {
        // Rounds HALF_EVEN with the default locale's symbols, so 2 gives "2.00" and some locales
        // write a comma instead of the point.
        return new DecimalFormat("0.00").format(value);
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isChinaMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 手机号或固定电话（数字与连字符，7 到 13 位） */
    public static boolean isValidContactNumber(String number) {
        // A landline such as "010-12345678" (12 characters) passes the second pattern; hyphens
        // count toward the 7 to 13 length.
        return number != null && (isChinaMobile(number) || number.matches("[0-9-]{7,13}"));
    }

    /**
     * 网页内容：图片宽度不超过屏幕，文字大小复位
     */
    public static String wrapHtmlResetSize(String content) {
        // The viewport and the img max-width keep pictures within the screen width, and word-wrap
        // breaks long words instead of widening the page.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;} body{font-size:14px;word-wrap:break-word;}</style>"
                + "</head><body>" + content + "</body></html>";
    }

    /**
     * 网页内容按给定宽度（dp）显示
     */
    public static String buildHtmlWithWidth(String content, int width) {
        // No html or head wrapper is added; the content is only placed in a fixed-width div.
        return "<div style=\"width:" + width + "px;word-wrap:break-word;\">" + content + "</div>";
    }

    public static String fitHtmlWidth(String content, int width) {
        return buildHtmlWithWidth(content, width);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 嵌在滚动视图里的列表按全部子项撑开高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED with size 0 both ways, so each row reports its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1 of them: 3 rows of 100 px with a 2 px
        // divider give 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 打开完善信息页面，完成后回调
     */
    private static void openPerfectInfo(Activity activity, PerfectInformationActivity.PERFECTTYPE type,
                                        final Callback2 callback) {
        // These static fields carry the step type and callback to the new activity, so they must
        // be set before startActivity; a second call before the first completes replaces both.
        PerfectInformationActivity.type = type;
        PerfectInformationActivity.stepCallback = new Callback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.execute();
                }
            }
        };
        activity.startActivity(new Intent(activity, PerfectInformationActivity.class));
    }

    public static void openPerfectInfoForLocation(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.LOCATION, callback);
    }

    public static void openPerfectInfoForGrade(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.GRADE, callback);
    }

    public static void openPerfectInfoForLocationGrade(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.LOCATION_GRADE, callback);
    }

    public static void openPerfectInfoForRealName(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.REALNAME, callback);
    }

    public static void openPerfectInfoForRealNameGrade(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.REALNAME_GRADE, callback);
    }

    public static void openPerfectInfoForRealNameLocationGrade(Activity activity, Callback2 callback) {
        openPerfectInfo(activity, PerfectInformationActivity.PERFECTTYPE.REALNAME_LOCATION_GRADE, callback);
    }

    /**
     * 发送失败的消息：确认后隐藏失败标记、显示进度并重新发送
     */
    public static void showResendDialog(final View progressView, final View failView, final MessageBean message,
                                        final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.resend_message_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the message as sending before the resend starts; the same two
                        // views are handed to MessageSender.
                        failView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        new MessageSender(failView, progressView, message, context).execute();
                        message.setCreateRequest(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
