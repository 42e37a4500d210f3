/*
 * Screen contract for the school home page: render the loaded school and show a plain message.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.FamousBean;

public abstract interface SchoolHomeView extends BaseView
{
  public abstract void showSchool(FamousBean schoolBean);

  public abstract void showMessage(String message);
}
