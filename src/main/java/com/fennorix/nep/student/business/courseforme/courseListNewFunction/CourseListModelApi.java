/*
 * Request operations the presenter calls on the model; the results come back through
 * CourseListCallback.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

public interface CourseListModelApi {
    public void requestRoomInfo(String classId);

    public void requestCourseList(String currPage, int i, String courseMode);
}
