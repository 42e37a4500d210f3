/*
 * Starts loading one course evaluation identified by a course id and an undergraduate id.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

/**
 * 获取课程评论并显示
 */
public interface CourseEvaluationLoader {
    void loadEvaluation(String courseId, String undergraduateId);
}
