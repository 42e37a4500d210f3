package com.fennorix.nep.student.business.famousSchools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction.SchoolEvaluationActivity;
import com.fennorix.nep.student.business.famousSchools.schoolIntroFunction.SchoolIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The school pages as HomePageOfSchoolActivity opens them. Both stop at the blank colour of the
 * first commit (Color.parseColor("")) while building their title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {

    static void assertStopsAtBlankColour(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail("expected the blank colour to stop " + screen.getSimpleName());
        } catch (RuntimeException e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            assertTrue(String.valueOf(root), root instanceof StringIndexOutOfBoundsException);
            boolean inParseColor = false;
            for (StackTraceElement at : root.getStackTrace()) {
                if ("parseColor".equals(at.getMethodName())) inParseColor = true;
            }
            assertTrue(inParseColor);
        }
    }

    @Test
    public void schoolIntroRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolIntroActivity.class)
                .putExtra("schoolId", "7").putExtra("content", "about");
        assertStopsAtBlankColour(SchoolIntroActivity.class, intent);
    }

    @Test
    public void schoolEvaluationRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolEvaluationActivity.class)
                .putExtra("schoolId", "7");
        assertStopsAtBlankColour(SchoolEvaluationActivity.class, intent);
    }
}
