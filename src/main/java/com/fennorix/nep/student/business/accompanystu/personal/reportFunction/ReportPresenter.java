/*
 * Sends one report to the server with the signed-in user's id, the reported content's id, its
 * informType and the typed reason. Whatever the outcome, the server's message is shown as a toast.
 * Only a successful reply then closes the report view through finishView.
 */
package com.fennorix.nep.student.business.accompanystu.personal.reportFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;

/**
 * Reports a topic or post (informType) with the user's reason.
 */
public class ReportPresenter extends BasePresenter {

    private ReportView reportView;

    public ReportPresenter(Context context, ReportView view) {
        super(context, view);
        this.reportView = view;
    }

    public void submitReport(String contentId, String informType, String content) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The reporter comes from UserSession rather than from the caller, so only contentId,
        // informType and content vary per call.
        params.put("userId", UserSession.getUserId());
        params.put("contentID", contentId);
        params.put("informType", informType);
        params.put("content", content);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(reportView) {
            @Override
            public void handleResponse(Response response) {
                reportView.showToastMessage(response.getResMsg());
                if (response.isSucceed()) {
                    reportView.finishView();
                }
            }
        });
    }
}
