/*
 * Callback the teacher-change request uses to report a successful submission.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

import com.fennorix.android.base.HttpCallback;

public interface ReplaceTeacherCallback extends HttpCallback{
	void onSubmitSuccess();
}
