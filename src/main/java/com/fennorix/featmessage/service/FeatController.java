/*
 * Process-wide entry point that keeps the address, credentials and listeners in one shared
 * ConnectProperty and holds at most one ConnectorTask. Callers set the address and listeners, then
 * call onLine to connect and offline to disconnect; every method returns the same instance for
 * chaining.
 */
package com.fennorix.featmessage.service;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;

public class FeatController {
	private static final String TAG = "FeatConnector";
	private static FeatController instance = null;
	/**
	 * Static and filled by the private constructor, so getInstance(host, port) can set the address
	 * on it.
	 */
	private static ConnectProperty connectProperty = null;
	private ConnectorTask connectorTask = null;

	private FeatController() {
		connectProperty = new ConnectProperty();
	}

	static public FeatController getInstance() {
		if (instance == null) {
			instance = new FeatController();
		}
		return instance;
	}

	static public FeatController getInstance(String host, int port) {
		if (instance == null) {
			instance = new FeatController();
		}
		connectProperty.setHost(host);
		connectProperty.setPort(port);
		return instance;
	}

	public FeatController offline() {
		if(connectorTask != null){
			connectorTask.close();
			connectorTask = null;
		}
		return instance;
	}

	public FeatController onLine(String userId,String deviceId,String token) {
		// A null or blank host stops here with a RuntimeException carrying the no_host_param
		// string.
		if (connectProperty.getHost() == null || "".equals(connectProperty.getHost().trim())) {

			throw new RuntimeException(EduApplication.getContext().getResources().getString(R.string.no_host_param));
		}

		connectProperty.setUserId(userId);
		connectProperty.setDeviceId(deviceId);
		connectProperty.setToken(token);
		// The running task is closed first so its heartbeat loop stops before the replacement
		// starts.
		if(connectorTask != null){
			connectorTask.close();
			connectorTask = null;
		}
		// The task shares this ConnectProperty object, so listeners set later through this
		// controller still reach it.
		connectorTask = new ConnectorTask(connectProperty);
		connectorTask.start();
		return instance;
	}
	
	public FeatController setFeatStatusListener(FeatStatusListener featStatusListener){
		connectProperty.setFeatStatusListener(featStatusListener);
		return instance;
	}
	
	public FeatController setMessageListener(FeatMessageListener featMessageListener){
		connectProperty.setFeatMessageListener(featMessageListener);
		return instance;
	}
	
	public FeatController setServiceAddress(String host, int port){
		connectProperty.setHost(host);
		connectProperty.setPort(port);
		return instance;
	}
}
