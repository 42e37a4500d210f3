/*
 * Stores one matching question (showType "12") for checklist c1 in the local database, opens
 * PracticeSubjectActivity on it, and feeds line results into OptionalWebAppInterface.lineResult as
 * the question page would. The stored isRight verdict is read back after each report. The key in
 * jsonAnswer gives left item 0 the answer "1" and item 1 the answer "0", and a report is graded
 * "1" only when every keyed line is present and matches.
 */
package com.fennorix.nep.student.business.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.PracticeTopicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A matching (line) question: the page's lines come back through the JS bridge and are graded against the key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class LineQuestionBridgeTest extends com.fennorix.android.util.SignOutAfterEach {

    /** The screen opened here; destroyed after the test so its local-broadcast receivers go with it. */
    private org.robolectric.android.controller.ActivityController<?> opened;

    /**
     * Pause, stop and destroy run in lifecycle order; a test that never opened the screen leaves
     * opened null and is skipped.
     */
    @org.junit.After
    public void closeScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        // Session values are set before the topic is saved and the screen is opened, since both
        // happen in setUp.
        UserSession.setUserId("u1");
        UserSession.setPracticeType("2");
        UserSession.setQuestionGuideFirst("1");
        PracticeTopicBean topic = new PracticeTopicBean();
        topic.setUserId("u1");
        topic.setChecklistId("c1");
        topic.setQuestionId("q1");
        topic.setQuestionPostion(1);
        topic.setShowType("12");
        topic.setMainQusId("0");
        topic.setContent("<p>Match</p>");
        // Each left item's aw is the key a reported line with the same index id is compared
        // against.
        topic.setJsonAnswer("{\"left\":[{\"c\":\"cat\",\"aw\":\"1\"},{\"c\":\"dog\",\"aw\":\"0\"}],\"right\":[{\"c\":\"woof\"},{\"c\":\"meow\"}]}");
        // save returns true when the row was written, so a failed insert stops the test here.
        assertTrue(topic.save());
        Intent intent = new Intent(GlobalApplication.getContext(), PracticeSubjectActivity.class);
        intent.putExtra("mChecklistId", "c1");
        opened = Robolectric.buildActivity(PracticeSubjectActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the topic from the database again on each call, so it reflects the latest grading.
     */
    private static String storedVerdict() {
        return PracticeTopicBean.getTopicByCheckListIdAndTopicId("c1", "q1").getIsRight();
    }

    private static void pageReports(String lines) {
        // "c1q1" is the checklist id followed by the question id of the stored topic.
        new OptionalWebAppInterface(GlobalApplication.getContext(), "c1q1").lineResult(lines);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allLinesMatchingTheKeyAreRight() {
        // id 0 reports "1" and id 1 reports "0", exactly the aw values of the key.
        pageReports("[{\"id\":\"0\",\"result\":\"1\"},{\"id\":\"1\",\"result\":\"0\"}]");
        assertEquals("1", storedVerdict());
    }

    @Test
    public void aWrongOrMissingLineIsWrong() {
        // Both lines are swapped against the key, so the verdict is "0".
        pageReports("[{\"id\":\"0\",\"result\":\"0\"},{\"id\":\"1\",\"result\":\"1\"}]");
        assertEquals("0", storedVerdict());
        // Only id 0 is reported, with the right value, and the missing id 1 still makes the
        // verdict "0".
        pageReports("[{\"id\":\"0\",\"result\":\"1\"}]");
        assertEquals("0", storedVerdict());
    }
}
