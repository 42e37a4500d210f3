package com.fennorix.nep.student.business.weekpass;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    String[] names = {
        "weekpass.weekpasshome.WeekPassHomeActivity",
        "weekpass.bhweekpass.BhWeekPassHomeActivity",
        "weekpass.weekpasshome.WeekPassInactivatedActivity",
        "weekpass.bhweekpass.BHWeekPassInactivatedActivity",
        "weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity",
        "weekpass.buyzz.BuyZzFromHtmlActivity",
        "weekpass.buyzz.BannerBuyZzFromHtmlActivity",
        "weekpass.buyzz.BuyWeekPassResultActivity",
        "weekpass.buyzz.BuyWeekPassActivity",
        "weekpass.bhworkpaper.BhWorkPagerActivity",
        "weekpass.homeworksituation.HomeworkSituationActivity",
        "weekpass.shortboardtitle.ShortBoardTitleActivity",
        "weekpass.shortboardtitle.errorlist.ErrorListFromHtmlActivity",
        "weekpass.shortboardtitle.errordetails.ErrorDetailsFromHtmlActivity",
        "weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailActivity",
        "weekpass.shortboardtitle.adderrortopic.AddErrorActivity",
        "shortBoardTitle.view.ShortBoardTitleKnowledgeActivity",
        "weekpass.professioncourselist.ProfessionCourseListActivity",
        "weekpass.professioncoursedetail.ProfessionCourseDetailActivity",
        "weekpass.learnknowhowlist.LearnKnowhowListActivity",
        "weekpass.myreservation.MyReservationActivity",
        "learningplan.punch.DayClockActivity",
        "learningplan.punch.ClockActivity",
        "learningplan.punch.ClockFinishActivity",
        "learningplan.punch.TotalClockActivity",
        "learningplan.punch.ClockSpaceActivity",
        "learningplan.weekly.WeeklyPlanActivity",
        "learningplan.weekly.TrainDetailsActivity",
        "learningplan.pandect.PlanPandeFinishActivity",
        "schedule.view.ScheduleActivity",
        "schedule.view.ScheduleDetailsActivity",
    };

    @Test
    public void probe() throws Exception {
        StringBuilder out = new StringBuilder();
        for (String n : names) {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.fennorix.nep.student.business." + n);
            String r;
            try {
                Robolectric.buildActivity(c, new Intent()).setup();
                r = "OPENED";
            } catch (Throwable t) {
                Throwable root = t;
                StackTraceElement where = null;
                for (Throwable x = t; x != null; x = x.getCause()) { root = x; }
                for (StackTraceElement e : root.getStackTrace()) { if (e.getClassName().startsWith("com.fennorix.nep.student.business")) { where = e; break; } }
                r = root.getClass().getSimpleName() + ": " + root.getMessage() + " @ " + where;
            }
            out.append(n).append(" => ").append(r).append('\n');
        }
        System.out.println("PROBE\n" + out);
    }
}
