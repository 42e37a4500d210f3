/*
 * Generic contract for starting and stopping, either as a whole or for one item of type T.
 */
package com.fennorix.nep.student.base.listener;

public interface Controller<T> {

	void start();

	void stop();

	void startFor(T data);

	void stopFor(T data);

}
