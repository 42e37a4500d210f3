/*
 * Posts the home request built from the common parameters and an optional first argument, through
 * a CachedResponseHandler keyed by the URL plus the parameter string. A saved response and a
 * failure are both forwarded to the Controller's startFor, the failure as null, so the caller gets
 * a result on success and on failure.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class DirectHomeRequest extends BaseHttpRequest {

    private Gson gson;

    public DirectHomeRequest() {
        gson = new Gson();
    }

    public void fetch(final Controller controller, String ...args) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // A null or empty first argument is left out of the parameters entirely.
        if (!TextUtils.isEmpty(args[0])){
            params.put("", args[0]);
        }
        // The cache key includes the parameters, so different arguments get separate cache
        // entries.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "" + params) {

            @Override
            public void saveResponse(Response response) {
                // The base handling runs before the controller sees the response.
                super.saveResponse(response);
                controller.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Base failure handling runs first, then null tells the presenter to show its
                // empty state.
                super.onFailure(statusCode, headers, responseBody, error);
                controller.startFor(null);
            }
        });
    }
}
