/*
 * Starts the tutoring-class detail screen with the extras a list row would send. It then checks
 * that setup stops in Color.parseColor, reached from selectTab.
 */
package com.fennorix.nep.student.business.coachclass;

import android.content.Intent;

import com.fennorix.nep.student.business.coachclass.coachclassdetails.CoachClassDetailsActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tutoring class's detail, as a row of the tutoring list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CoachClassDetailsActivityTest {

    @Test
    public void detailRunsUpToBlankColour() {
        // Grade, subject and teaVersion are sent empty, while courseId, title, mess and resId
        // carry values. StopsAt.start fails the test itself if setup finishes without throwing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachClassDetailsActivity.class)
                .putExtra("courseId", "1").putExtra("title", "Algebra").putExtra("grade", "").putExtra("subject", "")
                .putExtra("mess", "Sat 9:00").putExtra("teaVersion", "").putExtra("resId", "r1");
        StopsAt.atBlankColour(StopsAt.start(CoachClassDetailsActivity.class, intent), "selectTab");
    }
}
