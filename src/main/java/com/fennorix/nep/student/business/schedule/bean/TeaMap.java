/*
 * Serializable profile record held once per ScheduleData in its teaMap field, carrying identity
 * and contact fields, education and title, audit flags and counts, all as strings. It overlaps
 * with TeaInfo on teacherId, courseTimes, teaEvaScore and teaStudents, yet nothing links or syncs
 * the two, so a change to one type's field set does not carry over to the other. Every accessor
 * passes the stored reference through unchanged, with no validation of email, phone or numeric
 * formats, and unset fields read back as null.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class layout, and adding or
 * removing any of the twenty fields makes old serialized forms unreadable.
 */
public class TeaMap implements Serializable {
    private String browseNumber;
    private String courseTimes;
    /**
     * email and phoneNumber are stored as given; since they are ordinary fields of a Serializable
     * class, they are written out with every serialized instance.
     */
    private String email;
    private String highestDegree;
    private String major;
    private String name;
    private String nickName;
    private String phoneNumber;
    private String ppResId;
    private String professionalTitle;
    private String school;
    private String seniority;
    private String sex;
    /**
     * teaCardAudited and teaCerAudited are strings rather than booleans, so an audit state is
     * whatever code the setter received, and null when never set.
     */
    private String teaCardAudited;
    private String teaCerAudited;
    private String teaCollection;
    /**
     * teaEvaScore is a string, so ordering by score compares text unless it is parsed first; as
     * strings, "10" sorts before "9".
     */
    private String teaEvaScore;
    private String teaStudents;
    private String teaTag;
    private String teacherId;

    public String getBrowseNumber() {
        return browseNumber;
    }

    public String getCourseTimes() {
        return courseTimes;
    }

    public String getEmail() {
        return email;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public String getSchool() {
        return school;
    }

    public String getSeniority() {
        return seniority;
    }

    public String getSex() {
        return sex;
    }

    public String getTeaCardAudited() {
        return teaCardAudited;
    }

    public String getTeaCerAudited() {
        return teaCerAudited;
    }

    public String getTeaCollection() {
        return teaCollection;
    }

    public String getTeaEvaScore() {
        return teaEvaScore;
    }

    public String getTeaStudents() {
        return teaStudents;
    }

    public String getTeaTag() {
        return teaTag;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    public void setCourseTimes(String courseTimes) {
        this.courseTimes = courseTimes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTeaCardAudited(String teaCardAudited) {
        this.teaCardAudited = teaCardAudited;
    }

    public void setTeaCerAudited(String teaCerAudited) {
        this.teaCerAudited = teaCerAudited;
    }

    public void setTeaCollection(String teaCollection) {
        this.teaCollection = teaCollection;
    }

    public void setTeaEvaScore(String teaEvaScore) {
        this.teaEvaScore = teaEvaScore;
    }

    public void setTeaStudents(String teaStudents) {
        this.teaStudents = teaStudents;
    }

    public void setTeaTag(String teaTag) {
        this.teaTag = teaTag;
    }

    /**
     * teacherId is the field TeaMap shares with TeaInfo entries, but setting it here does not
     * touch any TeaInfo.
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
