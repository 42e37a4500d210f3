/*
 * Screen contract for course lists: showCourses replaces the list, appendCourses adds to it.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public abstract interface CourseListView<T> extends BaseView
{
    public abstract void appendCourses(List<T> courseList);

    public abstract void showCourses(List<T> courseList);
}
