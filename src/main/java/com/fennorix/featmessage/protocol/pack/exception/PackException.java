/*
 * Unchecked, so packing and unpacking code can throw it without declaring it; the two-argument
 * form keeps the underlying cause.
 */
package com.fennorix.featmessage.protocol.pack.exception;

/**
 * Thrown when a package cannot be packed into bytes or built from them.
 */
public class PackException extends RuntimeException {

	public PackException(String message) {
		super(message);
	}

	public PackException(String message, Throwable cause) {
		super(message, cause);
	}
}
