/*
 * Receives the chosen course type, subject, address, sort and list-type filters in one call.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

public interface FilterCallback {
    void onFilterSelected(String courseType,String subjectId,String addressCode,String sortId,String listType);
}
