/*
 * Drives the LoginManager singleton's startWithLoginCheck from a plain Robolectric activity and
 * reads the outcome from the shadow activity or from a callback that writes into an array. With
 * identity "-1" the gate starts LoginActivity for a result and keeps the permission key; with
 * identity "5" it calls onPermitted at once with the target class and the key. The
 * "zhouPermissions" mode is expected to throw IllegalArgumentException from its request URL
 * lookup. UserSession holds the identity statically, so each test sets it before calling the gate.
 */
package com.fennorix.nep.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The login and privilege gate the home screens open their pages through. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void guestLogsInFirstAndAMemberPassesStraightOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous callback hand a result back, since captured locals
        // must be effectively final; it stays null if neither callback method runs.
        final String[] permitted = {null};
        LoginManager.LoginCallback callback = new LoginManager.LoginCallback() {
            @Override
            public void onPermitted(Class<?> clazz, String key) {
                permitted[0] = clazz.getSimpleName() + "/" + key;
            }

            @Override
            public void onRejected() {
                permitted[0] = "rejected";
            }
        };
        UserSession.setUserIdentity("-1");
        LoginManager.getInstance().startWithLoginCheck(activity, Activity.class, "login", "k1", callback);
        // For a guest the gate starts the login screen for a result rather than calling the
        // callback, so the outcome is read from the shadow activity's recorded intent.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.intent.getIntExtra("loginFrom", 0));
        // The guest call's key is still held after the login screen starts; the member call below
        // passes straight on and onPermitted writes the simple class name and "k2".
        assertEquals("k1", LoginManager.getInstance().getPermissionKey());

        UserSession.setUserIdentity("5");
        LoginManager.getInstance().startWithLoginCheck(activity, Activity.class, "login", "k2", callback);
        assertEquals("Activity/k2", permitted[0]);
    }

    @Test
    public void privilegeCheckStopsAtTheBlankRequestUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserSession.setUserIdentity("5");
        try {
            LoginManager.getInstance().startWithLoginCheck(activity, Activity.class, "zhouPermissions", "k", null);
            fail("getRequestUrl(\"\") should throw");
        } catch (IllegalArgumentException expected) {
            // the privilege request has no API code
        }
    }
}
