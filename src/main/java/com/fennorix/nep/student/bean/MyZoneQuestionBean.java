/*
 * Holds one question record as a mutable bean: nine private fields, each read and written only
 * through its own getter and setter, with no validation, defaults or derived values, so every
 * field stays null until its setter runs.
 */
package com.fennorix.nep.student.bean;

public class MyZoneQuestionBean {

    private String aqDetail;
    private String aqID;
    private String aqName;
    private String createTime;
    private String creatorID;
    /**
     * The array is stored and returned by reference, so a caller that changes an element after
     * setImgUri or getImgUri changes what this bean holds; null is kept as is.
     */
    private String[] imgUri;
    /**
     * Kept as text rather than a number, so ordering or arithmetic on it needs a conversion by the
     * caller.
     */
    private String questionNum;
    private String schoolID;
    private String subjectID;

    public String getAqDetail() {
        return this.aqDetail;
    }

    public String getAqID() {
        return this.aqID;
    }

    public String getAqName() {
        return this.aqName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreatorID() {
        return this.creatorID;
    }

    public String[] getImgUri() {
        return this.imgUri;
    }

    public String getQuestionNum() {
        return this.questionNum;
    }

    public String getSchoolID() {
        return this.schoolID;
    }

    public String getSubjectID() {
        return this.subjectID;
    }

    public void setAqDetail(String aqDetail) {
        this.aqDetail = aqDetail;
    }

    public void setAqID(String aqID) {
        this.aqID = aqID;
    }

    public void setAqName(String aqName) {
        this.aqName = aqName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public void setImgUri(String[] imgUri) {
        this.imgUri = imgUri;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

}
