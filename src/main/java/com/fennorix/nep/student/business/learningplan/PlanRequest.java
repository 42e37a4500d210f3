/*
 * Sends the plan and clock-in requests as POSTs and hands each response to a Listener after the
 * cached handler has stored it. The map overload merges caller arguments into the shared common
 * parameters. The RequestParams overload posts a parameter set the caller has already built.
 */
package com.fennorix.nep.student.business.learningplan;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import java.util.Map;

/**
 * 学习计划与打卡各接口的请求：公共参数加上各自的参数，收到的响应交给 Listener
 */
public class PlanRequest extends BaseHttpRequest {

    public interface Listener {
        void onResponse(Response response);
    }

    /**
     * Caller arguments are put after the common parameters. A key present in both therefore ends
     * up with the caller's value.
     */
    public void send(Map<String, String> args, final Listener listener) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        for (Map.Entry<String, String> arg : args.entrySet()) {
            params.put(arg.getKey(), arg.getValue());
        }
        send(params, listener);
    }

    public void send(RequestParams params, final Listener listener) {
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key is the URL followed by the text of the parameters, so requests with
        // different arguments are stored under separate keys.
        post(url, params, new CachedResponseHandler(null, url + params) {
            @Override
            public void saveResponse(Response response) {
                // super runs first, so the response is stored before the listener reacts to it.
                super.saveResponse(response);
                listener.onResponse(response);
            }
        });
    }
}
