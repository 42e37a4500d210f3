/*
 * Submits the selected weak-course string through LearningPlanApi and notifies the attached
 * WeakCourseView when the Response reports success. The start callback shows a loading dialog and
 * stop cancels it.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;

public class WeakCoursePresenter extends BasePresenter<WeakCourseView> {
    private Context context;
    private WeakCourseView view;
    private LearningPlanApi api;

    public WeakCoursePresenter(Context context, WeakCourseView view) {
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

    public void submitWeakCourse(final String weakCourse) {
        // Unlike the other presenters, this also sends isCustomized="1" alongside weakCourse;
        // these are the only non-null slots of the six.
        api.submitPlanInfo(null, null, null,
                null, weakCourse, "1", new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response data) {
                // A null or failed Response is dropped without telling the view.
                if (getView() != null && data != null && data.isSucceed()) {
                    getView().onWeakCourseSubmitted(weakCourse);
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
