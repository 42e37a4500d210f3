package com.fennorix.nep.student.business.coursedistribute;

import android.content.Intent;

import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A one-to-one course's detail, as the course market opens it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    @Test
    public void detailRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "7");
        StopsAt.atBlankColour(StopsAt.start(CourseDetailsActivity.class, intent), "selectTab");
    }
}
