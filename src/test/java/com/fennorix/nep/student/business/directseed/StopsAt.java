/*
 * Helpers that start a screen under Robolectric, dig out the innermost cause of the exception its
 * setup throws, and check both the exception type and that a named method appears on that cause's
 * stack trace. start is called first, and its result goes to atRequestUrl or atBlankColour. Those
 * two also accept a root cause found by other means.
 */
package com.fennorix.nep.student.business.directseed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Starts a screen that is expected to stop at a blank literal of the first commit. */
public final class StopsAt {

    private StopsAt() {
    }

    /** The root cause of starting the screen, which must throw. */
    public static Throwable start(Class<? extends Activity> screen, Intent intent) {
        try {
            // Only RuntimeException is caught, so a checked exception or an Error from setup
            // propagates unchanged.
            Robolectric.buildActivity(screen, intent).setup();
        } catch (RuntimeException e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            return root;
        }
        fail(screen.getSimpleName() + " was expected to stop at a blank literal");
        // fail always throws, but the method still has to return a value on every path.
        return null;
    }

    /** Asserts the stop is in ApiRequestHelper.getRequestUrl(""), reached from the named method. */
    public static void atRequestUrl(Throwable root, String from) {
        // String.valueOf(root) is the failure message, so a null or wrong root cause is printed
        // when the check fails.
        assertTrue(String.valueOf(root), root instanceof IllegalArgumentException);
        assertTrue(calls(root, "getRequestUrl") && calls(root, from));
    }

    /** Asserts the stop is in Color.parseColor(""), reached from the named method. */
    public static void atBlankColour(Throwable root, String from) {
        assertTrue(String.valueOf(root), root instanceof StringIndexOutOfBoundsException);
        assertTrue(calls(root, "parseColor") && calls(root, from));
    }

    public static boolean calls(Throwable root, String method) {
        // Compares method names only, not class names, so a method with the same name anywhere on
        // the stack counts as a match.
        for (StackTraceElement at : root.getStackTrace()) {
            if (method.equals(at.getMethodName())) return true;
        }
        return false;
    }
}
