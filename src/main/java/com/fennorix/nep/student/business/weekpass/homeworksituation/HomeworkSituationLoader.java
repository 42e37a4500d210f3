/*
 * Posts the request for the first homework page, six items per page, along with the common
 * parameters. The response reaches the controller's startFor only after the cached handler's
 * saveResponse has run.
 */
package com.fennorix.nep.student.business.weekpass.homeworksituation;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class HomeworkSituationLoader extends BaseHttpRequest {

    private String requestTag;

    public void loadHomeworkList(final Controller<Response> controller){
        RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("currentPage", 1);
        params.put("pageSize",6);
        requestTag= ApiRequestHelper.getRequestUrl("");
        post(requestTag, params, new CachedResponseHandler(controller, requestTag) {
            @Override
            public void saveResponse(Response content) {
                // super.saveResponse runs first, so the handler's own saving finishes before the
                // controller sees the data.
                super.saveResponse(content);
                controller.startFor(content);
            }
        });

    }
}
