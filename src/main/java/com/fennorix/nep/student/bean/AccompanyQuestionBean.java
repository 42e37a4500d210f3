/*
 * Holds one question record from the practice Q&A area as plain String fields plus a String array
 * of image ids. Values are read and written only through the getters and setters. The class
 * implements Serializable, and every field is a String or a String array, so the whole object
 * serializes.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 陪练相关-->答疑
 */
public class AccompanyQuestionBean implements Serializable {

    private String ansNum;
    private String companionLevelId;
    private String content;
    private String contentID;
    private String createTime;
    private String id;
    /**
     * The array is held by reference. getImgID returns the stored array itself and setImgID keeps
     * the caller's array, so a change made through either reference is seen by this bean.
     */
    private String[] imgID;
    private String subject;
    private String title;


    public String getAnsNum() {
        return ansNum;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public String getContent() {
        return content;
    }

    public String getContentID() {
        return contentID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String[] getImgID() {
        return imgID;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public void setAnsNum(String ansNum) {
        this.ansNum = ansNum;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgID(String[] imgID) {
        this.imgID = imgID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Only content, createTime, title, imgID, ansNum and contentID are printed;
        // companionLevelId, id and subject are left out. Arrays.toString prints the elements, so
        // an array holding "a" and "b" shows as [a, b], and a null array shows as null.
        return "AccompanyQuestionBean{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", imgID=" + Arrays.toString(imgID) +
                ", ansNum='" + ansNum + '\'' +
                ", contentID='" + contentID + '\'' +
                '}';
    }
}
