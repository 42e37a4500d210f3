/*
 * Single-method callback that a caller invokes once a step has completed.
 */
package com.fennorix.nep.student.callback;

/**
 * 一步完成时的回调
 */
public interface Callback {
    void onComplete();
}
