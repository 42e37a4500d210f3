/*
 * Serializable holder for one answer row: five String fields with plain getters and setters,
 * nothing checked or converted.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * One answer to a question in the question-detail list: who answered, when, what, and the answer's pictures.
 */
public class QuestionDetailsBean implements Serializable {

    private String userId;
    private String userName;
    /**
     * A String, not a date; it is returned exactly as stored.
     */
    private String time;
    private String content;
    /**
     * imageKeys is one String, not a list or array; any splitting into several pictures is left to
     * the caller, and it reads as null if never set.
     */
    private String imageKeys;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageKeys() {
        return imageKeys;
    }

    public void setImageKeys(String imageKeys) {
        this.imageKeys = imageKeys;
    }

}
