/*
 * Contract for requesting one page of teachers with filters and sort.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

public interface FamousTeacherModel {

   void loadTeachers(String currPage, String courseType, String gradeId, String subjectId, String HighestDegree, String sortType);

}
