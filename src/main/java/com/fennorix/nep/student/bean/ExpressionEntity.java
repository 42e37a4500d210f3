/*
 * Pairs an int resId with a String character through public fields only.
 */
package com.fennorix.nep.student.bean;

public class ExpressionEntity {
	public int resId;
	public String character;
}
