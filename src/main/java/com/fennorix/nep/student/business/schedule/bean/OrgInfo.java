/*
 * Carries an education organisation's profile as a serializable value object whose fields are all
 * Strings, each stored by a setter and returned unchanged by a getter. Counts, ratings, flags and
 * timestamps are all held as text, and nothing here parses, checks or defaults them, so any field
 * never set reads back as null. No rule ties one field to another, so the class cannot catch
 * values that contradict each other.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class OrgInfo implements Serializable {

    /**
     * Separate from detailAddress; neither setter copies into the other, so each must be filled on
     * its own.
     */
    private String address;// 地址id
    private String addressCode;// 座机
    /**
     * Stored as text, so an approval check must compare the string itself, and null means the
     * value was never set.
     */
    private String audited;// 是否通过审核
    /**
     * A count kept as a String; parse it before doing arithmetic, and expect null or non-numeric
     * text because nothing here checks it.
     */
    private String buyCount;// 教育机构课程购买数
    private String buyName;// 购买名字
    private String createTime;// 创建时间
    private String createUser;// 创建人
    /**
     * Has no description; like the other flags it is plain text with no default value.
     */
    private String deleted;
    private String des;// 教育机构描述
    private String detailAddress;// 地址
    /**
     * The review count and the rating below are independent strings, and nothing here keeps them
     * consistent with each other.
     */
    private String evalCount;// 评论数
    private String goodEvaluateTotal;// 评论等级
    /**
     * Its accessors follow the field name's spelling exactly, as getiDType and setiDType, and sit
     * at the end of the getter and setter groups.
     */
    private String iDType;// 证件类型
    private String lastTime;// 教育结构最后修改时间
    private String legalPersonID;// 法人ID
    private String legalPersonName;// 法人的名字
    /**
     * The class never reads this flag itself, so null and any unexpected text reach the caller's
     * comparison unchanged.
     */
    private String offlineOrg;// 是否为线下机构,1为是,其他为否
    private String orgId;// 教育机构id
    private String orgImg;// 教育机构logo
    private String orgName;// 教育机构名字
    /**
     * Distinct from legalPersonID and legalPersonName; setting one of these fields updates neither
     * of the others.
     */
    private String orgPID;// 教育结构法人
    private String orgType;// 教育机构等级
    private String personIDImg;// 法人证明
    private String ppResId;// 资源Id
    /**
     * Like buyCount, this number and the course count below are held as text and must be parsed
     * before use.
     */
    private String studentNum;// 学校人数
    private String trainingCourse;// 培训班课程数
    private String trainingCourseType;// 培训班课程简述

    public String getAddress() {
        return address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getAudited() {
        return audited;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getBuyName() {
        return buyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDes() {
        return des;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public String getGoodEvaluateTotal() {
        return goodEvaluateTotal;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLegalPersonID() {
        return legalPersonID;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getOfflineOrg() {
        return offlineOrg;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPID() {
        return orgPID;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getPersonIDImg() {
        return personIDImg;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getTrainingCourse() {
        return trainingCourse;
    }

    public String getTrainingCourseType() {
        return trainingCourseType;
    }

    /**
     * Returns the field behind setiDType; a caller searching for getIDType will not find it under
     * that spelling.
     */
    public String getiDType() {
        return iDType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAudited(String audited) {
        this.audited = audited;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public void setGoodEvaluateTotal(String goodEvaluateTotal) {
        this.goodEvaluateTotal = goodEvaluateTotal;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLegalPersonID(String legalPersonID) {
        this.legalPersonID = legalPersonID;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setOfflineOrg(String offlineOrg) {
        this.offlineOrg = offlineOrg;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPID(String orgPID) {
        this.orgPID = orgPID;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setPersonIDImg(String personIDImg) {
        this.personIDImg = personIDImg;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public void setTrainingCourse(String trainingCourse) {
        this.trainingCourse = trainingCourse;
    }

    public void setTrainingCourseType(String trainingCourseType) {
        this.trainingCourseType = trainingCourseType;
    }

    /**
     * Stores the value exactly as given, including null, with no check on the document type.
     */
    public void setiDType(String iDType) {
        this.iDType = iDType;
    }
}
