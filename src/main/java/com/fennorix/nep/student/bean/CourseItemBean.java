/*
 * Holds a course listing response. The envelope's DataBean gives totalPages and a list of
 * CourseListBean entries, each with ids, titles, price, sign-up data, cover resource ids and a
 * list of TeachersBean. Every class here implements Serializable, so a whole response or a single
 * course can go through Java serialization only while every field type stays serializable.
 * CourseListBean is also the element type of DDJpBean's course list, so changing its fields
 * changes that bean as well.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class CourseItemBean implements Serializable {

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class DataBean implements Serializable {

        /**
         * Text, not a number, so parse it before comparing it with a page index.
         */
        private String totalPages;
        private List<CourseListBean> courseList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }
    }
    /**
     * Static nested, so a course can be created and serialized on its own without a CourseItemBean
     * instance.
     */
    public static class CourseListBean implements Serializable {
        private String contentCode;
        private String courseFeatures;
        private String courseId;
        private String coursePrice;
        private String courseTitle;
        private String duration;
        private String hCourseCoverResId;
        private String number;
        private String signupDeadline;
        private String signupNumber;
        private String signupStatus;
        private String subContentCode;
        private String subContentTitle;
        private String subject;
        private String timeArrange;
        private String vCourseCoverResId;
        /**
         * Each element is an inner TeachersBean, which is tied to an enclosing CourseItemBean, so
         * serializing a course also serializes the CourseItemBean objects these teachers belong
         * to.
         */
        private List<TeachersBean> teachers;

        public String getContentCode() {
            return contentCode;
        }

        public String getCourseFeatures() {
            return courseFeatures;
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

        public String getDuration() {
            return duration;
        }

        public String getNumber() {
            return number;
        }

        public String getSignupDeadline() {
            return signupDeadline;
        }

        public String getSignupNumber() {
            return signupNumber;
        }

        public String getSignupStatus() {
            return signupStatus;
        }

        public String getSubContentCode() {
            return subContentCode;
        }

        public String getSubContentTitle() {
            return subContentTitle;
        }

        public String getSubject() {
            return subject;
        }

        public String getTimeArrange() {
            return timeArrange;
        }

        public String getvCourseCoverResId() {
            return vCourseCoverResId;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setCourseFeatures(String courseFeatures) {
            this.courseFeatures = courseFeatures;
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

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSignupDeadline(String signupDeadline) {
            this.signupDeadline = signupDeadline;
        }

        public void setSignupNumber(String signupNumber) {
            this.signupNumber = signupNumber;
        }

        public void setSignupStatus(String signupStatus) {
            this.signupStatus = signupStatus;
        }

        public void setSubContentCode(String subContentCode) {
            this.subContentCode = subContentCode;
        }

        public void setSubContentTitle(String subContentTitle) {
            this.subContentTitle = subContentTitle;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTimeArrange(String timeArrange) {
            this.timeArrange = timeArrange;
        }

        public void setvCourseCoverResId(String vCourseCoverResId) {
            this.vCourseCoverResId = vCourseCoverResId;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        /**
         * The accessors keep the field's lowercase h after get and set, as getvCourseCoverResId
         * does with its v.
         */
        public String gethCourseCoverResId() {
            return hCourseCoverResId;
        }

        public void sethCourseCoverResId(String hCourseCoverResId) {
            this.hCourseCoverResId = hCourseCoverResId;
        }

    }

    /**
     * Declared without static, so every TeachersBean holds a hidden reference to a CourseItemBean
     * and can be created only as outer.new TeachersBean(). Serializing a TeachersBean also
     * serializes that enclosing object and everything it holds.
     */
    public class TeachersBean implements Serializable {

        private String teachName;
        private String teacherId;

        public String getTeachName() {
            return teachName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeachName(String teachName) {
            this.teachName = teachName;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }
}
