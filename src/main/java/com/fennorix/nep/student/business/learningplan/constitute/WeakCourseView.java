/*
 * Callback a view implements to hear that weak courses were submitted.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import com.fennorix.android.base.BaseView;

public interface WeakCourseView extends BaseView {
    void onWeakCourseSubmitted(String weakCourse);
}
