/*
 * Groups a list of courses under one sub-content code and title. It reuses
 * CourseItemBean.CourseListBean as the element type, so these entries share their fields and
 * getters with the course listing.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class DDJpBean implements Serializable {

    private String subContentCode;
    private String subContentTitle;
    /**
     * Serializing this bean also serializes each course's TeachersBean list and, through it, the
     * CourseItemBean objects those teachers are tied to.
     */
    private List<CourseItemBean.CourseListBean> courses;

    public String getSubContentCode() {
        return subContentCode;
    }

    public String getSubContentTitle() {
        return subContentTitle;
    }

    public List<CourseItemBean.CourseListBean> getCourses() {
        return courses;
    }

    public void setSubContentCode(String subContentCode) {
        this.subContentCode = subContentCode;
    }

    public void setSubContentTitle(String subContentTitle) {
        this.subContentTitle = subContentTitle;
    }

    public void setCourses(List<CourseItemBean.CourseListBean> courses) {
        this.courses = courses;
    }
}
