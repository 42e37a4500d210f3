/*
 * Posts a report request carrying the common params plus videoId and type, and passes the result
 * to the controller: the response after it has been saved on success, or null on failure.
 */
package com.fennorix.nep.student.business.review.practicereport;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class ReportRequester  extends BaseHttpRequest {
	public void fetchReport(String mChecklistId, String mtype,
			final Controller controller) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		String url = ApiRequestHelper.getRequestUrl("");

		params.put("videoId", mChecklistId);
		params.put("type", mtype);
		// The cache key is the URL joined to the params' string form, so each id and type pair
		// gets its own cached entry.
		post(url, params, new CachedResponseHandler(controller,url+params) {
			@Override
			public void saveResponse(Response response) {
				// The parent's save runs before the controller is started, so the response is
				// already stored when the controller gets it.
				super.saveResponse(response);
				controller.startFor(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Failure is reported as null, so the controller's startFor has to handle a null
				// response.
				controller.startFor(null);
			}
		});
	}


}
