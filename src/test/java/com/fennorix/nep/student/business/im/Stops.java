/*
 * Runs the step and walks the cause chain of whatever it throws, returning the first link that has
 * the right type and message. A step that throws nothing fails the test, and a non-matching throw
 * becomes an AssertionError that keeps the original as its cause.
 */
package com.fennorix.nep.student.business.im;

import static org.junit.Assert.fail;

/**
 * The first commit leaves service codes and colours blank; a screen whose start meets one stops
 * there. This checks that a step stops with the given exception somewhere in its cause chain,
 * with the given text in its message.
 */
public final class Stops {

    private Stops() {
    }

    public static Throwable with(Class<? extends Throwable> type, String message, Runnable step) {
        try {
            step.run();
        } catch (Throwable e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                // A null message accepts any text, and String.valueOf turns a null exception
                // message into "null" so that contains never receives null.
                if (type.isInstance(t) && (message == null || String.valueOf(t.getMessage()).contains(message))) {
                    return t;
                }
            }
            throw new AssertionError("stopped with " + e + ", not " + type.getSimpleName() + " " + message, e);
        }
        fail("expected the step to stop with " + type.getSimpleName());
        return null;
    }
}
