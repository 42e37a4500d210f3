/*
 * Keeps one MINA TCP connection to the host and port in ConnectProperty alive, registers the user
 * on it and hands incoming data to app listeners. start() connects on a worker thread and runs a
 * heartbeat loop that reconnects when the session is gone, unregistered or silent; close() ends
 * that loop and the session. MINA calls back through FeatConnectorIoHandlerAdapter into the
 * listener methods here, which update the shared volatile session, isRegistered and
 * receiverIdleNum fields. Results and status changes are posted to ReceiverHandler, so listeners
 * run on the Looper thread that Handler was bound to.
 */
package com.fennorix.featmessage.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.protocol.FeatCodeFactory;
import com.fennorix.featmessage.protocol.pack.BatchDataPackage;
import com.fennorix.featmessage.protocol.pack.HeartBeatPackage;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.RegisterResPackage;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;
import com.fennorix.featmessage.service.connector.FeatConnectionListenter;
import com.fennorix.featmessage.service.connector.FeatConnectorIoHandlerAdapter;
import com.fennorix.featmessage.service.handler.BatchDataHandler;
import com.fennorix.featmessage.service.handler.HeartBeatHandler;
import com.fennorix.featmessage.service.handler.PushDataInHandler;
import com.fennorix.featmessage.service.handler.RegisterHandler;
import com.fennorix.featmessage.service.handler.UnRegisterHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ConnectorTask implements FeatConnectionListenter{
	private static final String TAG = "error";
	private volatile IoSession session = null;
	private volatile NioSocketConnector connector = null;
	/**
	 * Lets only one openConnect worker run at a time; that worker clears it in its finally block.
	 */
	private final AtomicBoolean connecting = new AtomicBoolean(false);
	private ReceiverHandler receiverHandler = new ReceiverHandler();
	/**
	 * Milliseconds between heartbeat ticks, and also the wait before the first tick.
	 */
	private Long heartBeatOffset = 9000l;
	private ConnectProperty connectProperty = null;
	private volatile boolean isRun = false;
	private volatile boolean isRegistered = false;
	/**
	 * Heartbeats sent since the last inbound message; every received package resets it, and above
	 * 6 the heartbeat loop reconnects.
	 */
	private volatile int receiverIdleNum = 0;

	public ConnectorTask(ConnectProperty connectProperty) {
		this.connectProperty = connectProperty;
	}

	/**
	 * Posts what = -1, which ReceiverHandler turns into a status callback with the current
	 * connected and registered flags.
	 */
	private void onStatus() {
		Message msg = new Message();
		msg.what = -1;
		receiverHandler.sendMessage(msg);

	}

	private void openConnect() {
		// A call made while a connect is still in progress returns here without starting a worker
		// or resetting the idle count.
		if (!connecting.compareAndSet(false, true)) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					isRegistered = false;
					try {
						// The old session and connector are torn down first so a reconnect does
						// not keep the previous socket; failures are only logged so the new
						// connect still runs.
						if (session != null) {
							session.close(true);
						}
						if (connector != null) {
							connector.dispose();
						}
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
					}
					connector = new NioSocketConnector();
					FeatConnectorIoHandlerAdapter adapter = new FeatConnectorIoHandlerAdapter(ConnectorTask.this);
					// The codec filter produces the package objects that messageReceived tells
					// apart with instanceof.
					connector.getFilterChain().addLast("myChin", new ProtocolCodecFilter(new FeatCodeFactory()));
					connector.setHandler(adapter);
					connector.setConnectTimeoutMillis(30000);
					connector.setConnectTimeoutCheckInterval(60000);
					ConnectFuture cf = connector.connect(new InetSocketAddress(connectProperty.getHost(),
							connectProperty.getPort()));
					// Blocks the worker, not the caller; a failed connect throws when the session
					// is read and lands in the catch below.
					cf.awaitUninterruptibly();
					session = cf.getSession();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				} finally {
					// Cleared whatever happened, so a later heartbeat tick can try again.
					connecting.set(false);
				}
			}
		}).start();

		// Runs on the calling thread right after the worker starts, giving the new connection a
		// fresh idle count.
		receiverIdleNum = 0;
	}

	public void close() {
		// The heartbeat loop sees this at its next check, after its current sleep ends.
		isRun = false;
		isRegistered = false;
		try {
			if (session != null) {
				session.close(true);
			}
			if (connector != null) {
				connector.dispose();
			}
		} catch (Exception e) {
		}
		onStatus();
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		isRegistered = false;
		onStatus();
		
	}

	public ConnectProperty getConnectProperty() {
		return connectProperty;
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		this.receiverIdleNum = 0;
		// The registration reply is the only place isRegistered becomes true; the status post lets
		// the listener see it.
		if (message instanceof RegisterResPackage) {
			this.isRegistered = true;
			Message msgs = new Message();
			msgs.what = -1;
			receiverHandler.sendMessage(msgs);
		} else if (message instanceof PushDataPackage) {
			PushDataInHandler pushInhDataInHandler = new PushDataInHandler(receiverHandler, (PushDataPackage) message);
			pushInhDataInHandler.start(this.session);
		} else if (message instanceof UnRegisterPackage) {
			new UnRegisterHandler(receiverHandler, (UnRegisterPackage) message).start(this.session);
		} else if (message instanceof BatchDataPackage) {
			new BatchDataHandler(receiverHandler, (BatchDataPackage) message).start(this.session);
		}
	}

	@Override
	public void sessionClosed(IoSession session) {
		isRegistered = false;
		onStatus();
	}

	@Override
	public void sessionCreated(IoSession session) {
	}

	@Override
	public void sessionOpened(IoSession session) {
		isRegistered = false;
		this.session = session;
		onStatus();
		// Sends user id, device id and token; the server's RegisterResPackage reply then sets
		// isRegistered in messageReceived.
		new RegisterHandler(connectProperty.getUserId(), connectProperty.getDeviceId(), connectProperty.getToken()).start(session);
	}

	public void setConnectProperty(ConnectProperty connectProperty) {
		this.connectProperty = connectProperty;
	}

	public void start() {
		isRun = true;
		openConnect();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Gives the first connect and registration one interval before the loop starts
					// checking.
					Thread.sleep(heartBeatOffset);
				} catch (Exception e) {
				}
				HeartBeatPackage hbp = new HeartBeatPackage();

				while (isRun) {
					try {
						Message msg = new Message();
						msg.what = -1;
						receiverHandler.sendMessage(msg);

						// Example: with no inbound messages, ticks one to seven each raise
						// receiverIdleNum, reaching 7, so the eighth tick, 63 s after the first
						// unanswered one, reconnects.
						if (receiverIdleNum > 6 || !isRegistered || session == null || !session.isConnected()) {
							openConnect();
						}

						if (isRegistered) {
							new HeartBeatHandler(hbp).start(session);
							receiverIdleNum++;
						}
						onStatus();
						Thread.sleep(heartBeatOffset);
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	/**
	 * Codes 4, 6 and 7 carry a serialized package under the key "PushDataPackage" whose
	 * SlimMessage goes to the message listener; -1 reports status.
	 */
	private class ReceiverHandler extends Handler {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 4:
				// Listeners are read from ConnectProperty on each message, so ones set after
				// start() are still used.
				if (connectProperty.getFeatMessageListener() != null) {
					PushDataPackage dataPackage = (PushDataPackage) msg.getData().getSerializable("PushDataPackage");
					SlimMessage slimMessage = dataPackage.getSlimMessage();
					connectProperty.getFeatMessageListener().onMessage(slimMessage);
				}

				break;
			case 6:
				if (connectProperty.getFeatMessageListener() != null) {
					UnRegisterPackage dataPackage = (UnRegisterPackage) msg.getData().getSerializable(
							"PushDataPackage");
					SlimMessage slimMessage = dataPackage.getSlimMessage();
					connectProperty.getFeatMessageListener().onMessage(slimMessage);
				}

				break;

			case 7:
				if (connectProperty.getFeatMessageListener() != null) {
					BatchDataPackage dataPackage = (BatchDataPackage) msg.getData().getSerializable("PushDataPackage");
					SlimMessage slimMessage = dataPackage.getSlimMessage();
					connectProperty.getFeatMessageListener().onMessage(slimMessage);
				}

				break;

			// status change
			case -1:
				if (connectProperty.getFeatStatusListener() != null) {
					// A null session, as before the first connect, reports as not connected.
					boolean isConnected = session == null ? false : session.isConnected();
					connectProperty.getFeatStatusListener().onStatus(isConnected, isRegistered);

				}

				break;
			}
		}
	}
}
