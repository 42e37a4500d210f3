/*
 * Adapts MINA's IoHandler callbacks to a FeatConnectionListenter, forwarding exceptions, received
 * messages and session create, open and close events when a listener is set. It also configures
 * each new session's read buffer and idle time, and closes any session MINA reports idle.
 */
package com.fennorix.featmessage.service.connector;

import android.util.Log;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;

public class FeatConnectorIoHandlerAdapter extends IoHandlerAdapter {
	private static String TAG = "FeatConnectorIoHandlerAdapter";
	private FeatConnectionListenter featConnectionListenter = null;
	
	public FeatConnectorIoHandlerAdapter(FeatConnectionListenter featConnectionListenter){
		this.featConnectionListenter = featConnectionListenter;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		if(featConnectionListenter != null){
			featConnectionListenter.exceptionCaught(session, cause);
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		if(featConnectionListenter != null){
			featConnectionListenter.messageReceived(session, message);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) {

	}

	@Override
	public void sessionClosed(IoSession session) {
		if(featConnectionListenter != null){
			featConnectionListenter.sessionClosed(session);
		}
	}

	@Override
	public void sessionCreated(IoSession session) {
		IoSessionConfig cfg = session.getConfig();
		// Each session reads with a 3072-byte buffer and counts as idle after 20 seconds with
		// neither reads nor writes.
		cfg.setReadBufferSize(3072);
		cfg.setIdleTime(IdleStatus.BOTH_IDLE, 20);
		
		if(featConnectionListenter != null){
			featConnectionListenter.sessionCreated(session);
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		Log.e(TAG, EduApplication.getContext().getResources().getString(R.string.close_concection));
		// Closing fires sessionClosed, which ConnectorTask uses to drop its registered flag so the
		// heartbeat loop reconnects.
		session.close(true);
	}

	@Override
	public void sessionOpened(IoSession session) {
		if(featConnectionListenter != null){
			featConnectionListenter.sessionOpened(session);
		}
	}
	
}
