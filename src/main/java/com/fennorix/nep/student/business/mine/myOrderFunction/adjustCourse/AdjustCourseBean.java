/*
 * Holds one application record as plain strings for three kinds of request: adjusting a lesson,
 * changing teacher and quitting a course, with one group of fields for each kind. The list
 * fragments parse the text when binding rows. Times are passed to new Date as millisecond counts,
 * duration is multiplied out as minutes, and money is divided by 100. Each kind has its own status
 * field with its own codes, so a row must be read through the field that matches its tab.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

/**
 * 调课、换老师、退课申请记录
 */
public class AdjustCourseBean {
    //调课
    private String lessonId;
    private String courseTitle;
    private String courseIndex;
    private String startTime;
    /**
     * New start of an adjusted lesson; the adjust list gives the new slot the same length as the
     * original, taken from duration.
     */
    private String adjustStartTime;
    /**
     * Parsed as whole minutes by the adjust list and multiplied by 60*1000, so "45" becomes
     * 2,700,000 ms; text that is not a whole number hides the whole time section of that row.
     */
    private String duration;
    private String applicationReason;

    /**
     * Has a setter but no getter in this class.
     */
    private String note;
    private String applicationDate;

    //调课申请状态（20等待处理，21同意，22不同意）
    private String applicationStatus;
    /**
     * The adjust list only sets this text when it is non-empty, and the status code then decides
     * whether its row is visible.
     */
    private String disagreeReason;
    //换老师、退课
    private String teacherName;
    //退课申请状态1	申请已提交/等待处理   2	退课完成  3退课拒绝
    private String statusCode;

    //退课
    private String backMinutes;//退课时长
    /**
     * Read as a number and divided by 100 for display, so "1250" shows as 12.50.
     */
    private String shouldWithdrawMoney;//应退回的费用
    private String actualWithdrawMoney;//实际退回的费用
    private String quitReason;//退课原因
    private String refuseReason;//被拒绝的原因


    //换老师
    private String replaceReason;//换老师的原因
    private String replaceRefuseReason;//换老师被拒绝的原因
    private String replaceStatus;//换老师的申请状态。30待处理、31已处理、32已拒绝。

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getAdjustStartTime() {
        return adjustStartTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setAdjustStartTime(String adjustStartTime) {
        this.adjustStartTime = adjustStartTime;
    }

    public String getApplicationReason() {
        return applicationReason;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDisagreeReason() {
        return disagreeReason;
    }

    public void setApplicationReason(String applicationReason) {
        this.applicationReason = applicationReason;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setDisagreeReason(String disagreeReason) {
        this.disagreeReason = disagreeReason;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    /**
     * The quit and change-teacher fields from here on have getters but no setters in this class,
     * and teacherName has none either.
     */
    public String getBackMinutes() {
        return backMinutes;
    }

    public String getShouldWithdrawMoney() {
        return shouldWithdrawMoney;
    }

    public String getActualWithdrawMoney() {
        return actualWithdrawMoney;
    }

    public String getQuitReason() {
        return quitReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getReplaceReason() {
        return replaceReason;
    }

    public String getReplaceRefuseReason() {
        return replaceRefuseReason;
    }

    public String getReplaceStatus() {
        return replaceStatus;
    }
}
