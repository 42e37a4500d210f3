/*
 * Plain data holder for one course's details. DataBean nests a DdcourseBean, a list of avatar
 * entries that reuses NewPlanBean.DataBean.UserListBean, and a list of TeachersBean; DdcourseBean
 * in turn holds a list of DdclassBean. Every value except isShowMore is a string, so callers parse
 * or compare numbers, flags and times themselves. No accessor copies, checks or defaults anything,
 * so an unset field or list reads as null. DdcourseBean is also the list element type of
 * BanHomeWorkBean.DataBean.
 */
package com.fennorix.nep.student.bean;

import com.fennorix.nep.student.business.learningplan.NewPlanBean;

import java.util.List;

public class BanCourseDetailsBean {



    /**
     * Stored as text; any comparison against a code is left to the caller.
     */
    private String resCode;
    private DataBean data;
    private String resMsg;
    private String currTime;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    /**
     * Each of its three fields can be null on its own; nothing here requires the course, avatars
     * and teachers to be present together.
     */
    public static class DataBean {

        private DdcourseBean ddcourse;
        /**
         * Shares its element type with NewPlanBean, so a change to that class changes what this
         * list holds.
         */
        private List<NewPlanBean.DataBean.UserListBean> avatars;
        private List<TeachersBean> teachers;

        public DdcourseBean getDdcourse() {
            return ddcourse;
        }

        public void setDdcourse(DdcourseBean ddcourse) {
            this.ddcourse = ddcourse;
        }

        public List<NewPlanBean.DataBean.UserListBean> getAvatars() {
            return avatars;
        }

        /**
         * The parameter name differs from the field, but it still sets the avatar list.
         */
        public void setAvatars(List<NewPlanBean.DataBean.UserListBean> headImgId) {
            this.avatars = headImgId;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }
    }

    /**
     * Declared directly in BanCourseDetailsBean rather than inside DataBean, so BanHomeWorkBean
     * can list it as BanCourseDetailsBean.DdcourseBean.
     */
    public static class DdcourseBean {

        private String courseDesc;
        /**
         * Kept as a string, so it may carry any formatting; convert it before doing arithmetic.
         */
        private String coursePrice;
        private String courseDescResIds;
        private String signupStatus;
        private String signupDeadline;
        private String hCourseCoverResId;
        private String timeArrange;
        private String courseTitle;
        private String signupNumber;
        private String number;
        private String courseFeatures;
        private List<DdclassBean> ddclass;
        /**
         * The only non-string field; it starts false and only setShowMore changes it.
         */
        private boolean isShowMore;

        /**
         * Boolean-style accessor pair, exposed as isShowMore() and setShowMore().
         */
        public boolean isShowMore() {
            return isShowMore;
        }

        public void setShowMore(boolean showMore) {
            isShowMore = showMore;
        }

        public String getCourseDesc() {
            return courseDesc;
        }

        public void setCourseDesc(String courseDesc) {
            this.courseDesc = courseDesc;
        }

        public String getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getCourseDescResIds() {
            return courseDescResIds;
        }

        public void setCourseDescResIds(String courseDescResIds) {
            this.courseDescResIds = courseDescResIds;
        }

        public String getSignupStatus() {
            return signupStatus;
        }

        public void setSignupStatus(String signupStatus) {
            this.signupStatus = signupStatus;
        }

        public String getSignupDeadline() {
            return signupDeadline;
        }

        public void setSignupDeadline(String signupDeadline) {
            this.signupDeadline = signupDeadline;
        }

        /**
         * This pair and getHCourseCoverResId/setHCourseCoverResId read and write the same field,
         * so a value set through either is returned by both getters.
         */
        public String gethCourseCoverResId() {
            return hCourseCoverResId;
        }

        public void sethCourseCoverResId(String hCourseCoverResId) {
            this.hCourseCoverResId = hCourseCoverResId;
        }

        public String getTimeArrange() {
            return timeArrange;
        }

        public void setTimeArrange(String timeArrange) {
            this.timeArrange = timeArrange;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getSignupNumber() {
            return signupNumber;
        }

        public void setSignupNumber(String signupNumber) {
            this.signupNumber = signupNumber;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCourseFeatures() {
            return courseFeatures;
        }

        public void setCourseFeatures(String courseFeatures) {
            this.courseFeatures = courseFeatures;
        }

        public List<DdclassBean> getDdclass() {
            // May be null or empty; nothing here guarantees any class entries.
            return ddclass;
        }

        public void setDdclass(List<DdclassBean> ddclass) {
            this.ddclass = ddclass;
        }

        public String getHCourseCoverResId() {
            return hCourseCoverResId;
        }

        public void setHCourseCoverResId(String HCourseCoverResId) {
            this.hCourseCoverResId = HCourseCoverResId;
        }

    }

    /**
     * Teacher entry holding an id, a picture id and a name, all as strings.
     */
    public static class TeachersBean {

        private String teacherId;
        private String introducePictureId;
        private String teachName;

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getIntroducePictureId() {
            return introducePictureId;
        }

        public void setIntroducePictureId(String introducePictureId) {
            this.introducePictureId = introducePictureId;
        }

        public String getTeachName() {
            return teachName;
        }

        public void setTeachName(String teachName) {
            this.teachName = teachName;
        }

    }

    /**
     * One class entry of a course; its status, rank, rate and duration values are all kept as raw
     * strings.
     */
    public static class DdclassBean {

        private String subContentCode;
        private String startTime;
        private String auditionFlag;
        private String classIndex;
        private String classId;
        /**
         * Kept as a string, so callers compare text rather than test a boolean.
         */
        private String isFinish;
        private String classTitle;
        private String ranking;
        private String correctRate;
        private String classDuration;
        private String startStatus;
        private String participants;
        private String homeworkId;

        public String getParticipants() {
            return participants;
        }

        public void setParticipants(String participants) {
            this.participants = participants;
        }

        public String getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        /**
         * Declared among the accessors but a field like the rest; it is separate from classId, and
         * nothing here links the two.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubContentCode() {
            return subContentCode;
        }

        public void setSubContentCode(String subContentCode) {
            this.subContentCode = subContentCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getAuditionFlag() {
            return auditionFlag;
        }

        public void setAuditionFlag(String auditionFlag) {
            this.auditionFlag = auditionFlag;
        }

        public String getClassIndex() {
            return classIndex;
        }

        public void setClassIndex(String classIndex) {
            this.classIndex = classIndex;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getClassDuration() {
            return classDuration;
        }

        public void setClassDuration(String classDuration) {
            this.classDuration = classDuration;
        }

        public String getStartStatus() {
            return startStatus;
        }

        public void setStartStatus(String startStatus) {
            this.startStatus = startStatus;
        }
    }
}
