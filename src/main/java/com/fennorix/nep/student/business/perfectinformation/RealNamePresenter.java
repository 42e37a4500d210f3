/*
 * Sends the entered real name through LearningPlanApi and relays the result to RealNameView. A
 * loading dialog is shown from start and cancelled in stop, a succeeded Response triggers
 * onSaveResult with the same name, and any other non-null Response shows a failure toast.
 */
package com.fennorix.nep.student.business.perfectinformation;

import com.fennorix.android.bean.Response;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.learningplan.constitute.LearningPlanApi;

public class RealNamePresenter extends BasePresenter<RealNameView> {

    private LearningPlanApi submitter;

    public RealNamePresenter() {
        submitter = new LearningPlanApi();
    }

    /**
     * Cancels any dialog already open before showing a new one, so repeated requests do not leave
     * an earlier dialog behind.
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

    public void saveRealName(final String realName) {
        submitter.loadGradesByName(realName, new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // The view may have detached during the request; a null Response produces neither
                // the callback nor the toast.
                if (getView() != null&&response!=null) {
                    if (response.isSucceed()){
                        getView().onSaveResult(realName);
                    } else {
                        getView().showToastMessage("保存失败！");
                    }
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
