/*
 * Callbacks a teacher source uses to deliver page "1" (replace) or later pages (append).
 */
package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface TeacherListPresenterApi<T> extends HttpCallback {
	 void replaceTeachers(List<T> teacherBeans);
	 void appendTeachers(List<T> teacherBeans);
}
