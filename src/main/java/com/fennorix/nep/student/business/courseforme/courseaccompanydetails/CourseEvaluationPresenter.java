/*
 * Sits between CourseEvaluationActivity and CourseEvaluationModel. The activity calls
 * loadEvaluation, which goes to the model, and the model's callbacks come back here as a
 * CourseEvaluationDataView. They are forwarded to the view's loading dialog, progress, toast and
 * showEvaluation methods.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

/**
 * 课程评价显示
 */
public class CourseEvaluationPresenter extends BasePresenter implements CourseEvaluationDataView {

    private CourseEvaluationView evaluationView;
    private Context context;
    private CourseEvaluationLoader model;

    public CourseEvaluationPresenter(Context context, CourseEvaluationView courseEvaluationView) {
        super(context, courseEvaluationView);

        this.evaluationView = courseEvaluationView;
        this.context = context;
        // Passing this lets the model cast it to CourseEvaluationDataView for the showEvaluation
        // callback.
        model = new CourseEvaluationModel(context, this);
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

    public void loadEvaluation(String courseId, String undergraduateId) {
        model.loadEvaluation(courseId, undergraduateId);
    }

    @Override
    public void showEvaluation(String attitude, String process, String evaluation) {
        evaluationView.showEvaluation(attitude, process, evaluation);
    }

    @Override
    public void showError(String message) {
        // Server error messages reach the user as a toast.
        evaluationView.showToastMessage(message);
    }
}
