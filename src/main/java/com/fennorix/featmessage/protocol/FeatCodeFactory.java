/*
 * Supplies MINA with the push protocol's encoder and decoder.
 */
package com.fennorix.featmessage.protocol;

import com.fennorix.featmessage.protocol.code.FeatDecoder;
import com.fennorix.featmessage.protocol.code.FeatEncoder;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The codec of the push connection: FeatEncoder writes packages, FeatDecoder reads them.
 */
public class FeatCodeFactory implements ProtocolCodecFactory {

	/**
	 * One encoder and one decoder are created per factory and returned for every session, so all
	 * sessions using this factory share them.
	 */
	private final FeatEncoder encoder = new FeatEncoder();
	private final FeatDecoder decoder = new FeatDecoder();

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
