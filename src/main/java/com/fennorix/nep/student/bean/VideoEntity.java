/*
 * Carries one course or video record as mutable text fields, with a getter and setter for each and
 * no logic between them. It implements Serializable without declaring a serialVersionUID, so Java
 * computes that version from the shape of the class. Adding, removing or retyping a field changes
 * the computed value, and instances serialized before the change then fail to load. Every field is
 * a String, including those named for prices, counts, scores and times, so conversion and null
 * handling are left to the readers.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class VideoEntity implements Serializable {

    private String classId;
    private String courseDespText;
    private String courseId;
    private String courseIndex;
    private String courseResId;
    private String courseTime;
    private String courseType;
    private String courseWare;
    private String courseWareFileType;
    private String courseWareResId;
    private String createTime;
    /**
     * evalCount and goodEvaluateTotal are independent strings; setting one never updates the
     * other, and no relation between them is checked.
     */
    private String evalCount;
    private String goodEvaluateTotal;
    private String gradeId;
    private String knowledgePoints;
    private String orderId;
    /**
     * Kept as text exactly as it was set; nothing here parses or validates it, so callers must
     * parse it before comparing or adding values.
     */
    private String price;
    private String ptId;
    private String ptTitle;
    private String pushType;
    /**
     * sales and buyCount are separate fields, and no setter here keeps them in step.
     */
    private String sales;
    private String schoolId;
    private String studentId;
    private String studentScore;
    private String subjectId;
    private String teacherId;
    private String teachingTime;
    private String theme;
    private String videoId;
    /**
     * Held as a single String. If it packs several ids, splitting them is up to the reader,
     * because this class never does.
     */
    private String courseDespResIds;
    private String topics;
    private String buyName;
    private String buyCount;

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getCourseDespResIds() {
        return courseDespResIds;
    }

    /**
     * Replaces the whole string at once; there is no way to add or remove a single entry.
     */
    public void setCourseDespResIds(String courseDespResIds) {
        this.courseDespResIds = courseDespResIds;
    }

    public String getTopics() {
        return topics;
    }

    /**
     * Same whole-value replacement as the other setters; a null argument simply clears the stored
     * value.
     */
    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    /**
     * Plain description text, kept apart from courseDespResIds; setting one does not clear or
     * change the other.
     */
    public String getCourseDespText() {
        return courseDespText;
    }

    public void setCourseDespText(String courseDespText) {
        this.courseDespText = courseDespText;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getCourseResId() {
        return courseResId;
    }

    public void setCourseResId(String courseResId) {
        this.courseResId = courseResId;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * The three courseWare values are set independently, so a record can hold a file type with no
     * resource id or the reverse; readers should check each one.
     */
    public String getCourseWare() {
        return courseWare;
    }

    public void setCourseWare(String courseWare) {
        this.courseWare = courseWare;
    }

    public String getCourseWareFileType() {
        return courseWareFileType;
    }

    public void setCourseWareFileType(String courseWareFileType) {
        this.courseWareFileType = courseWareFileType;
    }

    public String getCourseWareResId() {
        return courseWareResId;
    }

    public void setCourseWareResId(String courseWareResId) {
        this.courseWareResId = courseWareResId;
    }

    /**
     * Returned exactly as stored; no date parsing or time zone handling happens here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public String getGoodEvaluateTotal() {
        return goodEvaluateTotal;
    }

    public void setGoodEvaluateTotal(String goodEvaluateTotal) {
        this.goodEvaluateTotal = goodEvaluateTotal;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getKnowledgePoints() {
        return knowledgePoints;
    }

    public void setKnowledgePoints(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Returned as text, or null when it was never set; callers must parse it before treating it as
     * a number.
     */
    public String getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeachingTime() {
        return teachingTime;
    }

    public void setTeachingTime(String teachingTime) {
        this.teachingTime = teachingTime;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }


    /**
     * VdieoBean also has a videoId field, but the two classes share no code, so callers must copy
     * values between them themselves.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


}
