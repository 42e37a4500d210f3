/*
 * Relays course-list traffic between the screen and SchoolCourseRequester. requestCourses is
 * forwarded unchanged, and the requester reports back through this object as a CourseListCallback.
 * A first page becomes showCourses and a later page becomes appendCourses; errors appear as
 * toasts, and loading and progress go straight to the view.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class SchoolCoursePresenter extends BasePresenter
        implements CourseListCallback {

    private CourseListApi requester;
    private CourseListView view;

    public SchoolCoursePresenter(Context context, CourseListView courseView) {
        super(context, courseView);
        this.context = context;
        this.view = courseView;
        // The requester casts this to CourseListCallback, so the presenter must keep implementing
        // it.
        this.requester = new SchoolCourseRequester(context, this);
    }

    @Override
    public void hideLoading()
    {
        this.view.cancelLoadingDialog();
    }

    @Override
    public void onFirstPage(List list)
    {
        this.view.showCourses(list);
    }

    @Override
    public void onNextPage(List list)
    {
        this.view.appendCourses(list);
    }

    public void requestCourses(String pageIndex, String schoolId, String typeCourse) {
        this.requester.requestCourses(pageIndex, schoolId, typeCourse);
    }

    @Override
    public void showError(String message)
    {
        this.view.showToastMessage(message);
    }

    @Override
    public void showLoading(String message)
    {
        this.view.showLoadingDialog(message);
    }

    @Override
    public void updateProgress(int current, int total)
    {
        this.view.onProgress(current, total);
    }
}
