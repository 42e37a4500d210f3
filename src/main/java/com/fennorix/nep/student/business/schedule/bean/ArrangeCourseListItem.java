/*
 * Holds one arranged open-course entry as a serializable value object. Each field is a plain
 * String that its setter stores and its getter returns unchanged, with no validation, defaults or
 * derived values, so start times and prices arrive here as text and any parsing is left to the
 * caller.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class ArrangeCourseListItem implements Serializable {

    private String classId;// 班级ID
    /**
     * Kept as text, unlike the long start time in PtCourse, so code comparing the two must convert
     * one side first.
     */
    private String classStartTime;// 开课时间
    private String knowledgePoints;// 知识点
    private String ptId;// 公开课ID
    /**
     * A String rather than a number, so an unset price reads back as null, not zero.
     */
    private String ptPrice;// 公开课价格
    private String ptTitle;// 公开课标题
    private String theme;// 公开课主题
    private String topics;// 讲课内容
    private String videoId;// 视频资源ID

    public String getClassId() {
        return classId;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public String getKnowledgePoints() {
        return knowledgePoints;
    }

    public String getPtId() {
        return ptId;
    }

    public String getPtPrice() {
        return ptPrice;
    }

    public String getPtTitle() {
        return ptTitle;
    }

    public String getTheme() {
        return theme;
    }

    public String getTopics() {
        return topics;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setKnowledgePoints(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public void setPtId(String ptId) {
        this.ptId = ptId;
    }

    public void setPtPrice(String ptPrice) {
        this.ptPrice = ptPrice;
    }

    public void setPtTitle(String ptTitle) {
        this.ptTitle = ptTitle;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
