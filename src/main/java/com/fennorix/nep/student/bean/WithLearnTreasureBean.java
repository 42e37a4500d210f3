/*
 * A serializable value holder with thirty-nine String fields, each read and written through a
 * plain getter and setter pair, with no constructor logic, validation or behaviour beyond storing
 * and returning references.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared and the warning is silenced, so Java derives the stream version
 * from the class shape. Adding, removing or retyping any field changes that version, and instances
 * serialized before the change then fail to deserialize with InvalidClassException.
 */
@SuppressWarnings("serial")
public class WithLearnTreasureBean implements Serializable {

	/**
	 * Every field is held as a String, including the counts, so a caller doing arithmetic must
	 * parse the value and handle null or non-numeric text itself; nothing here converts or checks
	 * it.
	 */
	private String buyCount;

	private String classId;

	private String courseId;

	/**
	 * This is kept as text like the identifiers, so ordering by it as a string compares character
	 * by character: "10" sorts before "9" unless the caller parses it first.
	 */
	private String courseIndex;

	private String courseResId;

	/**
	 * Both time values are stored exactly as supplied; no date parsing or time zone handling
	 * happens here, so the format is whatever the setter received.
	 */
	private String courseTime;

	private String courseType;

	private String createTime;

	private String goodsType;

	private String gradeId;

	private String knowledgePoints;

	private String orderId;

	private String orgName;

	private String orgResId;

	private String playCount;

	/**
	 * The price stays a String, so any decimal digits or currency formatting arrive and leave
	 * unchanged; rounding and arithmetic belong to the caller.
	 */
	private String price;

	private String ptId;

	private String ptTitle;

	private String sales;

	private String schoolCourses;

	private String schoolId;

	private String schoolStudents;

	private String schoolTeachers;

	private String studentId;

	private String subjectId;

	/**
	 * Like the other numeric-looking values, the score is text and is not range-checked.
	 */
	private String teaEvaScore;

	private String teaResId;

	private String teaStudents;

	private String teacherId;

	private String teaname;

	private String teanickName;

	private String theme;

	private String topics;

	private String userResId;

	/**
	 * This is held as free text; the class enforces no set of allowed values.
	 */
	private String userSex;

	private String usernickName;

	private String videoId;

	private String videoSales;

	private String videoSystemCode;

	/**
	 * Each getter returns the stored reference directly, or null when the matching setter was
	 * never called, since the fields have no default other than null.
	 */
	public String getBuyCount() {
		return buyCount;
	}

	public String getClassId() {
		return classId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseIndex() {
		return courseIndex;
	}

	public String getCourseResId() {
		return courseResId;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public String getCourseType() {
		return courseType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getKnowledgePoints() {
		return knowledgePoints;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgResId() {
		return orgResId;
	}

	public String getPlayCount() {
		return playCount;
	}

	public String getPrice() {
		return price;
	}

	public String getPtId() {
		return ptId;
	}

	public String getPtTitle() {
		return ptTitle;
	}

	public String getSales() {
		return sales;
	}

	public String getSchoolCourses() {
		return schoolCourses;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolStudents() {
		return schoolStudents;
	}

	public String getSchoolTeachers() {
		return schoolTeachers;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getTeaEvaScore() {
		return teaEvaScore;
	}

	public String getTeaResId() {
		return teaResId;
	}

	public String getTeaStudents() {
		return teaStudents;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public String getTeaname() {
		return teaname;
	}

	public String getTeanickName() {
		return teanickName;
	}

	public String getTheme() {
		return theme;
	}

	public String getTopics() {
		return topics;
	}

	public String getUserResId() {
		return userResId;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getUsernickName() {
		return usernickName;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoSales() {
		return videoSales;
	}

	public String getVideoSystemCode() {
		return videoSystemCode;
	}

	/**
	 * Each setter overwrites its field with the argument, null and empty strings included, with no
	 * trimming or length limit; the last call wins.
	 */
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseIndex(String courseIndex) {
		this.courseIndex = courseIndex;
	}

	public void setCourseResId(String courseResId) {
		this.courseResId = courseResId;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setKnowledgePoints(String knowledgePoints) {
		this.knowledgePoints = knowledgePoints;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgResId(String orgResId) {
		this.orgResId = orgResId;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPtId(String ptId) {
		this.ptId = ptId;
	}

	public void setPtTitle(String ptTitle) {
		this.ptTitle = ptTitle;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setSchoolCourses(String schoolCourses) {
		this.schoolCourses = schoolCourses;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolStudents(String schoolStudents) {
		this.schoolStudents = schoolStudents;
	}

	public void setSchoolTeachers(String schoolTeachers) {
		this.schoolTeachers = schoolTeachers;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setTeaEvaScore(String teaEvaScore) {
		this.teaEvaScore = teaEvaScore;
	}

	public void setTeaResId(String teaResId) {
		this.teaResId = teaResId;
	}

	public void setTeaStudents(String teaStudents) {
		this.teaStudents = teaStudents;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}

	public void setTeanickName(String teanickName) {
		this.teanickName = teanickName;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public void setUserResId(String userResId) {
		this.userResId = userResId;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUsernickName(String usernickName) {
		this.usernickName = usernickName;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setVideoSales(String videoSales) {
		this.videoSales = videoSales;
	}

	public void setVideoSystemCode(String videoSystemCode) {
		this.videoSystemCode = videoSystemCode;
	}
	
}
