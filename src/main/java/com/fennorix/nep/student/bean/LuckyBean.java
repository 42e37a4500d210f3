/*
 * Models a reward draw response: a result code, message and date around a DataEntity that names an
 * incentive item and lists its rewards. Every leaf value, including reward counts and ranges, is a
 * string, so any number must be parsed by whoever uses it. The nested classes are static and
 * Serializable, so none of the nested types blocks serializing the outer bean.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyBean implements Serializable {

    /**
     * data : {"incentiveItemCode":"","reward":[{"rewardCode":"","rewardName":"","rewardNum":"","range":""}]}
     * resCode : 成功
     * resMsg :
     * currTime : 2016-07-06
     */

    private DataEntity data;
    private String resCode;
    private String resMsg;
    private String currTime;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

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

    /**
     * Payload holding an incentive item code and its reward list; the list is stored as given and
     * may be null.
     */
    public static class DataEntity implements Serializable {
        /**
         * incentiveItemCode :
         * reward : [{"rewardCode":"","rewardName":"","rewardNum":"","range":""}]
         */

        private String incentiveItemCode;
        private List<RewardEntity> reward;

        public String getIncentiveItemCode() {
            return incentiveItemCode;
        }

        public void setIncentiveItemCode(String incentiveItemCode) {
            this.incentiveItemCode = incentiveItemCode;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this bean.
         */
        public List<RewardEntity> getReward() {
            return reward;
        }

        public void setReward(List<RewardEntity> reward) {
            this.reward = reward;
        }

        /**
         * One reward entry. rewardNum and range are strings, so an amount or range must be parsed
         * before it is used as a number.
         */
        public static class RewardEntity implements Serializable {
            /**
             * rewardCode :
             * rewardName :
             * rewardNum :
             * range :
             */

            private String rewardCode;
            private String rewardName;
            private String rewardNum;
            private String range;

            public String getRewardCode() {
                return rewardCode;
            }

            public void setRewardCode(String rewardCode) {
                this.rewardCode = rewardCode;
            }

            public String getRewardName() {
                return rewardName;
            }

            public void setRewardName(String rewardName) {
                this.rewardName = rewardName;
            }

            public String getRewardNum() {
                return rewardNum;
            }

            public void setRewardNum(String rewardNum) {
                this.rewardNum = rewardNum;
            }

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }
        }
    }
}
