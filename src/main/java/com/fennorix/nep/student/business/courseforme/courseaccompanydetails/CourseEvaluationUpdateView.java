/*
 * Callback for the submit request, adding a success signal to the HTTP callbacks.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import com.fennorix.android.base.HttpCallback;

/**
 * 更新评论
 */
public interface CourseEvaluationUpdateView extends HttpCallback{

    void onSubmitSuccess();

}
