/*
 * Checks the practice screen for checklist c1 against two topics saved to the local database
 * before each test, one with showType "1" and one with showType "3", both sharing one three-option
 * answer JSON. open() builds and sets up the activity, records its controller and drains the main
 * looper so anything the screen posts while starting has run before the asserts. jumpTo sends the
 * "jumptopage" local broadcast the screen listens for and drains the looper again so it is
 * delivered. closeScreens tears down every recorded controller so one test's receivers never hear
 * the next test's broadcasts.
 */
package com.fennorix.nep.student.business.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.ExerciseGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-format practice: one page per stored topic plus the results page, moved by "jumptopage". */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PracticeSubjectActivityTest extends com.fennorix.android.util.SignOutAfterEach {

    /** Screens opened here; destroyed after each test so their local-broadcast receivers go with them. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            // The controller goes through pause and stop before destroy, the order a real activity
            // would follow.
            c.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setPracticeType("2");
        // A guide flag of "1" keeps the exercise guide from starting in most tests;
        // theGuideOpensOnlyTheFirstTime sets "-1" to see it open.
        UserSession.setQuestionGuideFirst("1");
        for (int i = 1; i <= 2; i++) {
            PracticeTopicBean topic = new PracticeTopicBean();
            topic.setUserId("u1");
            topic.setChecklistId("c1");
            topic.setQuestionId("q" + i);
            // Positions 1 and 2 fix the page order: q1 is the first page and q2 the second.
            topic.setQuestionPostion(i);
            topic.setShowType(i == 1 ? "1" : "3");
            topic.setMainQusId("0");
            topic.setContent("<p>" + i + " + 1 = ?</p>");
            // Of the three options only c "2" carries aw "1".
            topic.setJsonAnswer("{\"left\":[{\"c\":\"1\",\"aw\":\"0\"},{\"c\":\"2\",\"aw\":\"1\"},{\"c\":\"3\",\"aw\":\"0\"}]}");
            // save() must report success, or a failure would come from the database setup rather
            // than from the screen.
            assertTrue(topic.save());
        }
    }

    private PracticeSubjectActivity open() {
        Intent intent = new Intent(GlobalApplication.getContext(), PracticeSubjectActivity.class);
        intent.putExtra("mChecklistId", "c1");
        org.robolectric.android.controller.ActivityController<PracticeSubjectActivity> controller =
                Robolectric.buildActivity(PracticeSubjectActivity.class, intent).setup();
        opened.add(controller);
        PracticeSubjectActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void jumpTo(int page) {
        Intent jump = new Intent("jumptopage");
        jump.putExtra("page_index", page);
        LocalBroadcastManager.getInstance(GlobalApplication.getContext()).sendBroadcast(jump);
        // LocalBroadcastManager hands the intent to receivers through the main looper, so the
        // pager only moves after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedTopicsBecomePagesFollowedByTheResults() {
        PracticeSubjectActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_question);
        // Two topic pages plus the results page give 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // With the guide flag at "1" opening starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the second topic is subjective: its page shows the tip with characters 25 to 30 coloured
        Spanned tip = (Spanned) ((TextView) activity.findViewById(R.id.tv_question_hint)).getText();
        // getSpans returns the spans that overlap characters 25 to 30; exactly one colour span
        // must cover that range.
        assertEquals(1, tip.getSpans(25, 30, ForegroundColorSpan.class).length);
    }

    @Test
    public void jumpToPageIsOneBasedAndZeroMeansTheFirstPage() {
        PracticeSubjectActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_question);
        // page_index is one-based: 3 becomes pager item 2, the results page.
        jumpTo(3);
        assertEquals(2, pager.getCurrentItem());
        // 0 is not shifted to -1 but lands on item 0.
        jumpTo(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRightAnswerStoredAsOneObjectStaysRight() {
        android.content.ContentValues values = new android.content.ContentValues();
        // The saved answer is a single JSON object rather than a list; after opening, q1's isRight
        // must still read "1".
        values.put("userAnswer", "{\"id\":\"1\",\"ret\":\"\",\"cor\":\"3\"}");
        values.put("isFinished", "1");
        // The where clause limits the update to the q1 row; q2 stays unanswered.
        org.litepal.crud.DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ?", "q1");
        open();
        assertEquals("1", PracticeTopicBean.getTopicByCheckListIdAndTopicId("c1", "q1").getIsRight());
    }

    @Test
    public void theGuideOpensOnlyTheFirstTime() {
        // "-1" marks the guide as not yet seen.
        UserSession.setQuestionGuideFirst("-1");
        PracticeSubjectActivity activity = open();
        assertEquals(ExerciseGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening writes "1" back to the session, which is why the second open below starts
        // nothing.
        assertEquals("1", UserSession.getQuestionGuideFirst());
        assertNull(shadowOf(open()).getNextStartedActivity());
    }
}
