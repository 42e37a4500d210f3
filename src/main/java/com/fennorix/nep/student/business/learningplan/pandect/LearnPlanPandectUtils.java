/*
 * Static helpers that reshape plan data for display. getTaskList groups counts into tasks, and
 * mergeTasks can then fold those tasks by day and item. arrangePlanList orders plans by planType,
 * initDayIndex numbers camp days and findTodayIndex locates today's day. toTargetWeek turns a week
 * response into a TargetWeek. arrangePlanList and getTaskList build new lists, while initDayIndex
 * writes into the list it is given.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.text.TextUtils;

import com.fennorix.android.util.DateUtil;
import com.fennorix.nep.student.business.learningplan.NewPlanBean;
import com.fennorix.nep.student.business.learningplan.weekly.TrainDetailsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习计划数据整理：计划排序、按天分组任务、合并同一天的同类任务、训练营天序号与当天位置、一周的任务
 */
public class LearnPlanPandectUtils {

    /**
     * Private, because the class holds only static helpers.
     */
    private LearnPlanPandectUtils() {
    }

    /**
     * 计划任务按 planType 从大到小排列（与 LearnPlanPandectBean.UserPlanListBean 的排序一致），同类保持原序
     */
    public static List<NewPlanBean.DataBean.UserPlanListBean> arrangePlanList(List<NewPlanBean.DataBean.UserPlanListBean> planList) {
        // Sorts a copy, so the caller's list keeps its order.
        List<NewPlanBean.DataBean.UserPlanListBean> arranged = new ArrayList<>(planList);
        Collections.sort(arranged, new Comparator<NewPlanBean.DataBean.UserPlanListBean>() {
            @Override
            public int compare(NewPlanBean.DataBean.UserPlanListBean o1, NewPlanBean.DataBean.UserPlanListBean o2) {
                // Comparing o2 with o1 reverses the natural order, so types 1, 3, 2 come out as 3,
                // 2, 1. Collections.sort is stable, so plans of equal type stay in input order.
                return Integer.valueOf(o2.getPlanType()).compareTo(Integer.valueOf(o1.getPlanType()));
            }
        });
        return arranged;
    }

    /**
     * 把知识点计数按日计划（dayPlanId）分成任务，任务按首次出现的顺序，任务内的计数按 widget 排序
     */
    public static List<LearnPlanPandectBean.TaskListBean> getTaskList(List<LearnPlanPandectBean.Count> counts) {
        // LinkedHashMap keeps the tasks in the order in which each dayPlanId first appears.
        Map<String, LearnPlanPandectBean.TaskListBean> tasks = new LinkedHashMap<>();
        for (LearnPlanPandectBean.Count count : counts) {
            String key = String.valueOf(count.getDayPlanId());
            LearnPlanPandectBean.TaskListBean task = tasks.get(key);
            // The first count of a group supplies all of the task's fields. Later counts with the
            // same dayPlanId only join its list, even if their other fields differ.
            if (task == null) {
                task = new LearnPlanPandectBean.TaskListBean();
                task.setDayPlanId(count.getDayPlanId());
                task.setStudyPlanId(count.getStudyPlanId());
                task.setItemCode(count.getItemCode());
                task.setItemTitle(count.getItemTitle());
                task.setStudyDate(count.getStudyDate());
                task.setSubject(count.getSubject());
                task.setResourceId(count.getResourceId());
                task.setResourceName(count.getResourceName());
                task.setCounts(new ArrayList<LearnPlanPandectBean.Count>());
                tasks.put(key, task);
            }
            task.getCounts().add(count);
        }
        List<LearnPlanPandectBean.TaskListBean> result = new ArrayList<>(tasks.values());
        for (LearnPlanPandectBean.TaskListBean task : result) {
            // Each task's counts are ordered by Count's natural ordering. For example, counts with
            // dayPlanId 7, 9, 7 give task 7 with two counts, then task 9 with one.
            Collections.sort(task.getCounts());
        }
        return result;
    }

