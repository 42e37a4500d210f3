/*
 * Drives the inactivated week-pass view from four requests: the week-pass privilege, home data,
 * recent error titles and a video token. Each request gets an anonymous Controller that shows a
 * loading dialog in start, hides it in stop, parses the reply in startFor and passes the response
 * to ResponseHandler in stopFor. Every view call checks isViewAttached first, so a reply that
 * arrives after the view detaches does not touch it. loadWeekPass also stores the privilege in
 * UserSession, but only while a view is attached.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleModel;
import com.fennorix.nep.student.utils.ResponseHandler;

public class WeekPassInactivatedPresenter extends BasePresenter<WeekPassInactivatedView> {
    private WeekPassHomeRequest homeRequest;
    private final VideoTokenApi knowHowRequest;
    private ShortBoardTitleModel shortBoardRequest;
    /**
     * Used for toast strings and for ResponseHandler.
     */
    private Context context;

    public WeekPassInactivatedPresenter(Context context) {
        this.context = context;
        homeRequest = new WeekPassHomeRequest();
        knowHowRequest = new VideoTokenApi();
        shortBoardRequest = new ShortBoardTitleModel();
    }

    /**
     * Starts the privilege request; the result reaches the view through showPrivilege.
     */
    public void loadWeekPass() {
        if (homeRequest != null) {
            homeRequest.requestWeekPassHome(new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached())
                        getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    // Null or unsuccessful responses end here without touching the view.
                    if (response == null || !response.isSucceed())
                        return;
                    if (isViewAttached()) {
                        if (!response.isSucceed()) {
                            ToastUtil.showToast(context, context.getString(R.string.no_weekpass_info));
                        } else {
                            String json = response.getJson();
                            // Parses the same JSON twice: WeekPassPrivilegeBean goes to the view,
                            // and WeekPrivilegeBean is re-serialised with Gson and saved through
                            // UserSession.setPrivilege before the view is updated.
                            WeekPassPrivilegeBean privilegeBean = new Gson().fromJson(json, WeekPassPrivilegeBean.class);
                            if (privilegeBean != null) {
                                WeekPrivilegeBean weekPrivilegeBean = new Gson().fromJson(json, WeekPrivilegeBean.class);
                                UserSession.setPrivilege(new Gson().toJson(weekPrivilegeBean));
                                getView().showPrivilege(privilegeBean);
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached())
                        getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    // Response handling in stopFor is left to the shared ResponseHandler, which is
                    // called here the same way in every request.
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * The key is wrapped in RequestArgs and passed along with the controller.
     */
    public void loadHomeData(String requestKey) {
        WeekPassHomeRequest.RequestArgs args = new WeekPassHomeRequest.RequestArgs(requestKey);
        if (homeRequest != null) {
            homeRequest.requestHomeData(args, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached())
                        getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    // Null or unsuccessful responses are dropped silently, so the view gets
                    // neither data nor a failure call.
                    if (response == null || !response.isSucceed())
                        return;
                    if (isViewAttached()) {
                        String json = response.getJson();
                        // Gson returns null for null input, hence the null check before
                        // showHomeData.
                        BhWeekPassHomeBean homeBean = new Gson().fromJson(json, BhWeekPassHomeBean.class);
                        if (homeBean != null) {
                            getView().showHomeData(homeBean);
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached())
                        getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * Both arguments go into a PageQuery for ShortBoardTitleModel.fetchErrorTitles.
     */
    public void loadRecentErrorTitles(String pageSize, String classId) {
        ShortBoardTitleModel.PageQuery query = new ShortBoardTitleModel.PageQuery(pageSize, classId);
        if (shortBoardRequest != null) {
            shortBoardRequest.fetchErrorTitles(query, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached())
                        getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    // Unlike the other requests, only a null response is dropped here; a non-null
                    // unsuccessful response reaches showLoadFailed below.
                    if (response == null)
                        return;
                    if (isViewAttached()) {
                        if (!response.isSucceed()) {
                            getView().showLoadFailed();
                        } else {
                            String json = response.getJson();
                            RecentlyErrorTitleBean titleBean = new Gson().fromJson(json, RecentlyErrorTitleBean.class);
                            if (titleBean != null) {
                                getView().showRecentErrorTitle(titleBean);
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached())
                        getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * 请求视频播放联播地址及token
     *
     * @param questionId
     */
    public void loadVideoToken(String questionId) {
        // questionId is wrapped in VideoTokenRequest for VideoTokenApi.requestVideoToken.
        VideoTokenApi.VideoTokenRequest questionQuery = new VideoTokenApi.VideoTokenRequest(questionId);
        if (knowHowRequest != null) {
            knowHowRequest.requestVideoToken(questionQuery, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached())
                        getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed()) {
                        if (isViewAttached()) {
                            // 视频播放凭证
                            String token = String.valueOf(response.getData().get("access_token"));
                            // 视频播放系统码
                            String videoCode = String.valueOf(response.getData().get("videoSystemCode"));
                            // Passes the token first and the system code second, matching
                            // showVideoToken's parameter order.
                            getView().showVideoToken(token, videoCode);
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached())
                        getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }
}
