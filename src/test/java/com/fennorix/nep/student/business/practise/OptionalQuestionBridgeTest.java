/*
 * Stores one choose-into-the-blank question (showType "11") with a single blank keyed "1" and two
 * options, and opens PracticeSubjectActivity on it. pickBlankAndAnswer selects the blank in
 * rv_result, then reports the chosen option through OptionalWebAppInterface.popUserAnswer as the
 * page would. The stored topic is read back to check the isRight verdict and the saved user
 * answer.
 */
package com.fennorix.nep.student.business.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

/** A choose-into-the-blank question: a blank is picked, the page reports the option through the JS bridge, the answer is graded and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class OptionalQuestionBridgeTest extends com.fennorix.android.util.SignOutAfterEach {

    /** The screen opened here; destroyed after the test so its local-broadcast receivers go with it. */
    private org.robolectric.android.controller.ActivityController<?> opened;

    @org.junit.After
    public void closeScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    /**
     * The opened activity, kept so its views can be found when a blank is picked.
     */
    private PracticeSubjectActivity practice;

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setPracticeType("2");
        UserSession.setQuestionGuideFirst("1");
        PracticeTopicBean topic = new PracticeTopicBean();
        topic.setUserId("u1");
        topic.setChecklistId("c1");
        topic.setQuestionId("q1");
        topic.setQuestionPostion(1);
        topic.setShowType("11");
        // The topic is saved as not finished before it is answered.
        topic.setIsFinished("0");
        topic.setMainQusId("0");
        topic.setContent("<p>I ( ) a student.</p>");
        // One left item with empty text and aw "1" is the single blank; the right list holds the
        // two options.
        topic.setJsonAnswer("{\"left\":[{\"c\":\"\",\"aw\":\"1\"}],\"right\":[{\"c\":\"are\"},{\"c\":\"am\"}]}");
        assertTrue(topic.save());
        Intent intent = new Intent(GlobalApplication.getContext(), PracticeSubjectActivity.class);
        intent.putExtra("mChecklistId", "c1");
        opened = Robolectric.buildActivity(PracticeSubjectActivity.class, intent).setup();
        practice = (PracticeSubjectActivity) opened.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickBlankAndAnswer(String option) {
        RecyclerView blanks = (RecyclerView) practice.findViewById(R.id.rv_result);
        // A measure spec of 0 is UNSPECIFIED with size 0; measuring and laying out at 400 by 200
        // creates the view holders, so findViewHolderForAdapterPosition(0) is not null.
        blanks.measure(0, 0);
        blanks.layout(0, 0, 400, 200);
        // The blank is selected before the option is reported, since the report fills the selected
        // blank.
        blanks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The same option value is passed as both of the first two arguments.
        new OptionalWebAppInterface(GlobalApplication.getContext(), "c1q1").popUserAnswer(option, option, "1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PracticeTopicBean stored() {
        return PracticeTopicBean.getTopicByCheckListIdAndTopicId("c1", "q1");
    }

    @Test
    public void theKeyedOptionIsRight() {
        pickBlankAndAnswer("1");
        assertEquals("1", stored().getIsRight());
        // The stored user answer JSON records the chosen option under "ret".
        assertTrue(stored().getUserAnswer().contains("\"ret\":\"1\""));
    }

    @Test
    public void anotherOptionIsWrong() {
        // Option "0" differs from the key "1", so the verdict stored is "0".
        pickBlankAndAnswer("0");
        assertEquals("0", stored().getIsRight());
    }
}
