/*
 * Posts the paged appointment-list request and passes each response to the caller's Controller. It
 * sends the common parameters plus currentPage. The cached handler is keyed by the URL joined with
 * the params text. Its saveResponse override stores the response through super before calling
 * controller.startFor.
 */
package com.fennorix.nep.student.business.weekpass.myreservation;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class AppointmentRequest extends BaseHttpRequest {
    private String listUrl = ApiRequestHelper.getRequestUrl("");

    public void loadAppointments(final Controller controller, int page) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currentPage", page);
        post(listUrl, params, new CachedResponseHandler(controller, listUrl + params) {//封装的请求调用接口
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }
}
