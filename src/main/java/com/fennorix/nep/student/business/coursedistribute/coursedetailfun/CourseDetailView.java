/*
 * Screen operations the presenter drives: the cart badge count, filling the course detail, and
 * refreshing the cart count.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

import com.fennorix.android.base.BaseView;

public interface CourseDetailView extends BaseView {
  void showCartCount(int count);

  void showCourseDetail(CourseDetailBean detail);

  void refreshCartCount();
}
