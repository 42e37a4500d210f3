/*
 * Holds a course's detail fields as mutable strings with paired getters and setters. Nothing is
 * validated, derived or formatted, so every value reads back exactly as set and unset ones read as
 * null. Being Serializable, a filled instance can be serialized as a whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * A reading-companion course as its detail screen shows it: title, tutor, subject, type, school, major, level, price with its billing unit, and how many are in the cart.
 */
public class CourseDetailBean implements Serializable {

    private String courseTitle;
    private String name;
    /**
     * lecturerId identifies the tutor while name holds the tutor's display name; the two are set
     * independently and nothing keeps them in step.
     */
    private String lecturerId;
    private String subject;
    private String courseType;
    private String school;
    private String major;
    /**
     * companionLevelId is an id, not a label; turning it into display text is left to the caller.
     */
    private String companionLevelId;
    /**
     * price belongs with billMethod, since a price only reads correctly with its billing unit.
     * Being a string, it needs a parse for any arithmetic, and a value such as "49.5" needs a
     * decimal parse because an integer parse throws on it.
     */
    private String price;
    private String billMethod;
    /**
     * cartNum is text as well; a missing value reads as null, not "0".
     */
    private String cartNum;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBillMethod() {
        return billMethod;
    }

    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

}
