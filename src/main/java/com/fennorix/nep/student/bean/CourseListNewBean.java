/*
 * Represents one entry of a course list as sixteen String fields behind getters and setters, and
 * also acts as a Comparator over its own type. Because compare never uses the instance it is
 * called on, any CourseListNewBean, even an empty one, can be passed to a sort call to order a
 * list by startTime.
 */
package com.fennorix.nep.student.bean;

import java.util.Comparator;

/**
 * 课表列表
 */

public class CourseListNewBean implements Comparator<CourseListNewBean> {

    /**
     * Flags such as isToday and auditFlag are kept as Strings, not booleans, so callers compare
     * their text; startTime is the only field this class reads itself.
     */
    private String auditFlag;
    private String classId;
    private String coursesRecordId;
    private String recordIndex;
    /**
     * For sorting, startTime must hold integer text: compare parses it with Integer.parseInt, so
     * null, empty, decimal or formatted text throws NumberFormatException out of the sort.
     */
    private String startTime;
    private String courseTime;
    private String endTime;
    private String isToday;
    private String courseTitle;
    private String courseStatus;
    private String week;
    private String content;
    private String id;
    private String currTime;
    private String courseMode;
    private String courseModeName;

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCoursesRecordId() {
        return coursesRecordId;
    }

    public void setCoursesRecordId(String coursesRecordId) {
        this.coursesRecordId = coursesRecordId;
    }

    public String getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(String recordIndex) {
        this.recordIndex = recordIndex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsToday() {
        return isToday;
    }

    public void setIsToday(String isToday) {
        this.isToday = isToday;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public String getCourseModeName() {
        return courseModeName;
    }

    public void setCourseModeName(String courseModeName) {
        this.courseModeName = courseModeName;
    }

    // Orders by start time, latest first
    @Override
    public int compare(CourseListNewBean lhs, CourseListNewBean rhs) {
        // Subtracting the left value from the right gives the descending order: with lhs "900" and
        // rhs "1030", 1030 - 900 = 130 is positive, so rhs sorts first, and equal values return 0
        // and keep their order under a stable sort. Both strings are parsed again on every
        // comparison, and the sign is right only while the two values differ by no more than
        // Integer.MAX_VALUE.
        return Integer.parseInt(rhs.getStartTime())  - Integer.parseInt(lhs.getStartTime());

    }

}
