/*
 * Holds one course entry as mutable strings with getters and setters that store and return values
 * unchanged. Nothing is validated or computed, and unset fields read as null. It is Serializable,
 * so a filled entry can be serialized whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * A reading-companion course in the find-reading list: the course, its tutor's name, school and major, and its price.
 */
public class FindReadBean implements Serializable {

    /**
     * courseId is the only identifier here; the title, tutor name, school and major are display
     * text.
     */
    private String courseId;
    private String courseTitle;
    private String name;
    private String school;
    private String major;
    /**
     * price is text, so sorting by price needs a numeric parse: as text "100" sorts before "20".
     */
    private String price;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
