/*
 * Holds the learning-plan overview response. An envelope with server time, result code and message
 * wraps a DataBean. That DataBean carries one camp plan, the group's user plans and a medal list.
 * Each user plan nests its daily tasks, week statistics and time ranges, and each task can carry
 * rewards, a week statistic with its medal, and per-day completion counts. UserPlanListBean and
 * Count define natural orderings, by plan type descending and by widget ascending, so lists of
 * them can be sorted directly.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.support.annotation.NonNull;

import com.fennorix.nep.student.bean.HonorWallBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every class declared in this file implements Serializable. data stays null until set, and
 * LearnPlanPandectFragment checks for that before reading it.
 */
public class LearnPlanPandectBean implements Serializable{

    /**
     * Server time is kept as text; nothing in this file parses it.
     */
    private String currTime;
    private DataBean data;
    /**
     * resCode and resMsg are plain strings, so any success test on them is a text comparison.
     */
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * The fragment shows its start button only when userPlanList has at least one entry. It shows
     * the medal row whenever medalList is non-null, even when the list is empty.
     */
    public static class DataBean implements Serializable{

        /**
         * A single plan with its own task list, held apart from userPlanList; unlike a
         * UserPlanListBean it adds index and studyDate and has no week statistics or time ranges.
         */
        private CampPlanBean campPlan;
        private List<UserPlanListBean> userPlanList; // 小组日计划集合
        /**
         * Typed with the honour-wall medal class, so the fragment can pass this list straight to
         * HonorWallMoreAdapter.setData.
         */
        private List<HonorWallBean.MedalListBean> medalList; // 勋章集合

        public CampPlanBean getCampPlan() {
            return campPlan;
        }

        public List<HonorWallBean.MedalListBean> getMedalList() {
            return medalList;
        }

        public List<UserPlanListBean> getUserPlanList() {
            return userPlanList;
        }

        public void setCampPlan(CampPlanBean campPlan) {
            this.campPlan = campPlan;
        }

        public void setMedalList(List<HonorWallBean.MedalListBean> medalList) {
            this.medalList = medalList;
        }

        public void setUserPlanList(List<UserPlanListBean> userPlanList) {
            this.userPlanList = userPlanList;
        }

    }

    /**
     * Plan type, index and date are all kept as strings, so any numeric use needs parsing by the
     * caller.
     */
    public static class CampPlanBean implements Serializable {

        private String studyPlanId;
        private String studyPlanName;
        private String index;
        private String planType;
        private String studyDate;
        /**
         * Uses the same TaskListBean as UserPlanListBean.taskList and
         * LearnPlanWeekBean.DataBean.userPlanList.
         */
        private List<TaskListBean> taskList;

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public String getStudyPlanName() {
            return studyPlanName;
        }

        public String getIndex() {
            return index;
        }

        public String getPlanType() {
            return planType;
        }

        public String getStudyDate() {
            return studyDate;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
        }

        public void setStudyPlanName(String studyPlanName) {
            this.studyPlanName = studyPlanName;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate = studyDate;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }
    }

    /**
     * Its natural order puts higher planType values first, so Collections.sort on a list of these
     * yields plan types in descending order.
     */
    public static class UserPlanListBean implements  Serializable,Comparable<UserPlanListBean>{

        private String studyPlanId;
        /**
         * Must hold a decimal integer string whenever these beans are compared, because compareTo
         * parses it with Integer.valueOf.
         */
        private String planType;
        private String studyPlanName;
        private List<WeekStatisticalDataBean> weekStatisticalData; // 学习详情
        private List<TaskListBean> taskList; // 日计划
        /**
         * Each entry is one time range with start and end text, a cycle number and a text flag for
         * the current week.
         */
        private List<TimeListBean> timeList;

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public String getPlanType() {
            return planType;
        }

