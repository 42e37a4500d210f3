/*
 * Holds a response made of a time string, a result code and a message, plus a DataEntity payload.
 * The payload's list of RewardsEntity items each carry a code, a name and a count. All three
 * classes implement Serializable, so a filled instance can be written as one tree with Java
 * serialization. None of them checks or converts values, so each field stays null until its setter
 * runs.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class RewardBean implements Serializable {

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
     * Static nested, so it needs no RewardBean instance; it can be built on its own and then
     * linked in through setData.
     */
    public static class DataEntity implements Serializable{
        private List<RewardsEntity> rewards;

        /**
         * Returns the list held, not a copy, so changes made through it show in this object.
         */
        public List<RewardsEntity> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardsEntity> rewards) {
            this.rewards = rewards;
        }

        public static class RewardsEntity implements Serializable{

            private String rewardCode;
            private String rewardName;
            /**
             * Kept as a String, not a number, so callers must parse it; null or non-numeric text
             * passes through untouched.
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