    /**
     * 同一天（studyDate）同一项目（itemCode）的任务合成一条，计数依次接在第一条之后
     */
    public static List<LearnPlanPandectBean.TaskListBean> mergeTasks(List<LearnPlanPandectBean.TaskListBean> taskList) {
        Map<String, LearnPlanPandectBean.TaskListBean> merged = new LinkedHashMap<>();
        for (LearnPlanPandectBean.TaskListBean task : taskList) {
            // Tasks (D, A), (D, B), (D, A) give two entries, and the counts of the third task join
            // the first one.
            String key = task.getStudyDate() + "|" + task.getItemCode();
            LearnPlanPandectBean.TaskListBean first = merged.get(key);
            if (first == null) {
                // The first task for a key is kept as the same object, so the counts set on it
                // below also change that object in the caller's list.
                merged.put(key, task);
            } else if (task.getCounts() != null) {
                // Copies before appending, so the first task's original counts list object is not
                // modified. A later task with null counts adds nothing and is dropped.
                List<LearnPlanPandectBean.Count> counts = first.getCounts() == null
                        ? new ArrayList<LearnPlanPandectBean.Count>() : new ArrayList<>(first.getCounts());
                counts.addAll(task.getCounts());
                first.setCounts(counts);
            }
        }
        return new ArrayList<>(merged.values());
    }

    /**
     * 训练营每天的序号依次为 1、2、3……
     */
    public static List<TrainDetailsBean.DataBean.CampPlanBean> initDayIndex(List<TrainDetailsBean.DataBean.CampPlanBean> campPlan) {
        // Indexes are one-based text ("1", "2", ...) and are written into the given list, which is
        // then returned.
        for (int i = 0; i < campPlan.size(); i++) {
            campPlan.get(i).setIndex(String.valueOf(i + 1));
        }
        return campPlan;
    }

    /**
     * 当天（currTime 毫秒所在日期，yyyy-MM-dd）在训练营中的位置：第一天有任务的学习日期是当天的那一天；没有则为 0
     */
    public static int findTodayIndex(List<TrainDetailsBean.DataBean.CampPlanBean> campPlan, String currTime) {
        // A null or empty currTime returns 0, the same result as no match or a match on the first
        // day.
        if (TextUtils.isEmpty(currTime)) {
            return 0;
        }
        // currTime is read as epoch milliseconds, and non-numeric text throws
        // NumberFormatException. Matching is a prefix test, so a studyDate with or without a time
        // part matches.
        String today = DateUtil.formatDate(Long.parseLong(currTime), "yyyy-MM-dd");
        for (int i = 0; i < campPlan.size(); i++) {
            List<LearnPlanPandectBean.TaskListBean> tasks = campPlan.get(i).getTaskList();
            if (tasks == null) {
                continue;
            }
            for (LearnPlanPandectBean.TaskListBean task : tasks) {
                if (task.getStudyDate() != null && task.getStudyDate().startsWith(today)) {
                    // Returns the zero-based position of the first day with a task for today. Days
                    // whose task list is null are skipped.
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 某一周的任务与统计（学习计划总览点开一周时加载）
     */
    public static TargetBean.TargetWeek toTargetWeek(LearnPlanWeekBean body) {
        // Requires body and its data to be non-null. Only the tasks, statistics and medal are
        // filled; the week's other fields stay unset.
        TargetBean.TargetWeek week = new TargetBean.TargetWeek();
        LearnPlanWeekBean.DataBean data = body.getData();
        week.setTasks(data.getUserPlanList());
        LearnPlanPandectBean.WeekStatisticalDataBean statistics = new LearnPlanPandectBean.WeekStatisticalDataBean();
        statistics.setStatisticalData(data.getStatisticalData());
        statistics.setMedal(data.getMedal());
        week.setWeekStatisticalDataBean(statistics);
        return week;
    }
}
