/*
 * Callbacks the model uses to hand the cart count, the parsed course detail and add-to-cart
 * success to the presenter.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

import com.fennorix.android.base.HttpCallback;

public interface CourseDetailPresenterView extends HttpCallback {
  void showCartCount(int count);

  void showCourseDetail(CourseDetailBean detail);

  void onCartAdded();
}
