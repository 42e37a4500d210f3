/*
 * Carries a student profile as fourteen private String fields behind plain getters and setters,
 * with no parsing, validation or defaults, so each value reads back null until its setter runs.
 * Being Serializable without a declared serialVersionUID, its serialized identity is computed from
 * the class layout, so adding or renaming a field can change it.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class CollageStudentIntro implements Serializable {
    private String headUrl;
    private String name;
    private String score;
    private String uni;
    private String major;
    /**
     * questionCount, accompanyCount and score are Strings like every other field, so any
     * arithmetic on them is left to callers, which must parse them and cope with null.
     */
    private String questionCount;
    private String accompanyCount;
    private String primarySchool;
    private String middleSchool;
    private String highSchool;
    private String teachedExperice;
    private String teachStyle;
    private String introduce;

    /**
     * accompanyNum is a separate field from accompanyCount; setting one never updates the other,
     * so code that fills one and reads the other gets null.
     */
    private String accompanyNum;

    public String getAccompanyNum() {
        return accompanyNum;
    }

    public void setAccompanyNum(String accompanyNum) {
        this.accompanyNum = accompanyNum;
    }

    public String getAccompanyCount() {
        return accompanyCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHighSchool() {
        return highSchool;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMajor() {
        return major;
    }

    public String getMiddleSchool() {
        return middleSchool;
    }

    public String getName() {
        return name;
    }


    public String getPrimarySchool() {
        return primarySchool;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getScore() {
        return score;
    }

    public String getTeachStyle() {
        return teachStyle;
    }

    public String getTeachedExperice() {
        return teachedExperice;
    }

    public String getUni() {
        return uni;
    }

    public void setAccompanyCount(String accompanyCount) {
        this.accompanyCount = accompanyCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHighSchool(String highSchool) {
        this.highSchool = highSchool;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMiddleSchool(String middleSchool) {
        this.middleSchool = middleSchool;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimarySchool(String primarySchool) {
        this.primarySchool = primarySchool;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTeachStyle(String teachStyle) {
        this.teachStyle = teachStyle;
    }

    public void setTeachedExperice(String teachedExperice) {
        this.teachedExperice = teachedExperice;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }
}
