/*
 * Posts a paged reward-list request with the common parameters plus type and currPage, and hands
 * the response to the caller's controller.
 */
package com.fennorix.nep.student.business.task;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class TaskRequestModel extends BaseHttpRequest {

    public void requestRewardList(final Controller controller, String parm, String currPage) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("type", parm);
        params.put("currPage", currPage);
        // The handler's second argument joins the URL with the parameters' string form, so each
        // type and page pair gets its own key; saveResponse passes the response on to
        // controller.startFor.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response res) {
                controller.startFor(res);
            }
        });
    }
}
