package com.fennorix.nep.student.business.accompanystu;

import android.content.Intent;

import com.fennorix.nep.student.business.accompanystu.accompanyallfun.AccompanyAllActivity;
import com.fennorix.nep.student.business.accompanystu.courseTabFunction.CourseTabActivity;
import com.fennorix.nep.student.business.accompanystu.taskListFunction.TaskListActivity;
import com.fennorix.nep.student.business.im.EmbeddedActivities;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutor's accompany screens. Each list asks its server for its first page as it opens; the
 * service code of that request is blank in the first commit, so the opening stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyScreensTest {

    private static final String BLANK_CODE = "apicode not null";

    @Test
    public void courseTabOpensTheBookedListFirstAndStopsAtItsRequest() {
        EmbeddedActivities.allow();
        Stops.with(IllegalArgumentException.class, BLANK_CODE, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CourseTabActivity.class).setup();
            }
        });
    }

    @Test
    public void allAccompanyListStopsAtItsFirstPageRequest() {
        Stops.with(IllegalArgumentException.class, BLANK_CODE, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(AccompanyAllActivity.class).setup();
            }
        });
    }

    @Test
    public void taskListStopsAtThisWeeksRequest() {
        final Intent intent = new Intent().putExtra("orderID", "o1").putExtra("studentId", "s1");
        Stops.with(IllegalArgumentException.class, BLANK_CODE, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(TaskListActivity.class, intent).setup();
            }
        });
    }
}
