/*
 * Holds one course's detail as plain strings. The model's JSON parsing fills it, and the detail
 * activity reads it to fill its views, its two tabs and its navigation targets. Every field starts
 * null and stays null when the response lacks its key or has it as null, so readers test with
 * TextUtils.isEmpty or TextUtil.isAnyBlank before use. Numbers such as price, duration and counts
 * are kept as text and converted only when shown.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

/**
 * 课程详情Bean
 */
public class CourseDetailBean {
  private String courseTitle;// 课程标题
  private String courseType;// 课程类型
  private String grade;// 年级
  private String subject;// 科目
  /**
   * The activity parses this with Double.parseDouble and divides it by 100 before display, so
   * "1999" becomes 19.99. A non-numeric value throws NumberFormatException there.
   */
  private String price;// 原价
  /**
   * The activity divides this by 60 and rounds it: "90" gives 1.5, which rounds to 2 and is shown
   * as 2.0.
   */
  private String courseTime;// 课程时长
  private String sales;// 现报名人数
  private String schoolName;// 学校名称
  private String teacherName;// 老师惯叫称呼
  /**
   * The activity sends this as the imgId of the teacher avatar request.
   */
  private String extraValue1;// 老师头像
  private String des;// 课程介绍
  private String applicableCommunity;// 适用对象
  /**
   * Sent back unchanged as the courseMode parameter when the user collects the course.
   */
  private String courseMode;// 课程收藏类型
  private String favorableRate;// 好评度
  /**
   * This count, together with teacher, org and favorableRate, must be non-blank for the evaluation
   * tab to get real values. If any one of them is blank, the tab gets four empty strings.
   */
  private String course;// 课程评价‘点赞’数
  private String teacher;// 老师评价‘点赞’数
  private String org;// 机构评价‘点赞’数
  private String courseResId;// 课程图片
  /**
   * The activity passes this as the schoolId extra to the school home page.
   */
  private String orgId;//机构ID

  /**
   * The activity uses this as the teacher id. When it is empty, tapping the teacher row hides the
   * arrow instead of opening the teacher page.
   */
  private String extraValue2;// 老师ID

  public String getCourseMode() {
    return courseMode;
  }

  public void setCourseMode(String courseMode) {
    this.courseMode = courseMode;
  }

  public String getFavorableRate() {
    return favorableRate;
  }

  public void setFavorableRate(String favorableRate) {
    this.favorableRate = favorableRate;
  }

  public String getCourse() {
    return course;
  }

  public void setCourse(String course) {
    this.course = course;
  }

  public String getTeacher() {
    return teacher;
  }

  public void setTeacher(String teacher) {
    this.teacher = teacher;
  }

  public String getOrg() {
    return org;
  }

  public void setOrg(String org) {
    this.org = org;
  }

  public String getDes() {
    return des;
  }

  public void setDes(String des) {
    this.des = des;
  }

  public String getCourseResId() {
    return courseResId;
  }

  public void setCourseResId(String courseResId) {
    this.courseResId = courseResId;
  }

  public String getCourseTitle() {
    return courseTitle;
  }

  public void setCourseTitle(String courseTitle) {
    this.courseTitle = courseTitle;
  }

  public String getCourseType() {
    return courseType;
  }

  public void setCourseType(String courseType) {
    this.courseType = courseType;
  }

  public String getSubject() {
    return subject;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public String getPrice() {
    return price;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getCourseTime() {
    return courseTime;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getSales() {
    return sales;
  }

  public void setCourseTime(String courseTime) {
    this.courseTime = courseTime;
  }

  public String getSchoolName() {
    return schoolName;
  }

  public void setSales(String sales) {
    this.sales = sales;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  public String getExtraValue1() {
    return extraValue1;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getApplicableCommunity() {
    return applicableCommunity;
  }

  public void setExtraValue1(String extraValue1) {
    this.extraValue1 = extraValue1;
  }

  public String getExtraValue2() {
    return extraValue2;
  }

  public void setApplicableCommunity(String applicableCommunity) {
    this.applicableCommunity = applicableCommunity;
  }

  public String getOrgId() {
    return orgId;
  }

  public void setExtraValue2(String extraValue2) {
    this.extraValue2 = extraValue2;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }
}
