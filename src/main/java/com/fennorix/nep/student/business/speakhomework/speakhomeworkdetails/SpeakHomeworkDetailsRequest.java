/*
 * Sends the three details-screen posts, each carrying the common parameters plus the course id,
 * and forwards each reply to the caller's Controller through startFor. Each post uses a
 * CachedResponseHandler keyed by the url joined with the params.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class SpeakHomeworkDetailsRequest extends BaseHttpRequest {

    /**
     * 获取试题列表
     */
    public void submitAnswer(final Controller controller, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The course id is the only value added to the common parameter set.
        params.put("", courseId);
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                // Only this method calls super.saveResponse before forwarding. loadAnswer and
                // queryAnswer skip it and hand the response straight to startFor.
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    public void loadAnswer(final Controller controller, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", courseId);
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void queryAnswer(final Controller controller, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", courseId);
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

}
