/*
 * Transact code 1 with an empty body on both sides, so pack returns no bytes and parse reads
 * nothing.
 */
package com.fennorix.featmessage.protocol.pack;

/**
 * The server's answer to a RegisterPackage; receiving it marks the connection registered.
 */
public class RegisterResPackage extends FeatPackage {

	@Override
	public short getTransactCode() {
		return 1;
	}

	@Override
	public byte[] pack() {
		return new byte[0];
	}

	@Override
	public void parse() {
	}
}
