/*
 * Loads homework lists and one class's questions for an attached FinishHomeWorkView. loadHomeWork
 * and loadUnfinished share request, which parses a BanHomeWorkBean and passes it to
 * onHomeWorkLoaded. Only loadHomeWork then calls refreshData, so the view acts on the fresh list.
 * loadExplanations parses a CourseExplanationBean for onExplanationLoaded. Every failed reply goes
 * to onPermissionDenied with the server message, and replies that arrive after the view is
 * detached are dropped.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.BanHomeWorkBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.loopj.android.http.RequestParams;

/**
 * Homework of the class courses: the finished/unfinished lists, one class's homework (then the
 * view starts it through refreshData) and its questions.
 */
public class FinishHomeWorkPresenter extends BasePresenter<FinishHomeWorkView> {

    private final HttpRequester requester;
    private final Gson gson = new Gson();

    public FinishHomeWorkPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    /**
     * thenRefresh decides whether refreshData follows onHomeWorkLoaded. It runs after the list is
     * delivered, so the view refreshes with the new data already in hand.
     */
    private void request(RequestParams params, final boolean thenRefresh) {
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    getView().onHomeWorkLoaded(gson.fromJson(response.getJson(), BanHomeWorkBean.class));
                    if (thenRefresh) getView().refreshData();
                } else {
                    getView().onPermissionDenied(response.getResMsg());
                }
            }
        });
    }

    /**
     * Sends key as status and calls refreshData after a successful load.
     */
    public void loadHomeWork(String key) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("status", key);
        request(params, true);
    }

    /**
     * Sends the same request as loadHomeWork but skips the refreshData follow-up.
     */
    public void loadUnfinished(String status) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("status", status);
        request(params, false);
    }

    /**
     * checklistId is sent as checkListId, the same parameter name the report request uses.
     */
    public void loadExplanations(String classId, String checklistId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", classId);
        params.put("checkListId", checklistId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    getView().onExplanationLoaded(gson.fromJson(response.getJson(), CourseExplanationBean.class));
                } else {
                    getView().onPermissionDenied(response.getResMsg());
                }
            }
        });
    }
}
