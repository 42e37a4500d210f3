/*
 * Keeps the identity given at construction and, each time start runs, builds a fresh
 * RegisterPackage from it and writes it to the session.
 */
package com.fennorix.featmessage.service.handler;

import com.fennorix.featmessage.protocol.pack.RegisterPackage;

import org.apache.mina.core.session.IoSession;

/**
 * Sends the register request with the user's identity on a newly opened session.
 */
public class RegisterHandler {

	private String userId;
	private String deviceId;
	private String token;

	public RegisterHandler(String userId, String deviceId, String token) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.token = token;
	}

	public void start(IoSession session) {
		RegisterPackage rp = new RegisterPackage();
		rp.setUserId(userId);
		rp.setDeviceId(deviceId);
		rp.setToken(token);
		// MINA writes asynchronously; this method neither waits for the write nor reads the
		// server's answer.
		session.write(rp);
	}
}
