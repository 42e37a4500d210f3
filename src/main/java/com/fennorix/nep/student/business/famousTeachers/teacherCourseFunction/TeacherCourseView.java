/*
 * View contract for the course list: one method replaces the rows, the other appends a further
 * page.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 老师课程列表的视图监听
 */
public interface TeacherCourseView<T> extends BaseView {

    void showCourses(List<T> courses);

    void showMoreCourses(List<T> courses);

}
