/*
 * Holds a learning plan response: a result code, a message and one DataEntity. The DataEntity
 * carries the plan template, the plan id, the total score, a usage count, the receive status, the
 * user's grade, a list of rewards and a list of plan items. Every nested class is Serializable, so
 * the whole tree can be serialized at once. Each item can nest another ItemEntity as preview data
 * and carries its own rewards. All values are kept as Strings, so callers parse numbers or flags
 * themselves. Every field stays null until set.
 */
package com.fennorix.nep.student.business.learningplan;

import java.io.Serializable;
import java.util.List;

public class LearningPlanBean implements Serializable {


    /**
     * The response code as text. Callers compare it as a String.
     */
    private String resCode;
    private String resMsg;
    /**
     * The plan payload. It is null until setData runs, so callers check it before reading nested
     * fields.
     */
    private DataEntity data;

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

    @Override
    public String toString() {
        return "LearningPlanBean{" +
                "resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One plan: template and plan ids, the score total, a customization flag, a usage count, a
     * receive status, the user grade, rewards and items.
     */
    public static class DataEntity implements Serializable {

        private String studyPlanTemplateId;
        private String studyPlanTemplateName;
        private String studyPlanId;
        /**
         * The total score is kept as a String, so arithmetic needs parsing first, for example
         * "120" parsed to 120.
         */
        private String planTotalScore;
        private String incentiveItemCode;
        /**
         * A flag held as text. Its allowed values are set wherever it is filled in.
         */
        private String isCustomized;
        /**
         * The usage count as a String, ready to be inserted into display text without conversion.
         */
        private String useBhCount;
        private String receiveStatus;
        /**
         * The user's grade and medal source, or null when not set.
         */
        private UserGradeEntity userGrade;
        /**
         * Here RewardsEntity is DataEntity's own nested class. That class has no toString, so
         * DataEntity.toString prints each reward as the default class-name-and-hash form.
         */
        private List<RewardsEntity> rewards;
        /**
         * The plan items, or null when not set. An empty list and null are different cases for
         * callers.
         */
        private List<ItemEntity> item;

        public String getIncentiveItemCode() {
            return incentiveItemCode;
        }

        public String getIsCustomized() {
            return isCustomized;
        }

        public List<ItemEntity> getItem() {
            return item;
        }

        public String getPlanTotalScore() {
            return planTotalScore;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public List<RewardsEntity> getRewards() {
            return rewards;
        }

        public String getStudyPlanId() {
            return studyPlanId;
        }

        public String getStudyPlanTemplateId() {
            return studyPlanTemplateId;
        }

        public String getStudyPlanTemplateName() {
            return studyPlanTemplateName;
        }

        public String getUseBhCount() {
            return useBhCount;
        }

        public UserGradeEntity getUserGrade() {
            return userGrade;
        }

        public void setIncentiveItemCode(String incentiveItemCode) {
            this.incentiveItemCode = incentiveItemCode;
        }

        public void setIsCustomized(String isCustomized) {
            this.isCustomized = isCustomized;
        }

        public void setItem(List<ItemEntity> item) {
            this.item = item;
        }

        public void setPlanTotalScore(String planTotalScore) {
            this.planTotalScore = planTotalScore;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setRewards(List<RewardsEntity> rewards) {
            this.rewards = rewards;
        }

        public void setStudyPlanId(String studyPlanId) {
            this.studyPlanId = studyPlanId;
        }

        public void setStudyPlanTemplateId(String studyPlanTemplateId) {
            this.studyPlanTemplateId = studyPlanTemplateId;
        }

        public void setStudyPlanTemplateName(String studyPlanTemplateName) {
            this.studyPlanTemplateName = studyPlanTemplateName;
        }

        public void setUseBhCount(String useBhCount) {
            this.useBhCount = useBhCount;
        }

        public void setUserGrade(UserGradeEntity userGrade) {
            this.userGrade = userGrade;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "studyPlanTemplateId='" + studyPlanTemplateId + '\'' +
                    ", studyPlanTemplateName='" + studyPlanTemplateName + '\'' +
                    ", studyPlanId='" + studyPlanId + '\'' +
                    ", planTotalScore='" + planTotalScore + '\'' +
                    ", incentiveItemCode='" + incentiveItemCode + '\'' +
                    ", isCustomized='" + isCustomized + '\'' +
                    ", useBhCount='" + useBhCount + '\'' +
                    ", receiveStatus='" + receiveStatus + '\'' +
                    ", userGrade=" + userGrade +
                    ", rewards=" + rewards +
                    ", item=" + item +
                    '}';
        }

        /**
         * The user's grade as a name and a grade value, plus a medal source id. It has no
         * toString, so DataEntity.toString prints it in the default Object form.
         */
        public static class UserGradeEntity implements Serializable {

            private String gradeName;
            private String grade;
            private String medalSourceId;

            public String getGrade() {
                return grade;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getMedalSourceId() {
                return medalSourceId;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setMedalSourceId(String medalSourceId) {
                this.medalSourceId = medalSourceId;
            }
        }

        /**
         * The plan-level reward with code, name and count as Strings. It is separate from
         * ItemEntity.RewardsEntity, which has the same fields but also has a toString.
         */
        public static class RewardsEntity implements Serializable {

            private String rewardCode;
            private String rewardName;
            /**
             * The reward count as text, so "3" has to be parsed before it can be added up.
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

        /**
         * One plan item: ids, theme, source, completion and receive status with their times,
         * cycle, rewards, class start time, duration, course type and study time, plus two display
         * fields, isShowTitle and titleSrc.
         */
        public static class ItemEntity implements Serializable {

            private String itemId;
            private String itemCode;
            private String itemTheme;
            private String sourceId;
            private String incentiveItemCode;
            /**
             * The completion status as text, set alongside completionTime.
             */
            private String completionStatus;
            private String completionTime;
            private String receiveStatus;
            private String receiveTime;
            private String sourceName;
            private String itemCycle;
            /**
             * Inside ItemEntity the name RewardsEntity resolves to ItemEntity.RewardsEntity,
             * because the nearer nested class hides DataEntity.RewardsEntity. Item rewards and
             * plan rewards are therefore different types, even though their fields match.
             */
            private List<RewardsEntity> rewards;
            private String classStartTime;
            private String duration;
            private String tbCourseType;
            /**
             * Has the same type as the enclosing item, so one item can carry a second item as its
             * preview. The nested item can in turn have its own preview.
             */
            private ItemEntity preViewData;
            /**
             * Starts false and titleSrc starts at 0, so an item shows no title until setShowTitle
             * and setTitleSrc are called.
             */
            private boolean isShowTitle = false;
            private int titleSrc;
            /**
             * Like duration and classStartTime, this is kept as raw text with no format enforced
             * here.
             */
            private String studyTime;

            public String getClassStartTime() {
                return classStartTime;
            }

            public String getCompletionStatus() {
                return completionStatus;
            }

            public String getCompletionTime() {
                return completionTime;
            }

            public String getDuration() {
                return duration;
            }

            public String getIncentiveItemCode() {
                return incentiveItemCode;
            }

            public String getItemCode() {
                return itemCode;
            }

            public String getItemCycle() {
                return itemCycle;
            }

            public String getItemId() {
                return itemId;
            }

            public String getItemTheme() {
                return itemTheme;
            }

            public ItemEntity getPreViewData() {
                return preViewData;
            }

            public String getReceiveStatus() {
                return receiveStatus;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public List<RewardsEntity> getRewards() {
                return rewards;
            }

            public String getSourceId() {
                return sourceId;
            }

            public String getSourceName() {
                return sourceName;
            }

            public String getStudyTime() {
                return studyTime;
            }

            public String getTbCourseType() {
                return tbCourseType;
            }

            public int getTitleSrc() {
                return titleSrc;
            }

            public boolean isShowTitle() {
                return isShowTitle;
            }

            public void setClassStartTime(String classStartTime) {
                this.classStartTime = classStartTime;
            }

            public void setCompletionStatus(String completionStatus) {
                this.completionStatus = completionStatus;
            }

            public void setCompletionTime(String completionTime) {
                this.completionTime = completionTime;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setIncentiveItemCode(String incentiveItemCode) {
                this.incentiveItemCode = incentiveItemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public void setItemCycle(String itemCycle) {
                this.itemCycle = itemCycle;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemTheme(String itemTheme) {
                this.itemTheme = itemTheme;
            }

            public void setPreViewData(ItemEntity preViewData) {
                this.preViewData = preViewData;
            }

            public void setReceiveStatus(String receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setRewards(List<RewardsEntity> rewards) {
                this.rewards = rewards;
            }

            public void setShowTitle(boolean showTitle) {
                isShowTitle = showTitle;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public void setStudyTime(String studyTime) {
                this.studyTime = studyTime;
            }

            public void setTbCourseType(String tbCourseType) {
                this.tbCourseType = tbCourseType;
            }

            public void setTitleSrc(int titleSrc) {
                this.titleSrc = titleSrc;
            }

            @Override
            public String toString() {
                return "ItemEntity{" +
                        "itemId='" + itemId + '\'' +
                        ", itemCode='" + itemCode + '\'' +
                        ", itemTheme='" + itemTheme + '\'' +
                        ", sourceId='" + sourceId + '\'' +
                        ", incentiveItemCode='" + incentiveItemCode + '\'' +
                        ", completionStatus='" + completionStatus + '\'' +
                        ", completionTime='" + completionTime + '\'' +
                        ", receiveStatus='" + receiveStatus + '\'' +
                        ", receiveTime='" + receiveTime + '\'' +
                        ", sourceName='" + sourceName + '\'' +
                        ", itemCycle='" + itemCycle + '\'' +
                        ", rewards=" + rewards +
                        ", preViewData=" + preViewData +
                        ", isShowTitle=" + isShowTitle +
                        ", titleSrc=" + titleSrc +
                        '}';
            }

            /**
             * The item-level reward. Its toString lists code, name and count, so item rewards
             * print readably inside ItemEntity.toString.
             */
            public static class RewardsEntity implements Serializable {

                private String rewardCode;
                private String rewardName;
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

                @Override
                public String toString() {
                    return "RewardsEntity{" +
                            "rewardCode='" + rewardCode + '\'' +
                            ", rewardName='" + rewardName + '\'' +
                            ", rewardNum='" + rewardNum + '\'' +
                            '}';
                }
            }
        }

    }
}
