/*
 * Starts each of the tutor's accompany list activities inside Stops.with, which expects setup to
 * throw IllegalArgumentException with BLANK_CODE as its message. Where a test also inspects the
 * screen, the ActivityController is built outside the Runnable, so the same activity can be read
 * after the exception and shows how far its views got before the request.
 */
package com.fennorix.nep.student.business.accompanystu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.accompanyallfun.AccompanyAllActivity;
import com.fennorix.nep.student.business.accompanystu.courseTabFunction.CourseTabActivity;
import com.fennorix.nep.student.business.accompanystu.personal.MyZoneActivity;
import com.fennorix.nep.student.business.accompanystu.personal.postFunction.PostActivity;
import com.fennorix.nep.student.business.accompanystu.taskListFunction.TaskListActivity;
import com.fennorix.nep.student.business.im.EmbeddedActivities;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * The tutor's accompany screens. Each list asks its server for its first page as it opens; the
 * service code of that request is blank in the first commit, so the opening stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyScreensTest {

    /**
     * The message each of the five tests expects; one constant keeps them matching the same text.
     */
    private static final String BLANK_CODE = "apicode not null";

    @Test
    public void courseTabOpensTheBookedListFirstAndStopsAtItsRequest() {
        // Only this test calls EmbeddedActivities.allow, and it runs before the tab activity is
        // built so it is in effect when setup starts.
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

    @Test
    public void zoneOpensOnItsDoubtTabAndStopsAtItsRequest() {
        // The controller is kept outside the Runnable so the partly set up activity stays
        // reachable through zone.get() once the exception is caught.
        final ActivityController<MyZoneActivity> zone = Robolectric.buildActivity(MyZoneActivity.class, new Intent().putExtra("userId", "u1"));
        Stops.with(IllegalArgumentException.class, BLANK_CODE, new Runnable() {
            @Override
            public void run() {
                zone.setup();
            }
        });
        // The doubt tab is shown by default: its view is visible and the post view is gone, even
        // though setup did not finish.
        assertEquals(View.VISIBLE, zone.get().findViewById(R.id.view_forum_query).getVisibility());
        assertEquals(View.GONE, zone.get().findViewById(R.id.view_forum_post).getVisibility());
    }

    @Test
    public void postOpensWithItsTitleBarAndStopsAtItsRequest() {
        final ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("topicId", "t1"));
        Stops.with(IllegalArgumentException.class, BLANK_CODE, new Runnable() {
            @Override
            public void run() {
                post.setup();
            }
        });
        // The title, the right title text and the hidden company-study button are all in place
        // before the request is made, which is why they can be read here.
        assertEquals(post.get().getString(R.string.posts), ((TextView) post.get().findViewById(R.id.tv_avatar_title)).getText().toString());
        assertEquals(post.get().getString(R.string.report), ((TextView) post.get().findViewById(R.id.tv_title_right)).getText().toString());
        assertEquals(View.GONE, post.get().findViewById(R.id.btn_company_study).getVisibility());
    }
}
