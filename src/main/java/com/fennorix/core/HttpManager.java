/*
 * A lazily created singleton wraps one AsyncHttpClient and issues GET and POST requests only when
 * a network is connected. Otherwise it shows a short toast. setContext must run before any
 * request, because the stored context drives both the availability check and the toast. The
 * per-request context only tags the call, so that cancelAll can cancel it later.
 */
package com.fennorix.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.http.net.NetworkUtils;

/**
 * http request manager
 * 
 */
public class HttpManager {
	private static HttpManager instance;
	/**
	 * The client is built by initClient from the constructor, which getInstance runs once, so
	 * every request shares this client and its timeout.
	 */
	private static AsyncHttpClient client;
	private  Context context;

	private HttpManager() {
		initClient();
	}

	public static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}
	
	/**
	 * 关联当前的context对象用于网络可用性检查和提示    【注意，单例持有context，防止内存泄露】
	 */
	public void setContext(Context context){
		this.context=context;
	}

	/**
	 * Get method
	 * 
	 */
	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		get(context, url, params, responseHandler);
	}

	/**
	 * Get method for a request that cancelAll(requestContext) cancels
	 */
	public void get(Context requestContext, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// Checks the stored context rather than requestContext, which only identifies the request
		// for cancellation.
		if(NetworkUtils.isNetworkAvailable(context)){
			Log.i("info", "访问路径："+"===========" + url + "?" + params);
			client.get(requestContext, url, params, responseHandler);
		}else{
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(context, "当前没有可用网络！", 0).show();
		}
	}

	/**
	 * Post the method
	 * 
	 */
	public void post(final String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		post(context, url, params, responseHandler);
	}

	/**
	 * Post method for a request that cancelAll(requestContext) cancels
	 */
	public void post(Context requestContext, final String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		Log.i("info", "访问路径："+"===========" + url + "?" + params);
		if(NetworkUtils.isNetworkAvailable(context)){
			// Removes every space before sending, so "a b/c" becomes "ab/c". The log line above
			// still shows the unstripped URL.
			String lastUrl = url.replace(" ", "");
			client.post(requestContext, lastUrl, params, responseHandler);
		}else{
			Toast.makeText(context, "当前没有可用网络！", 0).show();
		}
		
	}

	void initClient() {
		client = new AsyncHttpClient();
		// 15000 ms connect timeout.
		client.setConnectTimeout(15000);
	}

	/**
	 * 取消当前context对应的请求
	 */
	public  void cancelAll(Context context){
		// Passing true also interrupts requests already running for this context, not only queued
		// ones.
		client.cancelRequests(context, true);
	}
}
