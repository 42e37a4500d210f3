/*
 * Presenter that links a FamousTeacherListView to the model. loadTeachers forwards straight to a
 * FamousTeacherModelImpl that the constructor creates with this presenter as its callback.
 * Results, errors, loading and progress events from the model are passed back to the view.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class FamousTeacherPresenter extends BasePresenter implements FamousTeacherCallback {

    private FamousTeacherListView view;

    private FamousTeacherModel model;

    //初始化数据
    public FamousTeacherPresenter(Context context, FamousTeacherListView view) {
        super(context, view);
        this.view = view;
        // Passing this as the callback is what lets the model's cast to FamousTeacherCallback
        // succeed.
        this.model = new FamousTeacherModelImpl(context, this);
    }


    @Override
    public void hideLoading() {
        this.view.cancelLoadingDialog();
    }


    @Override
    public void updateProgress(int progress, int total) {
        this.view.onProgress(progress,total);
    }

    @Override
    public void showLoading(String tag) {
        view.showLoadingDialog(tag);
    }

    /**
     * 名人老师获取数据的的P层点
     */
    public void loadTeachers(String currPage, String courseType, String gradeId, String subjectId, String HighestDegree, String sortType) {
        model.loadTeachers(currPage, courseType, gradeId, subjectId, HighestDegree, sortType);
    }


    @Override
    public void showRefreshedTeachers(List list) {
        view.showTeachers(list);
    }

    @Override
    public void showError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void showMoreTeachers(List list) {
        view.showMoreTeachers(list);

    }


}
