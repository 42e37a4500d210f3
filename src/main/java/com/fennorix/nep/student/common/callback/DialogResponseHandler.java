/*
 * Wraps an HTTP request in a progress dialog and routes the reply to subclass hooks. onStart shows
 * a dialog from DialogFactory and onFinish dismisses it. A 200 body is parsed and result codes
 * 000000 or 000 go to onResponse, any other code to onMessage with the server's message; other
 * statuses and JSON syntax errors go to handleFailure.
 */
package com.fennorix.nep.student.common.callback;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 功能: 1.处理网络失败
 * 
 */
public abstract class DialogResponseHandler extends AsyncHttpResponseHandler {

	private Context context;
	private Dialog dialog;

	public DialogResponseHandler(Context context) {
		this.context = context;
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		// Dismissing first leaves the field null, so a fresh dialog is always created and at most
		// one stays open per handler.
		dismissDialog();
		if (dialog == null) {
			dialog = DialogFactory.createDialog(context);
		}
		dialog.show();
	}

	/**
	 * 处理服务端成功返回,客户端业务逻辑错误
	 * 
	 * @param msg
	 *            返回码对应的错误提示
	 */
	public abstract void onMessage(String msg);

	/**
	 * 服务端成功响应
	 * 
	 * @param response
	 *            服务端返回实体
	 */
	public abstract void onResponse(Response response);

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		if (this.dialog != null) {
			dialog.dismiss();
			// Clearing the field makes a second dismiss a no-op.
			dialog = null;
		}
	}

	/**
	 * 处理网络失败
	 */
	public void handleFailure(int statusCode, Throwable error) {

		// 无网络
		if (error instanceof HttpHostConnectException) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.intel_not));
		}
		// 超时
		else if (error instanceof SocketTimeoutException) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.intel_not_refeash));
		}
		// 状态码=0 网络未接入时，statusCode=0
		else if (statusCode == 0) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.phone_intel_not_use));
		}
		// 网络资源未找到
		else if (statusCode == 404 || String.valueOf(statusCode).startsWith("5")) {
			Logger.logInfo(context.getResources().getString(R.string.not_find_intel));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		handleFailure(statusCode, error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		dismissDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		showDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

		String data = new String(binaryData);
		try {
			// A success status other than 200, e.g. 204, goes to handleFailure with a plain
			// Throwable, where it matches no branch and nothing is shown.
			if (statusCode == 200) {
				Response response = Response.createResponse(data);
				// Comparing from the constants avoids a NullPointerException; a null code goes to
				// onMessage.
				if ("000000".equals(response.getResCode())|| "000".equals(response.getResCode())) {
					onResponse(response);
				} else {
					onMessage(response.getResMsg());
				}
			} else {
				handleFailure(statusCode, new Throwable("请求失败了"));
			}
		} catch (JsonSyntaxException e) {
			Logger.logInfo("解析数据出现异常了");
			handleFailure(statusCode, e);
		}
	}

}
