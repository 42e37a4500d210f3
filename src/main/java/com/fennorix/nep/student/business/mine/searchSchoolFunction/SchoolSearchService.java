/*
 * Contract for requesting one page of schools that match a name.
 */
package com.fennorix.nep.student.business.mine.searchSchoolFunction;

public interface SchoolSearchService {
    void requestSchools (String pageSize, String pageNumber, String schoolName, int type);
}
