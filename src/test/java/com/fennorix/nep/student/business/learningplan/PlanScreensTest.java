/*
 * Starts each plan-area screen the way the app does and expects its first service request to throw
 * the blank-service-code error. The helpers share one check: opens builds an activity and shows
 * hosts a fragment, both inside stopsAtTheBlankServiceCode. Screens that can be fed without a
 * request, such as the quiet weekly plan, the finished list and the lecture filter, are instead
 * checked on what they display.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectFragment;
import com.fennorix.nep.student.business.learningplan.pandect.PlanPandeFinishActivity;
import com.fennorix.nep.student.business.learningplan.punch.ClockActivity;
import com.fennorix.nep.student.business.learningplan.punch.ClockFinishActivity;
import com.fennorix.nep.student.business.learningplan.punch.ClockSpaceActivity;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;
import com.fennorix.nep.student.business.learningplan.punch.TotalClockActivity;
import com.fennorix.nep.student.business.learningplan.weekly.TrainDetailsActivity;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyActivityPresenter;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyBean;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyPlanActivity;
import com.fennorix.nep.student.business.schedule.view.ScheduleActivity;
import com.fennorix.nep.student.business.schedule.view.ScheduleDetailsActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan tab, clock-in, weekly plan and lecture screens, started as the app starts them. The
 * ones whose first load goes to a service stop at the first commit's blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    /**
     * The presenter's requestWeeklyPlan does nothing, so setup finishes without a request and the
     * test can feed showWeeklyPlan itself.
     */
    public static class QuietWeeklyPlan extends WeeklyPlanActivity {
        @Override
        protected WeeklyActivityPresenter handleIntent() {
            return new WeeklyActivityPresenter(this) {
                @Override
                public void requestWeeklyPlan(String studyPlanId) {
                }
            };
        }
    }

    @Before
    public void signedOut() {
        // the session keeps the user id in a static cache across tests
        UserSession.setUserId("");
    }

    /**
     * Passes only on IllegalArgumentException with exactly this message. Any other exception
     * errors the test, and the AssertionError from fail is not caught, so a step that returns
     * normally fails.
     */
    private static void stopsAtTheBlankServiceCode(Runnable step) {
        try {
            step.run();
            fail("expected the blank service code");
        } catch (IllegalArgumentException e) {
            assertEquals("apicode not null", e.getMessage());
        }
    }

    /**
     * Takes the screen through create, start and resume with the given intent, expecting the error
     * somewhere in that lifecycle.
     */
    private static void opens(final Class<? extends Activity> screen, final Intent intent) {
        stopsAtTheBlankServiceCode(new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(screen, intent).setup();
            }
        });
    }

    /**
     * commitNow attaches the fragment synchronously to a bare host. setUserVisibleHint(true)
     * afterwards plays the tab becoming visible, which is when these fragments load.
     */
    private static void shows(final Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }

    @Test
    public void planTabStopsAtItsPlanLoad() {
        // MainActivity's tab 2 loads the plan once the tab is shown
        stopsAtTheBlankServiceCode(new Runnable() {
            @Override
            public void run() {
                shows(new LearningPlanListFragment());
            }
        });
    }

    @Test
    public void clockInScreensStopAtTheirFirstLoad() {
        opens(DayClockActivity.class, new Intent());
        opens(ClockActivity.class, new Intent());
        opens(ClockFinishActivity.class, new Intent().putExtra("isShowShare", true)
                .putExtra("clockId", "c1").putExtra("clockUserId", "u1"));
        opens(TotalClockActivity.class, new Intent());
        opens(ClockSpaceActivity.class, new Intent().putExtra("senduserid", "u1"));
    }

    @Test
    public void weeklyPlanAndTrainingCampStopAtTheirFirstLoad() {
        opens(WeeklyPlanActivity.class, new Intent().putExtra("studyPlanId", "p1")
                .putExtra("studyPlanName", "计划").putExtra("plantask_plantype", "1"));
        opens(TrainDetailsActivity.class, new Intent().putExtra("plantask_plantype", "0"));
        stopsAtTheBlankServiceCode(new Runnable() {
            @Override
            public void run() {
                shows(new LearnPlanPandectFragment());
            }
        });
    }

    @Test
    public void aWeekWithoutTasksShowsAnEmptyPlan() {
        Intent intent = new Intent().putExtra("studyPlanId", "p1").putExtra("studyPlanName", "计划");
        WeeklyPlanActivity week = Robolectric.buildActivity(QuietWeeklyPlan.class, intent).setup().get();
        // A reward entry with code PRI00001 fills the points count with its number, 5.
        week.showWeeklyPlan(new Gson().fromJson(
                "{\"data\":{\"rewardAccount\":[{\"rewardCode\":\"PRI00001\",\"rewardNum\":\"5\"}]}}", WeeklyBean.class));
        assertEquals("5", ((TextView) week.findViewById(R.id.tv_integral_num)).getText().toString());

        // A response with no data still renders and falls back to the first week.
        week.showWeeklyPlan(new Gson().fromJson("{\"resCode\":\"0\"}", WeeklyBean.class));
        assertEquals("第 1 周", ((TextView) week.findViewById(R.id.tv_currentWeek)).getText().toString());
    }

    @Test
    public void finishedPlansWithoutAPlanTypeShowTheEmptyList() {
        // Built with no intent extras, so there is no plan type, and the list shows its empty
        // text.
        PlanPandeFinishActivity finished = Robolectric.buildActivity(PlanPandeFinishActivity.class).setup().get();
        assertEquals("本年级暂无学习计划", ((TextView) finished.findViewById(R.id.empty_data)).getText().toString());
    }

    @Test
    public void studyReportOpens() {
        // Passes as long as hosting and showing the report throws nothing.
        shows(new StudyReportFragment());
    }

    @Test
    public void lectureListAndDetailOpen() {
        // Both lecture screens are built with no intent extras and must stay open.
        assertFalse(Robolectric.buildActivity(ScheduleActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(ScheduleDetailsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void lectureFilterTakesTheTypedPriceAndSales() {
        ScheduleActivity lectures = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // This tap opens the filter popup, which the shadow application reports as the latest
        // popup window.
        lectures.findViewById(R.id.ll_texcher_select).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) filter.getContentView().findViewById(R.id.et_price)).setText("100");
        ((EditText) filter.getContentView().findViewById(R.id.et_xiaoliang)).setText("20");
        // The typed text reaches priceRange and salesRange as it changes, with no confirm tap in
        // between.
        assertEquals("100", lectures.priceRange);
        assertEquals("20", lectures.salesRange);
    }
}
