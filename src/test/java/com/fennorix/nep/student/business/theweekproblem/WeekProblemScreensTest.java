package com.fennorix.nep.student.business.theweekproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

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
public class WeekProblemScreensTest {

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(GlobalApplication.getContext(), screen);
    }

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
    public void theWeekListRunsUpToItsBlankRequestCode() {
        Throwable t = openFails(TheWeekProblemListActivity.class, intent(TheWeekProblemListActivity.class));
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void pastWeeksLoadUpToTheBlankRequestCode() {
        Throwable t = openFails(HistoryGroupListActivity.class, intent(HistoryGroupListActivity.class));
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void theGuideOpens() {
        Activity guide = Robolectric.buildActivity(ExerciseGuideActivity.class, intent(ExerciseGuideActivity.class)).setup().get();
        assertTrue(!guide.isFinishing());
    }

    @Test
    public void theExplanationVideosHaveOnePagePerStoredQuestion() {
        Intent intent = intent(TheWeekProblemVideoActivity.class);
        intent.putExtra("checklistId", "none");
        intent.putExtra("Position", 1);
        Activity videos = Robolectric.buildActivity(TheWeekProblemVideoActivity.class, intent).setup().get();
        assertEquals(0, ((ViewPager) videos.findViewById(R.id.view_pager)).getAdapter().getCount());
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
        Throwable t = openFails(PracticeListenActivity.class, intent);
        assertEquals(NullPointerException.class, t.getClass());
    }
}
