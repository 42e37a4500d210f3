/*
 * Writes one prebuilt HeartBeatPackage each time start runs; the same package object is reused for
 * every send.
 */
package com.fennorix.featmessage.service.handler;

import com.fennorix.featmessage.protocol.pack.HeartBeatPackage;

import org.apache.mina.core.session.IoSession;

/**
 * Sends one heartbeat.
 */
public class HeartBeatHandler {

	private HeartBeatPackage heartBeatPackage;

	public HeartBeatHandler(HeartBeatPackage heartBeatPackage) {
		this.heartBeatPackage = heartBeatPackage;
	}

	public void start(IoSession session) {
		// MINA writes asynchronously; the WriteFuture returned here is not waited on.
		session.write(heartBeatPackage);
	}
}
