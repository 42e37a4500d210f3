/*
 * Serializable holder for one school entry, the element type of ScheduleBean's schoolInfo list. It
 * keeps an organisation id and name plus three totals, all stored as strings and passed through
 * the accessors unchanged.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
     private String orgId;
     private String orgName;
     /**
      * The three totals are strings, so callers must parse them and cope with null or non-numeric
      * text before doing arithmetic.
      */
     private String schoolCourses;
     private String schoolStudents;
     private String schoolTeachers;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSchoolCourses() {
        return schoolCourses;
    }

    public String getSchoolStudents() {
        return schoolStudents;
    }

    public String getSchoolTeachers() {
        return schoolTeachers;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSchoolCourses(String schoolCourses) {
        this.schoolCourses = schoolCourses;
    }

    public void setSchoolStudents(String schoolStudents) {
        this.schoolStudents = schoolStudents;
    }

    public void setSchoolTeachers(String schoolTeachers) {
        this.schoolTeachers = schoolTeachers;
    }
}
