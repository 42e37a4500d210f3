/*
 * Opens the school list, a school's home page, and its course and teacher lists, each with the
 * extra schoolId "7", and checks where each start-up halts. The list screens halt in
 * getRequestUrl, which StopsAt.atRequestUrl treats as the blank request URL. The home page halts
 * in initTopBar at the blank colour that StopsAt.atBlankColour expects.
 */
package com.fennorix.nep.student.business.famousSchools;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction.FamousSchoolListActivity;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.famousSchools.schoolCourseFunction.SchoolCourseActivity;
import com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction.SchoolTeachersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The school list, a school's home page and its course and teacher lists. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeScreensTest {

    /**
     * Every screen gets the same extra, so the tests differ only in the activity class started.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("schoolId", "7");
    }

    @Test
    public void schoolListRequestsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(FamousSchoolListActivity.class, intent(FamousSchoolListActivity.class)), "getRequestUrl");
    }

    @Test
    public void schoolHomeRunsUpToBlankColour() {
        // as CourseDetailsActivity opens it
        StopsAt.atBlankColour(StopsAt.start(HomePageOfSchoolActivity.class, intent(HomePageOfSchoolActivity.class)), "initTopBar");
    }

    @Test
    public void schoolCoursesAndTeachersRequestUpToBlankUrl() {
        // Both lists share one test. If the course list's check fails, the teacher list is never
        // started.
        StopsAt.atRequestUrl(StopsAt.start(SchoolCourseActivity.class, intent(SchoolCourseActivity.class)), "getRequestUrl");
        StopsAt.atRequestUrl(StopsAt.start(SchoolTeachersActivity.class, intent(SchoolTeachersActivity.class)), "getRequestUrl");
    }
}
