/*
 * Carries one record of five string fields: a flow type, an incentive code and name, a count and
 * an update time. It does no parsing or checks; each getter returns what its setter last stored,
 * or null if it was never set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class RewardDetailBean implements Serializable {

    private String flowType;
    private String incentiveCode;
    private String incentiveName;
    /**
     * A count kept as text, so any arithmetic needs parsing by the caller.
     */
    private String rewardNum;
    private String updateTime;

    public String getFlowType() {
        return flowType;
    }

    public String getIncentiveCode() {
        return incentiveCode;
    }

    public String getIncentiveName() {
        return incentiveName;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setIncentiveCode(String incentiveCode) {
        this.incentiveCode = incentiveCode;
    }

    public void setIncentiveName(String incentiveName) {
        this.incentiveName = incentiveName;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
