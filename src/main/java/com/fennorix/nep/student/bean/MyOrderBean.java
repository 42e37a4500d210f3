/*
 * Describes one order row: organization and course details, order id, times, two prices, three
 * status values, duration, avatar ids, a note and a teacher assignment flag. Every field is a
 * String set and read through plain accessors, so callers must compare status codes with equals
 * and parse prices before using them. status, orderStatus and courseStatus are separate fields,
 * and no accessor derives one from another.
 */
package com.fennorix.nep.student.bean;

public class MyOrderBean {


    /**
     * orgName : 水电费
     * courseTitle : 英语
     * grade : 九年级
     * subject : 英语
     * courseType : 初中
     * courseMode : 直播
     * isRetireCourses : 0
     * orderId : 订单id
     * courseTime : 时间戳
     * price :
     * orderPrice : 单价
     * orderStatus : 0是取消订单1为待审核2为完成3为退课宝贝4是退课拒绝
     * duration : 时长
     * ppResId : 头像
     * orgResId : 机构头像
     */

    private String orgName;
    private String name;
    private String courseTitle;
    private String grade;
    private String subject;
    private String courseType;
    private String courseMode;
    /**
     * A String flag, with 0 given as the sample above; test it as
     * "0".equals(getIsRetireCourses()), because calling getIsRetireCourses().equals("0") throws
     * NullPointerException when the value is null.
     */
    private String isRetireCourses;
    private String orderId;
    /**
     * Kept as text; turning it into a time value is left to callers, and Long.parseLong throws
     * NumberFormatException on null or empty input.
     */
    private String courseTime;
    /**
     * price and orderPrice are independent, so setting orderPrice leaves price as it was; code
     * that shows an amount must choose the one it means.
     */
    private String price;
    private String orderPrice;
    private String status;
    /**
     * Compare codes as text, for example "2".equals(getOrderStatus()). A null value matches none
     * of the listed codes, and == on Strings compares references rather than content.
     */
    private String orderStatus;
    private String courseStatus;
    private String duration;
    private String ppResId;
    private String orgResId;
    /**
     * note and assignTeacherFlag hold whatever their setters last stored and are null until then,
     * like every other field here.
     */
    private String note;
    private String assignTeacherFlag;

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public void setIsRetireCourses(String isRetireCourses) {
        this.isRetireCourses = isRetireCourses;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setOrgResId(String orgResId) {
        this.orgResId = orgResId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getName() {
        return name;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public String getIsRetireCourses() {
        return isRetireCourses;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getDuration() {
        return duration;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getOrgResId() {
        return orgResId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAssignTeacherFlag() {
        return assignTeacherFlag;
    }

    public void setAssignTeacherFlag(String assignTeacherFlag) {
        this.assignTeacherFlag = assignTeacherFlag;
    }

}
