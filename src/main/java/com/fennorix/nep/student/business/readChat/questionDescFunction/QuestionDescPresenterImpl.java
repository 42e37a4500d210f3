package com.fennorix.nep.student.business.readChat.questionDescFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class QuestionDescPresenterImpl extends BasePresenter implements QuestionDescCallback {

    private QuestionDescView view45;
    private QuestionDescLoader model;

    public QuestionDescPresenterImpl(Context context, BaseView view) {
        super(context, view);
        this.view45 = (QuestionDescView) view;
        this.model = new QuestionDescModelImpl(context, this);
    }

    @Override
    public void showError(String message) {
        view45.showToastMessage(message);
    }

    @Override
    public void hideLoading() {
        view45.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int max) {
        view45.onProgress(progress,max);
    }

    @Override
    public void showDetail(Object detail) {
        view45.showDetail(detail);
    }

    @Override
    public void showLoading(String message) {
        view45.showLoadingDialog(message);
    }

    public void  loadQuestionDesc(String questionId, String currentPage, int load){
        model.loadQuestionDesc(questionId,currentPage,load);
    }

    @Override
    public void showAnswers(List list) {
        view45.showAnswers(list);
    }

    @Override
    public void appendAnswers(List list) {
        view45.appendAnswers(list);
    }
}
