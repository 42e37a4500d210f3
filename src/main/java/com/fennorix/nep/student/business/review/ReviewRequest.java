/*
 * Sends a POST for review data built from six positional strings and passes the result to a
 * Controller. Each parameter is added only when it is not empty. A successful response is saved
 * and then given to controller.startFor, while a failure gives it null, so the controller must
 * handle null.
 */
package com.fennorix.nep.student.business.review;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class ReviewRequest extends BaseHttpRequest {
   //获取数据
    public void requestReviewData(final Controller controller, String... params) {
        RequestParams urlParams = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(params[0]))
            urlParams.put("gradeId", params[0]);//年级代号
        if (!TextUtils.isEmpty(params[1]))
            urlParams.put("subjectId", params[1]);//科目代号
        if (!TextUtils.isEmpty(params[2]))
            urlParams.put("teaVersion", params[2]);//版本
        if (!TextUtils.isEmpty(params[3]))
            urlParams.put("currPage",params[3]);//当前页
        if (!TextUtils.isEmpty(params[4]))
            urlParams.put("pageSize",params[4]);//页面条数
        if (!TextUtils.isEmpty(params[5]))
            urlParams.put("sectionVersion",params[5]);//章节版本


        String url = ApiRequestHelper.getRequestUrl("");
        post(url, urlParams,
                new CachedResponseHandler(controller, url + urlParams) {
                    @Override
                    public void saveResponse(Response response) {
                        // super runs first, so the response is stored before the controller is
                        // notified.
                        super.saveResponse(response);
                        controller.startFor(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        controller.startFor(null);
                    }
                });

    }
}
