/*
 * Mutable holder for one course row: forty Strings plus one OrgEntity, each with a plain getter
 * and setter and no validation, so a caller fills it field by field and unset fields read as null.
 * Unlike most holders beside it, it implements neither Serializable nor Parcelable, so it cannot
 * be handed on through Java serialization as it stands.
 */
package com.fennorix.nep.student.bean;

/**
 * 课程超市列表中的一门课程（CourseListModel 从接口的 list 中逐项填入）
 */
public class TaoCourseBean {

    /**
     * address and addressCode are set separately, and nothing keeps the text and the code in
     * agreement.
     */
    private String address;
    private String addressCode;
    private String advertiseResId;
    private String applicableCommunity;
    /**
     * audit, like deleted, disabled and listed, is a status kept as text; the class never turns it
     * into a boolean, so comparisons must use the exact strings the data supplies.
     */
    private String audit;
    private String billMethod;
    /**
     * buyCount, evalCount, goodEvaluateTotal and sales are counts held as Strings; arithmetic
     * needs a parse, which fails on null or non-numeric text.
     */
    private String buyCount;
    private String buyName;
    /**
     * courseId is the only identity this class has; it defines no equals or hashCode, so two beans
     * with the same courseId are still different objects in sets and maps.
     */
    private String courseId;
    private String courseMode;
    private String courseTitle;
    private String courseType;
    private String createId;
    /**
     * createTime and createTimeStr are two independent fields; setting one leaves the other
     * unchanged, so a caller updating the time must set both.
     */
    private String createTime;
    private String createTimeStr;
    private String deleted;
    /**
     * des and outline are free text returned exactly as stored, with no length limit set here.
     */
    private String des;
    private String disabled;
    private String duration;
    private String evalCount;
    private String goodEvaluateTotal;
    /**
     * grade sits beside gradeId, as subject beside subjectId and teaVersion beside teaVersionId;
     * each pair is set separately and can disagree.
     */
    private String grade;
    private String gradeId;
    /**
     * lecturerId and orgId are plain id strings; orgId is not checked against the orgEntity
     * object.
     */
    private String lecturerId;
    private String lessonHour;
    private String listed;
    /**
     * Same rule for the offline and online pairs: each raw value and its Str form are stored
     * apart, with no conversion between them.
     */
    private String offlineTime;
    private String offlineTimeStr;
    private String onlineTime;
    private String onlineTimeStr;
    private String orgId;
    private String outline;
    /**
     * price is a String here, while RemedialBean keeps price as an int in fen; mixing the two
     * needs an explicit parse and a known unit.
     */
    private String price;
    private String salary;
    private String sales;
    private String subject;
    private String subjectId;
    private String target;
    private String teaVersion;
    private String teaVersionId;
    /**
     * The only non-String field; its type is declared elsewhere, and the setter keeps the given
     * reference, so later changes to that object show through this bean.
     */
    private OrgEntity orgEntity;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public String getApplicableCommunity() {
        return applicableCommunity;
    }

    public void setApplicableCommunity(String applicableCommunity) {
        this.applicableCommunity = applicableCommunity;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getBillMethod() {
        return billMethod;
    }

    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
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

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLessonHour() {
        return lessonHour;
    }

    public void setLessonHour(String lessonHour) {
        this.lessonHour = lessonHour;
    }

    public String getListed() {
        return listed;
    }

    public void setListed(String listed) {
        this.listed = listed;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOfflineTimeStr() {
        return offlineTimeStr;
    }

    public void setOfflineTimeStr(String offlineTimeStr) {
        this.offlineTimeStr = offlineTimeStr;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getOnlineTimeStr() {
        return onlineTimeStr;
    }

    public void setOnlineTimeStr(String onlineTimeStr) {
        this.onlineTimeStr = onlineTimeStr;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as given; an empty or non-numeric price is accepted without complaint.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTeaVersion() {
        return teaVersion;
    }

    public void setTeaVersion(String teaVersion) {
        this.teaVersion = teaVersion;
    }

    /**
     * Returns the id form only; the readable name is in teaVersion.
     */
    public String getTeaVersionId() {
        return teaVersionId;
    }

    public void setTeaVersionId(String teaVersionId) {
        this.teaVersionId = teaVersionId;
    }

    public OrgEntity getOrgEntity() {
        return orgEntity;
    }

    /**
     * Accepts null, after which getOrgEntity returns null and callers must check before reading
     * it.
     */
    public void setOrgEntity(OrgEntity orgEntity) {
        this.orgEntity = orgEntity;
    }
}
