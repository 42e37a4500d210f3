/*
 * Abstract base whose post helper hands every request to the shared HttpManager singleton.
 */
package com.fennorix.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * base http request
 * 
 */
public abstract class BaseHttpRequest {
	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// Runs under the manager's stored context for the network check.
		HttpManager.getInstance().post(url, params, responseHandler);
	}
}
