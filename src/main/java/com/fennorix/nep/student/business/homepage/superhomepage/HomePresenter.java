/*
 * Runs the home-page requests and routes each reply to the view given at construction, which is
 * typed Object. Each callback uses instanceof to check whether the view implements LearnPlanView,
 * SuperHomeView or PlanTaskListener, and drops the reply otherwise. Every request gets its own
 * HttpRequester and Gson and starts from the common parameters. Promotion and guest extension data
 * do not go to the view; they are stored in UserInfo and announced with a local broadcast. The
 * calls share no state and can run in any order.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.bean.HomeAdvertismentBean;
import com.fennorix.nep.student.bean.HomeUserBean;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.learningplan.NewPlanBean;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.loopj.android.http.RequestParams;

/**
 * Requests of the alternative home pages. The DD page gets its user header through LearnPlanView;
 * the ZZ page gets home data, plan, week-pass privilege and plan permission through SuperHomeView,
 * and advertisements and practice details through PlanTaskListener. New promotions and extension
 * data are cached in UserInfo and announced with "refresh_extensionui_action".
 */
public class HomePresenter {

    private final Context context;
    /**
     * Held as Object so one presenter can serve pages that implement different callback
     * interfaces.
     */
    private final Object view;

    public HomePresenter(Context context, Object view) {
        this.context = context;
        this.view = view;
    }

    public void loadUserInfo() {
        new HttpRequester(context).get(ApiRequestHelper.getRequestUrl(""), ApiRequestHelper.buildCommonParams(),
                new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A failed reply reaches the view as null.
                if (view instanceof LearnPlanView) {
                    ((LearnPlanView) view).onUserInfoLoaded(response.isSucceed()
                            ? new Gson().fromJson(response.getJson(), HomeUserBean.class) : null);
                }
            }
        });
    }

    public void loadPromotions() {
        new HttpRequester(context).get(ApiRequestHelper.getRequestUrl(""), ApiRequestHelper.buildCommonParams(),
                new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // On failure the cached promotion JSON is left as it was and no broadcast is sent.
                if (response.isSucceed()) {
                    UserInfo.setPromotionJson(response.getJson());
                    // The broadcast goes only to receivers registered with LocalBroadcastManager
                    // in this app process, and it is sent after the new JSON is stored.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_extensionui_action"));
                }
            }
        });
    }

    /**
     * Shared by the loads below: creates a new HttpRequester for each request with the given
     * parameters.
     */
    private void send(RequestParams params, CallbackResponseHandler handler) {
        new HttpRequester(context).get(ApiRequestHelper.getRequestUrl(""), params, handler);
    }

    /**
     * Returns null for a failed reply; a successful reply is parsed into the given type with a new
     * Gson.
     */
    private <T> T parse(Response response, Class<T> type) {
        return response.isSucceed() ? new Gson().fromJson(response.getJson(), type) : null;
    }

    public void loadSuperHome() {
        send(ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                SuperMainHomeNewdataBean bean = parse(response, SuperMainHomeNewdataBean.class);
                // Unlike the other loads, a failed reply never reaches the view, because
                // showHomeData only gets a non-null parsed bean.
                if (view instanceof SuperHomeView && bean != null) {
                    ((SuperHomeView) view).showHomeData(bean);
                }
            }
        });
    }

    /** type "0": the advertisements of the ZZ home page. */
    public void loadHomeList(String type) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("type", type);
        send(params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Every advertisement result, including null on failure, goes to the
                // PlanTaskListener callback.
                if (view instanceof PlanTaskListener) {
                    ((PlanTaskListener) view).onAdvertisementLoaded(parse(response, HomeAdvertismentBean.class));
                }
            }
        });
    }

    public void loadLearnPlan() {
        send(ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // showLearningPlan receives null when the request failed.
                if (view instanceof SuperHomeView) {
                    ((SuperHomeView) view).showLearningPlan(parse(response, NewPlanBean.class));
                }
            }
        });
    }

    public void loadWeekPassPrivilege() {
        send(ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // The week-pass privilege goes to showPlanDetail, or null on failure.
                if (view instanceof SuperHomeView) {
                    ((SuperHomeView) view).showPlanDetail(parse(response, WeekPassPrivilegeBean.class));
                }
            }
        });
    }

    /** Extension (promotion) data as a guest sees it, cached for the home page. */
    public void loadLoggedOutState() {
        send(ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Uses the same caching and broadcast as loadPromotions, but stores the extension
                // JSON instead.
                if (response.isSucceed()) {
                    UserInfo.setExtensionJson(response.getJson());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_extensionui_action"));
                }
            }
        });
    }

    /** A permitted user may make a plan: the page then opens plan making (onUserInfoLoaded). */
    public void requestPlanPermission() {
        send(ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Only a successful reply calls onUserInfoLoaded, and the reply body is not read.
                if (view instanceof SuperHomeView && response.isSucceed()) {
                    ((SuperHomeView) view).onUserInfoLoaded();
                }
            }
        });
    }

    /** The presenter keeps no state between loads, so there is nothing to reset. */
    public void resetState() {
    }

    /**
     * Sends resourceId and type. PlanTaskListener gets the parsed PlanDetailsBean, or null on
     * failure.
     */
    public void loadPracticeDetail(String resourceId, String type) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("resourceId", resourceId);
        params.put("type", type);
        send(params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (view instanceof PlanTaskListener) {
                    ((PlanTaskListener) view).onPlanDetailsLoaded(parse(response, PlanDetailsBean.class));
                }
            }
        });
    }
}
