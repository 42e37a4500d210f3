/*
 * Each public method sends one request, built from the common parameters plus a class or course
 * id, and routes the answer to one view callback. Every handler returns early when the view is
 * detached. Sign-up posts; everything else is a GET. Entering a live room or playback adds the
 * session user id and pulls the video token out of the answer with readToken. A failure in
 * sign-up, room entry or class info goes to showPermissionError, and on success the view decides
 * what to open or start.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Course detail, sign-up, entering a class (live or playback) and its homework.
 */
public class BanCourseDetailsPresenter extends BasePresenter<BanCourseDetailsView> {

    private final HttpRequester requester;
    private final Gson gson = new Gson();

    public BanCourseDetailsPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    /**
     * Starts from the common parameters, so every request also carries them.
     */
    private RequestParams params(String key, String value) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put(key, value);
        return params;
    }

    /** The video token of a room answer: videoSystemInfo.data.access_token. */
    static String readToken(Response response) {
        // Falls back to an empty string when videoSystemInfo is missing, its data is not a map or
        // the token is absent; any other token value is turned into text.
        Map<String, Object> info = response.getMap("videoSystemInfo");
        if (info == null || !(info.get("data") instanceof Map)) return "";
        Object token = ((Map<String, Object>) info.get("data")).get("access_token");
        return token == null ? "" : token.toString();
    }

    public void loadCourseDetails(String courseId) {
        requester.get(ApiRequestHelper.getRequestUrl(""), params("courseId", courseId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A failed answer is dropped silently; the view gets only a parsed success.
                if (getView() != null && response.isSucceed()) {
                    getView().onCourseLoaded(gson.fromJson(response.getJson(), BanCourseDetailsBean.class));
                }
            }
        });
    }

    public void signUp(String courseId) {
        requester.post(ApiRequestHelper.getRequestUrl(""), params("courseId", courseId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // Success only switches the view to the signed-up state; no detail reload is
                    // made here.
                    getView().showSignedUpState();
                } else {
                    getView().showPermissionError(response.getResMsg());
                }
            }
        });
    }

    /** Code "107": the class has not started; the view gets an empty token and "107". */
    public void enterLiveRoom(final String classId) {
        RequestParams params = params("classId", classId);
        params.put("userId", UserSession.getUserId());
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // The caller's class id is passed back so the view knows which room the token
                    // belongs to.
                    getView().openLiveRoom(readToken(response), classId);
                } else if ("107".equals(response.getResCode())) {
                    getView().openLiveRoom("", "107");
                } else {
                    getView().showPermissionError(response.getResMsg());
                }
            }
        });
    }

    public void enterPlayback(final String classId) {
        RequestParams params = params("classId", classId);
        params.put("userId", UserSession.getUserId());
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // Playback also passes the answer's videoId alongside the token.
                    getView().openPlayback(readToken(response), classId, response.getString("videoId"));
                } else {
                    getView().showPermissionError(response.getResMsg());
                }
            }
        });
    }

    public void loadClassInfo(String classId) {
        requester.get(ApiRequestHelper.getRequestUrl(""), params("classId", classId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // Success carries no data for the view; it only tells the view to check
                    // practice and start.
                    getView().checkPracticeAndStart();
                } else {
                    getView().showPermissionError(response.getResMsg());
                }
            }
        });
    }

    public void loadExplanation(String classId, String checkListId) {
        RequestParams params = params("classId", classId);
        params.put("checkListId", checkListId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() != null) {
                    // The view is called on every answer, with null on failure, so a failure
                    // reaches it as null rather than as silence.
                    getView().onExplanationLoaded(response.isSucceed()
                            ? gson.fromJson(response.getJson(), CourseExplanationBean.class) : null);
                }
            }
        });
    }
}
