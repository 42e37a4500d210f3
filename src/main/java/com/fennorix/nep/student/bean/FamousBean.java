/*
 * Carries display data as plain string fields with getters and setters, plus one list of
 * TeacherBean entries. Callers fill an instance through setters and addTeacherList and read it
 * back through getters. No method validates, converts or derives values, so each getter returns
 * exactly what was last set, or null if nothing was. Counts, prices, scores and times are all kept
 * as text, so any arithmetic or formatting falls to the code that reads them. The one piece of
 * state that grows rather than being replaced is teacherList, which starts empty and is only
 * appended to.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives the id from the
 * class's members. Adding, removing or renaming members changes that id, and instances serialized
 * before the change can no longer be read. Serialization also writes every element of teacherList,
 * so each TeacherBean stored there must itself be serializable, or writing the bean fails with
 * NotSerializableException.
 */
public class FamousBean implements Serializable{
    /**
     * The seven first-lesson fields mirror the seven second-lesson fields below, one for one. The
     * two slots are independent, so setting one never fills the other, and showing a third lesson
     * would need a new group of fields.
     */
    private String firstLessonGrade;
    private String firstLessonPrice;
    private String firstLessonState;
    private String firstLessonStype;
    private String firstLessonSubject;
    private String firstLessonTime;
    private String firstLessonTitle;
    private String secondLessonGrade;
    private String secondLessonPrice;
    private String secondLessonState;
    private String secondLessonStype;
    private String secondLessonSubject;
    private String secondLessonTime;
    private String secondLessonTitle;
    /**
     * Counts like this one are strings, so a value such as "12" must be parsed by the reader. Null
     * means the field was never set, not zero.
     */
    private String questionCount;
    private String grade;
    private String accompanyCount;
    private String evaluateCount;
    private String scanCount;
    /**
     * Initialized here and given no setter, so within this class the list is never null. It starts
     * with zero teachers and changes only through addTeacherList or through a caller holding the
     * list returned by getTeacherList.
     */
    private ArrayList<TeacherBean> teacherList=new ArrayList<>();
    private String school;
    private String major;
    private String courseCode;
    private String style;
    private String process;
    private String durations;
    /**
     * The upper-case first letter is kept as it stands. setDynamicCount assigns it without this
     * because the parameter name differs in case, and getDynamicCount reads it, so those two
     * accessors are the way to reach it.
     */
    private String DynamicCount;
    private String classLessonCount;
    private String oneToOneCount;
    private String teacherScore;
    private String lessonScore;
    private String attitude;
    private String stars;
    private String evaluateDes;
    private String evaluateTime;
    /**
     * Stored independently of evaluateDes and evaluateTime. The three describe one evaluation, but
     * nothing here keeps them consistent, so callers should set them together.
     */
    private String ecaluateUserName;
    /**
     * attentCount and attendCount are two separate fields with their own accessors. Writing one
     * leaves the other unchanged, so a reader of one must have set that same one.
     */
    private String attentCount;
    private String headUrl;
    private String attendCount;
    private String userId;
    /**
     * studentName here, and stuName and name further down, are three separate fields, and each
     * keeps only what its own setter stored.
     */
    private String studentName;
    private String studentHeadUrl;
    private String studentEvaluationTitle;
    private String studentEvaluationTime;
    private String studentEvaluationContent;
    private String introduce;
    private String teachStyle;
    /**
     * Kept as text like firstLessonPrice and secondLessonPrice, so this class does no numeric
     * rounding; currency parsing and formatting are left to readers.
     */
    private String balance;
    private String meanScore;
    /**
     * Appends to the existing list without checking for null or duplicates. Adding the same
     * TeacherBean twice stores two entries, and the list keeps teachers in the order of the calls.
     */
    public void addTeacherList(TeacherBean teacherBean){
        this.teacherList.add(teacherBean);
    }
    /**
     * Field declarations resume after addTeacherList. Java does not care where members are placed,
     * so these fields behave exactly like the ones declared above it.
     */
    private String subject;
    private String teachingExperience;
    private String professionalTitle;
    private String studyExperience;
    private String seniority;
    private String name;
    private String prettyFace;
    private String commpanyResults;
    private String billMethod;
    private String des;
    private String orderId;
    private String organizationScore;
    private String stuName;
    private String studentCount;
    /**
     * teachersHeadUrls and teachersNames are single strings rather than lists and are kept apart
     * from teacherList. Nothing here splits them or ties them to the TeacherBean entries.
     */
    private String teachersHeadUrls;
    private String teachersNames;

