/*
 * Holds one organization's listing data as string fields, filled through setters and read back
 * through getters, with no validation or conversion. Every value, including the score and the
 * teacher, course and student counts, is text that readers must parse, and an unset field reads as
 * null. All fields are Strings, so nothing in the class blocks Java serialization of a whole
 * instance.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class FamousSchoolBean implements Serializable{
  private String orgName;
  private String orgScore;
  /**
   * addressCode, address and detailAddress are three independent fields; setting one neither fills
   * nor updates the others.
   */
  private String addressCode;
  private String orgId;
  private String orgType;
  private String address;
  /**
   * teacherNum, courseNum and studentNum are strings, so a value like "30" needs parsing before
   * any comparison or sum. Null means the field was never set.
   */
  private String teacherNum;
  private String courseNum;
  private String studentNum;
  private String ppResId;
  private String des;
  private String detailAddress;
  /**
   * trainingCourse and trainingCourseType are stored separately, with no check that the type
   * matches the course.
   */
  private String trainingCourse;
  private String trainingCourseType;

  public String getOrgName() {
    return orgName;
  }

  public String getOrgScore() {
    return orgScore;
  }

  public String getAddressCode() {
    return addressCode;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getOrgType() {
    return orgType;
  }

  public String getAddress() {
    return address;
  }

  public String getTeacherNum() {
    return teacherNum;
  }

  public String getCourseNum() {
    return courseNum;
  }

  public String getStudentNum() {
    return studentNum;
  }

  public String getPpResId() {
    return ppResId;
  }

  public String getDes() {
    return des;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setOrgScore(String orgScore) {
    this.orgScore = orgScore;
  }

  public void setAddressCode(String addressCode) {
    this.addressCode = addressCode;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public void setOrgType(String orgType) {
    this.orgType = orgType;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setTeacherNum(String teacherNum) {
    this.teacherNum = teacherNum;
  }

  public void setCourseNum(String courseNum) {
    this.courseNum = courseNum;
  }

  public void setStudentNum(String studentNum) {
    this.studentNum = studentNum;
  }

  public void setPpResId(String ppResId) {
    this.ppResId = ppResId;
  }

  public void setDes(String des) {
    this.des = des;
  }

  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
  }

  public String getDetailAddress() {
    return detailAddress;
  }

  public void setTrainingCourse(String trainingCourse) {
    this.trainingCourse = trainingCourse;
  }

  public String getTrainingCourse() {
    return trainingCourse;
  }

  public void setTrainingCourseType(String trainingCourseType) {
    this.trainingCourseType = trainingCourseType;
  }

  public String getTrainingCourseType() {
    return trainingCourseType;
  }
}
