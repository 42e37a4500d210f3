/*
 * Serializable data holders for one learning plan, split into weeks and days. A TargetBean holds a
 * list of Target plans. Each Target keeps its tasks, its dates and both a weekly breakdown
 * (TargetWeek) and a daily breakdown (Day). TargetWeek objects are built from a week reply by
 * LearnPlanPandectUtils.toTargetWeek and passed to the adapter to replace a row. For serialization
 * to succeed, every element type stored in these lists and the statistics bean must also be
 * Serializable.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import java.io.Serializable;
import java.util.List;

public class TargetBean implements Serializable {
    /**
     * Holds the plans and may be null until set. The getter returns this same list, not a copy.
     */
    private List<Target> mTaegetLists;

    public List<Target> getTaegetLists() {
        return	mTaegetLists;
    }
    public void setTaegetLists(List<Target> list) {
        this.mTaegetLists	=list;
    }


    public static class TargetWeek implements Serializable{//表示一个星期的值，包含当前星期具体的的某天
        private String cycle;
        private String studyDate;
        private String isCurrentWeek;//是否是当前星期，为”true“表示是当前星期，为”false“表示不是
        private String studyPlanId;
        private List<LearnPlanPandectBean.TimeListBean> timeList;//所有的在这周有计划的日期
        private List<LearnPlanPandectBean.TaskListBean> mTasks;//对应所有具体学习任务
        private String taskStartTime;
        private LearnPlanPandectBean.WeekStatisticalDataBean mWeekStatisticalDataBean;
        /**
         * UI state rather than server data: whether the week's row is collapsed. It defaults to
         * false, meaning unfolded.
         */
        private boolean isFold;

        public boolean isFold() {
            return isFold;
        }

        public void setFold(boolean fold) {
            isFold = fold;
        }

        /**
         * Per-week statistics. The field may be null if no statistics were set.
         */
        public LearnPlanPandectBean.WeekStatisticalDataBean getWeekStatisticalDataBean() {
            return mWeekStatisticalDataBean;
        }

        public void setWeekStatisticalDataBean(LearnPlanPandectBean.WeekStatisticalDataBean weekStatisticalDataBean) {
            mWeekStatisticalDataBean = weekStatisticalDataBean;
        }

        public String getCycle() {
            return	cycle;
        }

        public void setCycle(String cycle) {
            this.cycle	=cycle;
        }

        /**
         * A string rather than a boolean, so callers must compare it with "true" or "false". A
         * null value matches neither.
         */
        public String getIsCurrentWeek() {
            return	isCurrentWeek;
        }

        public void setIsCurrentWeek(String isCurrentWeek) {
            this.isCurrentWeek	=isCurrentWeek;
        }

        public String getStudyDate() {
            return	studyDate;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate	=studyDate;
        }

        public String getStudyPlanId() {
            return	studyPlanId;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId	=studyPlanId;
        }

        public String getTaskStartTime() {
            return	taskStartTime;
        }

        public void setTaskStartTime(String taskStartTime) {
            this.taskStartTime	=taskStartTime;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this week.
         */
        public List<LearnPlanPandectBean.TimeListBean> getTimeList() {
            return	timeList;
        }

        public void setTimeList(List<LearnPlanPandectBean.TimeListBean> list) {
            this.timeList	=list;
        }

        /**
         * Same ownership as timeList: the returned list is the week's own and may be null.
         */
        public List<LearnPlanPandectBean.TaskListBean> getTasks() {
            return	mTasks;
        }

        public void setTasks(List<LearnPlanPandectBean.TaskListBean> list) {
            this.mTasks	=list;
        }

    }

    /**
     * Day repeats TargetWeek's plan id, date, current-week flag, start time and tasks, but has no
     * timeList, cycle, statistics or fold state.
     */
    public static class Day implements Serializable{//表示一天的范围
        private String	studyPlanId;
        private String	studyDate;
        private String	isCurrentWeek;//是否是当前星期，为”true“表示是当前星期，为”false“表示不是
        private String	taskStartTime;
        private List<LearnPlanPandectBean.TaskListBean> mTasks;//对应所有具体学习任务

        /**
         * Compared as text like TargetWeek's flag: "true" marks the current week.
         */
        public String getIsCurrentWeek() {
            return	isCurrentWeek;
        }

        public void setIsCurrentWeek(String isCurrentWeek) {
            this.isCurrentWeek	=isCurrentWeek;
        }

        public String getStudyDate() {
            return	studyDate;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate	=studyDate;
        }

        public String getStudyPlanId() {
            return	studyPlanId;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId	=studyPlanId;
        }

        public String getTaskStartTime() {
            return	taskStartTime;
        }

        public void setTaskStartTime(String taskStartTime) {
            this.taskStartTime= taskStartTime;
        }

        /**
         * Returns the stored task list directly. It may be null when no tasks were set.
         */
        public List<LearnPlanPandectBean.TaskListBean> getTasks() {
            return		mTasks;
        }

        public void setTasks(List<LearnPlanPandectBean.TaskListBean> list) {
            this.mTasks	=list;
        }

    }

    /**
     * One plan, carrying both its flat task list and the same tasks grouped by week and by day.
     */
    public static class Target implements Serializable{//表示一个具体学习计划

        private String studyPlanId;//学习计划id
        private String studyPlanName;//学习计划名称
        private String studyDate;//学习周期
        private String planType;//学习计划类型
        private List<LearnPlanPandectBean.TaskListBean> taskList;//具体任务
        /**
         * The plan's weeks; these are the objects the adapter updates in place by group and item
         * position.
         */
        private List<TargetWeek> mTaegetWeekrs;
        private List<LearnPlanPandectBean.TimeListBean> timeList;//在这个学习计划，所有日期的集合
        /**
         * The plan's days, kept alongside the weeks and filled in separately. Nothing here keeps
         * the two in step.
         */
        private List<Day>	mTaegetDays;

        public List<LearnPlanPandectBean.TaskListBean> getTaskList() {
            return	taskList;
        }

        /**
         * The list is stored without copying, so the caller keeps sharing it with this plan.
         */
        public void setTaskList(List<LearnPlanPandectBean.TaskListBean> list) {
            this.taskList	=list;
        }

        public String getPlanType() {
            return	planType;
        }

        public void setPlanType(String planType) {
            this.planType	=planType;
        }

        public String getStudyPlanName() {
            return	studyPlanName;
        }

        public void setStudyPlanName(String studyPlanName) {
            this.studyPlanName	=studyPlanName;
        }

        public String getStudyPlanId() {
            return	studyPlanId;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId= studyPlanId;
        }

        public String getStudyDate() {
            return	studyDate;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate	=studyDate;
        }

        /**
         * Returns the stored week list itself, so replacing an element through it changes this
         * plan.
         */
        public List<TargetWeek> getTaegetWeekrs() {
            return	mTaegetWeekrs;
        }

        public void setTaegetWeekrs(List<TargetWeek> list) {
            this.mTaegetWeekrs	=list;
        }

        public List<LearnPlanPandectBean.TimeListBean> getTimeList() {
            return	timeList;
        }

        public void setTimeList(List<LearnPlanPandectBean.TimeListBean> list) {
            this.timeList	=list;
        }

        /**
         * Returns null until setTaegetDays has been called.
         */
        public List<Day> getTaegetDays() {
            return	mTaegetDays;
        }

        public void setTaegetDays(List<Day> list) {
            this.mTaegetDays	=list;
        }

    }


}
