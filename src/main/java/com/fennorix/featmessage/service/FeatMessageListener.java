/*
 * Callback with one method, called once for each delivered SlimMessage.
 */
package com.fennorix.featmessage.service;

import com.fennorix.featmessage.entity.SlimMessage;

/**
 * Receives each message the push server delivers.
 */
public interface FeatMessageListener {

	void onMessage(SlimMessage message);
}
