/*
 * Describes one open course together with the current student's order, status and review data as a
 * serializable value object. Most fields are Strings passed straight through their setter and
 * getter. The exceptions are buyCount and courseIndex, which are int, and classStartTime, which is
 * long; these read 0 rather than null when never set. Nothing in the class validates, parses or
 * links fields, so prices, sales figures and ratings are all unchecked text. Several fields are
 * ids of other records, and keeping them consistent with each other is left to the caller.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class PtCourse implements Serializable {

    /**
     * Separate from ptId and classId; all three ids are independent strings, and setting one never
     * fills another.
     */
    private String courseId;// 开课平台的课程ID
    private String classId;// 班级id
    private String ptId;// 公开课id
    private String theme;// 公开课主题
    private String buyName;
    /**
     * A primitive int, so an unset count is 0 and cannot be told apart from a course that really
     * has no buyers.
     */
    private int buyCount;// 购买公开课人数
    private String knowledgePoints;// 知识点
    private String topics;// 所主题授课科目
    private String duration;// 时长
    /**
     * A long, unlike the String start time in ArrangeCourseListItem; this class fixes no unit for
     * it, and an unset value reads as 0.
     */
    private long classStartTime;// 开课时间
    private String studentId;// 学生id
    /**
     * Has no description and is kept as text, so it may be null or non-numeric.
     */
    private String studentScore;
    private String ptTitle;// 课程标题
    /**
     * Held as text; nothing here turns it into a boolean, so callers compare the string directly.
     */
    private String pushFlag;// 是否推荐
    private String courseType;// 课程类型
    private String courseWare;// 课件地址
    /**
     * Kept apart from the courseWare address and from courseResId; setting one of them updates
     * none of the others.
     */
    private String courseWareResId;// 查看课件需要的resid
    private String customText;// 学生的自定义对课程评论返回的文字
    private String pushNumber;// 推荐人数
    private String orderId;// 订单id
    /**
     * The order price and the course price are both text and unrelated here; no difference between
     * them is ever computed.
     */
    private String orderPrice;// 订单价格
    private String ptPrice;// 课程售价
    /**
     * The seat and sales figures have no description and are text, so compare them only after
     * parsing.
     */
    private String ptSeat;
    private String ptSales;
    /**
     * Free text; the class defines no set of allowed status values and accepts anything, including
     * null.
     */
    private String ptCourseStatus;// 学生对公开课的状态
    private String schoolId;// 学校id
    private String pushType;// 推荐类型
    private String courseDespText;// 课程介绍
    /**
     * Several description resource ids may share this one String; any splitting into separate ids
     * happens outside this class.
     */
    private String courseDespResIds;
    private String goodEvaluateTotal;// 平均评分
    private String evalCount;// 评论总数
    private String teacherId;// 老师ID
    private String createTime;// 创建时间
    private String subjectId;// 学科ID
    /**
     * A primitive int, so an unset value reads as 0; code treating it as a position must decide
     * for itself whether counting starts at 0 or 1.
     */
    private int courseIndex;// 方案内课程索引，次数
    /**
     * Held as a single String; nothing here splits it into its term, year and day parts or checks
     * their order.
     */
    private String courseTime;// 课程时间（学期-开课年-月日）
    private String gradeId;// 年级iD
    /**
     * Stored beside courseWare but never derived from that address, so the two can disagree.
     */
    private String courseWareFileType;// 课件文件类型
    /**
     * Separate from classStartTime and courseTime; the three time fields are never reconciled.
     */
    private String teachingTime;// 讲课时间
    private String courseResId;// 课件资源id

    public int getBuyCount() {
        return buyCount;
    }

    public String getBuyName() {
        return buyName;
    }

    public String getClassId() {
        return classId;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public String getCourseDespResIds() {
        return courseDespResIds;
    }

    public String getCourseDespText() {
        return courseDespText;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseIndex() {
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

    public String getCourseWare() {
        return courseWare;
    }

    public String getCourseWareFileType() {
        return courseWareFileType;
    }

    public String getCourseWareResId() {
        return courseWareResId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomText() {
        return customText;
    }

    public String getDuration() {
        return duration;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public String getGoodEvaluateTotal() {
        return goodEvaluateTotal;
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

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPtCourseStatus() {
        return ptCourseStatus;
    }

    public String getPtId() {
        return ptId;
    }

    public String getPtPrice() {
        return ptPrice;
    }

    public String getPtSales() {
        return ptSales;
    }

    public String getPtSeat() {
        return ptSeat;
    }

    public String getPtTitle() {
        return ptTitle;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public String getPushNumber() {
        return pushNumber;
    }

    public String getPushType() {
        return pushType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentScore() {
        return studentScore;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeachingTime() {
        return teachingTime;
    }

    public String getTheme() {
        return theme;
    }

    public String getTopics() {
        return topics;
    }

    /**
     * Takes an int, so a caller holding the count as text must parse it first, and a bad string
     * fails in that parse, not here.
     */
    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Takes a long, so a String start time such as the one in ArrangeCourseListItem has to be
     * converted before calling.
     */
    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setCourseDespResIds(String courseDespResIds) {
        this.courseDespResIds = courseDespResIds;
    }

    public void setCourseDespText(String courseDespText) {
        this.courseDespText = courseDespText;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Stores any int without a range check, so negative values are kept as given.
     */
    public void setCourseIndex(int courseIndex) {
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

    public void setCourseWare(String courseWare) {
        this.courseWare = courseWare;
    }

    public void setCourseWareFileType(String courseWareFileType) {
        this.courseWareFileType = courseWareFileType;
    }

    public void setCourseWareResId(String courseWareResId) {
        this.courseWareResId = courseWareResId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public void setGoodEvaluateTotal(String goodEvaluateTotal) {
        this.goodEvaluateTotal = goodEvaluateTotal;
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

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPtCourseStatus(String ptCourseStatus) {
        this.ptCourseStatus = ptCourseStatus;
    }

    public void setPtId(String ptId) {
        this.ptId = ptId;
    }

    public void setPtPrice(String ptPrice) {
        this.ptPrice = ptPrice;
    }

    public void setPtSales(String ptSales) {
        this.ptSales = ptSales;
    }

    public void setPtSeat(String ptSeat) {
        this.ptSeat = ptSeat;
    }

    public void setPtTitle(String ptTitle) {
        this.ptTitle = ptTitle;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setPushNumber(String pushNumber) {
        this.pushNumber = pushNumber;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeachingTime(String teachingTime) {
        this.teachingTime = teachingTime;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
