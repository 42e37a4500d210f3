/*
 * Parameterless callback whose single execute method is run by whoever holds it.
 */
package com.fennorix.nep.student.callback;

public interface Callback2{
	
	public void execute();

}
