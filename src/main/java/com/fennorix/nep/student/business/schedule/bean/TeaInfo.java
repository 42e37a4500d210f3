/*
 * Serializable element of ScheduleBean's teaInfo list that links a teacherId to three figures kept
 * as strings. The same four fields also appear in TeaMap, but the two classes share no type and
 * are filled separately.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class TeaInfo implements Serializable {
    private String courseTimes;//课时
    private String teaEvaScore;//评分
    private String teaStudents;//学生
    /**
     * Unlike the other three fields, teacherId identifies the entry rather than holding a figure.
     */
    private String teacherId;

    public String getCourseTimes() {
        return courseTimes;
    }

    public String getTeaEvaScore() {
        return teaEvaScore;
    }

    public String getTeaStudents() {
        return teaStudents;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setCourseTimes(String courseTimes) {
        this.courseTimes = courseTimes;
    }

    public void setTeaEvaScore(String teaEvaScore) {
        this.teaEvaScore = teaEvaScore;
    }

    public void setTeaStudents(String teaStudents) {
        this.teaStudents = teaStudents;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
