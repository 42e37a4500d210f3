/*
 * Tests AccreditActivity's back and enter actions. launchBoundToTheAuthorizationService registers
 * a TicketServiceStub for the given component with Robolectric, so the activity's bindService
 * receives that binder, and stores every sendResult call as "code result" in results. Back reports
 * code 0 and finishes when bound, and still finishes when nothing is registered. Enter is expected
 * to throw IllegalArgumentException before any result is sent.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.TicketService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccreditActivityTest {

    private final List<String> results = new ArrayList<>();

    private AccreditActivity launchBoundToTheAuthorizationService() {
        // Registered before buildActivity so the bind made while the activity starts gets this
        // stub.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.fennorix.psdapp", "com.fennorix.psdapp.common.service.AccreditService"),
                new TicketService.TicketServiceStub() {
                    @Override
                    public void sendResult(int code, String result) {
                        results.add(code + " " + result);
                    }
                });
        AccreditActivity a = Robolectric.buildActivity(AccreditActivity.class).setup().get();
        // Robolectric posts the service connection to the main looper; without this idle the
        // activity would not hold the binder yet.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void backReportsCodeZeroToTheBoundServiceAndCloses() {
        AccreditActivity a = launchBoundToTheAuthorizationService();
        a.back(a.findViewById(R.id.btn_enter));
        // The message string is compared exactly as it is, after the code 0 and a space.
        assertEquals("[0 用户返回了]", results.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesWhenTheAuthorizationServiceIsNotBound() {
        // No component is registered here, so the activity has no bound service when back runs.
        AccreditActivity a = Robolectric.buildActivity(AccreditActivity.class).setup().get();
        a.back(a.findViewById(R.id.btn_enter));
        assertTrue(a.isFinishing());
    }

    @Test
    public void enterRunsUpToTheBlankApiCodeOfTheTicketRequest() {
        AccreditActivity a = launchBoundToTheAuthorizationService();
        try {
            a.findViewById(R.id.btn_enter).performClick();
            fail("getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // The empty list shows the throw came before any sendResult reached the service.
            assertTrue(results.isEmpty());
        }
    }
}
