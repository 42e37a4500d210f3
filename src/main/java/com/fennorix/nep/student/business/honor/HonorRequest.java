/*
 * Wraps one HttpRequester for the honor presenters: load posts the given params and, on a
 * successful Response, parses its JSON with Gson into the requested class and hands the result to
 * the listener. A null or unsuccessful response never reaches the listener, so callers get no
 * failure signal.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;

/**
 * Posts one medal request and hands the parsed body to a listener. Failed responses
 * (resCode not success) are dropped, so the screen keeps what it shows.
 */
class HonorRequest {

    interface Listener<T> {
        void onLoaded(T bean);
    }

    /**
     * One requester per HonorRequest, built from the caller's context.
     */
    private final HttpRequester requester;

    HonorRequest(Context context) {
        requester = new HttpRequester(context);
    }

    <T> void load(RequestParams params, final Class<T> type, final Listener<T> listener) {
        String url = ApiRequestHelper.getRequestUrl("");
        requester.post(url, params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // Null and unsuccessful responses both end here without any callback.
                if (response == null || !response.isSucceed()) return;
                // Gson builds a T from the JSON; a null JSON string gives null, which the listener
                // then receives.
                listener.onLoaded(new Gson().fromJson(response.getJson(), type));
            }
        });
    }

    /**
     * The starting params each presenter adds its own key to before calling load.
     */
    static RequestParams params() {
        return ApiRequestHelper.buildCommonParams();
    }
}
