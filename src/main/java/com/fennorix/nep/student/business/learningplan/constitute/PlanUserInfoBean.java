/*
 * Serializable holder for the plan survey answers: area name and code, weak course, calss and
 * achievement, each a String with a plain getter and setter and no checks.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import java.io.Serializable;

/**
 * 1.省市区调查页面
 * 2.弱科调查页面
 * 3.成绩录入页面
 */
public class PlanUserInfoBean implements Serializable {
    /**
     * Nothing here keeps areaName and areaCode consistent with each other; each is set on its own.
     */
    private String areaName;
    private String areaCode;

    private String weakCourse;

    private String calss;


    private String achievement;


    public String getAchievement() {
        return achievement;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCalss() {
        return calss;
    }

    public String getWeakCourse() {
        return weakCourse;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCalss(String calss) {
        this.calss = calss;
    }

    public void setWeakCourse(String weakCourse) {
        this.weakCourse = weakCourse;
    }
}
