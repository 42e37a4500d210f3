/*
 * Receives the record id when a row's enter-class button is tapped.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

public interface OnEnterClassListener {
    void onEnterClass(String courseId);
}
