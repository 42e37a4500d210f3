/*
 * Connects CourseEvaluationUpdateActivity to CourseEvaluationSubmitModel. submitEvaluation passes
 * the form values straight to the model, and the model's callbacks return here as a
 * CourseEvaluationUpdateView. Loading, progress and error callbacks are forwarded to the view's
 * dialog and toast methods, and a successful submit closes the screen.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

/**
 * 提交课程评价
 */
public class CourseEvaluationUpdatePresenter extends BasePresenter implements CourseEvaluationUpdateView {

    private CourseEvaluationView evaluationView;
    private Context context;
    private CourseEvaluationSubmitter model;

    public CourseEvaluationUpdatePresenter(Context context, CourseEvaluationView courseEvaluationUpdateView) {
        super(context, courseEvaluationUpdateView);

        this.evaluationView = courseEvaluationUpdateView;
        this.context = context;
        // Passing this satisfies the cast to CourseEvaluationUpdateView inside the model.
        model = new CourseEvaluationSubmitModel(context, this);
    }

    @Override
    public void hideLoading() {
        evaluationView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int current, int total) {
        evaluationView.onProgress(current, total);
    }

    @Override
    public void showLoading(String message) {
        evaluationView.showLoadingDialog(message);
    }

    public void submitEvaluation(String courseId, String teacherId, String attitude, String process, String evaluation, String loadparam) {
        model.submitEvaluation(courseId, teacherId, attitude, process, evaluation, loadparam);
    }

    @Override
    public void onSubmitSuccess() {
        // Finishes the activity after the model has shown its success toast.
        evaluationView.closeActivity();
    }

    @Override
    public void showError(String message) {
        evaluationView.showToastMessage(message);
    }
}
