/*
 * Carries the data of one course offering as a Serializable bean, a flat set of fields with a
 * plain getter and setter each and no logic between them. The int and double fields start at 0 and
 * the String fields at null until a setter runs, so a reader cannot tell an unset count from a
 * real zero. No serialVersionUID is declared, so the serial version is computed from the class
 * shape, and adding, removing or retyping a field makes copies serialized earlier fail to
 * deserialize.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class OneToOneBean implements Serializable{
	
	private String applicableCommunity;//适用人群
	/**
	 * Counts such as this one, evalCount and goodEvaluateTotal are plain ints with no range check,
	 * so a negative value is stored as given.
	 */
	private int buyCount;
	private String courseId;
	/**
	 * Mode and type are bare ints; the code here defines no set of allowed values, so any int is
	 * accepted.
	 */
	private int courseMode;
	private String courseResId;// 媒资id
	private int courseTime;
	private String courseTitle;
	private int courseType;
	private String des;
	private int duration;
	private int evalCount;
	private int goodEvaluateTotal;
	private String grade;
	private String orgId;//机构id
	private String orgName;//老师
	/**
	 * Price is a binary double, so a decimal amount may not be held exactly, and sums or
	 * comparisons of prices inherit that rounding.
	 */
	private double price;
	private String subject;
	private String teaVersion;

	public String getApplicableCommunity() {
		return applicableCommunity;
	}

	public int getBuyCount() {
		return this.buyCount;
	}

	public String getCourseId() {
		return this.courseId;
	}

	public int getCourseMode() {
		return this.courseMode;
	}

	public String getCourseResId() {
		return this.courseResId;
	}

	public int getCourseTime() {
		return this.courseTime;
	}

	public String getCourseTitle() {
		return this.courseTitle;
	}

	public int getCourseType() {
		return this.courseType;
	}

	public String getDes() {
		return this.des;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getEvalCount() {
		return this.evalCount;
	}

	public int getGoodEvaluateTotal() {
		return this.goodEvaluateTotal;
	}

	public String getGrade() {
		return this.grade;
	}

	public String getOrgId() {
		return this.orgId;
	}

	public String getOrgName() {
		return this.orgName;
	}

	public double getPrice() {
		return this.price;
	}

	public String getSubject() {
		return this.subject;
	}

	public String getTeaVersion() {
		return this.teaVersion;
	}

	public void setApplicableCommunity(String applicableCommunity) {
		this.applicableCommunity = applicableCommunity;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseMode(int courseMode) {
		this.courseMode = courseMode;
	}

	public void setCourseResId(String courseResId) {
		this.courseResId = courseResId;
	}

	public void setCourseTime(int courseTime) {
		this.courseTime = courseTime;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEvalCount(int evalCount) {
		this.evalCount = evalCount;
	}

	public void setGoodEvaluateTotal(int goodEvaluateTotal) {
		this.goodEvaluateTotal = goodEvaluateTotal;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTeaVersion(String teaVersion) {
		this.teaVersion = teaVersion;
	}
}
