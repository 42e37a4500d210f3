/*
 * Callback receiving the connection flag and the registration flag together in each report.
 */
package com.fennorix.featmessage.service;

/**
 * Told whenever the push connection's state may have changed.
 */
public interface FeatStatusListener {

	void onStatus(boolean isConnected, boolean isRegistered);
}
