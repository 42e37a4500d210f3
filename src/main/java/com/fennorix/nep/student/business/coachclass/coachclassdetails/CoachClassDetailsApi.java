/*
 * Sends the course-detail requests: loading the detail, adding to the cart and adding to the
 * collection. Each is a POST of the common parameters plus the course id. Each goes through a
 * CachedResponseHandler keyed by the request URL joined to the parameter string. Results reach the
 * caller only through the Controller's startFor.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class CoachClassDetailsApi extends BaseHttpRequest {
    public void loadDetail(final Controller<Response> controller, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", courseId);
        // The handler key includes the parameters, so each course id gets its own key.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                // Only the detail request calls super.saveResponse before forwarding; the cart and
                // collection overrides skip it and forward directly.
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    public void addToCart(final Controller<Response> controller, String courseId, int courseMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", courseId);
        // courseMode is sent as its decimal string, e.g. 1 becomes "1".
        params.put("courseMode", String.valueOf(courseMode));
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void addToCollection(final Controller<Response> controller, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", courseId);
        params.put("courseMode", "");
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
