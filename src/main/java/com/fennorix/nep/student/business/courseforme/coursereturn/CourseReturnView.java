/*
 * View contract for the refund screen, adding a way to close it.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

import com.fennorix.android.base.BaseView;

public interface CourseReturnView  extends BaseView{
	void finishPage();
}
