/*
 * Connects TeacherEvaluationActivity to EvaluationRepositoryImpl. It passes load requests down,
 * and as the repository's callback it sends each result, loading, progress and error event back up
 * to the view. Results come back through the EvaluationCallback methods and end up in the matching
 * EvaluationView methods.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

public class TeacherEvaluationPresenter extends BasePresenter implements EvaluationCallback {
    private EvaluationRepository repository;
    private EvaluationView view;

    public TeacherEvaluationPresenter(Context context, EvaluationView view) {
        super(context, view);
        this.view = view;

        // Passing this as the callback is required, because the repository casts it to
        // EvaluationCallback to deliver its results.
        repository = new EvaluationRepositoryImpl(context, this);
    }

    @Override
    public void hideLoading() {
        // Loading and progress events from the request layer go straight to the view's dialog
        // methods.
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int downloadedSize, int completeSize) {
        view.onProgress(downloadedSize, completeSize);
    }
    @Override
    public void showSummary(EvaluationHead head) {

        view.showSummary(head);
    }
    @Override
    public void showLoading(String tips) {
        view.showLoadingDialog(tips);
    }
    public void loadEvaluations(String objId, String currentPage, String objType, String parm, int mode) {
        // Arguments pass through unchanged, so mode still decides whether the result replaces or
        // appends.
        repository.loadEvaluations(objId,currentPage,objType,parm,mode);
    }
    @Override
    public void showEvaluations(List list) {
        view.showEvaluations(list);
    }

    @Override
    public void showError(String error) {
        // Errors reach the user as a toast; the list is left as it was.
        view.showToastMessage(error);
    }

    @Override
    public void appendEvaluations(List list) {

        view.appendEvaluations(list);
    }
}
