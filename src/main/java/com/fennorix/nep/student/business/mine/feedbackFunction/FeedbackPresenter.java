/*
 * Submits feedback through a FeedbackRequest and maps the request's progress onto the attached
 * FeedbackView. A loading dialog shows while the request runs, a successful response closes the
 * page, and responses are passed to ResponseHandler with the stored context.
 */
package com.fennorix.nep.student.business.mine.feedbackFunction;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    private FeedbackRequest request;

    private Context context;

    public FeedbackPresenter(Context context) {
        super();
        this.context = context;
        request = new FeedbackRequest();
    }

    public void submitFeedback(String adviceClass, String contacts, String adviceContent) {
        // Does nothing when no view is attached, so no request starts for a detached screen.
        if (request == null || getView() == null)
            return;
        request.sendFeedback(new Controller<Response>() {
            @Override
            public void start() {
                // Each callback checks the view again, since it may have detached while the
                // request was running.
                if (getView() == null)
                    return;
                getView().showLoadingDialog("");
            }

            @Override
            public void startFor(Response response) {
                // An unsuccessful response does nothing here; only success closes the page.
                if (response.isSucceed()) {
                    if (getView() == null)
                        return;
                    getView().closePage();
                }
            }

            @Override
            public void stop() {
                if (getView() == null)
                    return;
                getView().cancelLoadingDialog();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, adviceClass, contacts, adviceContent);
    }
}
