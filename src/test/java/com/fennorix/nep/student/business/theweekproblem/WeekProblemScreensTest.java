/*
 * Opens each weekly-problem screen through an explicit Intent, with the session user "u1" and
 * grade "1003" set before every test. The list and history screens are expected to stop with
 * IllegalArgumentException during setup. The list's callbacks, showErrorList and
 * showSubjectResult, are then called by hand on the half-opened activity. Other tests first save
 * ExercisesBean rows under checklist "c1" and then check how many ViewPager pages the practice and
 * video screens build from them. A screen kept in the field opened is paused, stopped and
 * destroyed after the test.
 */
package com.fennorix.nep.student.business.theweekproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.ExerciseGuideActivity;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.PracticeListenActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.ExerciseReportActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.HistoryGroupListActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist.TheWeekProblemVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weekly problems screens, started as the week-problem list starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class WeekProblemScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    /** The screen opened here; destroyed after the test so its local-broadcast receivers go with it. */
    private org.robolectric.android.controller.ActivityController<?> opened;

    /**
     * Runs after every test. The field stays null in tests that never assign it, so only the
     * practice screens stored there are torn down.
     */
    @org.junit.After
    public void closeScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
    }

    /**
     * Builds an explicit Intent on the application context, the way the week-problem list starts
     * these screens.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(GlobalApplication.getContext(), screen);
    }

    /**
     * Returns whatever setup threw. The fail call sits outside the try, so its AssertionError is
     * not swallowed by the catch. The trailing return null is reached only if fail returned, which
     * it does not.
     */
    private static Throwable openFails(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            return t;
        }
        fail(screen.getSimpleName() + " opened past its blank literal");
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWeekListRunsUpToItsBlankRequestCodeAndShowsItsEmptyMessage() {
        org.robolectric.android.controller.ActivityController<TheWeekProblemListActivity> list =
                Robolectric.buildActivity(TheWeekProblemListActivity.class, intent(TheWeekProblemListActivity.class));
        Throwable stop = null;
        try {
            list.setup();
        } catch (Throwable t) {
            stop = t;
        }
        // The class is compared, or null when nothing was thrown, so a screen that opened normally
        // produces a clear assertion failure instead of a NullPointerException.
        assertEquals(IllegalArgumentException.class, stop == null ? null : stop.getClass());
        // as the presenter reports an empty error list: the message below the list gets room in the window
        list.get().showErrorList(new java.util.ArrayList<com.fennorix.nep.student.bean.ErrorMostBean>());
        // Setup alone leaves views without real sizes here. The decor view is therefore measured
        // and laid out at the full display size before heights and bottoms are read.
        View root = list.get().getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        View empty = list.get().findViewById(R.id.empty);
        // The empty view must be visible, have some height, and end within its parent's height, so
        // it is not squeezed away or pushed past the bottom.
        assertTrue(empty.getVisibility() == View.VISIBLE && empty.getHeight() > 0
                && empty.getBottom() <= ((View) empty.getParent()).getHeight());
    }

    @Test
    public void theWeekCountsShowBeforeTheWeeksQuestionsAreStored() {
        org.robolectric.android.controller.ActivityController<TheWeekProblemListActivity> list =
                Robolectric.buildActivity(TheWeekProblemListActivity.class, intent(TheWeekProblemListActivity.class));
        // Only IllegalArgumentException is tolerated. Any other exception from setup still fails
        // the test.
        try {
            list.setup();
        } catch (IllegalArgumentException blankRequestCode) {
            // the list request stops at its blank code
        }
        // as the presenter reports the week's counts, before it stores the week's questions
        list.get().showSubjectResult("3", "10");
        // With the arguments "3" and "10", the prompt still reads "0", since no questions for the
        // week have been stored yet.
        assertEquals("0", ((android.widget.TextView) list.get().findViewById(R.id.tv_prompt)).getText().toString());
    }

    @Test
    public void pastWeeksLoadUpToTheBlankRequestCode() {
        Throwable t = openFails(HistoryGroupListActivity.class, intent(HistoryGroupListActivity.class));
        // openFails never returns null to a passing test, so t.getClass() is safe here.
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void theGuideOpens() {
        Activity guide = Robolectric.buildActivity(ExerciseGuideActivity.class, intent(ExerciseGuideActivity.class)).setup().get();
        assertTrue(!guide.isFinishing());
    }

    @Test
    public void theReportOpens() {
        Intent intent = intent(ExerciseReportActivity.class);
        intent.putExtra("checklistId", "none");
        Robolectric.buildActivity(ExerciseReportActivity.class, intent).setup();
    }

    @Test
    public void practiceWithoutStoredQuestionsFails() {
        Intent intent = intent(PracticeListenActivity.class);
        intent.putExtra("mChecklistId", "none");
        // Checklist "none" has no stored rows, and the practice screen then fails with a
        // NullPointerException while opening.
        Throwable t = openFails(PracticeListenActivity.class, intent);
        assertEquals(NullPointerException.class, t.getClass());
    }

    @Test
    public void theExplanationOfAQuestionOpensOnItsOneBasedPage() {
        // Saves two rows for user "u1" and checklist "c1" with positions 1 and 2. save() must
        // return true, or the page counts below would be meaningless.
        for (int i = 1; i <= 2; i++) {
            com.fennorix.nep.student.bean.ExercisesBean exercise = new com.fennorix.nep.student.bean.ExercisesBean();
            exercise.setUserId("u1");
            exercise.setChecklistId("c1");
            exercise.setQuestionId("q" + i);
            exercise.setQuestionPostion(i);
            assertTrue(exercise.save());
        }
        Intent intent = intent(TheWeekProblemVideoActivity.class);
        intent.putExtra("checklistId", "c1");
        // Position is one-based. An extra of 2 opens the pager on zero-based item 1, and the
        // adapter holds one page per stored row, here 2.
        intent.putExtra("Position", 2);
        intent.putExtra("isfinished", "0");
        UserSession.setCodeName("Haidian,Beijing");
        Activity videos = Robolectric.buildActivity(TheWeekProblemVideoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) videos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theWeeklyPracticeHasOnePagePerStoredQuestionThenTheResults() {
        // Set before the practice screen opens, in the same way as the image test below.
        UserSession.setQuestionGuideFirst("1");
        for (int i = 1; i <= 2; i++) {
            com.fennorix.nep.student.bean.ExercisesBean exercise = new com.fennorix.nep.student.bean.ExercisesBean();
            exercise.setUserId("u1");
            exercise.setChecklistId("c1");
            exercise.setQuestionId("q" + i);
            exercise.setQuestionPostion(i);
            exercise.setShowType("1");
            exercise.setAnswerOptionNum("4");
            exercise.setAnswer("A");
            assertTrue(exercise.save());
        }
        Intent intent = intent(PracticeListenActivity.class);
        intent.putExtra("mChecklistId", "c1");
        // Kept in the field so closeScreen destroys the screen after the test.
        opened = Robolectric.buildActivity(PracticeListenActivity.class, intent).setup();
        Activity practice = opened.get();
        // Two stored questions give three pages: one page per question plus a final results page.
        assertEquals(3, ((ViewPager) practice.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aQuestionImageWithOnlyItsHeightGetsTheDefaultHeight() {
        UserSession.setQuestionGuideFirst("1");
        com.fennorix.nep.student.bean.ExercisesBean exercise = new com.fennorix.nep.student.bean.ExercisesBean();
        exercise.setUserId("u1");
        exercise.setChecklistId("c1");
        exercise.setQuestionId("q1");
        exercise.setQuestionPostion(1);
        // A blank width with a height of "300" is the case under test. Both screens give the image
        // a layout height of 260 instead of using the stored height.
        exercise.setResId("0");
        exercise.setWidth("");
        exercise.setHeight("300");
        assertTrue(exercise.save());
        Intent intent = intent(PracticeListenActivity.class);
        intent.putExtra("mChecklistId", "c1");
        opened = Robolectric.buildActivity(PracticeListenActivity.class, intent).setup();
        assertEquals(260, opened.get().findViewById(R.id.iv_title_body).getLayoutParams().height);
        UserSession.setCodeName("Haidian,Beijing");
        intent = intent(TheWeekProblemVideoActivity.class);
        intent.putExtra("checklistId", "c1");
        intent.putExtra("Position", 1);
        intent.putExtra("isfinished", "0");
        Activity videos = Robolectric.buildActivity(TheWeekProblemVideoActivity.class, intent).setup().get();
        assertEquals(260, videos.findViewById(R.id.iv_image).getLayoutParams().height);
    }
}
