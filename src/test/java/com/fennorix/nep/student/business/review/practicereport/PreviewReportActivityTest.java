/*
 * Saves four answered topics for user u1 and video v1, three marked right and one wrong. It then
 * opens the report with the other practice's id and its done status. The first test checks the
 * question count, the percentage and that the other-practice panel is visible when the status is
 * "0". The second test checks that the panel is gone when the status is "1". Each test opens the
 * screen over the same rows, which are saved in @Before.
 */
package com.fennorix.nep.student.business.review.practicereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.PracticeTopicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-format practice report: the score of the stored answers and the offer of the other practice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PreviewReportActivityTest extends com.fennorix.android.util.SignOutAfterEach {

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setPracticeType("2");
        for (int i = 1; i <= 4; i++) {
            PracticeTopicBean topic = new PracticeTopicBean();
            topic.setUserId("u1");
            topic.setVideoId("v1");
            topic.setHomeworkType("1");
            topic.setQuestionId("q" + i);
            topic.setQuestionPostion(i);
            // Positions 1 to 3 are saved as right ("1") and position 4 as wrong ("0"), so 3 right
            // out of 4 gives the 75 that the percent check expects.
            topic.setIsRight(i < 4 ? "1" : "0");
            assertTrue(topic.save());
        }
    }

    /**
     * Builds the screen through setup() and hands otherStatus over as PrcaticeOtherStatus; per the
     * two tests, that value decides whether the other-practice panel shows.
     */
    private PreviewReportActivity open(String otherStatus) {
        Intent intent = new Intent(GlobalApplication.getContext(), PreviewReportActivity.class);
        intent.putExtra("PrcaticeVideoId", "v1");
        intent.putExtra("PrcaticeOtherVideoId", "v2");
        intent.putExtra("PrcaticeOtherStatus", otherStatus);
        return Robolectric.buildActivity(PreviewReportActivity.class, intent).setup().get();
    }

    @Test
    public void scoresTheStoredAnswersOfTheBasicPractice() {
        PreviewReportActivity report = open("0");
        assertEquals("4", ((TextView) report.findViewById(R.id.tv_answer_sheet)).getText().toString());
        // endsWith ignores whatever comes before the number, so only the trailing 75 (3 of 4
        // right) is checked.
        assertTrue(((TextView) report.findViewById(R.id.tv_percent)).getText().toString().endsWith("75"));
        // the promote practice is not done yet, so it is offered
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_other_practice).getVisibility());
    }

    @Test
    public void theOtherPracticeIsNotOfferedOnceDone() {
        PreviewReportActivity report = open("1");
        assertEquals(View.GONE, report.findViewById(R.id.layout_other_practice).getVisibility());
    }
}
