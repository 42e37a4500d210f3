/*
 * Relays between the course-list view and its model. View requests from loadCourseList and
 * enterRoom go to a CourseListModel built with this presenter as its callback. Each model callback
 * is forwarded to the matching view method: room info to onRoomReady, normal pages to
 * showCourseList, short final pages to showMoreCourses, and errors to a toast. Loading and
 * progress are forwarded to the view's dialog methods.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class CourseListPresenter extends BasePresenter implements
        CourseListCallback {

    private CourseListView courseListView;
    private CourseListModelApi model;

    public CourseListPresenter(Context context, CourseListView view) {
        super(context, view);
        this.courseListView = view;
        // Passing this satisfies the model's cast to CourseListCallback.
        model = new CourseListModel(context, this);
    }


    @Override
    public void hideLoading() {
        courseListView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(final int progress, final int total) {
        courseListView.onProgress(progress, total);
    }

    @Override
    public void showLoading(String message) {
        courseListView.showLoadingDialog(message);
    }

    public void loadCourseList(String currPage, int i, String courseMode) {
        model.requestCourseList(currPage, i, courseMode);
    }

    @Override
    public void onRoomInfoLoaded(String token, String roomURL) {
        courseListView.onRoomReady(token, roomURL);
    }

    @Override
    public void onCourseListLoaded(List list, int type) {
        courseListView.showCourseList(list, type);
    }

    @Override
    public void showError(String message) {
        courseListView.showToastMessage(message);
    }

    @Override
    public void onLastPageLoaded(final List list, final int type) {
        courseListView.showMoreCourses(list, type);
    }

    public void enterRoom(String courseId) {
        model.requestRoomInfo(courseId);
    }
}
