/*
 * Requests one page of a teacher's courses, filtered by course mode.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

/**
 * 老师课程列表的事件响应
 */
public interface TeacherCourseModel {

    void loadCourses(String pageIndex,String techerId,String courseMode);


}
