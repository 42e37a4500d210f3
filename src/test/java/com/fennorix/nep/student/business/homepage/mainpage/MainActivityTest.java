/*
 * Builds MainActivity as a guest (identity "-1", blank user id) or as signed in (identity "2"). It
 * checks the four-page pager, the push service start, and that the Mine tab sends guests to login.
 * Start-up halts with an IllegalArgumentException from getRequestUrl(""). assertStopsAt reads the
 * caller of the throwing frame to confirm which loader made the call: loadHomeData for a guest
 * once the pager is drawn, loadWeekPassPrivilege when signed in.
 */
package com.fennorix.nep.student.business.homepage.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.common.message.FeatMessageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen and its four tabs. Guests here have no user id yet (a first run whose sync
 * failed), so the statistics of the tab clicks don't reach the tracker's blank api code.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only create() runs, so the views exist but the pager has not been drawn, and the home tab
     * has not yet loaded.
     */
    private static ActivityController<MainActivity> createAsGuest() {
        UserSession.setUserIdentity("-1");
        UserSession.setUserId("");
        return Robolectric.buildActivity(MainActivity.class).create();
    }

    private static void assertStopsAt(String method, Runnable r) {
        try {
            r.run();
            fail(method + ": getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // Frame 0 is getRequestUrl and frame 1 is its caller, which must be the named method.
            // fail throws AssertionError, which this catch does not take, so a run that throws
            // nothing fails the test.
            assertEquals(method, expected.getStackTrace()[1].getMethodName());
        }
    }

    @Test
    public void holdsFourTabsStartsThePushServiceAndShowsTheHomeTabUpToItsBlankApiCode() {
        final ActivityController<MainActivity> c = createAsGuest();
        MainActivity a = c.get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());

        List<String> started = new ArrayList<>();
        // Drains every service start the application recorded. FeatMessageService must be among
        // them, in any position.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(FeatMessageService.class.getName()));

        // After create alone the pager still shows page 0, the home tab.
        assertEquals(0, pager.getCurrentItem());

        // drawing the pager creates the home tab, which loads its data
        assertStopsAt("loadHomeData", new Runnable() {
            public void run() {
                // start, resume and visible attach and lay out the views. The pager then creates
                // the home tab, whose load throws.
                c.start().resume().visible();
            }
        });
    }

    @Test
    public void mineTabSendsAGuestToLogin() {
        MainActivity a = createAsGuest().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_content);
        a.findViewById(R.id.ll_supermain_mine).performClick();
        // The tap must show the no-sign-in toast, start LoginActivity and leave the pager on page
        // 0.
        assertEquals(a.getString(R.string.no_sign_in), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void signedInHomeTabRunsUpToTheBlankApiCodeOfTheWeekPassPrivilege() {
        // Identity "2" counts as signed in here. The whole setup runs inside the Runnable, so the
        // stop may come from any lifecycle step.
        UserSession.setUserIdentity("2");
        assertStopsAt("loadWeekPassPrivilege", new Runnable() {
            public void run() {
                Robolectric.buildActivity(MainActivity.class).setup();
            }
        });
    }
}
