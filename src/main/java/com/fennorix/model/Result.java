/*
 * Plain holder of a numeric code and a message, in public fields.
 */
package com.fennorix.model;

public class Result {

	public int code;

	public String message;
}
