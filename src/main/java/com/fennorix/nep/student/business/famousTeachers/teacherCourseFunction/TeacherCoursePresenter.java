/*
 * Connects the course list view to TeacherCourseModelImpl. It creates the model with itself as the
 * listener and forwards loadCourses to it. First-page results go to showCourses and later pages to
 * showMoreCourses, and errors become toasts.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class TeacherCoursePresenter extends BasePresenter implements TeacherCourseListener{

    private TeacherCourseView courseView;
    private TeacherCourseModel model;

    public TeacherCoursePresenter(Context context, TeacherCourseView view) {
        super(context, view);
        this.courseView = view;
        // Passing this satisfies the model's cast to TeacherCourseListener.
        model=new TeacherCourseModelImpl(context,this);
    }



    @Override
    public void hideLoading() {
        courseView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int downloadSize, int totalSize) {
        courseView.onProgress(downloadSize, totalSize);
    }

    @Override
    public void showLoading(String loadTitle) {
        courseView.showLoadingDialog(loadTitle);
    }

    /**
     * Arguments pass through unchanged; pageIndex is the page number as text, and "1" means
     * replace.
     */
    public void loadCourses(String pageIndex,String techerId,String courseMode){
        model.loadCourses(pageIndex, techerId, courseMode);
    }

    @Override
    public void onCoursesLoaded(List courses) {
        courseView.showCourses(courses);
    }

    @Override
    public void onMoreCoursesLoaded(List courses) {
        courseView.showMoreCourses(courses);
    }

    @Override
    public void showError(String e) {
        courseView.showToastMessage(e);
    }
}
