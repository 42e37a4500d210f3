/*
 * Hands a tapped class back to the screen: the row goes to onClassClicked and the homework text to
 * selectClass, with the adapter position as classIndex.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import com.fennorix.nep.student.bean.BanCourseDetailsBean;

/**
 * Taps in the class list of a course: the class itself, and its homework.
 */
public interface ClassSelectListener {
    void onClassClicked(int classIndex, BanCourseDetailsBean.DdclassBean classBean);

    void selectClass(int classIndex, BanCourseDetailsBean.DdclassBean classBean);
}
