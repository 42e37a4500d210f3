/*
 * Connects one question screen to its network loader. Requests go out through the loader, which is
 * built with this presenter as its callback. Results come back through the show and progress
 * methods, and each forwards its argument unchanged to a single view method. The loading, progress
 * and error hooks meet the shared HTTP callback contract.
 */
package com.fennorix.nep.student.business.learningtreasure.presenter;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.QuestionBean;
import com.fennorix.nep.student.business.learningtreasure.network.LearningTreasureLoader;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureView;

public class QuestionPresenter extends BasePresenter implements HttpCallback{

    private LearningTreasureView view;
    private LearningTreasureLoader loader ;

    public QuestionPresenter(Context context, LearningTreasureView view) {
        super(context, view);
        this.view = view;
        loader = new LearningTreasureLoader(this, context);
    }

    /**
     * Wraps the single id in a one-element array, since the loader takes a batch of ids.
     */
    public void requestQuestions(String questionId) {
        loader.loadQuestion(new String[]{questionId});
    }

    public void requestQuestion(String token) {
        loader.requestAccessToken(token);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int current, int total) {
        view.onProgress(current, total);
    }

    public void showQuestionDetail(String strAliyunvideoid) {
        view.onPlayClick(strAliyunvideoid);
    }

    @Override
    public void showLoading(String hintText) {
        view.showLoadingDialog(hintText);
    }
    public void showQuestion(QuestionBean data) {
        view.showDetail(data);
    }

    /**
     * An empty result is shown as the activation dialog, not as an empty list.
     */
    public void showEmptyState() {
        view.showActivationDialog();
    }

    @Override
    public void showError(String message) {
        view.showToastMessage(message);
    }
}
