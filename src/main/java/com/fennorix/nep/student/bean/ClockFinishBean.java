/*
 * Models the response for one check-in's detail as a tree. The envelope holds a DataBean, which
 * splits into the check-in record (ClockDataBean, with its list of LikeUsersBean) and the day's
 * learning figures (LearnDataBean). Every class in the tree implements Serializable, so the whole
 * response can be serialized in one piece; a nested field of a non-serializable type would make
 * that fail with NotSerializableException. Values are read-only through getters, except in
 * LikeUsersBean, whose setters let a like entry be built or changed after loading.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡详情：打卡者与录音、点赞的人（弹幕）、当天的学习统计
 */
public class ClockFinishBean implements Serializable {
    /**
     * resCode and resMsg have no getters, so callers can reach only data, and getData() returns
     * null when no data object was filled.
     */
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ClockDataBean clockData;
        private LearnDataBean learnData;

        public ClockDataBean getClockData() {
            return clockData;
        }

        public LearnDataBean getLearnData() {
            return learnData;
        }
    }

    /**
     * Counts and durations here (duration, clockDays, likeNumber) are strings. A caller needing
     * arithmetic must parse them, and a null or non-numeric value fails at that parse.
     */
    public static class ClockDataBean implements Serializable {
        private String userId;
        private String clockId;
        private String resourceId;
        private String duration;
        private String clockDate;
        private String clockDays;
        private String isLike;
        private String likeNumber;
        private String ppResId;
        private String wxHeadImgUrl;
        private String nickName;
        private String name;
        private String clockIntroduce;
        private String introduceSource;
        private String dailyLabelImgId;
        private String wxAppletCode;
        /**
         * Each entry is one liker. The list stays null when the response carries none, so iterate
         * only after a null check.
         */
        private List<LikeUsersBean> likeUsers;

        public String getUserId() {
            return userId;
        }

        public String getClockId() {
            return clockId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getDuration() {
            return duration;
        }

        public String getClockDate() {
            return clockDate;
        }

        public String getClockDays() {
            return clockDays;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNumber() {
            return likeNumber;
        }

        public String getPpResId() {
            return ppResId;
        }

        public String getWxHeadImgUrl() {
            return wxHeadImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public String getClockIntroduce() {
            return clockIntroduce;
        }

        public String getIntroduceSource() {
            return introduceSource;
        }

        public String getDailyLabelImgId() {
            return dailyLabelImgId;
        }

        public String getWxAppletCode() {
            return wxAppletCode;
        }

        public List<LikeUsersBean> getLikeUsers() {
            return likeUsers;
        }

    }

    /**
     * Unlike its sibling classes, this one has setters for all four fields, so an entry can be
     * built locally and added to likeUsers without a new response.
     */
    public static class LikeUsersBean implements Serializable {
        private String userId;
        private String ppResId;
        private String wxHeadImgUrl;
        private String likeIntroduce;

        public String getUserId() {
            return userId;
        }

        public String getPpResId() {
            return ppResId;
        }

        public String getWxHeadImgUrl() {
            return wxHeadImgUrl;
        }

        public String getLikeIntroduce() {
            return likeIntroduce;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPpResId(String ppResId) {
            this.ppResId = ppResId;
        }

        public void setWxHeadImgUrl(String wxHeadImgUrl) {
            this.wxHeadImgUrl = wxHeadImgUrl;
        }

        public void setLikeIntroduce(String likeIntroduce) {
            this.likeIntroduce = likeIntroduce;
        }

    }

    /**
     * All three day figures are strings, parsed by whoever displays or adds them.
     */
    public static class LearnDataBean implements Serializable {
        private String studyTime;
        private String exercisesNumber;
        private String classNumber;

        public String getStudyTime() {
            return studyTime;
        }

        public String getExercisesNumber() {
            return exercisesNumber;
        }

        public String getClassNumber() {
            return classNumber;
        }

    }
}
