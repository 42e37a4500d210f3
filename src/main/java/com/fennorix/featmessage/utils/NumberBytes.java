/*
 * Static big-endian conversions between short, int or long and fixed-size byte arrays. Each reader
 * uses only the first 2, 4 or 8 bytes of its array and throws ArrayIndexOutOfBoundsException if
 * the array is shorter.
 */
package com.fennorix.featmessage.utils;

/**
 * Converts numbers to and from bytes in network order (most significant byte first), as the
 * frame headers and package bodies carry them.
 */
public class NumberBytes {

	/**
	 * Example: 258 gives {0, 0, 1, 2}, and -1 gives four 0xFF bytes.
	 */
	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (n >>> (24 - i * 8));
		}
		return b;
	}

	public static int bytesToInt(byte[] b) {
		int n = 0;
		for (int i = 0; i < 4; i++) {
			// Masking with 0xff stops sign extension; without it, a byte of 0xFF would become -1
			// and set every bit of n.
			n = (n << 8) | (b[i] & 0xff);
		}
		return n;
	}

	public static byte[] shortToByte(short n) {
		return new byte[] { (byte) (n >>> 8), (byte) n };
	}

	public static short byteToShort(byte[] b) {
		// The final cast restores the sign: {0xFF, 0xFE} gives 0xFFFE, which is -2 as a short.
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public static byte[] longToBytes(long n) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (n >>> (56 - i * 8));
		}
		return b;
	}

	public static long bytesToLong(byte[] b) {
		long n = 0;
		for (int i = 0; i < 8; i++) {
			n = (n << 8) | (b[i] & 0xff);
		}
		return n;
	}
}
