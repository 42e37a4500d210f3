/*
 * Base of every push-protocol package: subclasses name their transact code, build the outgoing
 * body in pack and read the incoming body in parse.
 */
package com.fennorix.featmessage.protocol.pack;

import java.io.Serializable;

/**
 * One package of the push protocol. A frame carries its transact code and its body; the body
 * received is kept in data and read by parse, and pack gives the body to send.
 */
public abstract class FeatPackage implements Serializable {

	// 消息ID
	protected long msgId = 0;

	// 收到的正文
	private byte[] data = null;

	public byte[] getData() {
		return data;
	}

	/**
	 * FeatPackageFactory calls this just before parse, so the body is in place when parse runs.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	/**
	 * Length of the body received.
	 */
	public int getByteLength() {
		// 0 when no body has been set.
		return data == null ? 0 : data.length;
	}

	public abstract short getTransactCode();

	public abstract byte[] pack();

	public abstract void parse();
}
