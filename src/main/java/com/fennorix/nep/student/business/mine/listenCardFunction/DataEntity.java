/*
 * Plain Serializable holder for a student's profile: a set of String fields plus a list of
 * PrivilegeListEntity. Each setter stores its argument as given and each getter returns the stored
 * value, with no checks, defaults or conversion, so every field is null until set.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, so a non-null privilegeList serializes only if the list
 * and its PrivilegeListEntity items are Serializable.
 */
public class DataEntity implements Serializable {

    private String name;
    private String nickName;
    private String school;
    private String areaCode;
    private String studentRank;
    private String areaName;
    private String calss;
    private String birthday;
    /**
     * Despite its capital letter, this field is read and written through getIntroduce and
     * setIntroduce.
     */
    private String Introduce;
    private String sex;
    private String tel;
    private String ppResId;
    private List<PrivilegeListEntity> privilegeList;

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setStudentRank(String studentRank) {
        this.studentRank = studentRank;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCalss(String calss) {
        this.calss = calss;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIntroduce(String Introduce) {
        this.Introduce = Introduce;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    /**
     * The list is stored by reference, and getPrivilegeList returns that same list, so any change
     * made through either side is shared.
     */
    public void setPrivilegeList(List<PrivilegeListEntity> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSchool() {
        return school;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getStudentRank() {
        return studentRank;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCalss() {
        return calss;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getPpResId() {
        return ppResId;
    }

    public List<PrivilegeListEntity> getPrivilegeList() {
        return privilegeList;
    }

}
