/*
 * Holds one course's details as thirteen private String fields with matching getters and setters,
 * doing no parsing or validation. Unlike several beans in this package it implements neither
 * Serializable nor Parcelable, so it cannot be put into an Intent extra or written with Java
 * serialization unless it is converted first.
 */
package com.fennorix.nep.student.bean;

public class CourseDetail {
    /**
     * Every field, including price, sales and createTime, is text, so sorting, summing or date
     * handling needs the caller to parse the value and handle null.
     */
    private String companionLevelId;
    private String companionTag;
    private String courseTitle;
    private String courseId;
    private String billMethod;
    private String subject;
    private String sales;
    private String price;
    private String courseMode;
    private String createTime;
    private String des;
    private String courseType;
    private String listed;


    /**
     * Getters are ordered alphabetically rather than by field declaration; each returns the stored
     * reference unchanged, or null if its setter was never called.
     */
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

    /**
     * Setters store the argument as given, null or empty text included, so a later getter returns
     * exactly what was last set.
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
}
