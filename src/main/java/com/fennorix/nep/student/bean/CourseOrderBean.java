/*
 * Holds one course order record as six public String fields with accessors; the fields are
 * declared between the methods, not at the top, and because they are public they can be read or
 * assigned without the getters and setters.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class CourseOrderBean implements Serializable {
    public String getChangeCourseFlag() {
        return changeCourseFlag;
    }

    public void setChangeCourseFlag(String changeCourseFlag) {
        this.changeCourseFlag = changeCourseFlag;
    }

    public String changeCourseFlag;    //是否有调课标识
    public String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * courseStartTime and courseTime are text like the rest; nothing here parses them, so unlike
     * CourseListNewBean's startTime any format is accepted.
     */
    public String courseStartTime;
    public String courseStatus;
    public String courseTime;
    public String recordIndex;

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(String recordIndex) {
        this.recordIndex = recordIndex;
    }
}
