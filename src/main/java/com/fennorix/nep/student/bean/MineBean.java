/*
 * Holds the data behind a personal page: counters, profile fields, a balance and a nested reward
 * summary, each stored in a plain field and reached through a getter and a setter. Every scalar
 * field is a String, so counts and the balance stay text and must be parsed before arithmetic or
 * numeric comparison. UserReward groups a level with a list of UserRewardListEntity items, and
 * Label pairs an id with a name. No accessor validates, copies or defaults anything, so a field
 * that was never set reads as null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的
 */

public class MineBean {

    /**
     * Counters arrive as text: attSchNum "12" and attCouNum "3" compare as strings with "12"
     * sorting before "3", so convert them with Integer.parseInt before sorting or adding.
     */
    private String attSchNum;
    private String attCouNum;
    private String waitMatchTea;
    private String waitCourse;
    private String returnCorse;
    private String browseCou;
    private String realName;
    private String nickName;
    private String ppResId;
    private String grade;
    private String majorId;
    private String area;
    /**
     * The balance is text, so keep it out of double arithmetic; converting it with new BigDecimal
     * keeps its decimal digits exact, while a null value throws NullPointerException and a
     * non-numeric one throws NumberFormatException.
     */
    private String balance;
    private String schoolId;
    private String weakCourse;
    /**
     * Stays null until setUserReward is called, so readers must check it before calling getLevel
     * or getUserRewardList on it.
     */
    private UserReward userReward;

    public String getAttSchNum() {
        return attSchNum;
    }

    public void setAttSchNum(String attSchNum) {
        this.attSchNum = attSchNum;
    }

    public String getAttCouNum() {
        return attCouNum;
    }

    public void setAttCouNum(String attCouNum) {
        this.attCouNum = attCouNum;
    }

    public String getWaitMatchTea() {
        return waitMatchTea;
    }

    public void setWaitMatchTea(String waitMatchTea) {
        this.waitMatchTea = waitMatchTea;
    }

    public String getWaitCourse() {
        return waitCourse;
    }

    public void setWaitCourse(String waitCourse) {
        this.waitCourse = waitCourse;
    }

    public String getReturnCorse() {
        return returnCorse;
    }

    public void setReturnCorse(String returnCorse) {
        this.returnCorse = returnCorse;
    }

    public String getBrowseCou() {
        return browseCou;
    }

    public void setBrowseCou(String browseCou) {
        this.browseCou = browseCou;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPpResId() {
        return ppResId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getWeakCourse() {
        return weakCourse;
    }

    public void setWeakCourse(String weakCourse) {
        this.weakCourse = weakCourse;
    }

    public UserReward getUserReward() {
        return userReward;
    }

    public void setUserReward(UserReward userReward) {
        this.userReward = userReward;
    }


    /**
     * UserReward implements Serializable while MineBean does not, so Java serialization accepts a
     * UserReward on its own but rejects a whole MineBean with NotSerializableException.
     */
    public static class UserReward implements Serializable {

        private String level;
        /**
         * The setter keeps the caller's list itself and the getter returns that same list, so
         * adding or removing entries through either reference changes what both sides see.
         */
        private List<UserRewardListEntity> userRewardList;
        private String lastLevel;
        private String nextLevel;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<UserRewardListEntity> getUserRewardList() {
            return userRewardList;
        }

        public void setUserRewardList(List<UserRewardListEntity> userRewardList) {
            this.userRewardList = userRewardList;
        }

        public String getLastLevel() {
            return lastLevel;
        }

        public void setLastLevel(String lastLevel) {
            this.lastLevel = lastLevel;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(String nextLevel) {
            this.nextLevel = nextLevel;
        }
    }

    /**
     * One entry of UserReward's list; rewardNum is text like the other counters, so parse it
     * before summing entries, because "2" + "3" gives "23".
     */
    public static class UserRewardListEntity implements Serializable {

        private String rewardCode;
        private String rewardName;
        private String rewardNum;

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
    }

    /**
     * Serializable on its own; both String fields are stored and returned exactly as given, with
     * no trimming or checks.
     */
    public static class Label implements Serializable {
        /**
         * labelId : " L123456",
         * labelName : "话痨"
         */

        private String labelId;
        private String labelName;

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
