/*
 * Carries one entry of an accompany list: course and student details plus several ids, each behind
 * a plain getter and setter. All ids stay Strings. The getpostion list is stored by reference, so
 * whoever holds that list can still change what this bean returns.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class MyAccompanyListBean {

    private String companionLevelId;
    private String courseTitle;
    /**
     * coursesId and id are separate fields; setting one leaves the other unchanged.
     */
    private String coursesId;
    private String id;
    private String studentName;
    private String studentSchool;
    /**
     * Stored as given, including null; check for null and empty before indexing, since get(0) on
     * an empty list throws IndexOutOfBoundsException.
     */
    private List<Integer> getpostion;

    private String userId;
    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCoursesId() {
        return coursesId;
    }

    public void setCoursesId(String coursesId) {
        this.coursesId = coursesId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentSchool() {
        return studentSchool;
    }

    public void setStudentSchool(String studentSchool) {
        this.studentSchool = studentSchool;
    }

    public List<Integer> getGetpostion() {
        return getpostion;
    }

    public void setGetpostion(List<Integer> getpostion) {
        this.getpostion = getpostion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
