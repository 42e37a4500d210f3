/*
 * Presents the direct-seed home screen through two separate paths. loadDDHome goes through
 * DirectHomeRequest with a Controller: its start and stop callbacks show and hide the loading
 * dialog, and startFor passes a parsed DDHomeBean, or null, to the DataView given to the second
 * constructor. The other methods each send one GET through HttpRequester with the common
 * parameters, mostly plus one extra key. They report only when the view attached through
 * BasePresenter is a DDHomeView. All callbacks share one Gson instance and the Context, and each
 * callback that touches a view checks for one first, so a presenter without a view drops its
 * results.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.DDHomeBean;
import com.fennorix.nep.student.bean.DDHomeEntity;
import com.fennorix.nep.student.bean.HomeAdvertismentBean;
import com.fennorix.nep.student.utils.ResponseHandler;

public class DDHomePresenter extends BasePresenter {

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and loadDDHome runs with no dialog or data callback.
     */
    private DataView view;
    private Context context;
    private DirectHomeRequest directHomeRequest;
    /**
     * Shared by every callback to turn response JSON into beans.
     */
    private Gson gson;

    /** For the live home page (DDHomeView), attached through attachView. */
    public DDHomePresenter(Context context) {
        this.directHomeRequest = new DirectHomeRequest();
        this.context = context;
        gson = new Gson();
    }

    /**
     * Supplies the DataView that loadDDHome reports to; the DDHomeView callbacks still come from
     * getView().
     */
    public DDHomePresenter(DataView view, Context context) {
        this.directHomeRequest = new DirectHomeRequest();
        this.view = view;
        this.context = context;
        gson = new Gson();
    }


    /**
     * The varargs are passed unchanged to DirectHomeRequest.fetch, which reads the first element
     * as an optional request parameter.
     */
    public void loadDDHome(String ...args){

        directHomeRequest.fetch(new Controller<Response>() {

            @Override
            public void start() {
                if (view!=null){
                    view.showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {

                // DirectHomeRequest passes null on network failure; that and an unsuccessful
                // response both reach the view as showData(null), so the view must treat null as
                // no data.
                if (response!=null){
                    if (view!=null){
                        if (response.isSucceed()){
                            DDHomeBean mBean = gson.fromJson(response.getJson(), DDHomeBean.class);
                            view.showData(mBean);
                        }else {
                            view.showData(null);
                        }
                    }
                }else {
                    if (view!=null)
                        view.showData(null);
                }
            }

            @Override
            public void stop() {
                if (view!=null){
                    view.cancelLoadingDialog();
                }
            }

            // The response is handed to ResponseHandler with the Context for shared handling; a
            // null response skips it.
            @Override
            public void stopFor(Response response) {
                if (response!=null){
                    ResponseHandler.handleResponse(context, response);
                }
            }
        }, args);
    }


    /**
     * Narrows getView() to DDHomeView, giving null for a missing or different view, which every
     * caller checks. Callers call it again for each access instead of keeping the result.
     */
    private DDHomeView homeView() {
        return getView() instanceof DDHomeView ? (DDHomeView) getView() : null;
    }

    /**
     * Adds exactly one key/value pair to the common parameters and sends a GET. Every DDHomeView
     * request except loadUnfinishedHomework goes through here.
     */
    private void send(String key, String value, CallbackResponseHandler handler) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put(key, value);
        new HttpRequester(context).get(ApiRequestHelper.getRequestUrl(""), params, handler);
    }

    public void loadHomeData(String gradeCode) {
        send("gradeId", gradeCode, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A failed response reaches the view as null rather than being skipped, so
                // onHomeDataLoaded must accept null.
                if (homeView() != null) {
                    homeView().onHomeDataLoaded(response.isSucceed()
                            ? gson.fromJson(response.getJson(), DDHomeEntity.class) : null);
                }
            }
        });
    }

    public void loadPrivilegeCode(String gradeCode) {
        send("gradeId", gradeCode, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Failures produce no callback at all, so the view keeps whatever privilege code
                // it had.
                if (homeView() != null && response.isSucceed()) {
                    homeView().onPrivilegeCodeLoaded(response.getString("privilegeCode"));
                }
            }
        });
    }

    public void signUp(String classId) {
        send("classId", classId, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Success always reports 1; on failure the server message goes to onSignFailed
                // instead.
                if (homeView() == null) return;
                if (response.isSucceed()) {
                    homeView().onSignUpResult(1);
                } else {
                    homeView().onSignFailed(response.getResMsg());
                }
            }
        });
    }

    /** The token is videoSystemInfo.data.access_token of the room answer. */
    public void requestLiveToken(String classId) {
        send("classId", classId, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (homeView() == null) return;
                // The token stays empty when the request failed, videoSystemInfo is missing, data
                // is not a map or access_token is absent. In every one of these cases the view is
                // still called, with the response code.
                String token = "";
                Map<String, Object> info = response.isSucceed() ? response.getMap("videoSystemInfo") : null;
                // The instanceof test guards the unchecked cast on the next line; a data value
                // that is not a map leaves the token empty.
                if (info != null && info.get("data") instanceof Map) {
                    Object value = ((Map<String, Object>) info.get("data")).get("access_token");
                    // A non-string token value is turned into text with toString.
                    token = value == null ? "" : value.toString();
                }
                homeView().onLiveTokenLoaded(token, response.getResCode());
            }
        });
    }

    public void loadAdvertisements(String type) {
        send("type", type, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // As with home data, a failure is passed on as null so the view can clear or hide
                // the advertisements.
                if (homeView() != null) {
                    homeView().onAdvertisementsLoaded(response.isSucceed()
                            ? gson.fromJson(response.getJson(), HomeAdvertismentBean.class) : null);
                }
            }
        });
    }

    /**
     * Sends only the common parameters, so it cannot use send, which always adds one key.
     */
    public void loadUnfinishedHomework() {
        new HttpRequester(context).get(ApiRequestHelper.getRequestUrl(""), ApiRequestHelper.buildCommonParams(),
                new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Only successful responses reach the view, carrying the showMsg and title fields;
                // failures are silent.
                if (homeView() != null && response.isSucceed()) {
                    homeView().onUnfinishedHomework(response.getString("showMsg"), response.getString("title"));
                }
            }
        });
    }
}
