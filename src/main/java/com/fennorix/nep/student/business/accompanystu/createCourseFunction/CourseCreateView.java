/*
 * The presenter calls showCourseResource after loading the choices, and calls onLoadComplete only
 * after a successful submit.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import com.fennorix.android.base.BaseView;

/**
 * The course form: the choices it offers, and the close once the course is created.
 */
public interface CourseCreateView<T> extends BaseView {

    void showCourseResource(T courseResource);

    void onLoadComplete();
}
