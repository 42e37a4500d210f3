/*
 * Serializable holder of one reward: code, name and amount, all strings stored without checks.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class UserRewardBean implements Serializable{

    private String rewardCode;
    private String rewardName;
    /**
     * Amount kept as text, for example "5". Parse it before adding amounts, since "5" + "3"
     * concatenates to "53".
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
