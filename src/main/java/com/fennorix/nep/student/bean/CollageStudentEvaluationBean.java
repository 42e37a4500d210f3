/*
 * Holds one evaluation record as seven String fields with paired getters and setters; nothing is
 * parsed, checked or derived, and every field stays null until it is set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class CollageStudentEvaluationBean implements Serializable {
    /**
     * The fields are public as well as having accessors, so code may read or assign them without
     * going through the getters and setters; with no declared serialVersionUID, Java derives one
     * from the class shape.
     */
    public String headUrl;
    public String name;
    public String precent;
    public String time;
    public String scores;
    public String content;
    public String evaluateScore;

    public String getContent() {
        return content;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrecent() {
        return precent;
    }

    public String getScores() {
        return scores;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrecent(String precent) {
        this.precent = precent;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
