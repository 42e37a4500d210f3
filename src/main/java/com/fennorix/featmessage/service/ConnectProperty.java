/*
 * Mutable holder for connection settings, identity and listener callbacks, filled through setters
 * before a connection is made from it. All fields start as null or 0, and no setter checks its
 * argument. A missing host, port or identity therefore shows up only where the values are read.
 */
package com.fennorix.featmessage.service;

/**
 * What a push connection needs: the server address, the identity it registers with, and the
 * listeners it reports to.
 */
public class ConnectProperty {

	/**
	 * Null and 0 are only the starting values; nothing here rejects them or fills in another
	 * default.
	 */
	private String host = null;
	private int port = 0;
	private String userId = null;
	private String deviceId = null;
	private String token = null;
	/**
	 * Both listeners may stay null, since no setter or getter here requires them.
	 */
	private FeatMessageListener featMessageListener = null;
	private FeatStatusListener featStatusListener = null;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public FeatMessageListener getFeatMessageListener() {
		return featMessageListener;
	}

	public void setFeatMessageListener(FeatMessageListener featMessageListener) {
		this.featMessageListener = featMessageListener;
	}

	public FeatStatusListener getFeatStatusListener() {
		return featStatusListener;
	}

	public void setFeatStatusListener(FeatStatusListener featStatusListener) {
		this.featStatusListener = featStatusListener;
	}
}
