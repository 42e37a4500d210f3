/*
 * Callback a view implements to hear that a grade was submitted.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import com.fennorix.android.base.BaseView;

public interface GradeView extends BaseView {
    void onGradeSubmitted(String grade);
}
