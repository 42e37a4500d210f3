/*
 * Declares the two data operations for a teacher: loading the introduction and following.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

public interface TeacherIntroModel {

	 void loadTeacherIntro(String teacherId);

	 void followTeacher(String teacherId);
}
