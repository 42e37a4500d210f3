/*
 * Carries one set of lesson statistics (video, section, topics, knowledge points, subject, timing,
 * titles and states), all as strings. Instances are created only through the nested Builder: set
 * fields with chained setters, then call builder(). builder() copies the Builder's current values
 * into a new bean through the private constructor. After that, the bean's own setters can still
 * change most fields, so a built bean is not immutable. Both classes implement Serializable.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class StatisticsBean implements Serializable{
    private String videoId;  //直播课视频ID
    private String section;  //章节
    private String topics;   //题目题号，以英文逗号分割
    private String kIds;     //知识点ID  多个知识点以英文逗号分割

    private String subjectId;  //所属科目

    private String homeworkPlatformId; //作业平台：试卷题目或知识点ID,多个以英文逗号分割

    private String courseMode;  //课堂模式
    private String channelCode;  //主/分会场代码
    private String beginTime;   //开始时间
    private String endTime;  //结束时间

    private String duration; //时长
    private String courseTitle;   //课程标题
    private String videoTheme;    //直播讲课主题
    private String resultState;   //课堂结果状态
    private String contentCode;   //学习内容


    /**
     * Private, so Builder.builder() is the only way to create a bean. Copies each field once; any
     * Builder field that was never set arrives as null.
     */
    private StatisticsBean(Builder builder) {
        videoId = builder.videoId;
        section = builder.section;
        topics = builder.topics;
        kIds = builder.kIds;
        subjectId = builder.subjectId;
        homeworkPlatformId = builder.homeworkPlatformId;
        courseMode = builder.courseMode;
        channelCode = builder.channelCode;
        beginTime = builder.beginTime;
        endTime = builder.endTime;
        duration = builder.duration;
        courseTitle = builder.courseTitle;
        videoTheme = builder.videoTheme;
        resultState = builder.resultState;
        contentCode = builder.contentCode;
    }

    /**
     * Mutable staging area for the bean's fields. Each setter stores its value and returns this,
     * so calls can chain; setting the same field twice keeps the last value. Static nested, so it
     * is created with new StatisticsBean.Builder() without an outer instance.
     */
    public static class Builder implements Serializable{

        private String videoId;
        private String section;
        private String topics;
        private String kIds;
        private String subjectId;
        private String homeworkPlatformId;
        private String courseMode;
        private String channelCode;
        private String beginTime;
        private String endTime;
        private String duration;
        private String courseTitle;
        private String videoTheme;
        private String resultState;
        private String contentCode;

        /**
         * Returns a new bean from the Builder's current values. Calling it again returns a
         * separate bean, and later setter calls on the Builder do not reach beans already
         * returned. Example: new Builder().setVideoId("v1").setSection("2").builder() gives
         * videoId "v1", section "2" and every other field null.
         */
        public StatisticsBean builder(){
            return new StatisticsBean(this);
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setSection(String section) {
            this.section = section;
            return this;
        }

        /**
         * Takes the whole topic list as one string; the Builder does not split, trim or check it.
         */
        public Builder setTopics(String topics) {
            this.topics = topics;
            return this;
        }

        public Builder setkIds(String kIds) {
            this.kIds = kIds;
            return this;
        }

        public Builder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setHomeworkPlatformId(String homeworkPlatformId) {
            this.homeworkPlatformId = homeworkPlatformId;
            return this;
        }

        public Builder setCourseMode(String courseMode) {
            this.courseMode = courseMode;
            return this;
        }

        public Builder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        /**
         * beginTime, endTime and duration are set independently; nothing here checks that duration
         * matches the gap between the two times.
         */
        public Builder setBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
            return this;
        }

        public Builder setVideoTheme(String videoTheme) {
            this.videoTheme = videoTheme;
            return this;
        }

        /**
         * resultState is free text; no set of allowed values is enforced.
         */
        public Builder setResultState(String resultState) {
            this.resultState = resultState;
            return this;
        }

        public Builder setContentCode(String contentCode) {
            this.contentCode = contentCode;
            return this;
        }
    }

    /**
     * Getters return the stored strings as they are, which is null for any field the Builder never
     * set.
     */
    public String getVideoId() {
        return videoId;
    }

    public String getSection() {
        return section;
    }

    public String getTopics() {
        return topics;
    }

    public String getkIds() {
        return kIds;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getHomeworkPlatformId() {
        return homeworkPlatformId;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getVideoTheme() {
        return videoTheme;
    }

    public String getResultState() {
        return resultState;
    }

    /**
     * Setters on a built bean change only that bean; the Builder that made it keeps its own
     * values.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setkIds(String kIds) {
        this.kIds = kIds;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setHomeworkPlatformId(String homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setVideoTheme(String videoTheme) {
        this.videoTheme = videoTheme;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

}
