/*
 * Holds one reply-like record with content, an evaid, its own id, ppResId, reTime, reUserId and
 * reUserName, all as strings with plain accessors. It is the element type of EvaluationBean's
 * evaluateRey list. Nothing here checks that its evaid equals the parent EvaluationBean's evaid,
 * so keeping them consistent is left to the caller.
 */
package com.fennorix.nep.student.bean;

public class EvaluationRey {

    private String content;
    private String evaid;
    private String id;
    private String ppResId;
    private String reTime;
    private String reUserId;
    private String reUserName;

    public String getContent() {
        return content;
    }

    public String getEvaid() {
        return evaid;
    }

    public String getId() {
        return id;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getReTime() {
        return reTime;
    }

    public String getReUserId() {
        return reUserId;
    }

    public String getReUserName() {
        return reUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaid(String evaid) {
        this.evaid = evaid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setReTime(String reTime) {
        this.reTime = reTime;
    }

    public void setReUserId(String reUserId) {
        this.reUserId = reUserId;
    }

    public void setReUserName(String reUserName) {
        this.reUserName = reUserName;
    }
}
