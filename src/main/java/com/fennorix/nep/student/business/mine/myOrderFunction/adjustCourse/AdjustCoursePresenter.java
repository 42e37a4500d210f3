/*
 * Relays apply-record list requests and results between a list fragment and an AdjustCourseOps
 * model, which the constructor builds with this presenter as its callback. Paging requests go out
 * through loadLessons. The model's callbacks come back here and reach the view with their names
 * crossed over: showRecords calls the view's appendRecords, and appendRecords calls the view's
 * showRecords.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 调课、换老师、退课申请记录的presenter
 */
public class AdjustCoursePresenter extends BasePresenter implements AdjustCourseView {

    //声明视图层
    private AdjustCourseListView courseView;
    private AdjustCourseOps model;

    public AdjustCoursePresenter(Context context, BaseView view) {
        super(context, view);
        courseView = (AdjustCourseListView) view;
        model = new AdjustCoursePresenter2(context,this);
    }

    @Override
    public void hideLoading() {
        courseView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int current, int total) {
        courseView.onProgress(current, total);
    }

    @Override
    public void showLoading(String s) {
        courseView.showLoadingDialog(s);
    }

    public void loadLessons(int page,int cmd,String status){
        model.loadAdjustRecords(page,cmd,status);
    }

    @Override
    public void showRecords(List list) {
        // In the fragments, the view's appendRecords sets the whole list and does not add to it,
        // so this callback replaces what is shown.
        courseView.appendRecords(list);
    }

    @Override
    public void showNoMore() {
        courseView.finishLoading();
    }

    @Override
    public void appendRecords(List list) {
        courseView.showRecords(list);
    }

    @Override
    public void showError(String message) {
        courseView.showToastMessage(message);
    }
}
