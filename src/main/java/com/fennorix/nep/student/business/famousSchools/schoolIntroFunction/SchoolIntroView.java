/*
 * BaseView type that the intro presenter drives for dialogs, progress and toasts.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

import com.fennorix.android.base.BaseView;

public interface SchoolIntroView extends BaseView {
}
