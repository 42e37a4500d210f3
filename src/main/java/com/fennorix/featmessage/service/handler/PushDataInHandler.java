/*
 * Handles one incoming push in two steps: it posts the PushDataPackage to the app's Handler, then
 * acknowledges it on the same session.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.ResponsePackage;

import org.apache.mina.core.session.IoSession;

/**
 * Hands a pushed message to the receiver (what 4) and answers the server with a
 * ResponsePackage carrying the message id.
 */
public class PushDataInHandler {

	private Handler handler;
	private PushDataPackage pushDataPackage;

	public PushDataInHandler(Handler handler, PushDataPackage pushDataPackage) {
		this.handler = handler;
		this.pushDataPackage = pushDataPackage;
	}

	public void start(IoSession session) {
		Message msg = new Message();
		msg.what = 4;
		Bundle data = new Bundle();
		data.putSerializable("PushDataPackage", pushDataPackage);
		msg.setData(data);
		// The post comes before the acknowledgement is written, so the receiver already has the
		// message queued whatever happens to the write.
		handler.sendMessage(msg);

		ResponsePackage response = new ResponsePackage();
		// The acknowledgement echoes the pushed message's id, which ties it to this push.
		response.setMsgId(pushDataPackage.getMsgId());
		// Every push gets the same fixed code 200; nothing here inspects the content.
		response.setResCode((short) 200);
		session.write(response);
	}
}
