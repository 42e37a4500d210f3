/*
 * Runs the two network requests behind the web page's bridge and reports back through
 * CustomWebviewView. Each request shows a loading dialog on start and cancels it on stop; a failed
 * response shows the server message as a toast, and stopFor hands the response to ResponseHandler.
 * loadPrivileges saves privilege data to UserSession before calling showData, and loadVideoToken
 * passes the token and system code to onVideoReady.
 */
package com.fennorix.nep.student.widget.customwebview;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * CustomWebview presenter
 */

public class CustomWebviewPresenter extends BasePresenter {
    private CustomWebviewView view;
    private Context context;
    private WebviewDataRequest dataRequest;//webview数据请求
    private  VideoTokenApi videoTokenRequest;//视频数据请求

    public CustomWebviewPresenter(CustomWebviewView view,Context context) {
        this.view=view;
        this.context=context;
        dataRequest=new WebviewDataRequest();
        videoTokenRequest=new VideoTokenApi();
    }
    /**
     * Triggered by intoDD for users without extended privilege; the result routes the user in the
     * activity's showData.
     */
    public void loadPrivileges() {
        if (dataRequest != null) {
            dataRequest.requestData(new Controller<Response>() {
                @Override
                public void start() {
                    if (view != null) {
                        view.showLoadingDialog("");
                    }
                }
                @Override
                public void startFor(Response response) {
                    // A null response, sent by WebviewDataRequest when the request fails, is
                    // ignored here.
                    if (response != null) {
                        if (!response.isSucceed()) {
                            if (view != null) {
                                view.showToastMessage(response.getResMsg());
                            }
                        } else {
                            String json = response.getJson();
                            // The same JSON is parsed twice: this bean goes to the view, while the
                            // other is serialised again and saved as the session privilege,
                            // holding only the fields WeekPrivilegeBean maps.
                            WeekPassPrivilegeBean privilegeBean= new Gson().fromJson(json, WeekPassPrivilegeBean.class);
                            // Gson returns null for empty JSON text, in which case nothing is
                            // saved and the view is not called.
                            if (privilegeBean!=null) {
                                WeekPrivilegeBean data = new Gson().fromJson(json, WeekPrivilegeBean.class);
                                String strJson = new Gson().toJson(data);
                                UserSession.setPrivilege(strJson);
                                if (view != null) {
                                    view.showData(privilegeBean);
                                }
                            }
                        }
                    }
                }
                @Override
                public void stop() {
                    if (view != null) {
                        view.cancelLoadingDialog();
                    }
                }
                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context,response);
                }
            });
        }
    }

    /**
     * Triggered by the bridge's playVideo; the id is wrapped in a VideoTokenRequest before
     * sending.
     */
    public void loadVideoToken(String videoId) {
        VideoTokenApi.VideoTokenRequest tokenRequest = new VideoTokenApi.VideoTokenRequest(videoId);
        if (videoTokenRequest != null) {
            videoTokenRequest.requestVideoToken(tokenRequest,new Controller<Response>() {
                @Override
                public void start() {
                    if (view != null) {
                        view.showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (response != null) {
                        if (!response.isSucceed()) {
                            if (view != null) {
                                view.showToastMessage(response.getResMsg());
                            }
                        } else {

                            if (response.isSucceed()) {
                                // String.valueOf turns a missing key into the text null rather
                                // than a null reference.
                                String accessToken = String.valueOf(response.getData().get("access_token"));
                                String videoSystemCode = String.valueOf(response.getData().get("videoSystemCode"));
                                view.onVideoReady(accessToken, videoSystemCode);
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (view != null) {
                        view.cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context,response);
                }
            });
        }
    }
}
