package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class CourseListPresenter extends BasePresenter implements
        CourseListCallback {

    private CourseListView view8;
    private CourseListModelApi model;

    public CourseListPresenter(Context context, CourseListView view) {
        super(context, view);
        this.view8 = view;
        model = new CourseListModel(context, this);
    }


    @Override
    public void hideLoading() {
        view8.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(final int progress, final int total) {
        view8.onProgress(progress, total);
    }

    @Override
    public void showLoading(String message) {
        view8.showLoadingDialog(message);
    }

    public void loadCourseList(String currPage, int i, String courseMode) {
        model.requestCourseList(currPage, i, courseMode);
    }

    @Override
    public void onRoomInfoLoaded(String token, String roomURL) {
        view8.onRoomReady(token, roomURL);
    }

    @Override
    public void onCourseListLoaded(List list, int type) {
        view8.showCourseList(list, type);
    }

    @Override
    public void showError(String message) {
        view8.showToastMessage(message);
    }

    @Override
    public void onLastPageLoaded(final List list, final int type) {
        view8.showMoreCourses(list, type);
    }

    public void enterRoom(String courseId) {
        model.requestRoomInfo(courseId);
    }
}
