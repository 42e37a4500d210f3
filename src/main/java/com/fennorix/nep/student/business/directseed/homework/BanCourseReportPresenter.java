/*
 * Fetches the homework report of one class and hands it to the attached BanCourseReportView.
 * loadReport sends the class id, and the homework id as checkListId, on top of the common
 * parameters. The callback then parses the reply into a BanReportBean.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.BanReportBean;
import com.loopj.android.http.RequestParams;

/**
 * Loads the homework report of one class.
 */
public class BanCourseReportPresenter extends BasePresenter<BanCourseReportView> {

    private final HttpRequester requester;
    private final Gson gson = new Gson();

    public BanCourseReportPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    public void loadReport(String classId, String homeWorkId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", classId);
        params.put("checkListId", homeWorkId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // The view may be detached before the reply arrives, and then the result is
                // dropped. A failed reply reaches the view as null, so showReport must accept
                // null.
                if (getView() != null) {
                    getView().showReport(response.isSucceed()
                            ? gson.fromJson(response.getJson(), BanReportBean.class) : null);
                }
            }
        });
    }
}
