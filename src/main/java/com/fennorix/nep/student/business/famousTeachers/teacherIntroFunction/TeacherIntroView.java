/*
 * Lets the presenter hand a loaded introduction of type T to the screen.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

import com.fennorix.android.base.BaseView;

public interface TeacherIntroView<T> extends BaseView{

	void showTeacherIntro(T intro);
}
