/*
 * Connects the teacher home view to its model. It creates TeacherHomeModelImpl with itself as the
 * listener and forwards load and follow requests to it. Each model callback is passed to the
 * matching view method, and errors and messages are shown as toasts.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.FamousBean;

/**
 * 教师主页的预处理类
 */
public class TeacherHomePresenter extends BasePresenter implements TeacherHomeListener {

    private TeacherHomeView homeView;

    private TeacherHomeModel model;

    public TeacherHomePresenter(Context context, TeacherHomeView view) {
        super(context, view);
        this.homeView = view;
        // Passing this satisfies the model's cast to TeacherHomeListener.
        model = new TeacherHomeModelImpl(context, this);
    }

    @Override
    public void hideLoading() {
        homeView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int downloadSize, int totalSize) {
        homeView.onProgress(downloadSize, totalSize);
    }

    @Override
    public void onTeacherInfoLoaded(FamousBean bean) {
        homeView.showTeacherInfo(bean);
    }

    @Override
    public void showLoading(String loadTitle) {
        homeView.showLoadingDialog(loadTitle);
    }

    @Override
    public void showError(String e) {
        // This also carries the follow success message from the model, not only failures.
        homeView.showToastMessage(e);
    }

    public void loadTeacherInfo(String teacherId){
        model.loadTeacherInfo(teacherId);
    }

    public void followTeacher(String objId){
        model.followTeacher(objId);
    }
}
