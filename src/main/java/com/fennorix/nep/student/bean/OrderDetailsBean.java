/*
 * Describes one order's details as a Serializable bean: text fields for the course, the request
 * flags and a state code, plus a list of CourseOrderBean entries built up through addDateAndstate.
 * The flag and state fields are plain Strings, so nothing here checks that they hold only the
 * codes named in their comments. The list starts empty, so entries can be appended right after
 * construction without calling setDateAndstate first.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsBean implements Serializable {

	private String assignTeacherFlag;// Y ====能否申请指派老师
										// Y=可申请指派老师；N=不可申请指派老师

	private String balance;

	private String changeCourseFlag;// Y=可申请改课；N=不可申请改课；

	private String changeTeaFlag;// Y=可申请换老师；N=不可申请换老师；

	private String courseFinishTime;// 课程结束时间

	private String courseTime;

	/**
	 * Initialized here so addDateAndstate works on a fresh bean; setDateAndstate replaces this
	 * list outright, and after setDateAndstate(null) a later addDateAndstate throws
	 * NullPointerException.
	 */
	private List<CourseOrderBean> dateAndstate = new ArrayList<>();

	private String grade;
	
	private String headUrl;
	
	private String isRetireCourses;//是否可以申请退课：Y=是，可申请退课；N=不可申请退课；

	private String name;

	private String state;// 之前课程申请状态:1=待申请换课；2=待申请换老师；3=待申请指派老师；4=待续课

	private String studySection;

	private String subject;

	private String title;

	/**
	 * Appends to whatever list the field holds now, including one passed in through
	 * setDateAndstate, so the caller's list grows too; duplicates and null entries are appended
	 * without checks.
	 */
	public void addDateAndstate(CourseOrderBean bean) {
		this.dateAndstate.add(bean);
	}

	public String getAssignTeacherFlag() {
		return this.assignTeacherFlag;
	}

	public String getBalance() {
		return this.balance;
	}

	public String getChangeCourseFlag() {
		return this.changeCourseFlag;
	}

	public String getChangeTeaFlag() {
		return this.changeTeaFlag;
	}

	public String getCourseFinishTime() {
		return this.courseFinishTime;
	}

	public String getCourseTime() {
		return this.courseTime;
	}

	/**
	 * Returns the live list, not a copy, so changes made through the result show up in this bean.
	 */
	public List<CourseOrderBean> getDateAndstate() {
		return this.dateAndstate;
	}

	public String getGrade() {
		return this.grade;
	}
	
	public String getHeadUrl() {
		return headUrl;
	}

	public String getIsRetireCourses() {
		return isRetireCourses;
	}

	public String getName() {
		return this.name;
	}

	public String getState() {
		return this.state;
	}

	public String getStudySection() {
		return this.studySection;
	}

	public String getSubject() {
		return this.subject;
	}

	public String getTitle() {
		return this.title;
	}

	public void setAssignTeacherFlag(String assignTeacherFlag) {
		this.assignTeacherFlag = assignTeacherFlag;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setChangeCourseFlag(String changeCourseFlag) {
		this.changeCourseFlag = changeCourseFlag;
	}

	public void setChangeTeaFlag(String changeTeaFlag) {
		this.changeTeaFlag = changeTeaFlag;
	}

	public void setCourseFinishTime(String courseFinishTime) {
		this.courseFinishTime = courseFinishTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public void setDateAndstate(List<CourseOrderBean> dateAndstate) {
		this.dateAndstate = dateAndstate;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	
	public void setIsRetireCourses(String isRetireCourses) {
		this.isRetireCourses = isRetireCourses;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStudySection(String studySection) {
		this.studySection = studySection;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
