/*
 * Carries one practice course listing as fourteen String fields, each with its own getter and
 * setter. The class only stores and returns values and has no other behaviour. Unlike
 * AccompanyQuestionBean, it does not implement Serializable.
 */
package com.fennorix.nep.student.bean;

/**
 * 陪练相关-->陪练课程(主讲老师/陪练简介)
 */
public class AllAccompany {

    private String billMethod;
    /**
     * AccompanyQuestionBean also has a companionLevelId String. Both are plain text, so any link
     * between the two is up to the caller.
     */
    private String companionLevelId;
    private String companionTag;
    private String courseId;
    private String courseMode;
    private String courseTitle;
    private String courseType;
    /**
     * createTime is stored as raw text, and nothing here parses it or checks its format.
     */
    private String createTime;
    private String des;
    private String listed;
    /**
     * price and sales are Strings, so sorting or arithmetic needs the caller to parse them. A
     * non-numeric, empty or null value is stored unchanged, because no setter validates its input.
     */
    private String price;
    private String sales;
    private String subject;
    private String teacherName;

    public String getBillMethod() {
        return billMethod;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public String getCompanionTag() {
        return companionTag;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getListed() {
        return listed;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Each setter assigns its argument directly, with no trimming or null check.
     */
    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public void setCompanionTag(String companionTag) {
        this.companionTag = companionTag;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setListed(String listed) {
        this.listed = listed;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
