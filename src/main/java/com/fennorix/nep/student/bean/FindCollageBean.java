/*
 * Holds one listing entry of eight string fields, each set and read through its own accessor with
 * no validation. Unset fields read as null, and the class can be serialized as a whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class FindCollageBean implements Serializable {

    private String nickName;
    private String ppResId;
    private String major;
    /**
     * collStuId and ppResId are separate identifiers stored side by side; neither setter fills the
     * other.
     */
    private String collStuId;
    private String name;
    /**
     * accompanyPrice and assessment are text, so a price like "80", or a rating, must be parsed by
     * whoever compares or sums them.
     */
    private String accompanyPrice;
    private String assessment;
    private String school;

    public String getNickName() {
        return nickName;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getMajor() {
        return major;
    }

    public String getCollStuId() {
        return collStuId;
    }

    public String getName() {
        return name;
    }

    public String getAccompanyPrice() {
        return accompanyPrice;
    }

    public String getAssessment() {
        return assessment;
    }

    public String getSchool() {
        return school;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setCollStuId(String collStuId) {
        this.collStuId = collStuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccompanyPrice(String accompanyPrice) {
        this.accompanyPrice = accompanyPrice;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
