/*
 * Plain serializable holder for one task row: six String fields, each read and written only
 * through its own getter and setter, with no validation, parsing or defaults, so every field stays
 * null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * A study task of a reading-companion order, as the student's zone lists it.
 */
public class MyZoneAccompanyTaskBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Kept as a String rather than a boolean; whatever text is set comes back unchanged, so
     * callers decide how to read it.
     */
    private String isFinish;
    private String evaluate;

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

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

}
