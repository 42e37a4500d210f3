/*
 * Sends one POST request carrying the given url alongside the common request parameters, and
 * passes the server's response to the caller's controller through startFor, so the caller decides
 * what success means.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class AccessTokenModel extends BaseHttpRequest {
    /**
     * 获取accessToken
     */
    public void requestAccessToken(final Controller controller,String url) {
        // Starts from the shared parameter set built by the helper; the url is added on top of it.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("",url);

        // The handler's second argument joins the request address with the parameters' string
        // form, so calls with different urls give it different strings.
        post(ApiRequestHelper.getRequestUrl(""),
                params,
                new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

        });
    }
}
