/*
 * Posts two list requests for the week-problem screens and forwards each outcome to a Controller:
 * the Response on success, or null after a failure. Each request goes through a
 * CachedResponseHandler keyed by the URL joined with its parameters, so identical parameter sets
 * share one cache key. requestUrl is overwritten at the start of every call.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class WeekProblemListApi extends BaseHttpRequest {
    private String requestUrl;
    public void loadByTopicIds(final Controller<Response> callback, String ids) {
        requestUrl = ApiRequestHelper.getRequestUrl("");
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("topicIds", ids);
        // saveResponse hands the response straight to the callback; on failure the superclass
        // handling runs first and then null is sent, so callers must accept a null result.
        post(requestUrl, params, new CachedResponseHandler(callback, requestUrl + params) {
            @Override
            public void saveResponse(Response response) {
                callback.startFor(response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                callback.startFor(null);
            }
        });
    }

    /**
     * @param ids currPage,startDate,endDate,checklistId,areaCodes,gradeId
     */
    public void loadWeekProblems(final Controller callback,String... ids){
        requestUrl = ApiRequestHelper.getRequestUrl("");
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // ids must hold at least six entries in the documented order or indexing throws; only
        // currPage is sent unconditionally.
        params.put("currPage",ids[0]);
        if(!TextUtils.isEmpty(ids[1])){
            params.put("startDate",ids[1]);
        }
        if(!TextUtils.isEmpty(ids[2])){
            params.put("endDate",ids[2]);
        }
        if(!TextUtils.isEmpty(ids[3])){
            params.put("checklistId",ids[3]);
        }else{
            params.put("gradeId",UserSession.getGrade());
        }
        if(!TextUtils.isEmpty(ids[4])){
            // Only the first entry of a comma-separated list is sent, so "a,b" sends "a".
            params.put("areaCode",ids[4].split(",")[0]);
        }
        if(!TextUtils.isEmpty(ids[5])){
            params.put("gradeId",ids[5]);
        }

        post(requestUrl, params, new CachedResponseHandler(callback, requestUrl + params) {
            @Override
            public void saveResponse(Response response) {
                callback.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                callback.startFor(null);
            }
        });
    }
}
