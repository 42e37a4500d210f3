/*
 * Extends HttpCallback with the hook that delivers a loaded introduction of type T.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

import com.fennorix.android.base.HttpCallback;

public interface TeacherIntroCallback<T> extends HttpCallback {

	void onIntroLoaded(T intro);
}
