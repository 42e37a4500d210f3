/*
 * Holds a user's profile: names, sex, school and class ids, area name and code, phone, birthday,
 * weak subject id and an introduction, all as Strings. Setters only assign and getters only
 * return, so nothing is trimmed, validated or defaulted, and any unset field reads as null. The
 * class implements Serializable, and because every field is a String the whole object can be
 * serialized.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class MyBean implements Serializable{

    /**
     * ppResId : ppResId
     * name : 姓名
     * nickName : 昵称
     * sex : 性别
     * school : 学校id
     * calss : 班级id
     * areaName : 地区(生源地)
     * areaCode : 地区code
     * tel : 手机号码
     * birthday : 生日
     * weakCourse : 弱势科目Id
     * Introduce : 个人介绍
     */

    private String ppResId;
    private String name;
    private String nickName;
    private String sex;
    private String school;
    /**
     * The field keeps the spelling calss and its accessors follow it as getCalss and setCalss;
     * renaming only one of them breaks callers of the others.
     */
    private String calss;
    private String areaName;
    /**
     * areaName and areaCode are set independently, and nothing here keeps the code matching the
     * name.
     */
    private String areaCode;
    private String tel;
    private String birthday;
    private String weakCourse;
    /**
     * The field name starts with an upper-case letter while its accessors are getIntroduce and
     * setIntroduce; a rename must change the field, the setter parameter and the getter together.
     */
    private String Introduce;


    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCalss(String calss) {
        this.calss = calss;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setWeakCourse(String weakCourse) {
        this.weakCourse = weakCourse;
    }

    public void setIntroduce(String Introduce) {
        this.Introduce = Introduce;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSchool() {
        return school;
    }

    public String getCalss() {
        return calss;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getTel() {
        return tel;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWeakCourse() {
        return weakCourse;
    }

    public String getIntroduce() {
        return Introduce;
    }
}
