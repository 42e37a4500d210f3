/*
 * Model callbacks for the course list: page 1 results, and later pages to append.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface TeacherCourseListener<T> extends HttpCallback{

    void onCoursesLoaded(List<T> courses);

    void onMoreCoursesLoaded(List<T> courses);
}
