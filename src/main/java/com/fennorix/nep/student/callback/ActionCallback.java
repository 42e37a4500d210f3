package com.fennorix.nep.student.callback;

/**
 * The action to run once a precondition (such as being logged in) holds.
 */
public interface ActionCallback {
    void onAction();
}
