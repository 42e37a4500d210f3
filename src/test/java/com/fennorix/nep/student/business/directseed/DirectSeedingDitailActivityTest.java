/*
 * Starts the live course detail with a course bean and checks that its title view shows the bean's
 * course title. Unlike the request-stopping screens, this one completes setup.
 */
package com.fennorix.nep.student.business.directseed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course detail as the live tab's "recorded" block opens it. */
@RunWith(RobolectricTestRunner.class)
public class DirectSeedingDitailActivityTest {

    @Test
    public void showsTheChosenCourse() {
        // Only the title, course id and video id are set on the bean. Video id v9 is also sent as
        // its own extra, next to key 5 and demand.
        DirectBean.DataEntity.ListEntity course = new DirectBean.DataEntity.ListEntity();
        course.setCourseTitle("Fractions");
        course.setCourseId("41");
        course.setVideoId("v9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectSeedingDitailActivity.class)
                .putExtra("bean", course).putExtra("key", "5").putExtra("demand", "demand").putExtra("videoId", "v9");
        DirectSeedingDitailActivity activity = Robolectric.buildActivity(DirectSeedingDitailActivity.class, intent).setup().get();
        // The expected text comes only from the bean, not from any extra, so this shows that the
        // bean passed under "bean" reaches the title view.
        assertEquals("Fractions", ((TextView) activity.findViewById(R.id.tv_course_title)).getText().toString());
    }
}
