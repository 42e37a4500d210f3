/*
 * Connects the adjustment screen to its network model. It creates the model with itself as
 * callback and passes submitAdjust through to it. It forwards loading, progress, error and success
 * events to the view, where success closes the screen with a result.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class CourseAdjustPresenter extends BasePresenter implements CourseAdjustCallback {
    private CourseAdjustModel model;
    private CourseAdjustView adjustView;

    public CourseAdjustPresenter(Context context, CourseAdjustView view) {
        super(context, view);
        adjustView = view;
        this.context = context;
        // Passing this makes the presenter the model's response callback.
        model = new CourseAdjustModelImpl(context,this);
    }

    @Override
    public void hideLoading() {
        adjustView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int byteCount, int downloadSize) {
        adjustView.onProgress(byteCount,downloadSize);
    }

    @Override
    public void showLoading(String loadMsg) {
        adjustView.showLoadingDialog(loadMsg);
    }

    public void submitAdjust(String classId, String targetDate, String reason) {
        model.submitAdjust(classId, targetDate, reason);
    }

    @Override
    public void onSuccess() {
        adjustView.closeWithResult();
    }

    @Override
    public void showError(String message) {
        // Server error messages reach the user as a toast through the view.
        adjustView.showToastMessage(message);
    }
}
