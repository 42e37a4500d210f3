/*
 * Starts the school intro and evaluation pages and expects each to halt at the blank colour. The
 * intro halts in initViews and the evaluation in initTopBar.
 */
package com.fennorix.nep.student.business.famousSchools;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction.SchoolEvaluationActivity;
import com.fennorix.nep.student.business.famousSchools.schoolIntroFunction.SchoolIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The school pages as HomePageOfSchoolActivity opens them. Both stop at the blank colour of the
 * first commit (Color.parseColor("")).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {

    @Test
    public void schoolIntroRunsUpToBlankColour() {
        // The intro also gets a "content" text, while the evaluation gets only the schoolId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolIntroActivity.class)
                .putExtra("schoolId", "7").putExtra("content", "about");
        // Here the stop falls in initViews, not in initTopBar as on the school home and evaluation
        // pages, so the colour is read at a different step.
        StopsAt.atBlankColour(StopsAt.start(SchoolIntroActivity.class, intent), "initViews");
    }

    @Test
    public void schoolEvaluationRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolEvaluationActivity.class)
                .putExtra("schoolId", "7");
        StopsAt.atBlankColour(StopsAt.start(SchoolEvaluationActivity.class, intent), "initTopBar");
    }
}
