/*
 * Starts the lecture list with a bare intent and checks that loadCourseList ends in getRequestUrl,
 * with an IllegalArgumentException as the root cause.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lecture list of the live home page ("向日葵讲座"). */
@RunWith(RobolectricTestRunner.class)
public class DDJzCourseListActivityTest {

    @Test
    public void lectureListRequestsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(DDJzCourseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DDJzCourseListActivity.class)), "loadCourseList");
    }
}
