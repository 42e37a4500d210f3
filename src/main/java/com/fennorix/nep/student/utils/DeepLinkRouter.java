/*
 * Turns a link string into an Activity launch. route remembers the link, opens web links in an
 * in-app web view, and otherwise reads a route code from the text between "://" and the first "?",
 * mapping each known code to a target Activity and whether login is required. startTargetActivity
 * then either sends the user to the login screen for a result or builds an Intent for the target,
 * copying query parameters into extras according to the same route code. A single shared instance
 * holds the last routed link for getCurrentUrl, and setResultWithData reports back to a calling
 * Activity with result code 2.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.business.directseed.directhome.DirectActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BannerBuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.ProfessionCourseDetailActivity;
import com.fennorix.nep.student.business.weekpass.professioncourselist.ProfessionCourseListActivity;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 深度链接路由
 *
 *
 */
public class DeepLinkRouter {
    private final static String TAG = DeepLinkRouter.class.getSimpleName();

    private static DeepLinkRouter instance;
    /**
     * Last non-empty link passed to route, kept on the shared instance and read by getCurrentUrl.
     */
    private String currentUrl;

    private DeepLinkRouter() {
    }

    /**
     * Lazily creates the shared instance on first use, re-checking under the class lock before
     * constructing it.
     */
    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRouter.class) {
                if (instance == null) {
                    instance = new DeepLinkRouter();
                }
            }
        }
        return instance;
    }

    private Map<String, String> parseQueryParams(String route) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(route)) {
            String[] arr = route.split("\\?");
            if (arr != null && arr.length >= 2) {
                String paramStr = arr[1];
                arr = paramStr.split("&");
                if (arr != null && arr.length > 0) {
                    for (int i = 0; i < arr.length; i++) {
                        String subStr = arr[i];
                        String[] items = subStr.split("=");
                        if (items != null && items.length > 1) {
                            String key = items[0];
                            String value = items[1];
                            params.put(key, value);
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * When login is required and the session identity is "-1", the login screen is started for
     * result (request code 1, loginFrom 100) instead of the target; context must be an Activity
     * for that cast. Otherwise the route code is read again from param and only some codes copy
     * query values into extras, so codes routed here without a case, such as 10108 or 10105, start
     * the target with no extras.
     */
    private void startTargetActivity(Context context, boolean needLogin, Class<?> target, String param) {
        if (needLogin && "-1".equals(UserSession.getUserIdentity())) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("loginFrom", 100);
            ((Activity) context).startActivityForResult(loginIntent, 1);
        } else {
            Intent intent = new Intent(context, target);
            String routeCode = getRouteCode(param);
            if (!TextUtils.isEmpty(routeCode)) {
                switch (routeCode) {
                    case "10101":
                        // Query names differ from extra keys here, for example areaCode becomes
                        // codenumber and startDate becomes starttime; empty or missing values are
                        // skipped.
                        Map<String, String> queryParams = parseQueryParams(param);
                        if (queryParams != null && queryParams.size() > 0) {
                            String checklistId = queryParams.get("checklistId");
                            if (!TextUtils.isEmpty(checklistId)) {
                                intent.putExtra("mChecklistId", checklistId);
                            }
                            String areaCode = queryParams.get("areaCode");
                            if (!TextUtils.isEmpty(areaCode)) {
                                intent.putExtra("codenumber", areaCode);
                            }
                            String startDate = queryParams.get("startDate");
                            if (!TextUtils.isEmpty(startDate)) {
                                intent.putExtra("starttime", startDate);
                            }
                            String endDate = queryParams.get("endDate");
                            if (!TextUtils.isEmpty(endDate)) {
                                intent.putExtra("endtime", endDate);
                            }
                            String gradeId = queryParams.get("gradeId");
                            if (!TextUtils.isEmpty(gradeId)) {
                                intent.putExtra("gradeId", gradeId);
                            }
                        }
                        break;
                    case "10400":
                        queryParams = parseQueryParams(param);
                        if (queryParams != null && queryParams.size() > 0) {
                            String videoId = queryParams.get("videoId");
                            if (!TextUtils.isEmpty(videoId)) {
                                intent.putExtra(LearningTreasureDetailsActivity.extraKey, videoId);
                            }
                            // The fixed videosystemcode extra is added only when the link carried
                            // at least one parameter.
                            intent.putExtra("videosystemcode", "3");
                        }
                        break;
                    case "10202":
                        queryParams = parseQueryParams(param);
                        if (queryParams != null && queryParams.size() > 0) {
                            // The bean is attached whenever any parameter exists. isLive "0" marks
                            // an on-demand video and fills videoId and courseId; "1" clears the
                            // demand flag and stores classId as the bean's course id; any other
                            // isLive value leaves only the title set.
                            DirectBean.DataEntity.ListEntity directBean = new DirectBean.DataEntity.ListEntity();
                            String key = queryParams.get("typeCode");
                            if (!TextUtils.isEmpty(key)) {
                                intent.putExtra("key", key);
                            }
                            String title = queryParams.get("courseTitle");
                            if (!TextUtils.isEmpty(title)) {
                                directBean.setCourseTitle(title);
                            }
                            String isLive = queryParams.get("isLive");
                            if (!TextUtils.isEmpty(isLive)) {
                                if ("0".equals(isLive)) {
                                    intent.putExtra("demand", "demand");
                                    String videoId = queryParams.get("videoId");
                                    if (!TextUtils.isEmpty(videoId)) {
                                        intent.putExtra("videoId", videoId);
                                        directBean.setVideoId(videoId);
                                    }
                                    String courseId = queryParams.get("courseId");
                                    if (!TextUtils.isEmpty(courseId)) {
                                        directBean.setCourseId(courseId);
                                    }
                                } else if ("1".equals(isLive)) {
                                    intent.putExtra("demand", "");
                                    String classId = queryParams.get("classId");
                                    if (!TextUtils.isEmpty(classId)) {
                                        directBean.setCourseId(classId);
                                    }
                                }
                            }
                            intent.putExtra("bean", directBean);
                        }
                        break;

                    case "10302":
                        queryParams = parseQueryParams(param);
                        if (queryParams != null && queryParams.size() > 0) {
                            String articleId = queryParams.get("articleId");
                            if (!TextUtils.isEmpty(articleId)) {
                                intent.putExtra("articleId", articleId);
                            }
                            String articleTitle = queryParams.get("articleTitle");
                            if (!TextUtils.isEmpty(articleTitle)) {
                                intent.putExtra("articleTitle", articleTitle);
                            }
                        }
                        break;
                    case "10106":
                        queryParams = parseQueryParams(param);
                        if (queryParams != null && queryParams.size() > 0) {
                            String courseId = queryParams.get("courseId");
                            if (!TextUtils.isEmpty(courseId)) {
                                intent.putExtra("courseId", courseId);
                            }
                        }
                        break;
                }
                // Runs for every non-empty route code, including codes with no case above.
                context.startActivity(intent);
            }
        }
    }

    private String getRouteCode(String param) {
        String[] arr = param.trim().split("://");
        String[] items = null;
        if (arr.length < 2) {
            return "";
        }
        items = arr[1].split("\\?");
        if (items.length == 0) {
            return "";
        }
        return items[0];
    }

    /**
     * Routes without a web view key; the web branch then puts a null "key" extra.
     */
    public void route(Context context, String param) {
        route(context, param, null);
    }

    public void route(Context context, String param, String html5Url) {
        if (!TextUtils.isEmpty(param)) {
            // Stored before dispatch, so getCurrentUrl reflects this link even if no code matches.
            currentUrl = param;
            // Web links open in the custom web view with html5Url under "key"; they never reach
            // the route-code table.
            if (param.startsWith("http://") || param.startsWith("https://")) {
                Intent intent = new Intent(context, CustomWebviewActivity.class);
                intent.putExtra("key", html5Url);
                if (!TextUtils.isEmpty(param)) {
                    intent.putExtra("", param);
                }
                context.startActivity(intent);
            } else if (param.startsWith("")) {
                String routeCode = getRouteCode(param);
                Log.e(TAG, "设定好的编码" + routeCode);
                if (!TextUtils.isEmpty(routeCode)) {
                    // Codes 10108 and 10205 require login; every other listed code opens its
                    // target directly, and an unlisted code does nothing.
                    switch (routeCode) {
                        /**习题演练*/
                        case "10101":
                            startTargetActivity(context, false, TheWeekProblemListActivity.class, param);
                            break;

                        /**逐周闯关*/
                        case "10108":
                            startTargetActivity(context, true, BannerBuyZzFromHtmlActivity.class, param);
                            break;
                        /**学习宝典*/
                        case "10400":
                            startTargetActivity(context, false, LearningTreasureDetailsActivity.class, param);
                            break;
                        case "10302":
                            startTargetActivity(context, false, ReadDetailsActivity.class, param);
                            break;
                        /**直播*/
                        case "10200":
                            startTargetActivity(context, false, DirectActivity.class, param);
                            break;
                        /**专题课程*/
                        case "10105":
                            startTargetActivity(context, false, ProfessionCourseListActivity.class, param);
                            break;
                        /**专题课程详情*/
                        case "10106":
                            startTargetActivity(context, false, ProfessionCourseDetailActivity.class, param);
                            break;
                        case "10202":
                            startTargetActivity(context, false, DirectSeedingDitailActivity.class, param);
                            break;
                        case "10205":
                            startTargetActivity(context, true, BuyDDActivity.class, param);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Never returns null: before any link has been routed, the result is an empty string.
     */
    public String getCurrentUrl() {
        if (TextUtils.isEmpty(currentUrl)) {
            return "";
        }
        return currentUrl;
    }

    /**
     * Sets result code 2 on the Activity behind context, attaching data under "key" only when it
     * is non-empty; the Activity must still finish for the result to be delivered.
     */
    public void setResultWithData(Context context,String data)
    {
        if(!TextUtils.isEmpty(data))
        {
            Intent intent = new Intent();
            intent.putExtra("key",data);
            ((Activity)context).setResult(2, intent);
        }
        else
        {
            ((Activity)context).setResult(2);
        }
    }
}
