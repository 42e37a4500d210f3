/*
 * Turns the activity's load requests into API calls and pushes the results back to the attached
 * view. Each load passes a Controller: start shows a loading dialog, startFor handles the
 * response, stop hides the dialog, and stopFor passes errors to ResponseHandler with the stored
 * context. The list load parses JSON into LearnKnowhowListBean. The token load pulls two values
 * out of the response data map.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.LearnKnowhowListBean;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * 学习视频Presenter类
 */
public class LearnKnowhowPresenter extends BasePresenter<LearnKnowhowView> {

    private KnowhowListApi knowhowListApi;
    private VideoTokenApi videoTokenApi;

    /**
     * Kept so ResponseHandler can work in the failure callbacks.
     */
    private Context context;

    public LearnKnowhowPresenter(Context context) {
        this.context = context;
        knowhowListApi = new KnowhowListApi();
        videoTokenApi = new VideoTokenApi();
    }

    /**
     * The request is sent only if the API object exists; it is set in the constructor.
     */
    public void loadKnowhowList(String opt, String key, String currPage) {
        KnowhowListApi.KnowhowListRequest request = new KnowhowListApi.KnowhowListRequest(opt, key, currPage);
        if (knowhowListApi != null) {
            knowhowListApi.requestKnowhowList(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response result) {
                    if (isViewAttached()) {
                        // View calls are skipped once the view is detached, so a late response
                        // after the screen closes changes nothing.
                        if (result.isSucceed()) {
                            String json = result.getJson();
                            Gson gson = new Gson();
                            // The raw JSON is parsed as a whole, while the page count is read
                            // separately from the response's data map.
                            LearnKnowhowListBean learnKnowhowListBean = gson.fromJson(json , LearnKnowhowListBean.class);
                            if (learnKnowhowListBean != null) {
                                // The cast requires the data map to hold totalPages as a String.
                                String totalPages = (String) result.getData().get("totalPages");
                                getView().showKnowhowList(learnKnowhowListBean, totalPages);
                            }
                        } else {
                            // A failed response only shows its message; the view keeps its current
                            // list.
                            getView().showToastMessage(result.getResMsg());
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
                public void stopFor(Response error) {
                    // Errors go straight to ResponseHandler with the stored context; the view is
                    // not touched.
                    ResponseHandler.handleResponse(context, error);
                }
            });
        }
    }


    public void loadVideoToken(String videoId) {
        VideoTokenApi.VideoTokenRequest request = new VideoTokenApi.VideoTokenRequest(videoId);
        if (videoTokenApi != null) {
            videoTokenApi.requestVideoToken(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response result) {
                    if (result.isSucceed()&& isViewAttached()) {

                        // String.valueOf turns a missing key into the text "null" rather than a
                        // null reference, so the view always receives non-null strings.
                        String token = String.valueOf(result.getData().get("access_token"));
                        String systemCode = String.valueOf(result.getData().get("videoSystemCode"));
                        
                        getView().onTokenLoaded(token, systemCode);
                    } else {
                        getView().showToastMessage(result.getResMsg());
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response error) {
                    ResponseHandler.handleResponse(context, error);
                }
            });
        }
    }
}
