/*
 * Sits between the course detail view and two requests: one loads the course detail and the other
 * fetches a video access token before playback. Each request gets a Controller whose start and
 * stop show and hide the loading dialog. Its startFor turns a successful response into a view call
 * and a failed one into a toast of the server message, and its stopFor hands the response to
 * ResponseHandler. Each view call is guarded, so a reply that arrives once the view is gone is
 * dropped.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ProfessionCourseDetailBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * Desction：专题课程详情中间层
 */

public class ProfessionCourseDetailPresenter extends BasePresenter<CourseDetailView> {

    private ProfessionCourseDetailModel model;
    private Context context;
    private final VideoTokenApi learnKnowHowModel;

    /**
     * @param context
     */
    public ProfessionCourseDetailPresenter(Context context) {
        this.context = context;
        model = new ProfessionCourseDetailModel();
        learnKnowHowModel = new VideoTokenApi();
    }

    /**
     * 获取视频资源
     *
     * @param videoId
     */
    public void loadVideoAccess(String videoId) {
        VideoTokenApi.VideoTokenRequest request = new VideoTokenApi.VideoTokenRequest(videoId);

        if (learnKnowHowModel != null) {
            learnKnowHowModel.requestVideoToken(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // Playback needs both a succeeded response and an attached view. A succeeded
                    // response with a detached view falls to the else branch, where the attachment
                    // check again stops any toast.
                    if (response.isSucceed() && isViewAttached()) {
                        // Both values are read from the response data by key. String.valueOf turns
                        // a null entry into the text "null" rather than null, so the view always
                        // receives two non-null strings.
                        String token = String.valueOf(response.getData().get("access_token"));
                        String appId = String.valueOf(response.getData().get("videoSystemCode"));
                        //回调视图层，处理后续逻辑
                        getView().onPlayRequested(token, appId);

                    } else if (isViewAttached()) {
                        getView().showToastMessage(response.getResMsg());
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
                    // Runs without a view check and uses only the context stored by the
                    // constructor.
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * 获取专题课程详情
     *
     * @param courseId 专题课程id
     */
    public void loadCourseDetail(String courseId) {
        ProfessionCourseDetailModel.ProfessionCourseDetailRequest request = new ProfessionCourseDetailModel.ProfessionCourseDetailRequest(courseId);
        if (model != null) {
            model.requestCourseDetail(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (getView() != null) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // This path guards with getView() != null, while loadVideoAccess guards with
                    // isViewAttached.
                    if (getView() != null) {
                        if (response.isSucceed()) {
                            String json = response.getJson();
                            // Gson parses the whole reply text into the bean; a null result shows
                            // nothing and raises no toast.
                            ProfessionCourseDetailBean detailBean = new Gson().fromJson(json, ProfessionCourseDetailBean.class);
                            if (detailBean != null) {
                                getView().showCourse(detailBean);
                            }
                        } else {
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                }

                @Override
                public void stop() {
                    if (getView() != null) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    // Like the token request, runs regardless of the view and passes only the
                    // stored context and the response.
                    ResponseHandler.handleResponse(context, response);

                }
            });
        }
    }
}
