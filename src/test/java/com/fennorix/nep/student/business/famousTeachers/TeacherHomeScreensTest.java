/*
 * Starts the teacher list, a teacher's home page and the teacher's courses, each with teacherId
 * "12". The list and course screens halt in getRequestUrl at the blank request URL. The home page
 * halts differently: StopsAt.start returns the throwable it ended with, and the test checks its
 * type and, through StopsAt.calls, the method that raised it.
 */
package com.fennorix.nep.student.business.famousTeachers;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction.FamousTeacherActivity;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction.TeacherCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher list, a teacher's home page and the teacher's courses. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeScreensTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("teacherId", "12");
    }

    @Test
    public void teacherListRequestsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(FamousTeacherActivity.class, intent(FamousTeacherActivity.class)), "getRequestUrl");
    }

    @Test
    public void teacherHomeStopsAtItsBlankIdList() {
        // the first commit's text-view id list (infoTextIds) is empty, so binding its views stops
        Throwable root = StopsAt.start(HomePageOfTeacherActivity.class, intent(HomePageOfTeacherActivity.class));
        // The throwable's text serves as the failure message, so an unexpected cause is named in
        // the report. The exception must be ArrayIndexOutOfBoundsException and StopsAt.calls must
        // find bindViews for it.
        assertTrue(String.valueOf(root), root instanceof ArrayIndexOutOfBoundsException && StopsAt.calls(root, "bindViews"));
    }

    @Test
    public void teacherCoursesRequestUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(TeacherCourseActivity.class, intent(TeacherCourseActivity.class)), "getRequestUrl");
    }
}
