/*
 * Parses an HTTP reply into a Response, caches its JSON keyed by the URL after
 * CommonUtils.removeUserParams alone, and shows toasts for network failures. Because request
 * params are not in the key, requests to one URL share a cache entry. The parsed Response is kept
 * in a field so onFinish can hand it to the Controller through stopFor after calling stop; onStart
 * calls start.
 */
package com.fennorix.nep.student.common.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fennorix.android.app.EduApplication;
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
public abstract class CachedResponseHandler extends AsyncHttpResponseHandler {
	private Controller listener;
	private String cacheKey;
	private CacheManager cache;
	private long startTime;
	private Response response;

	public CachedResponseHandler(Controller listener, String url) {
		this.listener = listener;
		cacheKey = CommonUtils.removeUserParams(url);

		cache = CacheManager.getInstance(GlobalApplication.getContext());
	}

	/**
	 * 保存Response到缓存并更新记录缓存访问时间的时间戳
	 */
	public void saveResponse(Response response) {
		// Both the cached JSON and the preference entry, which holds the server's current time
		// from the response rather than the device clock, are written only on success.
		if (response.isSucceed()) {
			cache.put(cacheKey, response.getJson().toString());
			PrefsHelper.putString(GlobalApplication.getContext(), cacheKey,
					response.getCurrTime());
		}
		UserSession.setServiceTime(response.getCurrTime());
	}

	/**
	 * Codes 404 and any whose decimal text starts with 5, such as 503, reach empty branches, so no
	 * toast is shown for them.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// 无网络
		if (error instanceof HttpHostConnectException) {
			ToastUtil
					.showToast(EduApplication.getContext(),  EduApplication.getContext().getResources().getString(R.string.intel_not));
		}
		// 超时
		else if (error instanceof SocketTimeoutException) {
			ToastUtil
					.showToast(EduApplication.getContext(),  EduApplication.getContext().getResources().getString(R.string.intel_not_refeash));
		}
		// 状态码=0 网络未接入时，statusCode=0
		else if (statusCode == 0) {
			ToastUtil
					.showToast(EduApplication.getContext(),  EduApplication.getContext().getResources().getString(R.string.phone_intel_not_use));
		}
		// 网络资源未找到
		else if (statusCode == 404) {
		}
		// 请求异常
		else if (String.valueOf(statusCode).startsWith("5")) {
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		if (listener != null) {
			listener.stop();
			// The response is still null here if no reply was parsed in this handler, since
			// onFailure and a parse exception never assign it.
			listener.stopFor(response);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		startTime = System.currentTimeMillis();

		if (listener != null) {
			listener.start();
		}
	}

	@Override
	public void onSuccess(int i, Header[] headers, byte[] binaryData) {
		String data = new String(binaryData);
		try {
			response = Response.createResponse(data);
			saveResponse(response);
			UserSession.setServiceTime(response.getCurrTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
