package com.fennorix.nep.student.business.famousTeachers;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction.TeacherEvaluationActivity;
import com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction.TeacherIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher pages as HomePageOfTeacherActivity opens them (extra "teacherId"). */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    private static Throwable rootOf(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("teacherId", "12");
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (RuntimeException e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            return root;
        }
        fail("expected " + screen.getSimpleName() + " to stop at a blank literal");
        return null;
    }

    @Test
    public void teacherIntroRequestsUpToBlankUrl() {
        // the intro request is sent at once and stops at ApiRequestHelper.getRequestUrl("")
        Throwable root = rootOf(TeacherIntroActivity.class);
        boolean atRequestUrl = false;
        for (StackTraceElement at : root.getStackTrace()) {
            if ("getRequestUrl".equals(at.getMethodName())) atRequestUrl = true;
        }
        assertTrue(String.valueOf(root), atRequestUrl);
    }

    @Test
    public void teacherEvaluationRunsUpToBlankColour() {
        Throwable root = rootOf(TeacherEvaluationActivity.class);
        assertTrue(String.valueOf(root), root instanceof StringIndexOutOfBoundsException);
    }
}
