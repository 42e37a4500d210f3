/*
 * Flat serializable holder for one course card: ids, a title, a price, a sign-up count, a cover
 * resource id, a duration, a sub-content code, a single teacherName string and a list of
 * DDJpItemTeacherBean. teacherName and teachers are set separately and nothing keeps them in step,
 * so code that shows a teacher must pick one source. Every value is a String or a list, and each
 * stays null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class DDJpItemBean implements Serializable {

    private String contentCode;
    private String courseId;
    /**
     * The price is kept as text, so parse it to a number before summing or comparing; "100" sorts
     * before "20" as a String.
     */
    private String coursePrice;
    private String courseTitle;
    private String number;
    private String signupNumber;
    private String teacherName;
    private String vCourseCoverResId;
    private String duration;//课时
    /**
     * Stores the reference passed to setTeachers. It is null when never set, which is a different
     * case from an empty list.
     */
    private List<DDJpItemTeacherBean> teachers;
    private String subContentCode;

    /**
     * 上课课时
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    /**
     * 报名人数
     */
    public String getSignupNumber() {
        return signupNumber;
    }

    public void setSignupNumber(String signupNumber) {
        this.signupNumber = signupNumber;
    }

    public List<DDJpItemTeacherBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<DDJpItemTeacherBean> teachers) {
        this.teachers = teachers;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getNumber() {
        return number;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getvCourseCoverResId() {
        return vCourseCoverResId;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setvCourseCoverResId(String vCourseCoverResId) {
        this.vCourseCoverResId = vCourseCoverResId;
    }

    /**
     * These accessors sit apart from the others but behave the same way: they read and replace the
     * stored String with no checks.
     */
    public String getSubContentCode() {
        return subContentCode;
    }

    public void setSubContentCode(String subContentCode) {
        this.subContentCode = subContentCode;
    }


}
