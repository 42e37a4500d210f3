/*
 * Sends the lesson adjustment request over HTTP and reports the outcome to the presenter. The
 * constructor casts the callback to CourseAdjustPresenter, so only that class can be passed in.
 * submitAdjust adds the request fields to the common parameters, issues a GET, and routes a failed
 * response to showError with the server message and a successful one to onSuccess.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;

public class CourseAdjustModelImpl extends HttpRequester implements CourseAdjustModel {
    private CourseAdjustCallback presenter;

    public CourseAdjustModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        presenter = (CourseAdjustPresenter) callback;
    }

    @Override
    public void submitAdjust(String classId, String targetDate, String reason) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId",classId);
        params.put("userId", UserSession.getUserId());
        params.put("targetTime",targetDate);
        params.put("reason",reason);
        // A fixed value sent with every request, alongside the logged-in user's id.
        params.put("userIdentity","2");
        get(ApiRequestHelper.getRequestUrl(""),
                params, new CallbackResponseHandler(presenter) {
                    @Override
                    public void handleResponse(Response response) {
                        // Only the response's success flag is checked; no body data is read on
                        // success.
                        if (!response.isSucceed()) {
                            presenter.showError(response.getResMsg());
                        } else {
                            presenter.onSuccess();
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }
}