        public String getStudyPlanName() {
            return studyPlanName;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public List<WeekStatisticalDataBean> getWeekStatisticalData() {
            return weekStatisticalData;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public void setStudyPlanName(String studyPlanName) {
            this.studyPlanName = studyPlanName;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public void setTimeList(List<TimeListBean> timeList) {
            this.timeList = timeList;
        }

        public void setWeekStatisticalData(List<WeekStatisticalDataBean> weekStatisticalData) {
            this.weekStatisticalData = weekStatisticalData;
        }

        /**
         * Returns -1 when this plan type is numerically greater, 0 when equal and 1 otherwise,
         * which reverses the usual order. For example, planType "3" against "1" gives -1, so "3"
         * sorts first. A null or non-numeric planType makes Integer.valueOf throw
         * NumberFormatException, which aborts the sort.
         */
        @Override
        public int compareTo(@NonNull UserPlanListBean o) {
            return Integer.valueOf(getPlanType()) > Integer.valueOf(o.getPlanType()) ? -1 :
                    Integer.valueOf(getPlanType()) ==Integer.valueOf(o.getPlanType())?0:1;

        }
    }

    /**
     * One task of a daily plan, carrying identifiers, titles, status and time texts. It also holds
     * four display values with setters: showBg, showIcon, isTopShow and isBottomShow.
     */
    public static class TaskListBean implements Serializable {

        private String cycle;
        private String itemTitle;
        private String completionStatus;
        private String studyDurationDes;
        private String week;
        private String studyDate;
        private String itemCode;
        private String resourceId;
        private String resourceName;
        private String studyTimeDes;
        private String subject;
        /**
         * dayPlanId and studyPlanId are repeated in each Count, which lets a completion entry be
         * matched to its task.
         */
        private String dayPlanId;
        private String studyPlanId;
        private String taskStartTime;

        /**
         * Both stay 0 until set; no code in this file interprets them.
         */
        private int showBg;
        private int showIcon;

        /**
         * Both default to false. The accessors follow the boolean bean pattern isTopShow() and
         * setTopShow(), so bean-property tools see properties named topShow and bottomShow, while
         * the fields keep the is prefix.
         */
        private boolean isTopShow;
        private boolean isBottomShow;

        /**
         * Each reward's amount arrives as text in RewardListBean.rewardNum.
         */
        private List<RewardListBean> rewardList;

        /**
         * A single statistic here, unlike the list held by UserPlanListBean.
         */
        private WeekStatisticalDataBean weekStatisticalData; // 周勋章
        /**
         * Count orders itself by widget, so sorting this list puts entries in ascending widget
         * order.
         */
        private List<Count> counts; // 每日完成任务明细

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public void setRewardList(List<RewardListBean> rewardList) {
            this.rewardList = rewardList;
        }

        public int getShowBg() {
            return showBg;
        }

        public int getShowIcon() {
            return showIcon;
        }


        public boolean isBottomShow() {
            return isBottomShow;
        }

        public boolean isTopShow() {
            return isTopShow;
        }

        public void setBottomShow(boolean bottomShow) {
            isBottomShow = bottomShow;
        }

        public void setShowBg(int showBg) {
            this.showBg = showBg;
        }

        public void setShowIcon(int showIcon) {
            this.showIcon = showIcon;
        }

        public void setTopShow(boolean topShow) {
            isTopShow = topShow;
        }

        public WeekStatisticalDataBean getWeekStatisticalData() {
            return weekStatisticalData;
        }

        public void setWeekStatisticalData(WeekStatisticalDataBean weekStatisticalData) {
            this.weekStatisticalData = weekStatisticalData;
        }

        public List<Count> getCounts() {
            return counts;
        }

        public void setCounts(List<Count> counts) {
            this.counts = counts;
        }

        public String getCycle() {
            return cycle;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getCompletionStatus() {
            return completionStatus;
        }

        public String getStudyDurationDes() {
            return studyDurationDes;
        }

        public String getWeek() {
            return week;
        }

        public String getStudyDate() {
            return studyDate;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getStudyTimeDes() {
            return studyTimeDes;
        }

        public String getSubject() {
            return subject;
        }

        public String getDayPlanId() {
            return dayPlanId;
        }

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public String getTaskStartTime() {
            return taskStartTime;
        }


        public void setTaskStartTime(String taskStartTime) {
            this.taskStartTime = taskStartTime;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setCompletionStatus(String completionStatus) {
            this.completionStatus = completionStatus;
        }

        public void setStudyDurationDes(String studyDurationDes) {
            this.studyDurationDes = studyDurationDes;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate = studyDate;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setStudyTimeDes(String studyTimeDes) {
            this.studyTimeDes = studyTimeDes;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setDayPlanId(String dayPlanId) {
            this.dayPlanId = dayPlanId;
        }
    }

    /**
     * One day's completion entry for a task. It repeats the task's plan, item, resource and
     * subject fields and adds its own countStatus and sort weight.
     */
    public static class Count implements Serializable,Comparable<Count> {

        /**
         * Status is kept as text, so it has to be compared as a string.
         */
        private String countStatus;
        private String dayPlanId;
        private String itemCode;
        private String itemTitle;
        private String resourceId;
        private String resourceName;
        private String studyDate;
        private String studyPlanId;
        private String subject;
        private int widget; // 排序


        /**
         * Orders by widget ascending through subtraction. For example, widget 2 against 5 gives
         * -3, so the 2 entry comes first. Equal widgets give 0, and Collections.sort, being
         * stable, then keeps such entries in their existing order.
         */
        @Override
        public int compareTo(@NonNull Count o) {
            return getWidget() - o.getWidget();
        }

        public String getCountStatus() {
            return countStatus;
        }

        public String getDayPlanId() {
            return dayPlanId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getStudyDate() {
            return studyDate;
        }

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public String getSubject() {
            return subject;
        }

        public int getWidget() {
            return widget;
        }

        public void setCountStatus(String countStatus) {
            this.countStatus = countStatus;
        }

        public void setDayPlanId(String dayPlanId) {
            this.dayPlanId = dayPlanId;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setStudyDate(String studyDate) {
            this.studyDate = studyDate;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setWidget(int widget) {
            this.widget = widget;
        }
    }

    /**
     * Every field is text; isCurrWeek is not a boolean and has to be compared as a string.
     */
    public static class TimeListBean implements Serializable {

        private String isCurrWeek;
        private String startTime;
        private String endTime;
        /**
         * The cycle number is also a string, parsed by whoever needs its value.
         */
        private String cycleNumber;

        public String getIsCurrWeek() {
            return isCurrWeek;
        }

        public String getCycleNumber() {
            return cycleNumber;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setIsCurrWeek(String isCurrWeek) {
            this.isCurrWeek = isCurrWeek;
        }

        public void setCycleNumber(String cycleNumber) {
            this.cycleNumber = cycleNumber;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * A reward on a task: code, display name and amount, all strings.
     */
    public static class RewardListBean implements Serializable {

        private String rewardCode;
        private String rewardName;
        /**
         * The amount must be parsed before any arithmetic.
         */
        private String rewardNum;

        public String getRewardCode() {
            return rewardCode;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        public void setRewardCode(String rewardCode) {
            this.rewardCode = rewardCode;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardNum(String rewardNum) {
            this.rewardNum = rewardNum;
        }
    }

    /**
     * Statistic for one cycle: the cycle label, the statistic text and that cycle's medal. It
     * appears as a list on UserPlanListBean and singly on TaskListBean.
     */
    public static class WeekStatisticalDataBean implements Serializable {

        private String cycle;
        /**
         * Kept as ready text; nothing in this file computes it.
         */
        private String statisticalData;
        /**
         * Null when no medal is attached, since nothing in this file fills it by default.
         */
        private MedalBean medal;

        public String getCycle() {
            return cycle;
        }

        public MedalBean getMedal() {
            return medal;
        }

        public String getStatisticalData() {
            return statisticalData;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setMedal(MedalBean medal) {
            this.medal = medal;
        }

        public void setStatisticalData(String statisticalData) {
            this.statisticalData = statisticalData;
        }
    }

    /**
     * Medal summary shared with LearnPlanWeekBean.DataBean, which holds the current week's medal
     * in the same type.
     */
    public static class MedalBean implements Serializable {

        /**
         * medalCode is the value the honour detail screen receives when a medal in the fragment's
         * medal row is tapped.
         */
        private String medalCode;
        private String medalName;
        private String lightSmallResourceId;

        public String getMedalCode() {
            return medalCode;
        }

        public String getMedalName() {
            return medalName;
        }

        public String getLightSmallResourceId() {
            return lightSmallResourceId;
        }

        public void setMedalCode(String medalCode) {
            this.medalCode = medalCode;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public void setLightSmallResourceId(String lightSmallResourceId) {
            this.lightSmallResourceId = lightSmallResourceId;
        }
    }
}
