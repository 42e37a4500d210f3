/*
 * One row of a ranking list: a person's display fields and ids, their rank and their reward count.
 * All seven fields are strings stored unchanged, so rank and rewardNum are never parsed here or
 * checked against each other.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class RewardRankDataListBean implements Serializable {
    private String gradeId;
    private String name;
    private String nickName;
    private String ppResId;
    /**
     * Rank is kept as text. Sorting by it as a string puts "10" before "9", so parse it before
     * comparing.
     */
    private String rank;
    private String rewardNum;
    private String wxHeadImgUrl;

    public RewardRankDataListBean() {
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getRank() {
        return rank;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setWxHeadImgUrl(String wxHeadImgUrl) {
        this.wxHeadImgUrl = wxHeadImgUrl;
    }
}
