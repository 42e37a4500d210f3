/*
 * Sends the two requests of a course list through one HttpRequester and reports the results to the
 * attached CourseView. requestData fetches one page of courses and parses its JSON into a
 * CourseItemBean, and checkSignUp posts a course id and reports success or the server's message.
 * Both callbacks return early if the view was detached before the answer arrives.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.CourseItemBean;
import com.loopj.android.http.RequestParams;

/**
 * Class courses of one content code ("741100" synchronous, "741300" boutique), and sign-up.
 */
public class CoursePresenter extends BasePresenter<CourseView> {

    private final HttpRequester requester;
    /**
     * One Gson instance serves every response of this presenter.
     */
    private final Gson gson = new Gson();

    public CoursePresenter(Context context) {
        requester = new HttpRequester(context);
    }

    public void requestData(String subjectId, String contentCode, String currentPage) {
        // Starts from the shared common parameters and adds the query; the page number is sent as
        // the string the caller passes.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("subjectId", subjectId);
        params.put("contentCode", contentCode);
        params.put("currentPage", currentPage);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                // A failed request reaches the view as null, so showCourseList must handle a null
                // bean.
                getView().showCourseList(response.isSucceed()
                        ? gson.fromJson(response.getJson(), CourseItemBean.class) : null);
            }
        });
    }

    public void checkSignUp(String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", courseId);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (response.isSucceed()) {
                    getView().onSignUpSuccess();
                } else {
                    // The server's message is passed through unchanged for the view to show.
                    getView().onSignUpFail(response.getResMsg());
                }
            }
        });
    }
}
