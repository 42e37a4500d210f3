/*
 * Turns a server response's numeric result code into a UI action. Code 104 shows a toast, 105 a
 * non-cancelable confirm dialog, 106 opens the response URL with ACTION_VIEW, and 200 starts the
 * login screen. A null response, an empty code or any other code does nothing. A code that is not
 * an integer makes Integer.parseInt throw NumberFormatException.
 */
package com.fennorix.nep.student.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

/**
 * api请求响应公共处理
 *
 */
public class ResponseHandler {

	public static void handleResponse(Context context, Response response) {
		if (response != null) {
			String resCode = response.getResCode();
			if(!TextUtils.isEmpty(resCode)) {
				// String.valueOf turns a null field into the text "null", so these locals are
				// never null.
				String resMsg = String.valueOf(response.getResMsg());
				String url = String.valueOf(response.getUrl());
				switch (Integer.parseInt(resCode)) {
				
				//显示提示resMsg，不做任何操作；
				case 104:
					ToastUtil.showToast(context, resMsg);
					break;
				
				//显示提示resMsg，点击确定后不做操作
				case 105:
					AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
					builder.setMessage(resMsg)
						   .setCancelable(false)
				           .setPositiveButton(GlobalApplication.getContext().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
					AlertDialog alert = builder.create();
					// The transparent window background leaves only the themed dialog content
					// visible.
					alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					alert.show();
					break;
				
				//跳转到URL对应的页面
				case 106:
					if (!TextUtils.isEmpty(url)) {
						Uri uri = Uri.parse(url);
						context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
					break;
				
				//跳到登录页面重登录
				case 200:
					context.startActivity(new Intent(context, LoginActivity.class));
					break;
				}
			}
		}
	}
}
