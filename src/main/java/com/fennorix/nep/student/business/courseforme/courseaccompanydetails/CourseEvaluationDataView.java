/*
 * Callback contract the model uses to hand a loaded evaluation, along with the HTTP status
 * callbacks, back to its listener.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import com.fennorix.android.base.HttpCallback;

/**
 * 评语显示的数据部分
 */
public interface CourseEvaluationDataView extends HttpCallback {

    void showEvaluation(String attitude, String process, String evaluation);
}
