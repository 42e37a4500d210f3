/*
 * Submits the selected grade through LearningPlanApi and tells the attached GradeView once the
 * server reports success. The start callback shows a loading dialog and stop hides it, and a null
 * or unsuccessful Response leads to no view call.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;

public class GradePresenter extends BasePresenter<GradeView> {
    private Context context;
    private GradeView view;
    private LearningPlanApi api;

    public GradePresenter(Context context, GradeView view) {
        this.context = context;
        this.view = view;
        api = new LearningPlanApi();
    }

    /**
     * Cancels any current dialog before showing a new one.
     */
    private void showLoading() {
        hideLoading();
        if (getView() != null) {
            getView().showLoadingDialog("");
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }
    }

    public void submitGrade(final String grade) {
        // Grade is the first argument, which submitPlanInfo sends under the key "calss"; the other
        // five slots are null and so are left out.
        api.submitPlanInfo(grade, null, null,
                null, null, null, new Controller<Response>() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response data) {
                if (getView() != null && data != null && data.isSucceed()) {
                    getView().onGradeSubmitted(grade);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response data) {

            }

        });
    }
}
