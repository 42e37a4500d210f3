/*
 * Operations that load a teacher's home page data and follow a teacher.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

/**
 * 教师主页详情的数据, 事件响应类
 */
public interface TeacherHomeModel {

    void loadTeacherInfo(String teacherId);

    void followTeacher(String objId);
}
