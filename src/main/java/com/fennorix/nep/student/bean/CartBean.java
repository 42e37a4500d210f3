/*
 * Mutable bean for one cart row: twenty-four string fields describing the course, its teacher and
 * the order, plus one boolean selection flag. Each field has a plain getter and setter, and
 * nothing is checked or converted, so prices, times and ids stay exactly the strings they were
 * given. The class is neither Serializable nor Parcelable, so it cannot go into an Intent extra or
 * Bundle directly.
 */
package com.fennorix.nep.student.bean;

/**
 * One row of the shopping cart: the course (title, mode, type, grade, subject, times, price,
 * order number), its teacher, the buyer's remark and whether the row is ticked for payment.
 */
public class CartBean {

    /**
     * Every string field starts null until its setter runs.
     */
    private String title;
    private String courseId;
    private String courseMode;
    private String courseType;
    private String gradeId;
    private String subjectId;
    private String subject;
    /**
     * startTime, endTime, courseTime and duration are unparsed strings; this class enforces no
     * format on them and no ordering between them.
     */
    private String startTime;
    private String endTime;
    /**
     * The teacher fields are independent strings; nothing ties teacherId to teacherName.
     */
    private String teacherId;
    private String teacherName;
    private String teacherMajor;
    private String teacherSchool;
    private String courseSchool;
    /**
     * Price is text, so any total across rows must parse it, and the caller must deal with a null
     * or non-numeric price.
     */
    private String price;
    /**
     * Kept as a string, so leading zeros or letters in the order number are preserved.
     */
    private String orderNum;
    private String courseTime;
    /**
     * setRemark stores the value as given, null or an empty string included.
     */
    private String remark;
    private String chargeMode;
    private String ppResId;
    private String courseModeName;
    private String duration;
    private String nickName;
    private String courseResId;
    /**
     * Starts false, so a new row stays unticked until setIsChecked(true) is called.
     */
    private boolean isChecked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherMajor() {
        return teacherMajor;
    }

    public void setTeacherMajor(String teacherMajor) {
        this.teacherMajor = teacherMajor;
    }

    public String getTeacherSchool() {
        return teacherSchool;
    }

    public void setTeacherSchool(String teacherSchool) {
        this.teacherSchool = teacherSchool;
    }

    public String getCourseSchool() {
        return courseSchool;
    }

    public void setCourseSchool(String courseSchool) {
        this.courseSchool = courseSchool;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getPpResId() {
        return ppResId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public String getCourseModeName() {
        return courseModeName;
    }

    public void setCourseModeName(String courseModeName) {
        this.courseModeName = courseModeName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCourseResId() {
        return courseResId;
    }

    public void setCourseResId(String courseResId) {
        this.courseResId = courseResId;
    }

    /**
     * The field's name already begins with is, so the getter reuses it and the setter becomes
     * setIsChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only changes this bean's flag; any list showing the row has to be redrawn separately.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
