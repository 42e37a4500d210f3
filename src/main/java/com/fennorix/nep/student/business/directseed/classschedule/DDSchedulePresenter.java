/*
 * Issues the calendar screen's requests through one HttpRequester and reports each answer to the
 * attached DDScheduleView, returning early when the view is gone. Every per-class request starts
 * from classParams. The live and playback requests take the video token out of the answer with
 * readToken. The permission check and the topic load gate the practice flow, and the topic load
 * stores the questions through HomeWorkRecorder before telling the view that practice can start.
 */
package com.fennorix.nep.student.business.directseed.classschedule;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.DDScheduleBean;
import com.fennorix.nep.student.business.directseed.homework.HomeWorkRecorder;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * The classes of a date range, live and playback tokens of a class, and its homework.
 */
public class DDSchedulePresenter extends BasePresenter<DDScheduleView> {

    private final HttpRequester requester;
    private final Gson gson = new Gson();

    public DDSchedulePresenter(Context context) {
        requester = new HttpRequester(context);
    }

    /**
     * The common parameters plus the class id and the session's user id; loadPracticeTopics adds
     * checkListId on top of these.
     */
    private RequestParams classParams(String classId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", classId);
        params.put("userId", UserSession.getUserId());
        return params;
    }

    /** The video token of a room answer: videoSystemInfo.data.access_token. */
    static String readToken(Response response) {
        // Each step is checked: a missing videoSystemInfo or a data entry that is not a map yields
        // null instead of a cast error, a missing access_token also yields null, and any other
        // value becomes text through toString.
        Map<String, Object> info = response.getMap("videoSystemInfo");
        if (info == null || !(info.get("data") instanceof Map)) return null;
        Object token = ((Map<String, Object>) info.get("data")).get("access_token");
        return token == null ? null : token.toString();
    }

    public void loadSchedule(String startDate, String endDate) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() != null) {
                    // A failed request reaches the view as null; the parsed bean is passed as a
                    // plain Object, which is the type the view method takes.
                    getView().onScheduleLoaded(response.isSucceed()
                            ? gson.fromJson(response.getJson(), DDScheduleBean.class) : null);
                }
            }
        });
    }

    public void requestLiveToken(final String classId) {
        requester.get(ApiRequestHelper.getRequestUrl(""), classParams(classId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // Even on success the token can be null when readToken finds none, and the
                    // view then gets null with the real class id.
                    getView().onPlayClicked(readToken(response), classId);
                } else if ("107".equals(response.getResCode())) {
                    getView().onPlayClicked(null, "107");
                } else {
                    // Any other failure shows the server's message in the permission dialog.
                    getView().showNoPermissionDialog(response.getResMsg());
                }
            }
        });
    }

    public void requestPlaybackToken(String classId) {
        requester.get(ApiRequestHelper.getRequestUrl(""), classParams(classId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // The second argument carries the answer's videoId, not a result code.
                    getView().onPlaybackClicked(readToken(response), response.getString("videoId"));
                } else {
                    getView().showNoPermissionDialog(response.getResMsg());
                }
            }
        });
    }

    public void checkPracticePermission(String classId) {
        requester.get(ApiRequestHelper.getRequestUrl(""), classParams(classId), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    // Success only tells the view to go on; the questions themselves come from
                    // loadPracticeTopics.
                    getView().checkPracticeOrStart();
                } else {
                    getView().showNoPermissionDialog(response.getResMsg());
                }
            }
        });
    }

    public void loadPracticeTopics(final String classId, final String checklistId) {
        RequestParams params = classParams(classId);
        params.put("checkListId", checklistId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                // The list stays null on failure, on a body that parses to null and on missing
                // data, and all of these end in the same 0 result.
                List<CourseExplanationBean.ListBean> list = null;
                if (response.isSucceed()) {
                    CourseExplanationBean bean = gson.fromJson(response.getJson(), CourseExplanationBean.class);
                    if (bean != null && bean.getData() != null) list = bean.getData().getList();
                }
                // An empty list counts as no practice, the same as a failure: nothing is stored
                // and the view gets 0.
                if (list != null && list.size() > 0) {
                    // The questions are stored, with the check list and class ids, before the view
                    // is told, so practice started from onPracticeAction(1) finds them already
                    // saved.
                    HomeWorkRecorder.saveExplanations(list, checklistId, classId, "2");
                    getView().onPracticeAction(1);
                } else {
                    getView().onPracticeAction(0);
                }
            }
        });
    }
}
