/*
 * Holds one course record with course and teacher ids and names, subject, major, school, times,
 * type, status and a companionLevelId, all as Strings. Setters assign and getters return the
 * stored reference, and the time and status values are never parsed.
 */
package com.fennorix.nep.student.bean;

public class MyReadBean {

    /**
     * coursesId : 课程id
     * major : 专业
     * teacherName : 老师名字
     * coursesName : 课程名字
     * subject : 科目
     * payTime : 上课时间
     * schoolName : 学校名字
     */

    private String coursesId;
    private String major;
    private String teacherName;
    private String coursesName;
    private String subject;
    /**
     * payTime and coursesEndTime are plain text, and no format is enforced here. Text order
     * matches time order only for values of the same format and length, so convert both the same
     * way before comparing them.
     */
    private String payTime;
    private String schoolName;
    /**
     * courseType : 课程类型
     * companionLevelId : 伴读id
     */

    private String courseType;
    private String companionLevelId;
    /**
     * coursesStatus : 课程状态
     */

    private String coursesStatus;

    /**
     * coursesEndTime : 结束时间
     */

    private String coursesEndTime;

    private String teacherId;

    /**
     * id is a separate field from coursesId and teacherId. Each of the three is set on its own, so
     * a record can carry any one of them without the others.
     */
    private String id;

    public void setCoursesId(String coursesId) {
        this.coursesId = coursesId;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setCoursesName(String coursesName) {
        this.coursesName = coursesName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public void setCoursesStatus(String coursesStatus) {
        this.coursesStatus = coursesStatus;
    }

    public void setCoursesEndTime(String coursesEndTime) {
        this.coursesEndTime = coursesEndTime;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursesId() {
        return coursesId;
    }

    public String getMajor() {
        return major;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCoursesName() {
        return coursesName;
    }

    public String getSubject() {
        return subject;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public String getCoursesStatus() {
        return coursesStatus;
    }

    public String getCoursesEndTime() {
        return coursesEndTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getId() {
        return id;
    }
}
