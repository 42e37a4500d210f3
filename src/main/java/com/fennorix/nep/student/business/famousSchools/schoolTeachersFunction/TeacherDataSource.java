/*
 * Loads one page of teachers for the given filters, sort code and organization id; results arrive
 * through callbacks.
 */
package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

public interface TeacherDataSource {
	void loadTeachers(String currPage,String courseType,String gradeId,String subjectId,String highestDegree,
			String sortType,String orgId);
}
