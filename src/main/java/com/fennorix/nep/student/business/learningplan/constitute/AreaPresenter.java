/*
 * Submits a chosen area code and name together through LearningPlanApi and, on a successful
 * Response, hands both back to the attached AreaView. The loading dialog is shown in the start
 * callback and hidden in stop.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;

public class AreaPresenter extends BasePresenter<AreaView> {
    private Context context;
    private LearningPlanApi api;

    public AreaPresenter(Context context) {
        this.context = context;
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

    public void submitArea(final String areaCode, final String areaName) {
        // For example, submitArea("A1", "North") sends the common params plus areaCode=A1 and
        // areaName=North. An empty name is dropped by submitPlanInfo while the code is still sent.
        api.submitPlanInfo(null, areaCode, areaName,
                null, null, null, new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response data) {
                if (getView() != null && data != null && data.isSucceed()) {
                    getView().onAreaSaved(areaCode, areaName);
                }
            }

            @Override
            public void stopFor(Response data) {

            }

            @Override
            public void stop() {
                hideLoading();
            }
        });
    }
}
