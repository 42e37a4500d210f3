/*
 * Serializable record for one entry of ScheduleData's stuinfo list, holding profile text such as
 * names, area, school, birthday and organisation along with several counts, all as strings. The
 * accessors only pass references in and out, so no format is checked: birthday is free text, and
 * classNum, courseNum and workHour are not guaranteed to be numeric. Unset fields read back as
 * null.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class StuinfoItem implements Serializable {
    private String areaName;
    private String birthday;
    /**
     * Spelled calss in the field, getter and setter alike; renaming any one of them breaks the
     * getCalss/setCalss pairing and changes the serialized form of the class.
     */
    private String calss;
    private String classNum;
    private String courseNum;
    private String introduce;
    private String name;
    private String nickName;
    private String orgId;
    private String orgName;
    private String ppResId;
    private String school;
    private String sex;
    private String userId;
    /**
     * workHour, like classNum and courseNum, is a string; summing or comparing these needs
     * explicit parsing, and the null from an unset field must be checked first.
     */
    private String workHour;

    public String getAreaName() {
        return areaName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCalss() {
        return calss;
    }

    public String getClassNum() {
        return classNum;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalss(String calss) {
        this.calss = calss;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Stores the sex code exactly as given; no set of allowed values is enforced here.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }
}
