/*
 * Posts a request with gradeId added to the common parameters and passes the outcome to the
 * Controller's startFor: the response when it is saved, null on failure. The cache key is the URL
 * joined with the parameter string, so each grade gets its own entry.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class GradeDirectRequest extends BaseHttpRequest {

    /**
     * Rebuilt on every loadByGrade call, so nothing from an earlier grade carries over.
     */
    private RequestParams params;

    public void loadByGrade(String gradeId, final Controller<Response> controller){
        params = ApiRequestHelper.buildCommonParams();
        params.add("gradeId", gradeId);
        final String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {

            @Override
            public void saveResponse(Response response) {
                // Unlike DirectHomeRequest, super.saveResponse is not called here; the response
                // goes straight to the controller.
                controller.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                controller.startFor(null);
            }
        });
    }
}
