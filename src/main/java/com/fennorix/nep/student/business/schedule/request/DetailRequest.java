/*
 * Fetches one schedule detail. execute posts the common parameters plus its first argument, parses
 * a successful reply into a ScheduleDetailBean, and hands the result to the presenter when the
 * call finishes. The parsed bean sits in a field between handleResponse and onFinish.
 */
package com.fennorix.nep.student.business.schedule.request;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.business.schedule.bean.ScheduleDetailBean;
import com.fennorix.nep.student.business.schedule.presenter.ScheduleDetailPresenter;
import com.fennorix.nep.student.utils.Logger;

/**
 * detail请求
 *
 */
public class DetailRequest implements RequestTask {

    private Gson gson;
    private ScheduleDetailPresenter view;
    /**
     * Kept across calls, so after an error or a failed parse onFinish passes the earlier value, or
     * null if no call has succeeded yet.
     */
    private ScheduleDetailBean detail;

    public DetailRequest(ScheduleDetailPresenter view) {
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void execute(String... params) {
        RequestParams paramsMap = ApiRequestHelper.buildCommonParams();
        // Only params[0] is read; calling with no arguments throws before any request is sent.
        paramsMap.put("", params[0]);
        Logger.logInfo("" + ApiRequestHelper.getRequestUrl("") + "" + paramsMap);

        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), paramsMap, new CallbackResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showError(response.getResMsg());
                } else {
                    String json = response.getJson();
                    try {
                        detail = gson.fromJson(json, ScheduleDetailBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Does not check the outcome, so detail is passed on whether or not handleResponse
                // parsed anything.
                view.showDetail(detail);
            }
        });
    }

}
