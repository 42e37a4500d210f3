/*
 * Declares the single operation that sends a lesson adjustment request.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

public interface CourseAdjustModel {
    void submitAdjust(String classId, String targetDate, String reason);
}
