/*
 * Holds one teacher's profile as string fields with paired getters and setters and no logic beyond
 * storing and returning values. The organization is kept as plain orgId and orgName strings rather
 * than a FamousSchoolBean reference, so the two can disagree if they are set from different
 * sources. Scores, counts and hours are text, and unset fields read as null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class FamousTeacherBean implements Serializable{

    /**
     * name and nickName are separate fields, and neither setter fills the other. A display that
     * falls back from one to the other must do that itself.
     */
    private String name;
    private String orgId;
    private String userId;
    private String nickName;
    private String teaScore;
    private String teaTag;
    private String ppResId;
    private String orderNum;
    private String orgName;
    private String teachingGrade;
    /**
     * courseCode and classCode are independent, and no code here derives one from the other.
     */
    private String courseCode;
    private String classCode;
    /**
     * workHour is text, so a reader summing hours must parse it first.
     */
    private String workHour;
    /**
     * The upper-case first letter is kept as it stands. setEvaluateTotal assigns it without this
     * because the parameter name differs only in case, and getEvaluateTotal and setEvaluateTotal
     * are how it is reached.
     */
    private String EvaluateTotal;
    private String professionalTitle;
    /**
     * goodEvaluateTotal and EvaluateTotal are both strings. A share of good evaluations, such as
     * "45" of "50" giving 90%, needs both values parsed first and a guard for a zero or null
     * total.
     */
    private String goodEvaluateTotal;
    private String teachingFeature;
    private String seniority;
    /**
     * teachCourses and courseList are single strings, not collections, and nothing here splits
     * them. FamousBean's teacherList, by contrast, holds real elements.
     */
    private String teachCourses;
    private String courseList;


    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTeaScore() {
        return teaScore;
    }

    public String getTeaTag() {
        return teaTag;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTeachingGrade() {
        return teachingGrade;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getWorkHour() {
        return workHour;
    }

    public String getEvaluateTotal() {
        return EvaluateTotal;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public String getGoodEvaluateTotal() {
        return goodEvaluateTotal;
    }

    public String getTeachingFeature() {
        return teachingFeature;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setTeaScore(String teaScore) {
        this.teaScore = teaScore;
    }

    public void setTeaTag(String teaTag) {
        this.teaTag = teaTag;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTeachingGrade(String teachingGrade) {
        this.teachingGrade = teachingGrade;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public void setEvaluateTotal(String evaluateTotal) {
        EvaluateTotal = evaluateTotal;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setGoodEvaluateTotal(String goodEvaluateTotal) {
        this.goodEvaluateTotal = goodEvaluateTotal;
    }

    public void setTeachingFeature(String teachingFeature) {
        this.teachingFeature = teachingFeature;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setTeachCourses(String teachCourses) {
        this.teachCourses = teachCourses;
    }

    public String getTeachCourses() {
        return teachCourses;
    }

    public void setCourseList(String courseList) {
        this.courseList = courseList;
    }

    public String getCourseList() {
        return courseList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
