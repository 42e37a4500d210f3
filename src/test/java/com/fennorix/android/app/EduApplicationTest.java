/*
 * Checks that returning to main finishes every registered activity except the first one added, and
 * leaves that one as the current activity.
 */
package com.fennorix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class EduApplicationTest {

    @Test
    public void returnToMainKeepsOnlyTheBottomActivity() {
        EduApplication app = (EduApplication) RuntimeEnvironment.getApplication();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // Registration order matters: main goes in first, so it is the one returnToMain keeps,
        // while detail, added last, was current before.
        app.addActivity(main);
        app.addActivity(list);
        app.addActivity(detail);

        app.returnToMain();

        assertFalse(main.isFinishing());
        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
        // Only main remains in the application's list, so currentActivity now returns it.
        assertEquals(1, app.allActivity().size());
        assertEquals(main, app.currentActivity());
    }
}
