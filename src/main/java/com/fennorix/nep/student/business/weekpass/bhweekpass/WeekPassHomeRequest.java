/*
 * Posts ApiRequestHelper's common parameters to the URL from ApiRequestHelper.getRequestUrl and
 * passes the reply to a Controller through a CachedResponseHandler. Both methods send the same URL
 * and parameters. requestHomeData also runs the handler's own saveResponse before the controller
 * sees the response.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class WeekPassHomeRequest extends BaseHttpRequest {

    public void requestWeekPassHome(final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        post(ApiRequestHelper.getRequestUrl(""), params,
                new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {

            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void requestHomeData(WeekPassHomeRequest.RequestArgs args, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {

            @Override
            public void saveResponse(Response response) {
                // Lets the base handler process the response first, then hands it to the
                // controller.
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }


    /**
     * Wraps the key string that the presenter's loadHomeData receives.
     */
    public static class RequestArgs {
        private String requestKey;

        public RequestArgs(String str) {
            this.requestKey = str;
        }
    }
}
