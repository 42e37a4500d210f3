/*
 * Parses an HTTP reply into a Response, caches its JSON and shows a toast for network failures.
 * The cache key is the URL after CommonUtils.removeUserParams followed by the request params, so
 * one URL with different params gets separate entries. saveResponse, called from onSuccess, writes
 * the JSON and a save timestamp under that same key. A Controller callback, if given, is told
 * start in onStart and stop in onFinish.
 */
package com.fennorix.nep.student.common.callback;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 功能:    1.处理网络失败
 * 
 * 2.统一缓存处理
 * 
 */
public abstract class CachedParamsResponseHandler extends AsyncHttpResponseHandler {
	private Controller listener;
	private String cacheKey;
	private CacheManager cache;

	public CachedParamsResponseHandler(HttpCallback listener, Context context,
			String url, RequestParams params) {

		cacheKey = CommonUtils.removeUserParams(url) + params;
		cache = CacheManager.getInstance(context);
		// A callback that is not a Controller is dropped; the field stays null and onStart and
		// onFinish skip it.
		if (listener instanceof Controller) {
			this.listener = (Controller) listener;
		}

	}

	/**
	 * 保存Response到缓存并更新记录缓存访问时间的时间戳
	 * 
	 * @param response
	 *            服务端响应实体
	 */
	public void saveResponse(Response response) {
		// Only a succeeded response is cached, so a failed reply leaves earlier cached JSON in
		// place.
		if (response.isSucceed()) {
			cache.put(cacheKey, response.getJson().toString());
		}
		// The timestamp is written even for a failed response, as epoch milliseconds in decimal
		// text.
		PrefsHelper.putString(GlobalApplication.getContext(), cacheKey, System.currentTimeMillis() + "");
		UserSession.setServiceTime(response.getCurrTime());
	}

	/**
	 * The first matching branch wins and exception type is checked before status code, so an
	 * exception of either type arriving with status 0 shows its own message; codes other than 0
	 * and 404 show nothing.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// 无网络
		if (error instanceof HttpHostConnectException) {
			ToastUtil.showToast(EduApplication.getContext(),  EduApplication
							.getContext().getResources()
							.getString(R.string.intel_not));
		}
		// 超时
		else if (error instanceof SocketTimeoutException) {
			ToastUtil.showToast(EduApplication.getContext(),  EduApplication
							.getContext().getResources()
							.getString(R.string.intel_not_refeash));
		}
		// 状态码=0 网络未接入时，statusCode=0
		else if (statusCode == 0) {
			ToastUtil.showToast(EduApplication.getContext(), 
							EduApplication
									.getContext()
									.getResources()
									.getString(
											R.string.phone_intel_not_use));
		}
		// 网络资源未找到
		else if (statusCode == 404) {
			ToastUtil
			.showToast(EduApplication.getContext(),EduApplication
							.getContext()
							.getResources()
							.getString(
									R.string.not_find_intel));
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		if (listener != null) {
			listener.stop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (listener != null) {
			listener.start();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		String data = new String(binaryData);

		// A body that fails to parse is only printed; nothing is cached.
		try {
			Response response = Response.createResponse(data);
			saveResponse(response);
			UserSession.setServiceTime(response.getCurrTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
