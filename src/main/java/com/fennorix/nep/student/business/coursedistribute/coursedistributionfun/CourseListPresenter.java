/*
 * Connects a CourseListView to a CourseListModel. List requests pass down to the model, and the
 * model calls this presenter back, which forwards lists, loading state and error messages to the
 * view. The presenter registers itself as the model's callback in its constructor, so the view's
 * list methods are reached only through those callbacks.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class CourseListPresenter extends BasePresenter implements CourseListCallback {

    private CourseListView view;
    private CourseListDataSource dataSource;

    public CourseListPresenter(Context context, CourseListView courseListView) {
        super(context, courseListView);
        this.view = courseListView;
        // Passing this makes the presenter the model's CourseListCallback; the model's cast
        // succeeds because this class implements that interface.
        this.dataSource = new CourseListModel(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int maxProgress) {
        view.onProgress(progress, maxProgress);
    }

    @Override
    public void showLoading(String message) {
        view.showLoadingDialog(message);
    }

    public void requestCourseList(String currentPage, String courseType, String subjectId,
                                  String addressCode, String sortType, String gradeId, String courseMode) {
        // Always a network request; loadCourseList instead may answer from the cache.
        dataSource.requestCourseList(currentPage, courseType, subjectId, addressCode, sortType, gradeId, courseMode);
    }

    @Override
    public void showFirstPage(List courseList) {
        view.showFirstPage(courseList);
    }

    @Override
    public void showError(String message) {
        // Server error messages reach the user only as a toast.
        view.showToastMessage(message);
    }

    public void loadCourseList(String currentPage, String courseType, String subjectId,
                               String addressCode, String sortType, String gradeId, String courseMode) {
        dataSource.loadCourseList(currentPage, courseType, subjectId, addressCode, sortType, gradeId, courseMode);
    }

    @Override
    public void showMoreCourses(List courseList) {
        view.showMoreCourses(courseList);
    }
}
