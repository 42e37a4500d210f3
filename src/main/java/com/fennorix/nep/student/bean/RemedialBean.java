/*
 * Read-only, serializable row with ten String fields and one int price; without setters its values
 * come in reflectively, and price reads as 0 when never set while the Strings read as null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 搜索结果中的辅导班一行；price 以分计
 */
public class RemedialBean implements Serializable {
    private String advertiseResId;
    private String courseTitle;
    private String grade;
    private String subject;
    /**
     * Unlike the other fields price is an int, so a missing value is 0 rather than null; counted
     * in fen, 1999 means 19.99 yuan.
     */
    private int price;
    private String surplusduration;
    private String timeArrangement;
    private String courseId;
    private String gradeId;
    private String subjectId;
    private String teaVersion;

    public String getAdvertiseResId() {
        return advertiseResId;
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

    public int getPrice() {
        return price;
    }

    public String getSurplusduration() {
        return surplusduration;
    }

    public String getTimeArrangement() {
        return timeArrangement;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTeaVersion() {
        return teaVersion;
    }
}
