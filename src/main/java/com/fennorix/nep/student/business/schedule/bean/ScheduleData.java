/*
 * Groups the parts of one schedule result into a single serializable holder. It carries a list of
 * arranged courses, an OrgInfo, a PtCourse, questions, student entries and a TeaMap, each set and
 * read through plain accessors with no checks.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this holder succeeds only if every object reachable from its fields,
 * including the list implementations and their elements, is serializable too.
 */
public class ScheduleData implements Serializable{
    private List<ArrangeCourseListItem> arrangeCourseList;
    private OrgInfo orgInfo;
    private PtCourse ptCourse;
    private List<QuestionItem> questions;
    private List<StuinfoItem> stuinfo;
    private TeaMap teaMap;

    public List<ArrangeCourseListItem> getArrangeCourseList() {
        return arrangeCourseList;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public PtCourse getPtCourse() {
        return ptCourse;
    }

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    public List<StuinfoItem> getStuinfo() {
        return stuinfo;
    }

    public TeaMap getTeaMap() {
        return teaMap;
    }

    public void setArrangeCourseList(List<ArrangeCourseListItem> arrangeCourseList) {
        this.arrangeCourseList = arrangeCourseList;
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    public void setPtCourse(PtCourse ptCourse) {
        this.ptCourse = ptCourse;
    }

    public void setQuestions(List<QuestionItem> questions) {
        this.questions = questions;
    }

    public void setStuinfo(List<StuinfoItem> stuinfo) {
        this.stuinfo = stuinfo;
    }

    public void setTeaMap(TeaMap teaMap) {
        this.teaMap = teaMap;
    }
}