    /**
     * Returns the live list, not a copy. Any change a caller makes to it, such as clear() or
     * add(), changes this bean's teacher data directly.
     */
    public ArrayList<TeacherBean> getTeacherList() {
        return teacherList;
    }

    /**
     * Returned as stored, so a score such as "4.5" stays text. Callers needing a number must parse
     * it and handle null or malformed input.
     */
    public String getMeanScore() {
        return meanScore;
    }

    public String getTeacherScore() {
        return teacherScore;
    }

    public String getClassLessonCount() {
        return classLessonCount;
    }

    public String getLessonScore() {
        return lessonScore;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getStars() {
        return stars;
    }

    public String getEvaluateDes() {
        return evaluateDes;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getEcaluateUserName() {
        return ecaluateUserName;
    }

    public String getOneToOneCount() {
        return oneToOneCount;
    }

    public String getAttentCount() {
        return attentCount;
    }

    public String getAttendCount() {
        return attendCount;
    }

    public String getAccompanyCount() {
        return accompanyCount;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentHeadUrl() {
        return studentHeadUrl;
    }

    public String getStudentEvaluationTitle() {
        return studentEvaluationTitle;
    }

    public String getStudentEvaluationTime() {
        return studentEvaluationTime;
    }

    public String getStudentEvaluationContent() {
        return studentEvaluationContent;
    }

    public String getFirstLessonGrade() {
        return firstLessonGrade;
    }

    public String getFirstLessonPrice() {
        return firstLessonPrice;
    }

    public String getFirstLessonState() {
        return firstLessonState;
    }

    public String getFirstLessonStype() {
        return firstLessonStype;
    }

    public String getFirstLessonTime() {
        return firstLessonTime;
    }

    public String getSecondLessonGrade() {
        return secondLessonGrade;
    }

    public String getSecondLessonPrice() {
        return secondLessonPrice;
    }

    public String getSecondLessonState() {
        return secondLessonState;
    }

    public String getSecondLessonStype() {
        return secondLessonStype;
    }

    public String getSecondLessonSubject() {
        return secondLessonSubject;
    }

    public String getSecondLessonTime() {
        return secondLessonTime;
    }

    public String getSecondLessonTitle() {
        return secondLessonTitle;
    }

    public String getFirstLessonSubject() {
        return firstLessonSubject;
    }

    public String getFirstLessonTitle() {
        return firstLessonTitle;
    }

    /**
     * grade is separate from firstLessonGrade and secondLessonGrade, and reading it never falls
     * back to either lesson's grade.
     */
    public String getGrade() {
        return grade;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public String getProcess() {
        return process;
    }

    public String getDurations() {
        return durations;
    }

    /**
     * Reads the DynamicCount field. Under the usual getter naming rule it pairs with
     * setDynamicCount as the property dynamicCount.
     */
    public String getDynamicCount() {
        return DynamicCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTeachStyle() {
        return teachStyle;
    }

    public String getBalance() {
        return balance;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public String getStudyExperience() {
        return studyExperience;
    }

    public String getSeniority() {
        return seniority;
    }

    public String getPrettyFace() {
        return prettyFace;
    }

    public String getCommpanyResults() {
        return commpanyResults;
    }

    public String getBillMethod() {
        return billMethod;
    }

    public String getDes() {
        return des;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrganizationScore() {
        return organizationScore;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public String getTeachersHeadUrls() {
        return teachersHeadUrls;
    }

    public String getTeachersNames() {
        return teachersNames;
    }

    /**
     * Like every setter in this class, this one stores the reference passed in, including null,
     * with no trimming or checks.
     */
    public void setTeachStyle(String teachStyle) {
        this.teachStyle = teachStyle;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public void setMeanScore(String meanScore) {
        this.meanScore = meanScore;
    }

    public void setTeacherScore(String teacherScore) {
        this.teacherScore = teacherScore;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }

    public void setAccompanyCount(String accompanyCount) {
        this.accompanyCount = accompanyCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setEcaluateUserName(String ecaluateUserName) {
        this.ecaluateUserName = ecaluateUserName;
    }

    public void setEvaluateDes(String evaluateDes) {
        this.evaluateDes = evaluateDes;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setOneToOneCount(String oneToOneCount) {
        this.oneToOneCount = oneToOneCount;
    }

    public void setAttendCount(String attendCount) {
        this.attendCount = attendCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAttentCount(String attentCount) {
        this.attentCount = attentCount;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setLessonScore(String lessonScore) {
        this.lessonScore = lessonScore;
    }

    public void setClassLessonCount(String classLessonCount) {
        this.classLessonCount = classLessonCount;
    }

    /**
     * Assigns without this because the field DynamicCount and the parameter dynamicCount differ
     * only in the case of their first letter, so the names do not clash.
     */
    public void setDynamicCount(String dynamicCount) {
        DynamicCount = dynamicCount;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setStudentHeadUrl(String studentHeadUrl) {
        this.studentHeadUrl = studentHeadUrl;
    }

    public void setStudentEvaluationTitle(String studentEvaluationTitle) {
        this.studentEvaluationTitle = studentEvaluationTitle;
    }

    public void setStudentEvaluationTime(String studentEvaluationTime) {
        this.studentEvaluationTime = studentEvaluationTime;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setStudentEvaluationContent(String studentEvaluationContent) {
        this.studentEvaluationContent = studentEvaluationContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setFirstLessonGrade(String firstLessonGrade) {
        this.firstLessonGrade = firstLessonGrade;
    }

    public void setFirstLessonPrice(String firstLessonPrice) {
        this.firstLessonPrice = firstLessonPrice;
    }

    public void setFirstLessonState(String firstLessonState) {
        this.firstLessonState = firstLessonState;
    }

    public void setFirstLessonStype(String firstLessonStype) {
        this.firstLessonStype = firstLessonStype;
    }

    public void setFirstLessonTime(String firstLessonTime) {
        this.firstLessonTime = firstLessonTime;
    }

    public void setSecondLessonGrade(String secondLessonGrade) {
        this.secondLessonGrade = secondLessonGrade;
    }

    public void setSecondLessonPrice(String secondLessonPrice) {
        this.secondLessonPrice = secondLessonPrice;
    }

    public void setSecondLessonState(String secondLessonState) {
        this.secondLessonState = secondLessonState;
    }

    public void setSecondLessonSubject(String secondLessonSubject) {
        this.secondLessonSubject = secondLessonSubject;
    }

    public void setSecondLessonStype(String secondLessonStype) {
        this.secondLessonStype = secondLessonStype;
    }

    public void setSecondLessonTime(String secondLessonTime) {
        this.secondLessonTime = secondLessonTime;
    }

    public void setFirstLessonSubject(String firstLessonSubject) {
        this.firstLessonSubject = firstLessonSubject;
    }

    public void setFirstLessonTitle(String firstLessonTitle) {
        this.firstLessonTitle = firstLessonTitle;
    }

    public void setSecondLessonTitle(String secondLessonTitle) {
        this.secondLessonTitle = secondLessonTitle;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setStudyExperience(String studyExperience) {
        this.studyExperience = studyExperience;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public void setPrettyFace(String prettyFace) {
        this.prettyFace = prettyFace;
    }

    public void setCommpanyResults(String commpanyResults) {
        this.commpanyResults = commpanyResults;
    }

    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrganizationScore(String organizationScore) {
        this.organizationScore = organizationScore;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public void setTeachersHeadUrls(String teachersHeadUrls) {
        this.teachersHeadUrls = teachersHeadUrls;
    }

    public void setTeachersNames(String teachersNames) {
        this.teachersNames = teachersNames;
    }
}
