/*
 * Sits between the activity and QuestionDescModelImpl: it forwards load requests to the model and
 * relays each callback, including errors, loading and progress, to the view's matching method.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class QuestionDescPresenterImpl extends BasePresenter implements QuestionDescCallback {

    private QuestionDescView questionDescView;
    private QuestionDescLoader model;

    /**
     * The view must implement QuestionDescView; the model receives this presenter as its callback
     * and casts it to QuestionDescCallback.
     */
    public QuestionDescPresenterImpl(Context context, BaseView view) {
        super(context, view);
        this.questionDescView = (QuestionDescView) view;
        this.model = new QuestionDescModelImpl(context, this);
    }

    @Override
    public void showError(String message) {
        questionDescView.showToastMessage(message);
    }

    @Override
    public void hideLoading() {
        questionDescView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int max) {
        questionDescView.onProgress(progress,max);
    }

    @Override
    public void showDetail(Object detail) {
        questionDescView.showDetail(detail);
    }

    @Override
    public void showLoading(String message) {
        questionDescView.showLoadingDialog(message);
    }

    /**
     * Pass-through: currentPage is the page number as a string, and load is 100 to replace or 101
     * to append.
     */
    public void  loadQuestionDesc(String questionId, String currentPage, int load){
        model.loadQuestionDesc(questionId,currentPage,load);
    }

    @Override
    public void showAnswers(List list) {
        questionDescView.showAnswers(list);
    }

    @Override
    public void appendAnswers(List list) {
        questionDescView.appendAnswers(list);
    }
}
