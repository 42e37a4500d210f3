/*
 * Sets the static UserSession and checks AccountUtils. recordPractice must save a track bean keyed
 * by checklist id and class, and checkLogin must open LoginActivity for identity "-1" but run the
 * callback otherwise. The phone and student-number helpers must mask the middle digits.
 */
package com.fennorix.nep.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.PlanCheclistTrackBean;
import com.fennorix.nep.student.callback.ActionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account checks the course screens use before practice, and the practice record they leave. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void practiceIsRecordedForTheUserAndTheClass() {
        // The user id is set first, so the practice record belongs to a known user.
        UserSession.setUserId("u9");
        AccountUtils.recordPractice("cl1", "1700000000000", null, null, "class7");
        PlanCheclistTrackBean track = PlanCheclistTrackBean.getDDTrackBean("cl1", "class7");
        assertNotNull(track);
        assertEquals("1700000000000", track.getChecklistStartTime());
        // The same checklist id under another class finds nothing, so the class is part of the
        // lookup key.
        assertNull(PlanCheclistTrackBean.getDDTrackBean("cl1", "class8"));
    }

    @Test
    public void guestsGoToLoginAndUsersRunTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] ran = {0};
        ActionCallback action = new ActionCallback() {
            @Override
            public void onAction() {
                ran[0]++;
            }
        };
        UserSession.setUserId("u9");
        // Identity "-1" counts as a guest even though a user id is set.
        UserSession.setUserIdentity("-1");
        AccountUtils.checkLogin(activity, action);
        // The login screen is matched by class name as a string.
        assertEquals("com.fennorix.nep.student.business.pageandlogin.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ran[0]);

        // Any other identity, here "3", runs the action at once; the count goes from 0 to 1.
        UserSession.setUserIdentity("3");
        AccountUtils.checkLogin(activity, action);
        assertEquals(1, ran[0]);
    }

    @Test
    public void phoneAndStudentNumbersAreMasked() {
        // An 11-digit number keeps its first 3 and last 4 digits around "****", and a 5-digit one
        // comes back unchanged. The 12-char student number keeps "G11" and "789" around four
        // stars.
        assertEquals("138****5678", AccountUtils.maskPhone("13812345678"));
        assertEquals("12345", AccountUtils.maskPhone("12345"));
        assertEquals("G11****789", AccountUtils.formatEduCode("G11000000789"));
    }
}
