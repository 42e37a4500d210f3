/*
 * Maps a transact code to a new package, hands it the body and parses it before returning.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.protocol.pack.exception.PackException;

/**
 * Builds the package a server frame carries from its transact code and body. Code 0 from the
 * server is UnRegisterPackage (the client sends its RegisterPackage under the same code).
 */
public class FeatPackageFactory {

	public static FeatPackage createPackage(short code, byte[] data) {
		FeatPackage fp;
		switch (code) {
		case 0:
			fp = new UnRegisterPackage();
			break;
		case 1:
			fp = new RegisterResPackage();
			break;
		case 2:
			fp = new HeartBeatPackage();
			break;
		case 3:
			fp = new ResponsePackage();
			break;
		case 4:
			fp = new PushDataPackage();
			break;
		case 7:
			fp = new BatchDataPackage();
			break;
		// Codes 5, 6, anything above 7 and anything below 0 are rejected with PackException.
		default:
			throw new PackException("unknown transact code " + code);
		}
		// The body must be set before parse, which reads from it.
		fp.setData(data);
		fp.parse();
		return fp;
	}
}
