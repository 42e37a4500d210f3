/*
 * Groups what a lesson video detail needs into one Serializable object: a video entity, the
 * arranged course list, classmates, teacher data, institution data and the scheduled course. It
 * holds references only, with plain getters and setters and no checks, so each part is null until
 * set.
 */
package com.fennorix.nep.student.bean;

import com.fennorix.nep.student.business.schedule.bean.ArrangeCourseListItem;
import com.fennorix.nep.student.business.schedule.bean.OrgInfo;
import com.fennorix.nep.student.business.schedule.bean.PtCourse;
import com.fennorix.nep.student.business.schedule.bean.StuinfoItem;
import com.fennorix.nep.student.business.schedule.bean.TeaMap;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only when every non-null referenced object, including
 * the list contents, is itself Serializable.
 */
public class LearningTreasureData implements Serializable {
    private VideoEntity videoEntity;
    private List<ArrangeCourseListItem> arrangeCourseList;
    private List<StuinfoItem> studentInfo;//同班学生信息
    private TeaMap teacherInfo;//教师用户信息
    private OrgInfo orgInfo;//机构号
    private PtCourse ptCourse;         //排单课程信息,服务订单号通过它获取

    public List<ArrangeCourseListItem> getArrangeCourseList() {
        return arrangeCourseList;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public PtCourse getPtCourse() {
        return ptCourse;
    }

    public List<StuinfoItem> getStudentInfo() {
        return studentInfo;
    }

    public TeaMap getTeacherInfo() {
        return teacherInfo;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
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

    /**
     * Stores the given list reference directly, so later changes to that list appear here too.
     */
    public void setStudentInfo(List<StuinfoItem> studentInfo) {
        this.studentInfo = studentInfo;
    }

    public void setTeacherInfo(TeaMap teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setVideoEntity(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }
}
