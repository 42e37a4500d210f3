/*
 * Holds one teacher profile as plain mutable state: twenty string fields and one list, each
 * reached through a matching getter and setter with no checks, conversion or other logic. Values
 * that read like counts, scores or hours are kept as text, so any parsing or arithmetic happens in
 * the code that reads them, and a value never set stays null.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class TeacherIntro {

    private String classCode;
    private String courseCode;
    /**
     * Unlike its neighbours this field name starts with a capital letter, while its accessors use
     * the usual getEvaluateTotal/setEvaluateTotal spelling. Anything that binds by field name sees
     * EvaluateTotal, and anything that binds by bean property sees evaluateTotal, so renaming
     * either side can change which values get filled in.
     */
    private String EvaluateTotal;
    /**
     * Kept separately from EvaluateTotal; nothing here ties the two together or keeps them
     * consistent.
     */
    private String goodEvaluateTotal;
    private String name;
    private String nickName;
    private String orderNum;
    private String orgId;
    private String orgName;
    private String ppResId;
    private String professionalTitle;
    private String seniority;
    private String teaScore;
    private String teachCourses;
    private String teachingExperience;
    private String teachingFeature;
    private String teachingGrade;
    private String userId;
    private String workHour;
    /**
     * Declared with a wildcard element type, so readers can only take elements out as Object and
     * must cast them; nothing here fixes what the elements are.
     */
    private List<?> courseList;
    private String teaTag;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getEvaluateTotal() {
        return EvaluateTotal;
    }

    public void setEvaluateTotal(String EvaluateTotal) {
        this.EvaluateTotal = EvaluateTotal;
    }

    public String getGoodEvaluateTotal() {
        return goodEvaluateTotal;
    }

    public void setGoodEvaluateTotal(String goodEvaluateTotal) {
        this.goodEvaluateTotal = goodEvaluateTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPpResId() {
        return ppResId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getTeaScore() {
        return teaScore;
    }

    public void setTeaScore(String teaScore) {
        this.teaScore = teaScore;
    }

    public String getTeachCourses() {
        return teachCourses;
    }

    public void setTeachCourses(String teachCourses) {
        this.teachCourses = teachCourses;
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public String getTeachingFeature() {
        return teachingFeature;
    }

    public void setTeachingFeature(String teachingFeature) {
        this.teachingFeature = teachingFeature;
    }

    public String getTeachingGrade() {
        return teachingGrade;
    }

    public void setTeachingGrade(String teachingGrade) {
        this.teachingGrade = teachingGrade;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * also show up in this object.
     */
    public List<?> getCourseList() {
        return courseList;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list are visible
     * here; null is accepted and simply stored.
     */
    public void setCourseList(List<?> courseList) {
        this.courseList = courseList;
    }

    public String getTeaTag() {
        return teaTag;
    }

    public void setTeaTag(String teaTag) {
        this.teaTag = teaTag;
    }
}
