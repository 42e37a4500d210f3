/*
 * Abstract Android service that, on creation, registers itself with the FeatController singleton
 * as the message listener; subclasses supply the handling.
 */
package com.fennorix.featmessage.service;

import android.app.Service;

import com.fennorix.featmessage.entity.SlimMessage;

/**
 * A service that receives the push messages: on creation it becomes FeatController's message
 * listener, so each message the connection delivers reaches onMessage.
 */
public abstract class FeatService extends Service implements FeatMessageListener {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs on every creation; a subclass that overrides onCreate must call super or it never
		// becomes the listener.
		FeatController.getInstance().setMessageListener(this);
	}

	/**
	 * Empty default: messages are dropped unless a subclass overrides this.
	 */
	@Override
	public void onMessage(SlimMessage message) {
	}
}
