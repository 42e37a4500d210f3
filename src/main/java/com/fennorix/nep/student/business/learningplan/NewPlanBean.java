/*
 * Gson model of a study-plan response. An outer envelope of server time, message and result code
 * wraps a DataBean. The DataBean holds the plan type, a user count, a progress bean, the user's
 * plan items and a list of users with avatar fields. Every class implements Serializable, so whole
 * instances can be written with Java serialization, for example as Intent extras. The nested types
 * reuse beans from the home and pandect packages, so this payload shares their shapes. Accessors
 * only read and write fields, with no defaults or checks.
 */
package com.fennorix.nep.student.business.learningplan;

import com.fennorix.nep.student.bean.HomePlanProgressBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学习计划
 */

public class NewPlanBean implements Serializable {

    /**
     * Server time kept as the raw text sent; nothing here parses it.
     */
    private String currTime;
    private DataBean data;
    private String resMsg;
    /**
     * Result code kept as a string, so callers compare text rather than numbers.
     */
    private String resCode;

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Payload body; every field stays null when the JSON omits it, since no defaults are assigned.
     */
    public static class DataBean implements Serializable {
        /**
         * Count kept as text; callers must parse it before doing arithmetic.
         */
        private String userCount;
        /**
         * Plan type at the plan level; each UserPlanListBean also carries its own planType.
         */
        private String planType;
        /**
         * Progress bean shared with the home screen model.
         */
        private HomePlanProgressBean progress;
        /**
         * One entry per plan item; null rather than empty when absent.
         */
        private List<UserPlanListBean> userPlanList;
        /**
         * Users carrying two avatar sources and an id.
         */
        private List<UserListBean> userList;

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public HomePlanProgressBean getProgress() {
            return progress;
        }

        public void setProgress(HomePlanProgressBean progress) {
            this.progress = progress;
        }

        public List<UserPlanListBean> getUserPlanList() {
            return userPlanList;
        }

        public void setUserPlanList(List<UserPlanListBean> userPlanList) {
            this.userPlanList = userPlanList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * One plan item. Dates, start time, durations, week, cycle and completion status are all
         * raw strings, so formatting, sorting and status checks happen in callers.
         */
        public static class UserPlanListBean implements Serializable {
            private String planType;
            private String studyPlanId;
            private String studyDate;
            private String taskStartTime;
            private String resourceId;
            private String resourceName;
            private String studyTimeDes;
            private String week;
            private String studyDurationDes;
            private String completionStatus;
            private String cycle;
            private String itemCode;
            private String dayPlanId;
            private String subject;
            private String itemTitle;
            /**
             * Rewards typed with the pandect bean's nested class, so both payloads must keep the
             * same reward shape.
             */
            private List<LearnPlanPandectBean.RewardListBean> rewardList;
            /**
             * The JSON key count is mapped onto mCount through the annotation, so renaming the
             * field does not change the wire name.
             */
            @SerializedName("count")
            private List<LearnPlanPandectBean.Count> mCount;

            /**
             * Accessors use the wire name count, not the field name.
             */
            public List<LearnPlanPandectBean.Count> getCount() {
                return mCount;
            }

            public void setCount(List<LearnPlanPandectBean.Count> count) {
                mCount = count;
            }

            public String getPlanType() {
                return planType;
            }

            public void setPlanType(String planType) {
                this.planType = planType;
            }

            public String getStudyPlanId() {
                return studyPlanId;
            }

            public void setStudyPlanId(String studyPlanId) {
                this.studyPlanId = studyPlanId;
            }

            public String getStudyDate() {
                return studyDate;
            }

            public void setStudyDate(String studyDate) {
                this.studyDate = studyDate;
            }

            public String getTaskStartTime() {
                return taskStartTime;
            }

            public void setTaskStartTime(String taskStartTime) {
                this.taskStartTime = taskStartTime;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getStudyTimeDes() {
                return studyTimeDes;
            }

            public void setStudyTimeDes(String studyTimeDes) {
                this.studyTimeDes = studyTimeDes;
            }


            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getStudyDurationDes() {
                return studyDurationDes;
            }

            public void setStudyDurationDes(String studyDurationDes) {
                this.studyDurationDes = studyDurationDes;
            }

            public String getCompletionStatus() {
                return completionStatus;
            }

            public void setCompletionStatus(String completionStatus) {
                this.completionStatus = completionStatus;
            }

            public String getCycle() {
                return cycle;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getDayPlanId() {
                return dayPlanId;
            }

            public void setDayPlanId(String dayPlanId) {
                this.dayPlanId = dayPlanId;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public void setItemTitle(String itemTitle) {
                this.itemTitle = itemTitle;
            }

            public List<LearnPlanPandectBean.RewardListBean> getRewardList() {
                return rewardList;
            }

            public void setRewardList(List<LearnPlanPandectBean.RewardListBean> rewardList) {
                this.rewardList = rewardList;
            }
        }

        /**
         * Minimal user entry; no accessor here picks between the two avatar fields or checks them.
         */
        public static class UserListBean implements Serializable {
            /**
             * Avatar location from WeChat, stored as sent.
             */
            private String wxHeadImgUrl;
            /**
             * Resource id of an uploaded avatar, stored as sent.
             */
            private String ppResId;
            private String userId;

            public String getWxHeadImgUrl() {
                return wxHeadImgUrl;
            }

            public void setWxHeadImgUrl(String wxHeadImgUrl) {
                this.wxHeadImgUrl = wxHeadImgUrl;
            }

            public String getPpResId() {
                return ppResId;
            }

            public void setPpResId(String ppResId) {
                this.ppResId = ppResId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
