/*
 * Sits between the detail activity and the HTTP model. The activity calls the load and action
 * methods, which forward to the model unchanged. The model's results come back through the
 * CourseDetailPresenterView callbacks, each mapped onto one CourseDetailView method. Loading and
 * progress callbacks from the HTTP machinery become the view's dialog and progress calls.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class CourseDetailPresenter extends BasePresenter implements
        CourseDetailPresenterView {
    private CourseDetailView detailView;
    private CourseDetailModel model;

    public CourseDetailPresenter(Context context, CourseDetailView view) {
        super(context, view);
        this.context = context;
        this.detailView = view;
        // The model is created last and given this presenter as its callback, so every response
        // returns here.
        model = new CourseDetailModelImpl(context, this);
    }

    @Override
    public void showLoading(String hint) {
        detailView.showLoadingDialog(hint);
    }

    @Override
    public void hideLoading() {
        detailView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int max) {
        detailView.onProgress(progress, max);
    }

    //获取购物车数量
    public void loadCartCount() {
        model.loadCartCount();
    }

    //课程详情
    public void loadCourseDetail(String courseId) {
        model.loadCourseDetail(courseId);
    }

    // 收藏
    public void collectCourse(String courseId, String courseMode){
        model.collectCourse(courseId, courseMode);
    }

    // 添加到购物车
    public void addToCart(String courseId){
        model.addToCart(courseId);
    }

    @Override
    public void showError(String error) {
        // Both failure messages and success texts from the model arrive here, and the view shows
        // them as toasts.
        detailView.showToastMessage(error);
    }

    @Override
    public void showCartCount(int count) {
        detailView.showCartCount(count);
    }

    @Override
    public void showCourseDetail(CourseDetailBean detail) {
        detailView.showCourseDetail(detail);
    }

    @Override
    public void onCartAdded() {
        detailView.refreshCartCount();
    }
}
