/*
 * Opens the homework-talk list and its detail with the session user and grade set, and checks that
 * each throws during setup. The list is expected to throw IllegalArgumentException, and the
 * detail, given a ptId, StringIndexOutOfBoundsException. openFails returns whatever setup throws
 * and fails the test if nothing is thrown.
 */
package com.fennorix.nep.student.business.speakhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworklist.SpeakHomeworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The homework-talk list and its course detail, each up to its first blank literal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class SpeakHomeworkScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
    }

    /**
     * Catches Throwable so any error from setup comes back to the caller; the return after fail
     * only satisfies the compiler.
     */
    private static Throwable openFails(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            return t;
        }
        fail(screen.getSimpleName() + " opened past its blank literal");
        return null;
    }

    @Test
    public void theListLoadsUpToItsBlankRequestCode() {
        Throwable t = openFails(SpeakHomeworkActivity.class, new Intent(GlobalApplication.getContext(), SpeakHomeworkActivity.class));
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void theDetailStopsAtItsBlankColour() {
        Intent intent = new Intent(GlobalApplication.getContext(), SpeakHomeworkDetailsActivity.class);
        intent.putExtra("ptId", "p1");
        Throwable t = openFails(SpeakHomeworkDetailsActivity.class, intent);
        // Compares the exact class, so a different index exception, or a subclass of this one,
        // would fail the check.
        assertEquals(StringIndexOutOfBoundsException.class, t.getClass());
    }
}
