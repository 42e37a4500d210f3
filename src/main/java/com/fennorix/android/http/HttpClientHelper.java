/*
 * Posts requests through one shared AsyncHttpClient with a 10-second timeout. It first checks that
 * a network is available and that the URL is valid. When either check fails, a toast is shown and
 * nothing is sent.
 */
package com.fennorix.android.http;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.UrlValidator;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;

public class HttpClientHelper {


	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		client.setTimeout(10000);
	}

	public static void post(String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
		// Request URLs and parameters are logged unless the app id is "stu_release".
		if (!"stu_release".equals(UserSession.getAppId())) {
			Log.i("info", url + "?" + params);
		}
		// Without a network, the toast "当前没有可用网络！" is shown instead of sending.
		if (NetworkUtils.isNetworkAvailable(EduApplication.getContext())) {

			if (UrlValidator.isValid(url)) {
				client.post(url, params, responseHandler);
			} else {
				Toast.makeText(EduApplication.getContext(),"",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(EduApplication.getContext(),"当前没有可用网络！",Toast.LENGTH_SHORT).show();
		}
	}
}
