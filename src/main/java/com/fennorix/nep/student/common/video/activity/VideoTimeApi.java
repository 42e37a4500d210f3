/*
 * Sends a video's watched duration to the server as a POST built on the common request parameters.
 * videoId, duration, classId and courseMode are each added only when non-empty. After the base
 * handler's own handling, the listener gets the response through startFor on success and null on
 * failure.
 */
package com.fennorix.nep.student.common.video.activity;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class VideoTimeApi extends BaseHttpRequest{
	
	public void postTime(final Controller<Response> listener, String videoId, String duration, String classId, String courseMode) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		// Null or empty values are left out of the request rather than sent blank.
		if (!TextUtils.isEmpty(videoId)) {
			params.put("videoId", videoId);
		}
		if (!TextUtils.isEmpty(duration)) {
			params.put("duration", duration);
		}
		if (!TextUtils.isEmpty(classId)) {
			params.put("classId", classId);
		}
		if (!TextUtils.isEmpty(courseMode)) {
			params.put("courseMode", courseMode);
		}	
		
		String url = ApiRequestHelper.getRequestUrl("");
		post(url, params, new CachedResponseHandler(listener,url + params) {
			@Override
			public void saveResponse(Response result) {
				super.saveResponse(result);
				listener.startFor(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Callers must treat null as failure, as VideoTimeUploader does.
				listener.startFor(null);
			}

		});
	}
}
