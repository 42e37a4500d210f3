/*
 * Holds one task of an order together with the student's report on it: the task's title, content,
 * picture ID and finish flag sit beside the report's text, picture ID and time. Every field is a
 * string set as given, with no parsing or checks, and stays null until its setter is called.
 * Implementing Serializable lets an instance be passed in an Intent extra or a Bundle.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * One task of a reading-companion order with the student's report on it (task detail screens).
 */
public class TaskDetailBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Evaluation of the work, kept as given text.
     */
    private String evaluate;
    private String imgID;
    private String isFinish;
    /**
     * reportContent, reportImgID and reportTime describe the student's report, kept apart from the
     * task's own content, imgID and createTime above.
     */
    private String reportContent;
    private String reportImgID;
    private String reportTime;
    private String studentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportImgID() {
        return reportImgID;
    }

    public void setReportImgID(String reportImgID) {
        this.reportImgID = reportImgID;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

}
