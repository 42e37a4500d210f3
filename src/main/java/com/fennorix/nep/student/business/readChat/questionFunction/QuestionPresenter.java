/*
 * Sits between QuestionActivity and QuestionModelImpl. Load calls go down to the model. The
 * model's results come back here as a QuestionListView and are forwarded to the QuestionView, with
 * errors shown as toast messages. The view passed in must implement QuestionView, because it is
 * cast in the constructor.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class QuestionPresenter extends BasePresenter implements QuestionListView {
    private QuestionView questionView;
    private QuestionModel model;

    public QuestionPresenter(Context context, BaseView view) {
        super(context, view);
        questionView = (QuestionView) view;
        // The presenter passes itself as the callback, which is what lets the model's cast to
        // QuestionListView succeed.
        model = new QuestionModelImpl(context,this);

    }
    @Override
    public void hideLoading() {
        questionView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int state, int progress) {
        questionView.onProgress(state, progress);
    }

    @Override
    public void showLoading(String message) {
        questionView.showLoadingDialog(message);
    }
    /**
     * The last argument is the load type (100 replace, 101 append), not a list position.
     */
    public void  loadQuestions(String orderId, String page, int position){
        model.loadQuestions(orderId, page,position);
    }


    @Override
    public void showList(List list) {
        questionView.showList(list);
    }


    @Override
    public void stopRefreshing() {
        questionView.stopRefreshing();
    }

    /**
     * Errors from the model become toast messages on the view.
     */
    @Override
    public void showError(String error) {
        questionView.showToastMessage(error);
    }

    @Override
    public void appendList(List list) {
         questionView.appendList(list);
    }
}
