/*
 * Holds a response with resCode, resMsg and a data payload. The payload's awards list gives, for
 * each award, a rewardCode, rewardName and rewardNum, all as strings. The three levels are nested
 * static Serializable classes with plain accessors and no checks, so data, awards and every field
 * stay null until they are set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class ExercisesReward implements Serializable{

    private DataEntity data;
    private String resCode;
    private String resMsg;

    public DataEntity getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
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

    public static class DataEntity implements Serializable{
        /**
         * The getter returns the stored list itself, so changes made through it change this
         * object.
         */
        private List<AwardsEntity> awards;

        public List<AwardsEntity> getAwards() {
            return awards;
        }

        public void setAwards(List<AwardsEntity> awards) {
            this.awards = awards;
        }

        public static class AwardsEntity implements Serializable{

            private String rewardCode;
            private String rewardName;
            /**
             * rewardNum is text, so a caller adding up rewards must parse it, for example "5" to
             * 5, and handle null.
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
