/*
 * Holds one task with every text value stored as given, so dates, times, the finish flag and IDs
 * stay unparsed strings that readers must convert. The three booleans are screen state: they start
 * false on a new instance and change only through their setters. Because it implements
 * java.io.Serializable, an instance with all its fields can be put wherever Serializable is
 * accepted, such as an Intent extra or a Bundle.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * One day's task in a reading-companion week; isshow, isClick and isShowBackground drive how the week list draws it.
 */
public class TaskBean implements Serializable {

    /**
     * Identifier of the task, kept as text and never converted here.
     */
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String date;
    private String evaluate;
    /**
     * Only the picture's ID is held, not the image itself.
     */
    private String imgID;
    private String name;
    /**
     * Finish flag held as a string, so callers compare its text rather than test a boolean; it is
     * null until set.
     */
    private String isFinish;
    private String courseID;
    /**
     * Receiving and sending users are stored as IDs only, with no names beside them.
     */
    private String receivedUserID;
    private String sendUserID;
    private String startTime;
    /**
     * Week and date are free text; no check ties one to the other, so a mismatched pair is stored
     * unchanged.
     */
    private String week;
    /**
     * isshow, isClick and isShowBackground are false by default, and nothing in this class changes
     * one when another is set, so callers keep them consistent themselves.
     */
    private boolean isshow;
    private boolean isClick;
    private boolean isShowBackground;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getReceivedUserID() {
        return receivedUserID;
    }

    public void setReceivedUserID(String receivedUserID) {
        this.receivedUserID = receivedUserID;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean isShowBackground() {
        return isShowBackground;
    }

    public void setIsShowBackground(boolean isShowBackground) {
        this.isShowBackground = isShowBackground;
    }

}
