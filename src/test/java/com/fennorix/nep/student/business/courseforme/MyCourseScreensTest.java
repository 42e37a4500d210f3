/*
 * Starts each of the my-course screens with the extras its caller would send. It checks that setup
 * stops in Color.parseColor, reached from the named method: selectTab for the course list and
 * initTopBar for every other screen. The two helpers keep each check to one line. intent builds an
 * explicit intent for a class, and assertStopsAtBlankColourIn passes the StopsAt.start root cause
 * to StopsAt.atBlankColour.
 */
package com.fennorix.nep.student.business.courseforme;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.nep.student.business.courseforme.courseAdjustFunction.CourseAdjustActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.courseforme.courseFormFunction.CourseFormActivity;
import com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationActivity;
import com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationUpdateActivity;
import com.fennorix.nep.student.business.courseforme.courseonetoonedetails.OrderDetailsActivity;
import com.fennorix.nep.student.business.courseforme.coursereturn.CourseReturnActivity;
import com.fennorix.nep.student.business.courseforme.replaceteacher.ReplaceTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My one-to-one courses: the list (CourseFormActivity shows CourseListNewFragment), the order
 * detail and what it opens, and the evaluations. Each runs up to the blank colour of the first
 * commit (Color.parseColor("")), in the place named.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseScreensTest {

    /**
     * The named method must appear on the root cause's stack trace as well as parseColor, so the
     * same exception raised from another method fails the check.
     */
    private static void assertStopsAtBlankColourIn(String method, Class<? extends Activity> screen, Intent intent) {
        StopsAt.atBlankColour(StopsAt.start(screen, intent), method);
    }

    /**
     * Uses the application context, so no activity needs to exist before the screen under test.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void courseListShowsItsFragmentUpToBlankColour() {
        assertStopsAtBlankColourIn("selectTab", CourseFormActivity.class, intent(CourseFormActivity.class));
    }

    @Test
    public void orderDetailsRunsUpToBlankColour() {
        // OrderDetailsActivity is started with no extras at all.
        assertStopsAtBlankColourIn("initTopBar", OrderDetailsActivity.class, intent(OrderDetailsActivity.class));
    }

    @Test
    public void adjustReturnAndReplaceRunUpToBlankColour() {
        // The adjust screen gets a position, a date and a time, while the return and replace
        // screens need only an orderId.
        assertStopsAtBlankColourIn("initTopBar", CourseAdjustActivity.class, intent(CourseAdjustActivity.class)
                .putExtra("position", 0).putExtra("date", "2026-12-15").putExtra("time", "10:00"));
        assertStopsAtBlankColourIn("initTopBar", CourseReturnActivity.class, intent(CourseReturnActivity.class)
                .putExtra("orderId", "3"));
        assertStopsAtBlankColourIn("initTopBar", ReplaceTeacherActivity.class, intent(ReplaceTeacherActivity.class)
                .putExtra("orderId", "3"));
    }

    @Test
    public void evaluationsRunUpToBlankColour() {
        // Both evaluation screens take courseId. CourseEvaluationActivity adds undergraduateId and
        // CourseEvaluationUpdateActivity adds teacherId.
        assertStopsAtBlankColourIn("initTopBar", CourseEvaluationActivity.class, intent(CourseEvaluationActivity.class)
                .putExtra("courseId", "5").putExtra("undergraduateId", "9"));
        assertStopsAtBlankColourIn("initTopBar", CourseEvaluationUpdateActivity.class, intent(CourseEvaluationUpdateActivity.class)
                .putExtra("courseId", "5").putExtra("teacherId", "9"));
    }
}
