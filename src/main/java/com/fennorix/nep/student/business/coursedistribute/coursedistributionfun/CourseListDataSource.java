/*
 * Declares two course-list fetches that take the same filters: requestCourseList for a direct
 * request, and loadCourseList for one the implementation may answer from a cache.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

public interface CourseListDataSource {

    void requestCourseList(String currentPage, String courseType, String subjectId,
                           String addressCode, String sortType, String gradeId, String courseMode);

    void loadCourseList(String currentPage, String courseType, String subjectId,
                        String addressCode, String sortType, String gradeId, String courseMode);
}
