/*
 * Receives the direct home page, null on failure, and the ids of added courses.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import com.fennorix.android.base.BaseView;

public interface DirectView extends BaseView {

    void showDirectHome(DirectBean response);

    void onCourseAdded(String courseId);

}
