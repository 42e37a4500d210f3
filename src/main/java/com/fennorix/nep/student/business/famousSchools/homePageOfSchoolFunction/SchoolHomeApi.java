/*
 * Declares the school home page's three requests: load details, add the school, follow it.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

public abstract interface SchoolHomeApi
{
  public abstract void loadSchoolDetail(String schoolId);

  public abstract void addSchool(String orgId);

  public abstract void followSchool(String objectId);
}
