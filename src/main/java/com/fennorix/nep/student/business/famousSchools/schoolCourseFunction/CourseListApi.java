/*
 * One request for a page of a school's courses, filtered by mode.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

public abstract interface CourseListApi
{
    public abstract void requestCourses(String pageIndex, String orgId, String courseMode);
}
