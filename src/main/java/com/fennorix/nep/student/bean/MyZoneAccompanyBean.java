/*
 * Holds one question entry as mutable strings: each setter stores its argument unchanged and each
 * getter returns it, with no validation, and unset fields read as null. Being Serializable, a
 * filled entry can be serialized whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * A question asked in a reading-companion order, as the student's zone lists it.
 */
public class MyZoneAccompanyBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * createTime is text, so sorting or formatting by time needs a parse first.
     */
    private String createTime;
    private String subject;
    /**
     * ansNum counts answers as a string. An unset value reads as null, not "0", so showing a count
     * needs a default.
     */
    private String ansNum;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAnsNum() {
        return ansNum;
    }

    public void setAnsNum(String ansNum) {
        this.ansNum = ansNum;
    }

}
