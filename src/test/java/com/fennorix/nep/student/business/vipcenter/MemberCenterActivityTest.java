/*
 * Opens the VIP center under Robolectric and expects an IllegalArgumentException during setup,
 * checked through the shared assertStopsWith helper.
 */
package com.fennorix.nep.student.business.vipcenter;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP center builds its page address from a blank service code, so it stops there while
 * it opens, before any page or payment.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    @Test
    public void pageAddressStopsAtItsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                // No intent or session values are given; the controller's default intent is enough
                // to reach the failure.
                Robolectric.buildActivity(MemberCenterActivity.class).setup();
            }
        });
    }
}
