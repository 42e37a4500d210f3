/*
 * Holds one course or class entry of a schedule as a mutable, serializable record. Callers fill it
 * through the setters and read it back through the getters, and no method validates, converts or
 * derives anything. Almost all values, including prices, counts, times and status codes, are kept
 * as strings, so any arithmetic or comparison has to parse them where they are used. The two
 * nested lists, of SchoolInfo and TeaInfo entries, are stored by reference and shared with whoever
 * set them, and unset fields stay null except goodsType, which as an int stays 0.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize with an
 * InvalidClassException.
 */
public class ScheduleBean implements Serializable {
    /**
     * Public compile-time constant: code that reads SCHEDULE gets the value 20 inlined when it is
     * compiled, so changing it here only reaches callers after they are recompiled.
     */
    public static final int SCHEDULE=20;
    /**
     * Also inlined into callers at compile time, and being static it is not part of the serialized
     * state of an instance.
     */
    public static final int SEACLASSTYPE=3;
    /**
     * Kept as a string like the other counts and prices here, so a null or non-numeric value
     * reaches callers unchanged and must be handled where it is parsed.
     */
    private String buyCount;//购买人数
    private String classId;//班级id如果不为空则为老师所带的班级
    private String classStartTime;//班级开课时间
    private String courseDespResIds;
    private String courseDespText;//课程介绍
    private String courseId;// 课程id
     private String courseIndex;//课程节数
    private String courseResId;//课程图片
    private String courseTime;//课程时间
    private String courseType;//课程标签
    private String courseWare;//课件
    /**
     * Stored as a string, so the listed codes are the text "0", "1" and "2"; the null left by an
     * unset field matches none of them.
     */
    private String courseWareFileType;//课件类型 0暂无，1网页，2视屏
    private String courseWareResId;//课件ID
    private String duration;//课程长度
    /**
     * The only int field besides the constants: when never set it reads 0, which lies outside the
     * listed values 1 to 3, so a 0 read back means it was never set or was explicitly set to 0.
     */
    private int goodsType;//1为系统课,2为自建课, 3为大约
    private String gradeId;//年级id
    private String knowledgePoints;//课程知识点
    private String orderId;//如果为空，则没有购买
    /**
     * orderPrice, price and ptPrice are three separate string fields with no link between them;
     * setting one never updates another.
     */
    private String orderPrice;//实际购买价格
    private String orgId;//机构id
    private String orgName;//机构名称
    private String orgResId;
    private String playCount;//预览播放次数
    private String price;//系统给定价格
    /**
     * The listed codes overlap between the two kinds, since both use "1", so the status value
     * alone does not say which kind applies.
     */
    private String ptCourseStatus;//拼团/砍价状态，拼团 1未拼团,2已拼团  砍价  1未参加砍价
    private String ptId;
    private String ptPrice;//拼团/砍价价格
    private String ptSales;//销量
    private String ptSeat;
    private String ptTitle;//标题
     /**
      * pushFlag and pushType are independent strings; nothing here stops pushType from holding a
      * value while pushFlag is "0" or null.
      */
     private String pushFlag;// 推送开关 0否 1是
     private String pushType;// 推送方式 1固定时间 2课前
     private String schoolId;//学用id
     /**
      * Declared as List, so any List implementation can be set; serializing the bean also
      * serializes this list and its SchoolInfo elements, which works only if the list
      * implementation itself is serializable.
      */
     private List<SchoolInfo> schoolInfo;
     private String studentId;//当前登陆学生id
     private String subjectId;//学科id
     /**
      * Same rules as schoolInfo: the list is held as given, and its TeaInfo elements are
      * serialized along with the bean.
      */
     private List<TeaInfo> teaInfo;
     private String teaName;//老师名称
     private String teaResId;//老师头像
     private String teacherId;//学用老师id
     private String teanickName;//老师昵称
     private String theme;//主题
     private String topics;

     private String userResId;//用户头像
     private String userSex;//用户性别
     private String usernickName;//用户昵称
     private String videoId;
     private String videoSales;//视频销量
     private String videoSystemCode;//当前系统课程code

    public String getBuyCount() {
        return buyCount;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassStartTime() {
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

    public String getCourseIndex() {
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

    public String getDuration() {
        return duration;
    }

    /**
     * Returns 0 rather than null when goodsType was never set, unlike the string getters.
     */
    public int getGoodsType() {
        return goodsType;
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

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgResId() {
        return orgResId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getPrice() {
        return price;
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

    public String getPushType() {
        return pushType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * state; null when never set.
     */
    public List<SchoolInfo> getSchoolInfo() {
        return schoolInfo;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public List<TeaInfo> getTeaInfo() {
        return teaInfo;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaResId() {
        return teaResId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeanickName() {
        return teanickName;
    }

    public String getTheme() {
        return theme;
    }

    public String getTopics() {
        return topics;
    }

    public String getUserResId() {
        return userResId;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUsernickName() {
        return usernickName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoSales() {
        return videoSales;
    }

    public String getVideoSystemCode() {
        return videoSystemCode;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassStartTime(String classStartTime) {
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

    public void setCourseIndex(String courseIndex) {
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

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Accepts any int; no check keeps the value within the codes listed on the field.
     */
    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setKnowledgePoints(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    /**
     * Stores the reference as given; since the field comment ties a null orderId to no purchase,
     * setting null is what makes the entry read as not bought.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgResId(String orgResId) {
        this.orgResId = orgResId;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Keeps the caller's list instance rather than a copy, so later changes the caller makes to
     * that list show through getSchoolInfo.
     */
    public void setSchoolInfo(List<SchoolInfo> schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Also stores the list reference directly; passing null clears it.
     */
    public void setTeaInfo(List<TeaInfo> teaInfo) {
        this.teaInfo = teaInfo;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaResId(String teaResId) {
        this.teaResId = teaResId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeanickName(String teanickName) {
        this.teanickName = teanickName;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setUserResId(String userResId) {
        this.userResId = userResId;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUsernickName(String usernickName) {
        this.usernickName = usernickName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoSales(String videoSales) {
        this.videoSales = videoSales;
    }

    /**
     * Like every setter here it only assigns its field, so setters can be called in any order and
     * repeated, with the last call winning.
     */
    public void setVideoSystemCode(String videoSystemCode) {
        this.videoSystemCode = videoSystemCode;
    }
}
