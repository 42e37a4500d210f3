/*
 * Models a task response as a tree. The top level holds currTime, resCode and resMsg beside a
 * DataEntity, which holds a description and a list of TaskListEntity items, each with its own list
 * of RewardsEntity items. Readers walk from data to taskList to rewards, and any level may be null
 * until its setter is called, so each step needs a null check. Setters store the given references
 * without copying, so later changes to a list passed in show through the getters.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type also implements Serializable, because Java serialization of this object writes
 * the whole tree. The List objects passed to setTaskList and setRewards must be serializable too,
 * or writing fails.
 */
public class HomeTaskBean implements Serializable {

    private DataEntity data;
    private String currTime;
    private String resCode;
    private String resMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    /**
     * Declared static, so new HomeTaskBean.DataEntity() works without an enclosing HomeTaskBean
     * instance. The same holds for the two types nested inside it.
     */
    public static class DataEntity implements Serializable{

        private String taskDes;
        /**
         * Empty and null differ here: null means the list was never set, while an empty list means
         * zero tasks.
         */
        private List<TaskListEntity> taskList;

        public void setTaskDes(String taskDes) {
            this.taskDes = taskDes;
        }

        public void setTaskList(List<TaskListEntity> taskList) {
            this.taskList = taskList;
        }

        public String getTaskDes() {
            return taskDes;
        }

        public List<TaskListEntity> getTaskList() {
            return taskList;
        }

        public static class TaskListEntity implements Serializable{

            private String forwardUrl;
            private String incentiveItemCode;
            private String incentiveItemName;
            private String incentiveItemType;
            /**
             * rewardStatus is text, so a reader must compare the exact string it received; nothing
             * here maps it to a fixed set of states.
             */
            private String rewardStatus;
            private List<RewardsEntity> rewards;

            public void setForwardUrl(String forwardUrl) {
                this.forwardUrl = forwardUrl;
            }

            public void setIncentiveItemCode(String incentiveItemCode) {
                this.incentiveItemCode = incentiveItemCode;
            }

            public void setIncentiveItemName(String incentiveItemName) {
                this.incentiveItemName = incentiveItemName;
            }

            public void setIncentiveItemType(String incentiveItemType) {
                this.incentiveItemType = incentiveItemType;
            }

            public void setRewardStatus(String rewardStatus) {
                this.rewardStatus = rewardStatus;
            }

            public void setRewards(List<RewardsEntity> rewards) {
                this.rewards = rewards;
            }

            public String getForwardUrl() {
                return forwardUrl;
            }

            public String getIncentiveItemCode() {
                return incentiveItemCode;
            }

            public String getIncentiveItemName() {
                return incentiveItemName;
            }

            public String getIncentiveItemType() {
                return incentiveItemType;
            }

            public String getRewardStatus() {
                return rewardStatus;
            }

            public List<RewardsEntity> getRewards() {
                return rewards;
            }

            public static class RewardsEntity implements Serializable{

                private String rewardCode;
                private String rewardName;
                /**
                 * rewardNum is a string, so totalling rewards needs parsing first. "5" plus "10"
                 * gives 15 once parsed, but "510" if the strings are simply concatenated.
                 */
                private String rewardNum;

                public void setRewardCode(String rewardCode) {
                    this.rewardCode = rewardCode;
                }

                public void setRewardName(String rewardName) {
                    this.rewardName = rewardName;
                }

                public void setRewardNum(String rewardNum) {
                    this.rewardNum = rewardNum;
                }

                public String getRewardCode() {
                    return rewardCode;
                }

                public String getRewardName() {
                    return rewardName;
                }

                public String getRewardNum() {
                    return rewardNum;
                }
            }
        }
    }
}
