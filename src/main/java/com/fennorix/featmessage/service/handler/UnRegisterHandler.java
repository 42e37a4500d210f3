/*
 * Forwards a received UnRegisterPackage to the app's Handler as an Android Message and writes
 * nothing back to the session.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;

import org.apache.mina.core.session.IoSession;

/**
 * Hands the server's unregister notice to the receiver (what 6).
 */
public class UnRegisterHandler {

	private Handler handler;
	private UnRegisterPackage unRegisterPackage;

	public UnRegisterHandler(Handler handler, UnRegisterPackage unRegisterPackage) {
		this.handler = handler;
		this.unRegisterPackage = unRegisterPackage;
	}

	public void start(IoSession session) {
		Message msg = new Message();
		// 6 marks an unregister notice among the values the handlers post: 4 for push, 7 for
		// batch.
		msg.what = 6;
		Bundle data = new Bundle();
		// Uses the same "PushDataPackage" key as the other handlers even though the object is an
		// UnRegisterPackage, so receivers must cast according to what.
		data.putSerializable("PushDataPackage", unRegisterPackage);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
