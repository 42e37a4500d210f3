/*
 * Runs a step and passes only if it throws and some exception along its cause chain, from the
 * thrown one down through getCause(), is an instance of the given type. A throw with no matching
 * cause fails with that throw attached, so its trace stays readable, and a step that returns
 * normally fails outright.
 */
package com.fennorix.nep.student.business.mine;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The first commit leaves service codes and colours blank; a job that meets one stops there.
 * This checks that a step stops with the given exception somewhere in its cause chain.
 */
public final class BlankLiterals {

    private BlankLiterals() {
    }

    public static void assertStopsWith(Class<? extends Throwable> type, Runnable step) {
        try {
            step.run();
        } catch (Throwable e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (type.isInstance(t)) return;
            }
            throw new AssertionError("stopped with " + e + ", not " + type.getSimpleName(), e);
        }
        // Reached only when run() returned without throwing.
        fail("expected the step to stop with " + type.getSimpleName());
    }
}
