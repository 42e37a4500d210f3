/*
 * Callback the refund request uses to report a successful submission.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

import com.fennorix.android.base.HttpCallback;

public interface CourseReturnCallback extends HttpCallback{
	void onReturnSuccess();
}
