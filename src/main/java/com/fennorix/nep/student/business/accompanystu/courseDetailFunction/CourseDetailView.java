/*
 * CourseDetailPresenter calls showDetail once per successful load, passing a CourseDetail.
 */
package com.fennorix.nep.student.business.accompanystu.courseDetailFunction;

import com.fennorix.android.base.BaseView;

/**
 * A companion course's detail screen.
 */
public interface CourseDetailView<T> extends BaseView {

    void showDetail(T detail);
}
