/*
 * Mediates answer submission between a SubmitView and PracticeListenModel. submitAnswer wraps its
 * inputs in a Submission and passes the model a Controller whose callbacks drive the work. Those
 * callbacks show and cancel the loading dialog, parse a successful response into ExercisesReward
 * for onSubmitSuccess, or report onSubmitFailed. The view is stored through setView in this
 * class's own field, and each view callback is skipped while that field is null.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.utils.ResponseHandler;

public class PracticeListenPresenter extends BasePresenter<SubmitView> {

    private Context context;
    private SubmitView submitView;
    private PracticeListenModel model;

    public PracticeListenPresenter(Context context) {
        this.context = context;
        this.model = new PracticeListenModel();
    }

    public void setView(SubmitView view) {
        this.submitView = view;
    }

    /**
     * 提交答案
     * @param answerJson 需要提交的答案们
     */
    public void submitAnswer(String answerJson,String checklistId) {
        PracticeListenModel.Submission submission = new PracticeListenModel.Submission(answerJson, checklistId);
        // model is private and set only in the constructor, so it is non-null here.
        if (model != null) {
            model.submitAnswer(submission, new Controller<Response>() {
                @Override
                public void start() {
                    if (submitView != null) {
                        submitView.showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (submitView != null) {
                        if (response.isSucceed()) {
                            // Gson maps the response JSON onto ExercisesReward; a new Gson
                            // instance is built for each response.
                            ExercisesReward exercisesReward = new Gson().fromJson(response.getJson(), ExercisesReward.class);
                            submitView.onSubmitSuccess(exercisesReward);
                        } else {
                            submitView.onSubmitFailed();
                        }
                    }
                }

                @Override
                public void stop() {
                    if (submitView != null) {
                        submitView.cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    // Runs even when no view is attached, since it needs only the context.
                    ResponseHandler.handleResponse(context,response);
                }
            });
        }
    }
}
