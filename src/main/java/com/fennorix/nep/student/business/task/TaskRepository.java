/*
 * Sends the POST requests for the task screen. Each method starts from ApiRequestHelper's common
 * parameters and adds its own. It then posts through a CachedResponseHandler keyed by the request
 * URL joined with the parameters. The handler's saveResponse override forwards the Response to the
 * caller's Controller through startFor.
 */
package com.fennorix.nep.student.business.task;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class TaskRepository extends BaseHttpRequest {


    /**
     * 周特权
     * @param listener
     */
    public void requestWeekPassPrivilege(final Controller listener) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The key is the URL concatenated with the string form of the RequestParams, so it changes
        // whenever the parameters change.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only delegates to the superclass, so failures are handled the same way as in the
                // other requests.
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void saveResponse(Response response) {
                // Forwards to startFor, which is where the presenter parses the response.
                listener.startFor(response);
            }
        });
    }


    /**
     * 按年级获取任务列表
     * @param listener
     * @param gradeCode 年级
     */
    public void requestTasksByGrade(final Controller listener, final String gradeCode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // gradeCode is sent under the parameter name gradeId.
        params.put("gradeId", gradeCode);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                listener.startFor(response);
            }
        });
    }

    /**
     * 获取奖励信息
     * @param listener
     * @param incentiveItemCode 激励措施代码
     * @param sourceId 来源id
     * @param context
     */
    public void requestIncentives(final Controller listener,String incentiveItemCode ,String sourceId, String context) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // 只传第一个非空的参数
        if(!TextUtils.isEmpty(incentiveItemCode)){
            params.put("incentiveItemCode",incentiveItemCode);
        } else if(!TextUtils.isEmpty(sourceId)) {
            params.put("sourceId",sourceId);
        } else if(!TextUtils.isEmpty(context)) {
            params.put("context", context);
        }

        // If all three values are empty, only the common parameters are posted.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                listener.startFor(response);
            }

        });
    }

    /**
     * 查询抽奖结果
     * @param listener
     * @param incentiveItemCode
     */
    public void requestLuckyDraw(final Controller listener, String incentiveItemCode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The code is added as given, with no empty check, unlike requestIncentives.
        params.put("incentiveItemCode", incentiveItemCode);

        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                listener.startFor(response);
            }
        });
    }
}
