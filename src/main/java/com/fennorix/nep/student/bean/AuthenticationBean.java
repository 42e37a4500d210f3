/*
 * Holds a user's profile and verification details as twenty-one String fields, each with its own
 * getter and setter. The fields cover real and nick names, a photo, an id the class comment
 * describes as a parent code, area names and codes, school and major, and id/name pairs for
 * primary, middle and high school, plus userId. All fields are Strings, so the serializable object
 * serializes whole, and nothing checks one field against another.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class AuthenticationBean implements Serializable {
    /**
     * name : 用户真实姓名
     * nickName : 用户昵称
     * areaName : 所在区
     * secondareaName : 所在市
     * thirdareaName : 所在镇
     * stuImg : 用户头像
     * ppResId : 家长二维码
     * areaNum : 城市code
     * secondareaNum:所在市code
     * thirdareaNum：所在镇code
     * school:在读学校
     * major:辅导专业
     * firstareaName:所在省
     * firstareaNum:所在省code
     * primarySchoolID 就读小学id
     * primarySchoolName 就读小学名称
     * middleSchoolID 就读中学id
     * middleSchoolName 就读中学名称
     * highSchoolID 就读高中id
     * highSchoolName 就读高中名称
     */

    private String name;
    private String nickName;
    /**
     * The area is kept as four name/code pairs: areaName with areaNum, and the first-, second- and
     * third-prefixed pairs. Each name and its code are set separately, so changing one leaves the
     * other unchanged and the two can disagree.
     */
    private String areaName;
    private String secondareaName;
    private String thirdareaName;
    private String stuImg;
    private String ppResId;
    private String areaNum;
    private String secondareaNum;
    private String thirdareaNum;
    private String school;
    private String major;
    private String firstareaName;
    private String firstareaNum;
    /**
     * userId is the only field that the class comment does not list.
     */
    private String userId;
    /**
     * Each school level is an id and name pair set independently. A null id with a non-null name,
     * or the reverse, is stored as given.
     */
    private String primarySchoolID;
    private String primarySchoolName;
    private String middleSchoolID;
    private String middleSchoolName;
    private String highSchoolID;
    private String highSchoolName;


    public String getName() {
        return name;
    }

    /**
     * Like every setter here, this stores the argument as is, with no trimming, null check or
     * format check on names or codes.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSecondareaName() {
        return secondareaName;
    }

    public void setSecondareaName(String secondareaName) {
        this.secondareaName = secondareaName;
    }

    public String getThirdareaName() {
        return thirdareaName;
    }

    public void setThirdareaName(String thirdareaName) {
        this.thirdareaName = thirdareaName;
    }

    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
    }

    public String getPpResId() {
        return ppResId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getSecondareaNum() {
        return secondareaNum;
    }

    public void setSecondareaNum(String secondareaNum) {
        this.secondareaNum = secondareaNum;
    }

    public String getThirdareaNum() {
        return thirdareaNum;
    }

    public void setThirdareaNum(String thirdareaNum) {
        this.thirdareaNum = thirdareaNum;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getFirstareaName() {
        return firstareaName;
    }

    public void setFirstareaName(String firstareaName) {
        this.firstareaName = firstareaName;
    }

    public String getFirstareaNum() {
        return firstareaNum;
    }

    public void setFirstareaNum(String firstareaNum) {
        this.firstareaNum = firstareaNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrimarySchoolID() {
        return primarySchoolID;
    }

    public void setPrimarySchoolID(String primarySchoolID) {
        this.primarySchoolID = primarySchoolID;
    }

    public String getPrimarySchoolName() {
        return primarySchoolName;
    }

    public void setPrimarySchoolName(String primarySchoolName) {
        this.primarySchoolName = primarySchoolName;
    }

    public String getMiddleSchoolID() {
        return middleSchoolID;
    }

    public void setMiddleSchoolID(String middleSchoolID) {
        this.middleSchoolID = middleSchoolID;
    }

    public String getMiddleSchoolName() {
        return middleSchoolName;
    }

    public void setMiddleSchoolName(String middleSchoolName) {
        this.middleSchoolName = middleSchoolName;
    }

    public String getHighSchoolID() {
        return highSchoolID;
    }

    public void setHighSchoolID(String highSchoolID) {
        this.highSchoolID = highSchoolID;
    }

    public String getHighSchoolName() {
        return highSchoolName;
    }

    public void setHighSchoolName(String highSchoolName) {
        this.highSchoolName = highSchoolName;
    }
}
