/*
 * Holds the train-details response: the server's current time, a result code and message, and a
 * data object with the camp days and the reward account. Each day carries an index, a course
 * description and its task list. The classes are plain Serializable holders with a getter and
 * setter for each field.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;

import java.io.Serializable;
import java.util.List;

public class TrainDetailsBean implements Serializable {

    /**
     * Passed with the camp days to the day adapter and to findTodayIndex to pick the current day.
     */
    private String currTime;
    private DataBean data;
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

    public static class DataBean implements Serializable {

        /**
         * Ordered list of camp days; the activity indexes it by the position that findTodayIndex
         * returns.
         */
        private List<CampPlanBean> campPlan;
        /**
         * Entries are looked up by reward code, and a missing code shows as "0" in the activity.
         */
        private List<LearnPlanPandectBean.RewardListBean> rewardAccount;

        public List<CampPlanBean> getCampPlan() {
            return campPlan;
        }

        public List<LearnPlanPandectBean.RewardListBean> getRewardAccount() {
            return rewardAccount;
        }

        public void setCampPlan(List<CampPlanBean> campPlan) {
            this.campPlan = campPlan;
        }

        public void setRewardAccount(List<LearnPlanPandectBean.RewardListBean> rewardAccount) {
            this.rewardAccount = rewardAccount;
        }

        public static class CampPlanBean implements Serializable {

            /**
             * Kept as a string; the day numbering goes through LearnPlanPandectUtils.initDayIndex
             * before the day list is shown.
             */
            private String index;
            private String courseDes;
            /**
             * Tasks for this day. The activity shows them for the current day and looks them up by
             * adapter position on tap.
             */
            private List<LearnPlanPandectBean.TaskListBean> taskList;

            public String getCourseDes() {
                return courseDes;
            }

            public String getIndex() {
                return index;
            }

            public List<LearnPlanPandectBean.TaskListBean> getTaskList() {
                return taskList;
            }

            public void setCourseDes(String courseDes) {
                this.courseDes = courseDes;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setTaskList(List<LearnPlanPandectBean.TaskListBean> taskList) {
                this.taskList = taskList;
            }
        }


    }
}
