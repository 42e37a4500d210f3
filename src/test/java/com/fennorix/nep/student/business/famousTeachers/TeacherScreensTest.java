/*
 * Starts the teacher intro and evaluation pages with teacherId "12". The intro must halt at the
 * blank request URL inside loadTeacherIntro, and the evaluation at the blank colour inside
 * initTopBar.
 */
package com.fennorix.nep.student.business.famousTeachers;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction.TeacherEvaluationActivity;
import com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction.TeacherIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher pages as HomePageOfTeacherActivity opens them (extra "teacherId"). */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    /**
     * This matches the teacher home tests' helper, so both pages start with the same extra the
     * home page sends.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("teacherId", "12");
    }

    @Test
    public void teacherIntroRequestsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(TeacherIntroActivity.class, intent(TeacherIntroActivity.class)), "loadTeacherIntro");
    }

    @Test
    public void teacherEvaluationRunsUpToBlankColour() {
        StopsAt.atBlankColour(StopsAt.start(TeacherEvaluationActivity.class, intent(TeacherEvaluationActivity.class)), "initTopBar");
    }
}
