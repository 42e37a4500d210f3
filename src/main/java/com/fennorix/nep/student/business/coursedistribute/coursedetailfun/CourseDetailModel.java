/*
 * Declares the four server calls the detail screen needs: cart count, course detail, collect and
 * add to cart.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

public interface CourseDetailModel {

  //（获取购物车数量）课程详情接口
  void loadCartCount();

  //（课程详情）课程发现首页推荐课程详情接口
  void loadCourseDetail(String courseId);

    //（收藏课程）
    void collectCourse(String courseId, String courseMode);

    //加入购物车
    void addToCart(String courseId);
}
