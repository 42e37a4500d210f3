/*
 * Flat serializable holder that pairs a class (id, index, title, start time) with its course (id,
 * title and the hCourseCoverResId cover resource id). All seven fields are Strings that stay null
 * until set, with no checks in the setters.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDJzBean implements Serializable {

    private String classId;
    /**
     * Text rather than a number, so as Strings "10" sorts before "2"; parse it before ordering
     * entries.
     */
    private String classIndex;
    private String classTitle;
    private String courseId;
    private String courseTitle;
    /**
     * The accessors keep the lowercase h after get and set, as gethCourseCoverResId and
     * sethCourseCoverResId, the same spelling CourseListBean uses.
     */
    private String hCourseCoverResId;
    /**
     * A start time kept as text with no format checked here; converting it is left to the caller.
     */
    private String startTime;

    public String getClassId() {
        return classId;
    }

    public String getClassIndex() {
        return classIndex;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String gethCourseCoverResId() {
        return hCourseCoverResId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassIndex(String classIndex) {
        this.classIndex = classIndex;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void sethCourseCoverResId(String hCourseCoverResId) {
        this.hCourseCoverResId = hCourseCoverResId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
