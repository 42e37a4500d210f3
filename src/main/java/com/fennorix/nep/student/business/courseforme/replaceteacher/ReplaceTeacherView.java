/*
 * View contract for the teacher-change screen, adding a way to close it.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

import com.fennorix.android.base.BaseView;

public interface ReplaceTeacherView  extends BaseView{
	void finishPage();
}
