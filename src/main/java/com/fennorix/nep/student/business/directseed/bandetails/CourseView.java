/*
 * Receives CoursePresenter's results: a parsed course page, which is null when the request failed,
 * and the outcome of a sign-up, with the server's message on failure.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.CourseItemBean;

/**
 * A course list that CoursePresenter fills and signs up from.
 */
public interface CourseView extends BaseView {
    void showCourseList(CourseItemBean courseItemBean);

    void onSignUpSuccess();

    void onSignUpFail(String errorString);
}
