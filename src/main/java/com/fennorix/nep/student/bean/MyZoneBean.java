/*
 * Summarizes a user's answer area with ids, a display name, an avatar reference, a school line and
 * two counts, each a String behind a plain setter and getter. It implements Serializable, and
 * because it has only String fields, a whole instance can be serialized.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 我的答疑区
 */

public class MyZoneBean implements Serializable{

    /**
     * gradeID : gradeID
     * userName : 家政（xxxx）
     * questionNum : 获得的题目数
     * userId : userId
     * headImgUrl : ppResId
     * schoolName : 学校--年级--专业
     * topicNum : 上传的答疑个数
     */

    private String gradeID;
    private String userName;
    /**
     * questionNum and topicNum are text; parse them before comparing, since "9".compareTo("10") is
     * positive and would rank 9 above 10.
     */
    private String questionNum;
    private String userId;
    private String headImgUrl;
    private String schoolName;
    /**
     * Like the other fields, topicNum stays null until setTopicNum is called, so parsing it
     * directly can throw NumberFormatException.
     */
    private String topicNum;

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getGradeID() {
        return gradeID;
    }

    public String getUserName() {
        return userName;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTopicNum() {
        return topicNum;
    }
}
