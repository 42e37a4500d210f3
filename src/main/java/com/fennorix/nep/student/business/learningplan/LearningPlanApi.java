/*
 * Sends learning-plan requests through the inherited post method. Each method builds the common
 * parameters, adds its own and returns the Response to the caller's Controller through startFor.
 * requestParams is one field that every call overwrites, so it only reflects the latest request.
 * loadLearningPlanByIndex alone uses a CachedResponseHandler and reports failure by calling
 * startFor with null.
 */
package com.fennorix.nep.student.business.learningplan;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class LearningPlanApi extends BaseHttpRequest {
    private RequestParams requestParams;

    public void loadLearningPlan(final Controller<Response> controller) {
        requestParams = ApiRequestHelper.buildCommonParams();
        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void loadLearningPlanByIndex(final Controller<Response> controller, int i) {
        requestParams = ApiRequestHelper.buildCommonParams();
        // The grade comes from the current UserSession, so the result follows the signed-in user.
        requestParams.put("gradeId", UserSession.getGrade());
        requestParams.put("isIndex", i);
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key is the URL joined with the parameters' string form, so each grade and
        // index value is cached separately.
        post(url, requestParams, new CachedResponseHandler(controller, url + requestParams) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // After the base failure handling, null is passed so the caller can treat a failed
                // request as an empty result; LearningPlanPresenter.loadPlan does so.
                controller.startFor(null);
            }
        });
    }

    /**
     *查询单条学习计划明细
     */
    public void loadPlanByItemCode(String incentiveItemCode,final Controller<Response> controller) {
        requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("incentiveItemCode", incentiveItemCode);
        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     *查询某条配置下的计划明细列表
     */
    public void loadPlanByFilters(String incentiveItemCode,String sourceType,String suCommodityCode,final Controller<Response> controller) {
        // Each filter is sent only when non-empty; sourceType goes out as sourceId and
        // suCommodityCode as context.
        requestParams = ApiRequestHelper.buildCommonParams();
        if(!TextUtils.isEmpty(incentiveItemCode)){
            requestParams.put("incentiveItemCode", incentiveItemCode);
        }
        if(!TextUtils.isEmpty(sourceType)){
            requestParams.put("sourceId", sourceType);
        }
        if(!TextUtils.isEmpty(suCommodityCode)){
            requestParams.put("context", suCommodityCode);
        }
        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
