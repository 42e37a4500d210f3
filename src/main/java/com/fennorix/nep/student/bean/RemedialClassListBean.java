/*
 * Read-only, serializable list item of nine String fields; with no setters they are filled
 * reflectively or stay null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 辅导班列表的一项
 */
public class RemedialClassListBean implements Serializable {
    private String courseId;
    private String courseTitle;
    private String gradeId;
    private String subjectId;
    /**
     * price is a String here, whereas RemedialBean keeps price as an int; moving values between
     * the two needs an explicit parse or format.
     */
    private String price;
    /**
     * surplusduration is passed through unchanged as text, with no unit or parsing applied here.
     */
    private String surplusduration;
    private String teaVersion;
    private String timeArrangement;
    private String advertiseResId;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getPrice() {
        return price;
    }

    public String getSurplusduration() {
        return surplusduration;
    }

    public String getTeaVersion() {
        return teaVersion;
    }

    public String getTimeArrangement() {
        return timeArrangement;
    }

    public String getAdvertiseResId() {
        return advertiseResId;
    }
}
