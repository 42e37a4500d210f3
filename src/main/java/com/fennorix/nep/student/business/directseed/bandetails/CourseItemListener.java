/*
 * Callback pair for CourseAdapter rows; both methods get the bound position and the course bean
 * and differ only in which view was tapped.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import com.fennorix.nep.student.bean.CourseItemBean;

/**
 * Taps on a course row and on its sign-up button.
 */
public interface CourseItemListener {
    void onItemClick(int position, CourseItemBean.CourseListBean data);

    void onSignUpClick(int position, CourseItemBean.CourseListBean data);
}
