/*
 * Holds one course in a course-arrangement list. It has String details for the course plus two
 * booleans, isChecked and isAlreadyBuy, which default to false. Getters and setters only store and
 * return values; nothing links the selection flags to the prices.
 */
package com.fennorix.nep.student.bean;

public class ArrangeCourseBean {
	//课程id
	private String ptId;
	//课程标题
	private String ptTitle;
	//主题
	private String theme;
	//上课的理由
	private String topics;
	//知识点
	private String knowledgePoints;
	//上课时间
	private String classStartTime;
	//价格
	private String ptPrice;
	//订单支付金额
	private String orderActualPrice;
	//课程所属的机构 id
	private String orgid;
	//是否选中
	private boolean isChecked;
	
	/**
	 * isAlreadyBuy stays false until setIsAlreadyBuy(true) is called. Nothing in this class sets
	 * it from orderActualPrice or any other field.
	 */
	private boolean isAlreadyBuy;
	private String classId;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getCoursesName() {
		return coursesName;
	}

	public void setCoursesName(String coursesName) {
		this.coursesName = coursesName;
	}

	/**
	 * coursesName is declared after its accessors, but Java field order does not matter, so it
	 * behaves like the other String fields.
	 */
	private String coursesName;

	public boolean isAlreadyBuy() {
		return isAlreadyBuy;
	}

	public void setIsAlreadyBuy(boolean isAlreadyBuy) {
		this.isAlreadyBuy = isAlreadyBuy;
	}

	public String getPtId() {
		return ptId;
	}

	public void setPtId(String ptId) {
		this.ptId = ptId;
	}

	public String getPtTitle() {
		return ptTitle;
	}

	public void setPtTitle(String ptTitle) {
		this.ptTitle = ptTitle;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getTopics() {
		return topics;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public String getKnowledgePoints() {
		return knowledgePoints;
	}

	public void setKnowledgePoints(String knowledgePoints) {
		this.knowledgePoints = knowledgePoints;
	}

	public String getClassStartTime() {
		return classStartTime;
	}

	public void setClassStartTime(String classStartTime) {
		this.classStartTime = classStartTime;
	}

	public String getPtPrice() {
		return ptPrice;
	}

	public void setPtPrice(String ptPrice) {
		this.ptPrice = ptPrice;
	}

	public String getOrderActualPrice() {
		return orderActualPrice;
	}

	public void setOrderActualPrice(String orderActualPrice) {
		this.orderActualPrice = orderActualPrice;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The setter is named setIsChecked while the getter is isChecked(). Code that finds accessors
	 * by name has to use these exact names.
	 */
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	
	
	
}
