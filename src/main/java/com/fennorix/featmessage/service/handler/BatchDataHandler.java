/*
 * Wraps one received BatchDataPackage in an Android Message and posts it to a Handler, so the work
 * runs on that Handler's thread. The session passed to start is never written to.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.protocol.pack.BatchDataPackage;

import org.apache.mina.core.session.IoSession;

/**
 * Hands a batch notice (the ids of messages to fetch) to the receiver (what 7).
 */
public class BatchDataHandler {

	private Handler handler;
	private BatchDataPackage batchDataPackage;

	public BatchDataHandler(Handler handler, BatchDataPackage batchDataPackage) {
		this.handler = handler;
		this.batchDataPackage = batchDataPackage;
	}

	public void start(IoSession session) {
		Message msg = new Message();
		// The handlers mark package types by this value: 4 push data, 6 unregister, 7 batch.
		msg.what = 7;
		Bundle data = new Bundle();
		// Stored under the key "PushDataPackage", the same key the other handlers use, so
		// receivers must tell the type by what. The package must be Serializable to go into the
		// Bundle.
		data.putSerializable("PushDataPackage", batchDataPackage);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
