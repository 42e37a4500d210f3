/*
 * Holds one evaluation record: course, user, teacher, school and order ids, three separate score
 * strings, a description, a time and a deleted marker. It also holds a list of EvaluationRey
 * replies. Unlike most of the beans beside it, it does not implement Serializable, so it cannot be
 * passed where Java serialization of the object is needed. Its fields have plain accessors and no
 * validation.
 */
package com.fennorix.nep.student.bean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBean {

    private String courseId;
    private String courseName;
    private String coursesRecordId;
    private String deleteUser;
    private String deleted;
    private String des;
    private String evaid;
    private String orderId;
    /**
     * orgScore, sourceScore and teaScore are strings, while EvaluationHead holds doubles with
     * parallel names. Turning these into numbers, for example "4.5" to 4.5, is up to the caller.
     */
    private String orgScore;
    private String ppResId;
    private String schoolId;
    private String sourceScore;
    private String teaScore;
    private String teacherId;
    private String time;
    private String userId;
    private String userName;
    /**
     * evaluateRey starts as an empty ArrayList, so a freshly built object returns an empty list,
     * not null. setEvaluateRey can still set it to null, and after that a caller iterating the
     * getter's result throws NullPointerException.
     */
    private List<EvaluationRey> evaluateRey = new ArrayList<>();

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursesRecordId() {
        return coursesRecordId;
    }

    public String getDeleteUser() {
        return deleteUser;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDes() {
        return des;
    }

    public String getEvaid() {
        return evaid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrgScore() {
        return orgScore;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSourceScore() {
        return sourceScore;
    }

    public String getTeaScore() {
        return teaScore;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public List<EvaluationRey> getEvaluateRey() {
        return evaluateRey;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursesRecordId(String coursesRecordId) {
        this.coursesRecordId = coursesRecordId;
    }

    public void setDeleteUser(String deleteUser) {
        this.deleteUser = deleteUser;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEvaid(String evaid) {
        this.evaid = evaid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrgScore(String orgScore) {
        this.orgScore = orgScore;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSourceScore(String sourceScore) {
        this.sourceScore = sourceScore;
    }

    public void setTeaScore(String teaScore) {
        this.teaScore = teaScore;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getEvaluateRey.
     */
    public void setEvaluateRey(List<EvaluationRey> evaluateRey) {
        this.evaluateRey = evaluateRey;
    }
}
