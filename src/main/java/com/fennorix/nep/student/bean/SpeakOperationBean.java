/*
 * Describes one class entry, mixing typed and text fields. The start time and course time are
 * long, the price is double, the topic count is int, and the rest are strings. Primitive fields
 * default to zero when never set, so a zero start time or price can mean either a real zero or no
 * value. Getters and setters only store and return.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SpeakOperationBean implements Serializable {

    private String classId;
    /**
     * A long, so values past int range fit; the code sets no unit, which is left to whoever
     * supplies the value.
     */
    private long classStartTime;
    private String courseResId;
    private long courseTime;
    private String gradeId;
    private String knowledgePoints;
    private String ptCourseStatus;
    private String ptId;
    /**
     * A double, so a decimal price such as 19.9 may not be exact in binary; any rounding for
     * display is left to callers.
     */
    private double ptPrice;
    private String subjectId;
    private String theme;
    /**
     * A count as int, while topics below is a single string; nothing here keeps the two in step.
     */
    private int topicNum;
    private String topics;

    public String getClassId() {
        return classId;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public String getCourseResId() {
        return courseResId;
    }

    public long getCourseTime() {
        return courseTime;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getKnowledgePoints() {
        return knowledgePoints;
    }

    public String getPtCourseStatus() {
        return ptCourseStatus;
    }

    public String getPtId() {
        return ptId;
    }

    public double getPtPrice() {
        return ptPrice;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTheme() {
        return theme;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public String getTopics() {
        return topics;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setCourseResId(String courseResId) {
        this.courseResId = courseResId;
    }

    public void setCourseTime(long courseTime) {
        this.courseTime = courseTime;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setKnowledgePoints(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public void setPtCourseStatus(String ptCourseStatus) {
        this.ptCourseStatus = ptCourseStatus;
    }

    public void setPtId(String ptId) {
        this.ptId = ptId;
    }

    public void setPtPrice(double ptPrice) {
        this.ptPrice = ptPrice;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
