/*
 * Callbacks a school home requester uses to return the parsed school and the add-school result
 * message.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.FamousBean;

public abstract interface SchoolHomeCallback extends HttpCallback
{
  public abstract void onSchoolLoaded(FamousBean schoolInfo);

  public abstract void showAddSchoolMessage(String message);
}
