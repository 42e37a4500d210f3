/*
 * Posts one feedback submission made of the common parameters plus user id, category, contacts,
 * content and device details, and delivers the response to the caller's Controller.
 */
package com.fennorix.nep.student.business.mine.feedbackFunction;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.DeviceInfo;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class FeedbackRequest extends BaseHttpRequest {


    public void sendFeedback(final Controller controller, String adviceClass, String contacts, String adviceContent) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // DeviceInfo is built on the application context to supply the current network type name.
        DeviceInfo deviceInfo=new DeviceInfo(EduApplication.getContext());
        params.put("userID", UserSession.getUserId());
        params.put("adviceClass", adviceClass);
        params.put("contacts", contacts);
        params.put("adviceContent", adviceContent);
        params.put("phoneModel", UserSession.getDeviceModel());
        params.put("networkType", deviceInfo.getNetworkTypeName());
        params.put("OSType", UserSession.getOs());

        // The cache key is the request URL followed by the string form of params, so submissions
        // with different parameters get different keys.
        post(ApiRequestHelper.getRequestUrl(""), params,
                new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
                    @Override
                    public void saveResponse(Response response) {
                        controller.startFor(response);
                    }
                });
    }
}
