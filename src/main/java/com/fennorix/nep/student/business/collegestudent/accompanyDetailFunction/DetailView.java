/*
 * AccompanyDetailPresenter calls bindCourseDetail once per successful load, with T being
 * CourseDetailBean.
 */
package com.fennorix.nep.student.business.collegestudent.accompanyDetailFunction;

import com.fennorix.android.base.BaseView;

/**
 * A reading-companion course's detail screen.
 */
public interface DetailView<T> extends BaseView {

    void bindCourseDetail(T courseDetail);
}
