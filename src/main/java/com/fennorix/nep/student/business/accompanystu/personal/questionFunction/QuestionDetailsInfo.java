/*
 * Serializable holder for the question at the top of the detail screen; QuestionDetailsPresenter
 * fills all seven fields from the top level of a type 0 reply and passes it to the view together
 * with the first answers.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import java.io.Serializable;

/**
 * The question shown at the head of the question-detail screen: who asked, when, what, its pictures, grade and subject.
 */
public class QuestionDetailsInfo implements Serializable {

    private String userId;
    private String userName;
    /**
     * The time is stored exactly as received, with no formatting.
     */
    private String time;
    private String content;
    /**
     * Image keys are kept as one comma-separated string; QuestionListAdapter splits the answer
     * rows' keys the same way, one picture per id.
     */
    private String imageKeys;
    /**
     * The presenter reads the grade and subject codes only for the question, never for answer
     * rows.
     */
    private String gradeCode;
    private String subjectCode;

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

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

}
