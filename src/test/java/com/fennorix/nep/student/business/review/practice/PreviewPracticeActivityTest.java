/*
 * Saves two practice exercises for one user and video, opens the practice screen with the extras
 * that name that video and type, and checks that the pager holds one page per exercise plus the
 * answer sheet. The screen's controller is kept in a field so the After hook can pause, stop and
 * destroy it after each test, even when an assertion fails first. The base class signs the user
 * out after each test.
 */
package com.fennorix.nep.student.business.review.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.PreviewExerciseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old-format practice: one page per stored exercise of the video and practice type, then the answer sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PreviewPracticeActivityTest extends com.fennorix.android.util.SignOutAfterEach {

    /** The screen opened here; destroyed after the test so its local-broadcast receivers go with it. */
    private org.robolectric.android.controller.ActivityController<?> opened;

    /**
     * Runs every test, but acts only if a test got as far as building the screen; a failure before
     * setup leaves the field null.
     */
    @org.junit.After
    public void closeScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void storedExercisesBecomePagesFollowedByTheAnswerSheet() {
        // The saved rows carry the same user id as the session, and video "v1" and homework type
        // "1" match the intent extras below.
        UserSession.setUserId("u1");
        UserSession.setQuestionGuideFirst("1");
        // Saves two exercises at positions 1 and 2; with the answer sheet page added, the pager
        // count is expected to be 3.
        for (int i = 1; i <= 2; i++) {
            PreviewExerciseBean exercise = new PreviewExerciseBean();
            exercise.setUserId("u1");
            exercise.setVideoId("v1");
            exercise.setHomeworkType("1");
            exercise.setTopicId("t" + i);
            exercise.setTopicType("1");
            exercise.setQuestionPostion(i);
            exercise.setAnswer("A");
            exercise.setAnswerOptionNum("4");
            exercise.setContent("<p>" + i + "</p>");
            assertTrue(exercise.save());
        }
        Intent intent = new Intent(GlobalApplication.getContext(), PreviewPracticeActivity.class);
        intent.putExtra("PrcaticeVideoId", "v1");
        intent.putExtra("PrcaticeType", "1");
        // setup() runs the create, start and resume steps; the controller is stored before any
        // assertion so closeScreen can still tear it down.
        opened = Robolectric.buildActivity(PreviewPracticeActivity.class, intent).setup();
        PreviewPracticeActivity practice = (PreviewPracticeActivity) opened.get();
        // Runs the tasks posted to the main looper during setup, so the adapter is read after that
        // work has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) practice.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
