/*
 * Sends a refund request over HTTP GET, adding the order id, the session user id and the reason to
 * the common parameters. On a successful response it broadcasts an intent whose action and extra
 * come from string resources, then tells the callback. Otherwise it reports an error message with
 * the response code appended.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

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

public class CourseReturnRequest extends HttpRequester implements CourseReturnRequestApi{
	private CourseReturnCallback callback;// 退款申请回调接口
	private Context context;// 上下文内容
	
	public CourseReturnRequest(Context context, HttpCallback callback) {
		super(context, callback);
		this.context = context;
		// The cast throws ClassCastException unless the callback passed in implements
		// CourseReturnCallback.
		this.callback = (CourseReturnCallback) callback;
	}

	// 提交退款申请
	@Override
	public void submitReturn(String orderId,String content) {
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
							intent.setAction(context.getResources().getString(R.string.already_check_state));
							intent.putExtra("aa", context.getResources().getString(R.string.already_frozen));
							// The broadcast goes out before onReturnSuccess, so it is sent before
							// the presenter finishes the screen.
							context.sendBroadcast(intent);
							callback.onReturnSuccess();
						} else {
							// The error text is a resource string followed by the response code,
							// not the server's message.
							callback.showError(context.getResources().getString(R.string.load_order_message_fail)+response.getResCode());
						}
					}

				});
	}
}
