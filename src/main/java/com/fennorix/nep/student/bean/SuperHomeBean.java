/*
 * Describes one course card with eleven string fields: ids, mode, score, title, course type,
 * duration, price, sales, subject and a separate type field. All are text with no parsing. Score,
 * price and sales need conversion before any numeric use, and any field may be null if its setter
 * was never called. Serializable lets the bean be passed whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SuperHomeBean implements Serializable {

    private String advertiseResId;
    private String courseId;
    private String courseMode;
    /**
     * A score kept as text, so comparing "9.5" with "10" as strings gives the wrong order.
     */
    private String courseScore;
    private String courseTitle;
    private String courseType;
    private String duration;
    private String price;
    /**
     * A sales count held as text; parse it before summing or sorting.
     */
    private String sales;
    private String subject;
    /**
     * Separate from courseType; the two are set and read on their own, with nothing linking them.
     */
    private String type;

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public String getCourseScore() {
        return courseScore;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }
}
