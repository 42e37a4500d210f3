/*
 * Thin wrapper that sends GET and POST requests through the HttpManager singleton. Each request is
 * passed the context given at construction, and the response handler receives the results.
 */
package com.fennorix.android.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.core.HttpManager;

public class HttpRequester {

	private Context context;

	private HttpCallback listener = null;

	public HttpRequester(Context context) {
		this.context = context;
	}

	public HttpRequester(Context context, HttpCallback callback) {
		this.context = context;
		this.listener = callback;
	}


	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

		HttpManager.getInstance().post(context, url, params, responseHandler);

	}
	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		HttpManager.getInstance().get(context, url, params, responseHandler);
	}

}
