/*
 * Posts the grade and subject ids with the common params and routes the result to a Controller.
 * Both outcomes end in controller.startFor: a reply arrives through saveResponse, and a failure
 * arrives as null once the base handler's own failure handling has run.
 */
package com.fennorix.nep.student.business.review.knowledge;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

/**
 * 知识点精讲目录请求
 */
public class KnowledgeRequest extends BaseHttpRequest {

    public void loadKnowledge(final Controller<Response> controller, String gradeId, String subjectId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("gradeId", gradeId);
        params.put("subjectId", subjectId);
        final String url = ApiRequestHelper.getRequestUrl("");
        // The cache key is the url followed directly by the params text, with no separator between
        // them.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response bean) {
                controller.startFor(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // super runs first, so the base failure handling happens before the controller
                // receives null.
                super.onFailure(statusCode, headers, bytes, throwable);
                controller.startFor(null);
            }
        });
    }
}
