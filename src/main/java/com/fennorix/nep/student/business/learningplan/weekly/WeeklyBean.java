/*
 * Carries a weekly-plan server response as a serializable bean: an envelope with a time string, a
 * result code and a message, plus a nested DataBean. WeeklyPlanActivity reads the nested part. It
 * uses the reward list for its pearl, integral and shell counters, and the grouped task list for
 * the three day tabs and the completion bar.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;

import java.io.Serializable;
import java.util.List;

public class WeeklyBean implements Serializable {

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

    /**
     * Payload of the response. Either list may be null, and the activity checks both for null
     * before walking them.
     */
    public static class DataBean implements Serializable {

        private List<LearnPlanPandectBean.RewardListBean> rewardAccount;
        private String signStatus;
        /**
         * Groups of tasks rather than tasks. Each CampPlanBean holds its own task list, so every
         * consumer loops twice to reach single tasks.
         */
        private List<TrainDetailsBean.DataBean.CampPlanBean> taskList;

        public List<LearnPlanPandectBean.RewardListBean> getRewardAccount() {
            return rewardAccount;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public List<TrainDetailsBean.DataBean.CampPlanBean> getTaskList() {
            return taskList;
        }

        public void setRewardAccount(List<LearnPlanPandectBean.RewardListBean> rewardAccount) {
            this.rewardAccount = rewardAccount;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }

        public void setTaskList(List<TrainDetailsBean.DataBean.CampPlanBean> taskList) {
            this.taskList = taskList;
        }
    }
}
