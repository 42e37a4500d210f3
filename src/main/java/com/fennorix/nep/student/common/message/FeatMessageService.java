/*
 * Runs as a service that, when started, brings the session user online with the message server and
 * then routes incoming SlimMessages. Both onMessageReceived and onMessage go through dispatch.
 * Dispatch turns the remote-login code into a broadcast and hands every other message to a
 * MessageDispatcher. The context field is set only in onStart, and both dispatch paths use it.
 */
package com.fennorix.nep.student.common.message;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.featmessage.service.FeatService;

public class FeatMessageService extends FeatService implements MessageListener {
	private Context context;

	/**
	 * 发送远程登录广播
	 */
	private void sendRemoteLoginBroadcast() {
		Intent intent = new Intent();
		// Receivers must register for this exact action string; the extra carries the code as a
		// string.
		intent.setAction("remotoLogin");
		intent.putExtra("msgCode", "120001");
		context.sendBroadcast(intent);
	}

	/**
	 * 派发消息
	 */
	private void dispatch(SlimMessage message) {
		String msgCode = message.getMsgCode();

		// Only a msgCode that TextUtil.isAnyBlank does not report as blank is handled; other
		// messages are dropped.
		if (!TextUtil.isAnyBlank(new String[]{msgCode})) {
			if (String.valueOf(MessageBean.VIEW_REMOTOLOGIN).equals(msgCode)) {
				sendRemoteLoginBroadcast();
			} else {
				// A new dispatcher is built for each message, with the service as its context.
				new MessageDispatcher(context).handleMessage(message);
			}
		}
	}

	@Override
	public void onMessageReceived(SlimMessage message) {
		dispatch(message);
	}

	/**
	 * bind
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is only ever started.
		return null;
	}

	@Override
	public void onMessage(SlimMessage message) {
		super.onMessage(message);
		dispatch(message);
	}

	/**
	 * 设置上下文并上线
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Any exception here, such as a NumberFormatException from a non-numeric port, is
		// logged, and the user is not brought online.
		try {
			context = FeatMessageService.this;
			UserSession.setContext(getApplicationContext());
			FeatController featController = FeatController.getInstance(
					ApiRequestHelper.getFeatHost(getApplicationContext()),
					Integer.parseInt(ApiRequestHelper
							.getFeatPort(getApplicationContext())));
			featController.onLine(UserSession.getUserId(),
					UserSession.getDeviceId(), UserSession.getToken());
		} catch (Exception e) {
			Log.e("FeatMessageService", "Failed to bring user online", e);
		}
	}
}
