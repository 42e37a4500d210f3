/*
 * Sends the course-list network requests and turns their responses into callbacks. requestRoomInfo
 * sends the class id and the current user id, then passes the access token and room URL from the
 * response's videoSystemInfo data to onRoomInfoLoaded. requestCourseList sends the page and the
 * mode, parses the JSON into beans carrying a same-day marker and the server's current time, and
 * reports the page from onFinish. A server response that is not a success goes to showError with
 * its message.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.CourseListNewBean;
import com.fennorix.nep.student.bean.CourseTableListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CourseListModel extends HttpRequester implements CourseListModelApi {

    private CourseListCallback callback;
    private String accessToken;
    private String roomUrl;

    public CourseListModel(Context context, HttpCallback httpcallback) {
        super(context, httpcallback);
        // The HttpCallback is cast to CourseListCallback, so the caller must pass an object that
        // implements both; otherwise a ClassCastException is thrown here.
        callback = (CourseListCallback) httpcallback;
    }

    @Override
    public void requestRoomInfo(String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", courseId);
        params.put("userId", UserSession.getUserId());
        get(ApiRequestHelper.getRequestUrl(""), params,
                new CallbackResponseHandler(callback) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void handleResponse(Response rsp) {
                        if (rsp.isSucceed()) {
                            // The token and URL come from the data map nested inside
                            // videoSystemInfo. They are also kept in fields besides being passed
                            // on.
                            Map<String, Object> map = rsp.getMap("videoSystemInfo");
                            Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                            accessToken = (String) dataMap.get("access_token");
                            roomUrl = (String) dataMap.get("roomUrl");
                            callback.onRoomInfoLoaded(accessToken, roomUrl);
                        } else {
                            callback.showError(rsp.getResMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }
        );
    }

    @Override
    public void requestCourseList(String currPage, int type, String courseMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currPage", currPage);
        params.put("courseMode", courseMode);
        get(ApiRequestHelper.getRequestUrl(""), params,
                new CallbackResponseHandler(callback) {
                    // Each request creates its own handler and list, so two requests in flight do
                    // not share results.
                    private List<CourseListNewBean> courseList = new ArrayList<CourseListNewBean>();

                    @Override
                    public void handleResponse(Response rsp) {
                        if (rsp.isSucceed()) {
                            if (courseList != null) {
                                courseList.clear();
                            }
                            parseCourseList(rsp, courseList);
                        } else {
                            callback.showError(rsp.getResMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (courseList != null) {
                            if (courseList.size() < 10 && type == 1) {
                                callback.onLastPageLoaded(courseList, type);
                            } else {
                                callback.onCourseListLoaded(courseList, type);
                            }

                        }

                    }
                });
    }

    /**
     * Parses the whole response JSON into CourseTableListBean and stamps every bean with the
     * response's currTime. It then marks grouping: each bean i is compared by calendar day with
     * bean i+1, which gets isToday "1" on the same day and "0" otherwise. The last bean wraps
     * around and is compared with bean 0. Example: days A, A, B give bean 1 "1" and bean 2 "0",
     * and bean 0 stays "0" because B differs from A. For days A, A, bean 0 ends up "1", but the
     * adapter still shows the first row's header. A null or empty list adds nothing.
     */
    private void parseCourseList(Response rsp, List<CourseListNewBean> courseList) {
        String json = rsp.getJson();
        CourseTableListBean courseTableListBean = new Gson().fromJson(json, CourseTableListBean.class);
        String currTime = courseTableListBean.getCurrTime();
        List<CourseListNewBean> list = courseTableListBean.getData().getList();
        if (list != null && list.size() > 0) {
            // Days are compared in the formatter's default time zone. Every startTime must be
            // numeric epoch milliseconds.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Bean 0 starts at "0" because no earlier bean marks it; only the wrap-around at the
            // end can change it.
            list.get(0).setIsToday("0");
            for (int i = 0; i < list.size(); i++) {
                CourseListNewBean bean = list.get(i);
                int number = 0;
                if (i == list.size() - 1) {
                    number = 0;
                } else {
                    number = i + 1;
                }
                if (timeFormat.format(new Date(Long.parseLong(list.get(number).getStartTime())))
                        .equals(timeFormat.format(new Date(Long.parseLong(bean.getStartTime()))))) {
                    list.get(number).setIsToday("1");
                } else {
                    list.get(number).setIsToday("0");
                }
                bean.setCurrTime(currTime);
            }
            courseList.addAll(list);
        }
    }

}
