/*
 * Checks the plain rules under the plan screens without starting any screen. Small helpers build
 * counts and tasks with only the fields the grouping code reads, and each test then traces one
 * example through a presenter or utility method and pins the resulting order, grouping or index.
 * Robolectric supplies the application context that the presenter and the drawable ids need.
 */
package com.fennorix.nep.student.business.learningplan;

import com.fennorix.android.util.DateUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectUtils;
import com.fennorix.nep.student.business.learningplan.weekly.TrainDetailsBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Rules the plan screens rest on: the order of the plan tab's items, the scores the wizard submits
 * and saves, the plan data from the server, and how plan tasks are ordered, grouped and merged, and
 * which training-camp day is today.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

    /**
     * Fills only the fields the grouping and ordering read: the day plan it belongs to, its widget
     * position, and a resource name that the assertions use to identify it.
     */
    private static LearnPlanPandectBean.Count count(String dayPlanId, int widget, String name) {
        LearnPlanPandectBean.Count count = new LearnPlanPandectBean.Count();
        count.setDayPlanId(dayPlanId);
        count.setWidget(widget);
        count.setResourceName(name);
        return count;
    }

    /**
     * Counts go into a fresh ArrayList because the list Arrays.asList returns cannot grow, and
     * merging may add counts to it.
     */
    private static LearnPlanPandectBean.TaskListBean task(String date, String itemCode, LearnPlanPandectBean.Count... counts) {
        LearnPlanPandectBean.TaskListBean task = new LearnPlanPandectBean.TaskListBean();
        task.setStudyDate(date);
        task.setItemCode(itemCode);
        task.setCounts(new ArrayList<>(Arrays.asList(counts)));
        return task;
    }

    @Test
    public void scoresSubmittedByTheScoreStepReadBackAsRecentScores() {
        // ScoreFragment sends and saves "{ "achievement": " + list.toString() + "}"
        ArrayList<ScoreBean> scores = new ArrayList<>();
        ScoreBean chinese = new ScoreBean("10010", "语文");
        chinese.setAchievement("120");
        scores.add(chinese);
        ScoreBean maths = new ScoreBean("10011", "数学");
        maths.setAchievement("98");
        scores.add(maths);
        // ArrayList.toString joins each bean's toString in brackets with ", ", so this text only
        // parses if ScoreBean.toString writes a JSON object.
        String saved = "{ \"achievement\": " + scores.toString() + "}";

        // The achievement array comes back through getPicture in input order, so 120 stays first
        // and 98 second.
        List<ScoreBean> read = new Gson().fromJson(saved, RecentScoreBean.class).getPicture();
        assertEquals(2, read.size());
        assertEquals("120", read.get(0).getAchievement());
        assertEquals("98", read.get(1).getAchievement());
    }

    @Test
    public void thePlanTabListsDailyThenWeeklyThenOtherItemsEachUnderOneTitle() {
        List<LearningPlanBean.DataEntity.ItemEntity> items = new ArrayList<>();
        // Code and cycle pairs given out of order; the expected result below puts cycle 1 first,
        // then cycle 2, then cycle 3.
        String[][] given = {{"PAL0002", "2"}, {"PAL0001", "1"}, {"PAL0007", "3"}, {"PAL0003", "1"}};
        for (String[] codeAndCycle : given) {
            LearningPlanBean.DataEntity.ItemEntity item = new LearningPlanBean.DataEntity.ItemEntity();
            item.setItemCode(codeAndCycle[0]);
            item.setItemCycle(codeAndCycle[1]);
            items.add(item);
        }
        List<LearningPlanBean.DataEntity.ItemEntity> arranged =
                new LearningPlanPresenter(RuntimeEnvironment.getApplication()).arrangeItems(items);
        String[] order = {"PAL0001", "PAL0003", "PAL0002", "PAL0007"};
        // Only the first item of each cycle group gets a title, so PAL0003, the second daily item,
        // has none.
        boolean[] titled = {true, false, true, true};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], arranged.get(i).getItemCode());
            assertEquals(titled[i], arranged.get(i).isShowTitle());
        }
        assertEquals(R.drawable.day_plan, arranged.get(0).getTitleSrc());
        assertEquals(R.drawable.week_plan, arranged.get(2).getTitleSrc());
    }

    @Test
    public void planItemCountsAreReadFromTheServerKeyCount() {
        // Gson has to map the JSON key count onto the list that getCount returns; if the mapping
        // is lost, the list stays null.
        NewPlanBean.DataBean.UserPlanListBean item = new Gson().fromJson(
                "{\"planType\":\"1\",\"count\":[{\"resourceName\":\"k1\",\"widget\":1}]}",
                NewPlanBean.DataBean.UserPlanListBean.class);
        assertNotNull(item.getCount());
        assertEquals("k1", item.getCount().get(0).getResourceName());
    }

    @Test
    public void planTasksAreArrangedByPlanTypeFromHighToLow() {
        List<NewPlanBean.DataBean.UserPlanListBean> plans = new ArrayList<>();
        // Types 1, 3, 2, 3 are named r0 to r3 in input order. High to low gives both type-3 plans
        // first, with r1 before r3, so equal types keep their input order; r2 (type 2) and r0
        // (type 1) follow.
        for (String type : new String[]{"1", "3", "2", "3"}) {
            NewPlanBean.DataBean.UserPlanListBean plan = new NewPlanBean.DataBean.UserPlanListBean();
            plan.setPlanType(type);
            plan.setResourceName("r" + plans.size());
            plans.add(plan);
        }
        List<NewPlanBean.DataBean.UserPlanListBean> arranged = LearnPlanPandectUtils.arrangePlanList(plans);
        assertEquals("r1", arranged.get(0).getResourceName());
        assertEquals("r3", arranged.get(1).getResourceName());
        assertEquals("r2", arranged.get(2).getResourceName());
        assertEquals("r0", arranged.get(3).getResourceName());
    }

    @Test(expected = NumberFormatException.class)
    public void aPlanWithoutANumericPlanTypeCannotBeArranged() {
        NewPlanBean.DataBean.UserPlanListBean a = new NewPlanBean.DataBean.UserPlanListBean();
        a.setPlanType("1");
        NewPlanBean.DataBean.UserPlanListBean b = new NewPlanBean.DataBean.UserPlanListBean();
        // An empty planType fails number parsing during the sort, so arrangePlanList throws
        // NumberFormatException instead of placing the plan anywhere.
        b.setPlanType("");
        LearnPlanPandectUtils.arrangePlanList(Arrays.asList(a, b));
    }

    @Test
    public void countsAreGroupedByDayPlanInWidgetOrder() {
        // Three counts in two day plans. The d2 group, met first, is listed first, and within it
        // widget 1 (a) sorts before widget 2 (b); d1 holds only x.
        List<LearnPlanPandectBean.TaskListBean> tasks = LearnPlanPandectUtils.getTaskList(Arrays.asList(
                count("d2", 2, "b"), count("d1", 1, "x"), count("d2", 1, "a")));
        assertEquals(2, tasks.size());
        assertEquals("d2", tasks.get(0).getDayPlanId());
        assertEquals("a", tasks.get(0).getCounts().get(0).getResourceName());
        assertEquals("b", tasks.get(0).getCounts().get(1).getResourceName());
        assertEquals(1, tasks.get(1).getCounts().size());
    }

    @Test
    public void tasksOfOneItemOnOneDayAreMerged() {
        // The two PAL0005 tasks on the same day merge into one, the PAL0001 task stays alone, and
        // PAL0005 on the next day stays separate, leaving three tasks.
        List<LearnPlanPandectBean.TaskListBean> merged = LearnPlanPandectUtils.mergeTasks(Arrays.asList(
                task("2026-12-14", "PAL0005", count("d", 1, "a")),
                task("2026-12-14", "PAL0001", count("d", 1, "c")),
                task("2026-12-14", "PAL0005", count("d", 2, "b")),
                task("2026-12-15", "PAL0005", count("d", 1, "e"))));
        assertEquals(3, merged.size());
        // The merged task keeps its counts in input order, so b, the second PAL0005 count, is at
        // index 1.
        assertEquals(2, merged.get(0).getCounts().size());
        assertEquals("b", merged.get(0).getCounts().get(1).getResourceName());
    }

    @Test
    public void todayIsTheCampDayWithATaskOnTheServersDate() {
        // A fixed instant in epoch milliseconds; the middle camp day is formatted from this same
        // value, so only that day can match it.
        long now = 1765843200000L;
        List<TrainDetailsBean.DataBean.CampPlanBean> camp = new ArrayList<>();
        for (String date : new String[]{"2000-01-01", DateUtil.formatDate(now, "yyyy-MM-dd"), "2099-01-01"}) {
            TrainDetailsBean.DataBean.CampPlanBean day = new TrainDetailsBean.DataBean.CampPlanBean();
            day.setTaskList(new ArrayList<>(Arrays.asList(task(date, "PAL0001"))));
            camp.add(day);
        }
        // The server time arrives as a millisecond string, and the index returned is that of the
        // day whose task date equals it, here 1.
        assertEquals(1, LearnPlanPandectUtils.findTodayIndex(camp, String.valueOf(now)));
        // An empty server time gives index 0, the first day.
        assertEquals(0, LearnPlanPandectUtils.findTodayIndex(camp, ""));
        // initDayIndex numbers the days from 1, so the third day carries "3".
        assertEquals("3", LearnPlanPandectUtils.initDayIndex(camp).get(2).getIndex());
    }
}
