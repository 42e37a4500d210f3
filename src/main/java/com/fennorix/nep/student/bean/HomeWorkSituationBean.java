/*
 * Holds one homework submission's status as plain values: title, subject, video and answer
 * identifiers, upload time, and the graded results. Each getter returns its field unchanged and
 * each setter overwrites it with no checks or defaults, so any field never set stays null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime computes one from the class
 * shape, and adding or removing a field changes it.
 */
public class HomeWorkSituationBean implements Serializable {
    //    correctRate       true    string      NULL    正确率，只在批改完成后才有值，其余状态为空
    private String correctRate;
    //    errorNum          true    int         NULL    错误题数
    private String errorNum;
    //    homeworkAnswerID	true	string		NULL	作业答案编号
    private String homeworkAnswerID;
    //    homeworkPlatformId	true	string		NULL	作业地址
    private String homeworkPlatformId;
    //     homeworkTitle     true    string      NULL    作业题目
    private String homeworkTitle;
    //    objectiveAnswers	true	arrayList<string>		NULL	作业客观题答案，只在批改完成后才有值，其余状态为空
    private String[] objectiveAnswers;
    //    subjectId	true	string		NULL	科目
    private String subjectId;
    //    uploadTime	true	string		NULL	上传时间
    private String uploadTime;
    //    videoId	true	string		NULL	视频编号
    private String videoId;

    public String getCorrectRate() {
        return correctRate;
    }

    /**
     * errorNum is stored as a String, not a number, so a count must be parsed before any
     * arithmetic, and it can be null if never set.
     */
    public String getErrorNum() {
        return errorNum;
    }

    public String getHomeworkAnswerID() {
        return homeworkAnswerID;
    }

    public String getHomeworkPlatformId() {
        return homeworkPlatformId;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element changes this bean; it is
     * null until setObjectiveAnswers is called.
     */
    public String[] getObjectiveAnswers() {
        return objectiveAnswers;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum = errorNum;
    }

    public void setHomeworkAnswerID(String homeworkAnswerID) {
        this.homeworkAnswerID = homeworkAnswerID;
    }

    public void setHomeworkPlatformId(String homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through
     * getObjectiveAnswers.
     */
    public void setObjectiveAnswers(String[] objectiveAnswers) {
        this.objectiveAnswers = objectiveAnswers;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
