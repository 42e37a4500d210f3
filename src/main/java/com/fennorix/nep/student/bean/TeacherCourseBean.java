/*
 * Holds one course entry as plain strings set as given, with no parsing, so price, duration, buyer
 * count and grade arrive as text and must be parsed by any reader that needs numbers. Fields are
 * null until their setters run. The class is not Serializable, so an instance cannot be put whole
 * into an Intent extra.
 */
package com.fennorix.nep.student.bean;

/**
 * 老师/学校的课程条目：封面、标题、科目、时长、价格、计费方式、购买人数、课程类型、年级、课程编号、老师姓名与头像
 */
public class TeacherCourseBean {
    private String imgUrl;
    private String title;
    private String major;
    private String time;
    /**
     * Price as text, not a number, so no rounding or currency handling happens here.
     */
    private String balance;
    private String billMethon;
    /**
     * Number of buyers as text; sort or compare it only after parsing, since in string order "10"
     * comes before "9".
     */
    private String buyCount;
    private String uni;
    private String grade;
    private String courseId;
    private String name;
    /**
     * Avatar address text kept in one string, exactly as set.
     */
    private String avaterUrls;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBillMethon(String billMethon) {
        this.billMethon = billMethon;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getUni() {
        return uni;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvaterUrls() {
        return avaterUrls;
    }

    public void setAvaterUrls(String avaterUrls) {
        this.avaterUrls = avaterUrls;
    }
}
