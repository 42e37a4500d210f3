/*
 * Starts the class calendar with a bare intent and checks that the root cause of setup is an
 * IllegalArgumentException thrown in getRequestUrl, with loadSchedule on its stack.
 */
package com.fennorix.nep.student.business.directseed.classschedule;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class calendar: it builds the month and asks for its classes. */
@RunWith(RobolectricTestRunner.class)
public class DDScheduleActivityTest {

    @Test
    public void monthScheduleRequestedUpToBlankUrl() {
        // StopsAt.start fails the test itself if setup completes without an exception.
        StopsAt.atRequestUrl(StopsAt.start(DDScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DDScheduleActivity.class)), "loadSchedule");
    }
}
