/*
 * Describes one video entry: its ids, grade and subject ids, theme, type, system code and play
 * count. Each is kept as a String with a plain getter and setter and no checks. It is the element
 * type of both video lists in ErrorMostBean and implements Serializable, so those lists can be
 * serialized with their parent.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class ErrorMostVideoListBean implements Serializable{

    private String gradeId;
    private String id;
    /**
     * playCount is text. A caller that shows or compares counts must parse it, and an unset value
     * is null rather than zero.
     */
    private String playCount;
    private String subjectId;
    private String theme;
    private String videoId;
    private String videoResId;
    private String videoSystemCode;
    private String videoType;

    public String getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTheme() {
        return theme;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoResId() {
        return videoResId;
    }

    public String getVideoSystemCode() {
        return videoSystemCode;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoResId(String videoResId) {
        this.videoResId = videoResId;
    }

    public void setVideoSystemCode(String videoSystemCode) {
        this.videoSystemCode = videoSystemCode;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
