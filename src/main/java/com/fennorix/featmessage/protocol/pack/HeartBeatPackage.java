/*
 * Transact code 2 with no body; parse has nothing to read, so it does nothing.
 */
package com.fennorix.featmessage.protocol.pack;

/**
 * Heartbeat: an empty body, sent while registered and answered by the server in kind.
 */
public class HeartBeatPackage extends FeatPackage {

	@Override
	public short getTransactCode() {
		return 2;
	}

	@Override
	public byte[] pack() {
		return new byte[0];
	}

	@Override
	public void parse() {
	}
}
