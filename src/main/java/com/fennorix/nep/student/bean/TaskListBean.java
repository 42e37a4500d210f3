/*
 * Mirrors the incentive task list response: a result code, message and server time wrap a data
 * object holding the tasks, and each task holds its own list of rewards. All values are strings,
 * so cycle, status and reward amounts must be compared as text or parsed by the reader. Lists are
 * kept as the very objects passed to the setters and are null when never set, so callers test for
 * null before walking taskList or rewards. The class is not Serializable, so an instance cannot be
 * put whole into an Intent extra.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * The incentive task list: each task (item code and name, reward cycle "0".."3", reward
 * status "1" when its reward can be drawn, the page it forwards to) with its rewards, each a
 * reward code and amount. isGroupFirst is set on the client: "0" marks the first task of a
 * cycle group.
 */
public class TaskListBean {

    /**
     * Result code and message returned with the list; checking them is left to the caller.
     */
    private String resCode;
    private String resMsg;
    /**
     * Server time of the response, as text.
     */
    private String currTime;
    private DataEntity data;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Matches the nested data object of the response.
     */
    public static class DataEntity {

        private List<TaskListEntity> taskList;

        public List<TaskListEntity> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListEntity> taskList) {
            this.taskList = taskList;
        }

        public static class TaskListEntity {

            private String incentiveItemCode;
            private String incentiveItemName;
            /**
             * No range check is done here, so a cycle outside "0" to "3" passes through unchanged.
             */
            private String rewardCycle;
            /**
             * Compared as a string, so "1" and " 1" are different values.
             */
            private String rewardStatus;
            private String forwardUrl;
            /**
             * Being a plain field, it does not follow changes to taskList; whoever marks group
             * heads must mark them again after the list is rebuilt or reordered.
             */
            private String isGroupFirst;
            private List<RewardEntity> rewards;

            public String getIncentiveItemCode() {
                return incentiveItemCode;
            }

            public void setIncentiveItemCode(String incentiveItemCode) {
                this.incentiveItemCode = incentiveItemCode;
            }

            public String getIncentiveItemName() {
                return incentiveItemName;
            }

            public void setIncentiveItemName(String incentiveItemName) {
                this.incentiveItemName = incentiveItemName;
            }

            public String getRewardCycle() {
                return rewardCycle;
            }

            public void setRewardCycle(String rewardCycle) {
                this.rewardCycle = rewardCycle;
            }

            public String getRewardStatus() {
                return rewardStatus;
            }

            public void setRewardStatus(String rewardStatus) {
                this.rewardStatus = rewardStatus;
            }

            public String getForwardUrl() {
                return forwardUrl;
            }

            public void setForwardUrl(String forwardUrl) {
                this.forwardUrl = forwardUrl;
            }

            public String getIsGroupFirst() {
                return isGroupFirst;
            }

            public void setIsGroupFirst(String isGroupFirst) {
                this.isGroupFirst = isGroupFirst;
            }

            public List<RewardEntity> getRewards() {
                return rewards;
            }

            public void setRewards(List<RewardEntity> rewards) {
                this.rewards = rewards;
            }

            /**
             * One reward of a task: rewardCode says which kind and rewardNum how many, both as
             * text, so the amount must be parsed before any arithmetic.
             */
            public static class RewardEntity {

                private String rewardCode;
                private String rewardNum;

                public String getRewardCode() {
                    return rewardCode;
                }

                public void setRewardCode(String rewardCode) {
                    this.rewardCode = rewardCode;
                }

                public String getRewardNum() {
                    return rewardNum;
                }

                public void setRewardNum(String rewardNum) {
                    this.rewardNum = rewardNum;
                }

            }
        }
    }
}
