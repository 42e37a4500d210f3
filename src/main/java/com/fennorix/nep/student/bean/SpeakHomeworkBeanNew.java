/*
 * Describes one course entry with eleven string fields and two boolean flags that start false. The
 * string fields hold ids, a title, times, counts and two text flags. They pass through unchanged,
 * so the numbers and flags in them need parsing by callers. The boolean flags change only through
 * setIssign_up and setIsClass.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SpeakHomeworkBeanNew implements Serializable {

    private String advertiseResId;
    /**
     * A count kept as text; callers parse it before any arithmetic, and a null here means it was
     * never set.
     */
    private String buyCourseCount;
    private String classStartTime;
    private String courseId;
    private String courseTitle;
    private String duration;
    private String gradeId;
    /**
     * A flag held as a String, unlike the two boolean fields below, so it is compared as text and
     * null means unset.
     */
    private String isHot;
    private String isRecommend;
    private String subjectId;
    private String topicNum;
    private boolean issign_up = false;//默认为未报名
    private boolean isClass = false;//默认为未上课

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public String getBuyCourseCount() {
        return buyCourseCount;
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

    public String getIsHot() {
        return isHot;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTopicNum() {
        return topicNum;
    }

    /**
     * Reads the boolean isClass. It sits beside getIsHot and getIsRecommend, which return strings,
     * so the two kinds of flag are read in different ways.
     */
    public boolean isClass() {
        return isClass;
    }

    /**
     * Returns the sign-up flag, which stays false until setIssign_up(true) is called.
     */
    public boolean issign_up() {
        return issign_up;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public void setBuyCourseCount(String buyCourseCount) {
        this.buyCourseCount = buyCourseCount;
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

    public void setIsClass(boolean isClass) {
        this.isClass = isClass;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIssign_up(boolean issign_up) {
        this.issign_up = issign_up;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }
}
