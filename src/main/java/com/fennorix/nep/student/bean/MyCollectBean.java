/*
 * Represents one collected course in a list. It holds course and organization fields as Strings,
 * plus two booleans, isShow and isChecked, that callers set on the bean. Each accessor is a plain
 * read or write, and both flags start false on every new instance.
 */
package com.fennorix.nep.student.bean;

public class MyCollectBean {

    /**
     * orgId : 机构id
     * createId : 学生ID
     * courseTitle : 课程标题
     * grade : 年纪
     * subject : 科目
     * name : 机构名称
     * price : 价格
     * courseId : 课程id
     */

    private String orgId;
    private String createId;
    private String courseTitle;
    private String grade;
    private String subject;
    private String name;
    /**
     * Price and duration are text, so convert them, for example with new BigDecimal(price), before
     * adding them up, because string concatenation of "10" and "5" gives "105".
     */
    private String price;
    private String courseId;

    private String advertiseResId;
    private String duration;

    /**
     * The getter is isShow() while the setter is setIsShow(). Under JavaBeans naming these
     * describe different properties, show and isShow, so tools that rely on that naming treat them
     * as two separate properties.
     */
    private boolean isShow;

    /**
     * Starts false and holds only what setIsChecked last stored; changing one bean's flag leaves
     * every other instance as it was.
     */
    private boolean isChecked;

    private String courseType;

    private String courseMode;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseMode() {
        return courseMode;
    }
}
