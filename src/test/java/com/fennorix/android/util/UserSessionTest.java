/*
 * Checks that UserSession.clearAll resets the stored token; the base class signs out and clears
 * preferences after the test.
 */
package com.fennorix.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in session kept across screens. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest extends SignOutAfterEach {

    @Test
    public void clearingTheSessionDropsItsToken() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.setContext(context);
        UserSession.setToken("t1");

        UserSession.clearAll(context);

        // The cleared value is an empty string, not null.
        assertEquals("", UserSession.getToken());
    }
}
