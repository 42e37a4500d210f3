/*
 * Callback mirroring the MINA session events, each passed with the IoSession it concerns.
 */
package com.fennorix.featmessage.service.connector;

import org.apache.mina.core.session.IoSession;

/**
 * The session events FeatConnectorIoHandlerAdapter passes on.
 */
public interface FeatConnectionListenter {

	void exceptionCaught(IoSession session, Throwable cause);

	/**
	 * The message arrives as Object, so implementers must check its type before use.
	 */
	void messageReceived(IoSession session, Object message);

	void sessionClosed(IoSession session);

	void sessionCreated(IoSession session);

	void sessionOpened(IoSession session);
}
