/*
 * Sends three requests for the newbie task screen, all built by userParams from the common params
 * plus the signed-in user id. Each handler returns at once if the view has detached. The list load
 * always answers the view, with null on failure. The claim answers with 1 or 0 from the reply's
 * success flag. The plan check calls the view only on success, so a refusal shows nothing.
 */
package com.fennorix.nep.student.business.newbietask;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.NewbieTaskBean;

/**
 * Newbie tasks: loads the list, claims the reward of a finished task (1 granted, 0 not) and
 * checks whether the user may make a learning plan before that task opens it.
 */
public class NewbieTaskPresenter extends BasePresenter<NewbieTaskView> {

    private final HttpRequester requester;

    public NewbieTaskPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    /**
     * Builds a new params object on every call, so one request's extra keys never carry into
     * another.
     */
    private RequestParams userParams() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        return params;
    }

    public void loadTaskList() {
        requester.post(ApiRequestHelper.getRequestUrl(""), userParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                // The reply json is parsed only when the request succeeded, so onTaskListLoaded
                // must accept null.
                getView().onTaskListLoaded(response.isSucceed()
                        ? new Gson().fromJson(response.getJson(), NewbieTaskBean.class) : null);
            }
        });
    }

    /**
     * taskCode identifies the finished task whose reward is being claimed.
     */
    public void loadTaskStatus(String taskCode) {
        RequestParams params = userParams();
        params.put("taskCode", taskCode);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                // Only the success flag is passed on; the server's message is not.
                getView().onTaskStatusUpdated(response.isSucceed() ? 1 : 0);
            }
        });
    }

    public void requestConstitutePlan() {
        requester.post(ApiRequestHelper.getRequestUrl(""), userParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() != null && response.isSucceed()) {
                    getView().openConstitutePlan();
                }
            }
        });
    }
}
