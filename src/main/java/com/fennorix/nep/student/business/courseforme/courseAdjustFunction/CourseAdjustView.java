/*
 * Adds the screen's close-with-result step to the base view contract.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

import com.fennorix.android.base.BaseView;

public interface CourseAdjustView extends BaseView {
    void closeWithResult();
}
