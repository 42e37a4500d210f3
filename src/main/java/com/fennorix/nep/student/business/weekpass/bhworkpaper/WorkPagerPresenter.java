/*
 * Fetches data for BhWorkPagerView and hands the results back. loadWorkPager posts the two
 * homework ids, parses the JSON reply with Gson into WorkPagerBean and passes it to showWorkPager.
 * loadVideoToken asks VideoTokenApi for a playback token and passes it to onVideoTokenLoaded. Both
 * use the same Controller callbacks: start shows a loading dialog, stop cancels it, startFor
 * handles a reply and stopFor hands the response to ResponseHandler. Each view call is guarded by
 * isViewAttached, so replies that arrive with no view attached are dropped.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.bean.WorkPagerBean;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * 作业答案 Presenter
 */
public class WorkPagerPresenter extends BasePresenter<BhWorkPagerView> {

    private WorkPagerRequest workPagerRequest;
    /**
     * Kept only to pass to ResponseHandler in both stopFor callbacks.
     */
    private Context context;

    public WorkPagerPresenter(Context context) {
        this.context = context;
        workPagerRequest = new WorkPagerRequest();
        // Assigned here although the field is declared below, so both request objects exist once
        // the constructor returns and the null checks in the load methods pass.
        knowhowRequest = new VideoTokenApi();
    }

    private VideoTokenApi knowhowRequest;

    public void loadVideoToken(String videoId) {
        VideoTokenApi.VideoTokenRequest videoTokenRequest = new VideoTokenApi.VideoTokenRequest(videoId);
        if (knowhowRequest != null) {
            knowhowRequest.requestVideoToken(videoTokenRequest, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed() && isViewAttached()) {
                        // The token and video system code are read by key from the response data;
                        // only a succeeded response reaches the view.
                        String accessToken = String.valueOf(response.getData().get("access_token"));
                        String videoSystemCode = String.valueOf(response.getData().get("videoSystemCode"));
                        getView().onVideoTokenLoaded(accessToken, videoSystemCode);
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * 获取作业答案
     * @param homeworkAnswerId 作业答案ID
     * @param homeworkPlatformId  作业答案platformId
     */
    public void loadWorkPager(String homeworkAnswerId, String homeworkPlatformId) {
        WorkPagerRequest.WorkPagerIds workPagerQuery = new WorkPagerRequest.WorkPagerIds(homeworkAnswerId,homeworkPlatformId);
        if (workPagerRequest != null) {
            // WorkPagerRequest calls this controller's startFor from its saveResponse override.
            workPagerRequest.requestWorkPager(workPagerQuery, new Controller<Response>() {

                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (isViewAttached() && response.isSucceed()) {
                        String json = response.getJson();
                        // The raw JSON text is parsed, not the data map; Gson returns null for
                        // empty input, which the check below skips.
                        WorkPagerBean workPagerBean = new Gson().fromJson(json, WorkPagerBean.class);
                        if (workPagerBean != null) {
                            getView().showWorkPager(workPagerBean);
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }
}
