/*
 * Opens the learning-treasure list and a video detail under the app's own application class, with
 * a user and grade already in the session. For the detail it also checks layout: the collect row
 * must fit inside the window and accept taps.
 */
package com.fennorix.nep.student.business.learningtreasure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The learning-treasure list and a video's detail open as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class LearningTreasureScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    /**
     * Each test starts signed in with a grade set in the static session, so both screens open as
     * they would for a signed-in student.
     */
    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
    }

    @Test
    public void theListOpens() {
        Activity list = Robolectric.buildActivity(LearningTreasureActivity.class,
                new Intent(GlobalApplication.getContext(), LearningTreasureActivity.class)).setup().get();
        assertFalse(list.isFinishing());
    }

    @Test
    public void theDetailOpensForAVideo() {
        Intent intent = new Intent(GlobalApplication.getContext(), LearningTreasureDetailsActivity.class);
        // The video id goes under the activity's own extraKey, together with a video system code
        // of "3".
        intent.putExtra(LearningTreasureDetailsActivity.extraKey, "v1");
        intent.putExtra("videosystemcode", "3");
        Activity detail = Robolectric.buildActivity(LearningTreasureDetailsActivity.class, intent).setup().get();
        assertFalse(detail.isFinishing());
        // the consult and collect rows, last on the page, show within the window and take taps
        View collect = detail.findViewById(R.id.layout_collection_course);
        int[] at = new int[2];
        collect.getLocationInWindow(at);
        // The row's top in window coordinates plus its height must not pass the decor view's
        // height, so the row is fully on screen rather than cut off below.
        assertTrue(collect.getHeight() > 0 && at[1] + collect.getHeight() <= detail.getWindow().getDecorView().getHeight());
        assertTrue(detail.findViewById(R.id.iv_consultation).getHeight() > 0 && collect.hasOnClickListeners());
    }
}
