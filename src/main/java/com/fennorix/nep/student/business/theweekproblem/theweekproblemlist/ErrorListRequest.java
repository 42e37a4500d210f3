/*
 * Builds and posts the request for one page of the student's error list and passes the reply to
 * the caller's controller. The request carries the common API parameters, the session grade, the
 * page number and the first entry of the session's comma-separated area code. The response handler
 * is keyed on the URL plus the parameters, so each page and grade gets its own cache key.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ErrorListRequest extends BaseHttpRequest {
    public void requestErrorList(final Controller controller, int currPage) {
        String url = ApiRequestHelper.getRequestUrl("");

        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("gradeId", UserSession.getGrade());
        params.put("currPage", currPage + "");
        // Only the part before the first comma is sent. For example, "3301,3302" becomes "3301".
        params.put("areaCode", UserSession.getCodeNum().split(",")[0]);

        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                // Every response that reaches saveResponse is handed straight to the controller,
                // which parses it.
                controller.startFor(response);
            }
        });
    }
}
