/*
 * Carries ten string fields for one item: content text, a count, a homework name and platform id,
 * several ids, an upload time and a version name. Every value, counts and times included, is kept
 * as text with no parsing or validation. Callers therefore convert values as needed and must
 * handle null for any field left unset. Serializable lets the whole record be passed at once.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class ShortBoardLedgeBean implements Serializable {

    private String content;
    /**
     * A count held as text; parsing it is the caller's job, and a non-numeric value is stored as
     * is.
     */
    private String explainNum;
    private String homeworkName;
    private String homeworkPlatformId;
    private String kid;
    private String questionId;
    private String subjectId;
    /**
     * A time kept as an unparsed string; its format is whatever the setter was given.
     */
    private String uploadTime;
    private String versionName;
    /**
     * An id held as text like the other ids; nothing here checks it against questionId or
     * homeworkPlatformId.
     */
    private String videoId;

    public String getContent() {
        return content;
    }

    public String getExplainNum() {
        return explainNum;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public String getHomeworkPlatformId() {
        return homeworkPlatformId;
    }

    public String getKid() {
        return kid;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExplainNum(String explainNum) {
        this.explainNum = explainNum;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public void setHomeworkPlatformId(String homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
