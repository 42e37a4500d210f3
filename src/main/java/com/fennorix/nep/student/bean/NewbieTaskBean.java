/*
 * Holds a task listing at three levels: an outer holder with time, result code and message, a
 * DataEntity wrapping a list of tasks, and a list of reward items for each task. Data is read top
 * down: getData().getTaskList() gives the tasks, and each task's getRewardItem() gives its
 * rewards. Every level implements Serializable, so the whole tree can be written with Java
 * serialization.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class NewbieTaskBean implements Serializable {

    private String currTime;
    private DataEntity data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataEntity getData() {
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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Serializable because NewbieTaskBean holds it in a field: writing an outer bean whose
     * non-null data object was not Serializable would throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        /**
         * Serializing also needs the runtime List implementation to be Serializable, as ArrayList
         * is; a null list is written as null.
         */
        private List<TaskListEntity> taskList;

        public List<TaskListEntity> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListEntity> taskList) {
            this.taskList = taskList;
        }

        /**
         * One task: its texts, status, link, medal picture id and reward items. Every field is a
         * String except itemType.
         */
        public static class TaskListEntity implements Serializable {

            /**
             * Primitive int, so it reads 0 when never set, never null; a missing value cannot be
             * told apart from 0.
             */
            private int itemType;
            private String medalPicId;
            private String rewardIntroduction;
            /**
             * Rewards for this task; null until set, so check for null before iterating.
             */
            private List<RewardItemEntity> rewardItem;
            private String taskCode;
            private String taskIntroduction;
            private String taskName;
            /**
             * Status is kept as raw text; this class validates nothing, so any value passed to
             * setTaskStatus is stored as given.
             */
            private String taskStatus;
            private String taskUrl;

            public int getItemType() {
                return itemType;
            }

            public String getMedalPicId() {
                return medalPicId;
            }

            public String getRewardIntroduction() {
                return rewardIntroduction;
            }

            public List<RewardItemEntity> getRewardItem() {
                return rewardItem;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskIntroduction() {
                return taskIntroduction;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getTaskUrl() {
                return taskUrl;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setMedalPicId(String medalPicId) {
                this.medalPicId = medalPicId;
            }

            public void setRewardIntroduction(String rewardIntroduction) {
                this.rewardIntroduction = rewardIntroduction;
            }

            public void setRewardItem(List<RewardItemEntity> rewardItem) {
                this.rewardItem = rewardItem;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setTaskIntroduction(String taskIntroduction) {
                this.taskIntroduction = taskIntroduction;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public void setTaskUrl(String taskUrl) {
                this.taskUrl = taskUrl;
            }

            /**
             * One reward: code, name and amount. It has the same three fields as UserRewardBean
             * but is a separate type, so values must be copied field by field to move between
             * them.
             */
            public static class RewardItemEntity implements Serializable {

                private String rewardCode;
                private String rewardName;
                /**
                 * Amount kept as text; parse it before any arithmetic, since the class stores
                 * whatever string it was given.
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
        }
    }
}
