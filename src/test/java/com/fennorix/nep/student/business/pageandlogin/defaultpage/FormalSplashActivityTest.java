/*
 * Runs FormalSplashActivity against the sync service that StandIns starts before each test and
 * stops after it. runUntil pumps the main looper in 50 ms steps until a condition holds, 15 s pass
 * or the looper throws, and returns that throwable so a test can assert where the run ended. The
 * tests cover a completed sync, the sync service stopped before launch (error text in red), and a
 * higher server version code that shows an update dialog whose negative button leads to the
 * welcome pages on the first launch and to MainActivity on the next.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.StandIns;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.pageandlogin.welcomepage.WelcomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launcher screen syncs with the sync stand-in (GlobalApplication from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class FormalSplashActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test has its own sync service and
     * request log.
     */
    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
    }

    @After
    public void tearDown() throws Exception {
        standIns.stop();
    }

    /**
     * The stop condition for runUntil; callers pass it as an anonymous class and it is checked
     * after every idle.
     */
    private interface Done {
        boolean done();
    }

    /** Runs the main looper until done or 15 s; returns what the looper threw, if anything. */
    private static Throwable runUntil(Done d) throws Exception {
        // The deadline is wall-clock time because the sync request completes outside the looper;
        // idle only runs tasks already queued, and the 50 ms sleep gives the response time to be
        // posted.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                // An exception from a posted task comes out of idle; it is returned instead of
                // rethrown so the caller can assert its type and the method it came from.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                return t;
            }
            if (d.done()) {
                return null;
            }
            Thread.sleep(50);
        }
        // A timeout also returns null, the same as a clean finish, so callers tell them apart by
        // their own assertions.
        return null;
    }

    /**
     * Returns the index of the first stack frame belonging to class c, or -1 when no frame does.
     */
    private static int stackIndexOf(Throwable t, Class<?> c) {
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(c.getName())) {
                return i;
            }
        }
        return -1;
    }

    private static String status(FormalSplashActivity a) {
        return ((TextView) a.findViewById(R.id.tv_showsynchronousdata)).getText().toString();
    }

    @Test
    public void syncsWithTheStandInAndRunsUpToTheBlankColourOfSyncDone() throws Exception {
        final FormalSplashActivity a = Robolectric.buildActivity(FormalSplashActivity.class).setup().get();
        // This condition never holds, so the loop only ends when the looper throws or the 15 s run
        // out; the test depends on the throw to finish early.
        Throwable stop = runUntil(new Done() {
            public boolean done() {
                return false;
            }
        });
        // Exactly one request reached the sync service during startup.
        assertEquals(1, standIns.sync.getRequests().size());
        // The host the sync stored is the local address the sync service listens on.
        assertEquals("127.0.0.1", ApiRequestHelper.getFeatHost(a));
        // showSyncDone sets its text, then Color.parseColor("") throws (charAt(0) of "")
        assertEquals(a.getString(R.string.update_ok), status(a));
        // String.valueOf(stop) puts the actual throwable, or "null" after a timeout, into the
        // failure message.
        assertTrue(String.valueOf(stop), stop instanceof StringIndexOutOfBoundsException);
        // Taking the method name of the first FormalSplashActivity frame ties the throw to
        // showSyncDone rather than to any later step of the launch.
        assertEquals("showSyncDone", stop.getStackTrace()[stackIndexOf(stop, FormalSplashActivity.class)].getMethodName());
    }

    @Test
    public void standInDownShowsTheNetworkErrorInRed() throws Exception {
        // With the service stopped before launch, the request fails and the screen takes its error
        // path.
        standIns.sync.stop();
        final FormalSplashActivity a = Robolectric.buildActivity(FormalSplashActivity.class).setup().get();
        final String error = a.getString(R.string.checkout_int);
        // Ends as soon as the status shows the network error, so a null result means the error
        // path finished without any throw.
        Throwable stop = runUntil(new Done() {
            public boolean done() {
                return error.equals(status(a));
            }
        });
        assertEquals(null, stop);
        assertEquals(error, status(a));
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tv_showsynchronousdata)).getCurrentTextColor());
    }

    @Test
    public void laterOnTheUpdateGoesToTheWelcomePagesOnFirstEntryThenToMain() throws Exception {
        // A version code of "2" from the server makes the launch show the update dialog instead of
        // going on directly.
        standIns.sync.setAppVersionCode("2");
        // Both launches share one set of preferences, so the order matters: the first launch sees
        // a first entry and goes to the welcome pages, the second goes to MainActivity.
        for (Class<?> expected : new Class<?>[]{WelcomePageActivity.class, MainActivity.class}) {
            FormalSplashActivity a = Robolectric.buildActivity(FormalSplashActivity.class).setup().get();
            // getShownDialogs keeps growing over the loop, so the count is taken first and the
            // wait ends only on a dialog shown by this launch.
            final int seen = ShadowAlertDialog.getShownDialogs().size();
            runUntil(new Done() {
                public boolean done() {
                    return ShadowAlertDialog.getShownDialogs().size() > seen;
                }
            });
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(update);
            // The idle after the click runs the navigation it posts, so the started activity can
            // be read next.
            update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
        // The first launch stored "1" under isFirstEnterApp; "0" is only the default returned when
        // the key is absent.
        assertEquals("1", PrefsHelper.getString(org.robolectric.RuntimeEnvironment.getApplication(), "isFirstEnterApp", "0"));
    }
}
