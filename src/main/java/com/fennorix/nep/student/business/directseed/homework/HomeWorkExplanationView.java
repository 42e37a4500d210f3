/*
 * Receives one class's homework questions from HomeWorkExplanationPresenter, or null when the
 * request failed.
 */
package com.fennorix.nep.student.business.directseed.homework;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.CourseExplanationBean;

/**
 * The explanation pager: gets the questions of one class's homework.
 */
public interface HomeWorkExplanationView extends BaseView {
    void onExplanationLoaded(CourseExplanationBean courseExplanationBean);
}
