/*
 * Starts the tutoring list with a bare intent and checks that loadCourses ends in getRequestUrl,
 * with an IllegalArgumentException as the root cause.
 */
package com.fennorix.nep.student.business.coachclass;

import android.content.Intent;

import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassListActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutoring list (nothing in the app opens it; Android may). */
@RunWith(RobolectricTestRunner.class)
public class CoachClassListActivityTest {

    @Test
    public void listLoadsUpToBlankUrl() {
        // The intent carries no extras, and the root cause from start goes straight to
        // atRequestUrl.
        StopsAt.atRequestUrl(StopsAt.start(CoachClassListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachClassListActivity.class)), "loadCourses");
    }
}
