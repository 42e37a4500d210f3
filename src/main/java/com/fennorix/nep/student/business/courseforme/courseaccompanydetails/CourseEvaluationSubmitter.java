/*
 * Submits one rating: two scores, a comment text and an extra value passed through as loadparam.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

/**
 * 评价界面的接口
 */
public interface CourseEvaluationSubmitter {
    void submitEvaluation(String courseId, String teacherId, String attitude, String process, String evaluation, String loadparam);
}
