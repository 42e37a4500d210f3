package com.fennorix.nep.student.business.courseforme;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.nep.student.business.courseforme.courseAdjustFunction.CourseAdjustActivity;
import com.fennorix.nep.student.business.courseforme.courseFormFunction.CourseFormActivity;
import com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationActivity;
import com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationUpdateActivity;
import com.fennorix.nep.student.business.courseforme.courseonetoonedetails.OrderDetailsActivity;
import com.fennorix.nep.student.business.courseforme.coursereturn.CourseReturnActivity;
import com.fennorix.nep.student.business.courseforme.replaceteacher.ReplaceTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My one-to-one courses: the list (CourseFormActivity shows CourseListNewFragment), the order
 * detail and what it opens, and the evaluations. Each runs up to the blank colour of the first
 * commit (Color.parseColor("")), in the place named.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseScreensTest {

    private static void assertStopsAtBlankColourIn(String method, Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail("expected the blank colour to stop " + screen.getSimpleName());
        } catch (RuntimeException e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            assertTrue(String.valueOf(root), root instanceof StringIndexOutOfBoundsException);
            boolean inParseColor = false, inMethod = false;
            for (StackTraceElement at : root.getStackTrace()) {
                if ("parseColor".equals(at.getMethodName())) inParseColor = true;
                if (method.equals(at.getMethodName())) inMethod = true;
            }
            assertTrue(inParseColor && inMethod);
        }
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void courseListShowsItsFragmentUpToBlankColour() {
        assertStopsAtBlankColourIn("selectTab", CourseFormActivity.class, intent(CourseFormActivity.class));
    }

    @Test
    public void orderDetailsRunsUpToBlankColour() {
        assertStopsAtBlankColourIn("initTopBar", OrderDetailsActivity.class, intent(OrderDetailsActivity.class));
    }

    @Test
    public void adjustReturnAndReplaceRunUpToBlankColour() {
        assertStopsAtBlankColourIn("initTopBar", CourseAdjustActivity.class, intent(CourseAdjustActivity.class)
                .putExtra("position", 0).putExtra("date", "2026-12-15").putExtra("time", "10:00"));
        assertStopsAtBlankColourIn("initTopBar", CourseReturnActivity.class, intent(CourseReturnActivity.class)
                .putExtra("orderId", "3"));
        assertStopsAtBlankColourIn("initTopBar", ReplaceTeacherActivity.class, intent(ReplaceTeacherActivity.class)
                .putExtra("orderId", "3"));
    }

    @Test
    public void evaluationsRunUpToBlankColour() {
        assertStopsAtBlankColourIn("initTopBar", CourseEvaluationActivity.class, intent(CourseEvaluationActivity.class)
                .putExtra("courseId", "5").putExtra("undergraduateId", "9"));
        assertStopsAtBlankColourIn("initTopBar", CourseEvaluationUpdateActivity.class, intent(CourseEvaluationUpdateActivity.class)
                .putExtra("courseId", "5").putExtra("teacherId", "9"));
    }
}
