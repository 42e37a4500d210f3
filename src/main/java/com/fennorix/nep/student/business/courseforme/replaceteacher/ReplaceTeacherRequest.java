/*
 * Submits a teacher-change reason by HTTP GET, adding the order id, the session user id and the
 * reason to the common parameters. On success it broadcasts an intent with a resource-defined
 * action and a "bb" extra before notifying the callback. On failure it passes the server's result
 * message to showError.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;

public class ReplaceTeacherRequest extends HttpRequester implements ReplaceTeacherRequestApi{
	private ReplaceTeacherCallback callback;// 更换老师回调接口
	private Context context;// 上下文内容
	
	public ReplaceTeacherRequest(Context context, HttpCallback callback) {
		super(context, callback);
		this.context = context;
		// The constructor requires a ReplaceTeacherCallback; any other HttpCallback makes the cast
		// throw.
		this.callback = (ReplaceTeacherCallback) callback;
	}
	
	// 提交更换老师感言
	@Override
	public void submitReplace(String orderId, String content) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("orderId", orderId);
		params.put("userId", UserSession.getUserId());
		params.put("reason", content);
		get(ApiRequestHelper.getRequestUrl(""), params,
				new CallbackResponseHandler(callback) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void handleResponse(Response response) {
						if (response.isSucceed()) {// 提交成功
							Intent intent=new Intent();
							intent.setAction(context.getResources().getString(R.string.already_check_state_two));
							intent.putExtra("bb", context.getResources().getString(R.string.checked_teacher));
							// Sent through the context passed down from the activity, before
							// onSubmitSuccess finishes the screen.
							context.sendBroadcast(intent);
							callback.onSubmitSuccess();
						} else {
							// Shows the response's own message, whereas the refund request shows a
							// resource string with the code.
							callback.showError(response.getResMsg());
						}
					}
				});
	}
}
