/*
 * Describes one course offer with twelve string fields covering ids, a title, a start time, a
 * duration, a price, types and a user id. Nothing is parsed: price, duration and start time stay
 * text, so sorting or summing them needs conversion by the caller. A plain string compare would
 * order "10" before "9". Serializable lets one instance be passed whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SuperDDBean implements Serializable {

    private String advertiseResId;
    private String classStartTime;
    private String courseId;
    private String courseTitle;
    /**
     * Duration as text; its unit and format come from whatever set it.
     */
    private String duration;
    private String gradeId;
    /**
     * Price as a String keeps the given text, such as "19.90", without float rounding; null means
     * unset.
     */
    private String price;
    private String subjectId;
    private String tbCourseType;
    private String typeTitle;
    /**
     * A user id carried inside the course record, set and read like any other field.
     */
    private String userId;
    private String videoSystemCode;

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDuration() {
        return duration;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getPrice() {
        return price;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTbCourseType() {
        return tbCourseType;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoSystemCode() {
        return videoSystemCode;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTbCourseType(String tbCourseType) {
        this.tbCourseType = tbCourseType;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoSystemCode(String videoSystemCode) {
        this.videoSystemCode = videoSystemCode;
    }
}
