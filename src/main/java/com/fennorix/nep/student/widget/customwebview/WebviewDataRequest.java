/*
 * Posts the common request parameters and passes the outcome to the caller's Controller: a saved
 * response goes to startFor, and a network failure calls startFor with null.
 */
package com.fennorix.nep.student.widget.customwebview;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

/**
 * webview网络请求
 */

public class WebviewDataRequest extends BaseHttpRequest {
    public void requestData(final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        final String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response response) {
                // The parent's saveResponse runs before the controller receives the response.
                super.saveResponse(response);
                controller.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Passing null makes CustomWebviewPresenter skip its handling, since it ignores
                // null responses.
                controller.startFor(null);
            }
        });
    }

}
