/*
 * Callback that HomeWorkCourseAdapter calls with the position and the class of a tapped row.
 */
package com.fennorix.nep.student.business.directseed.homework;

import com.fennorix.nep.student.bean.BanCourseDetailsBean;

/**
 * Tap on a class row of HomeWorkCourseAdapter.
 */
public interface ClockSpacePresenter {
    void onClassSelected(int position, BanCourseDetailsBean.DdclassBean bean);
}
