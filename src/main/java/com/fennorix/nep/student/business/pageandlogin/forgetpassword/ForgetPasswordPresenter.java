/*
 * Connects the activity to ForgetPasswordApi. Each request passes a Controller whose start and
 * stop callbacks show and cancel the view's loading dialog. On success, startFor calls the
 * matching view callback; on failure, it shows the server's message as a toast. Each view call is
 * guarded by getView() != null, so results that arrive after the view is gone reach no view. The
 * Context is used only by ResponseHandler.handleResponse in stopFor.
 */
package com.fennorix.nep.student.business.pageandlogin.forgetpassword;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {
    private ForgetPasswordApi api;
    private Context context;

    public ForgetPasswordPresenter(Context context) {
        api = new ForgetPasswordApi();
        this.context = context;
    }

    public void requestAuthCode(String account) {
        api.sendAuthCode(account, new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response data) {
                if (data.isSucceed()) {
                    if (getView() != null) {
                        // Reads "phoneNumber" from the response data map and casts it to String.
                        // The activity starts its countdown from this call.
                        getView().showCodeSent((String) data.getData().get("phoneNumber"));
                    }
                } else {
                    // On failure, the message from the response is shown as a toast.
                    showError(data.getResMsg());
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response data) {
                // Responses passed to stopFor go to the shared ResponseHandler together with the
                // stored Context.
                ResponseHandler.handleResponse(context, data);
            }
        });
    }

    public void resetPassword(final String account, final String authCode, final String password) {
        api.resetPassword(account, authCode, password, new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response data) {
                if (data.isSucceed()) {
                    // The view gets the plain password the user typed, because hashing happens
                    // only inside ForgetPasswordApi.
                    notifyResetSuccess(account, password);
                } else {
                    showError(data.getResMsg());
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response data) {
                ResponseHandler.handleResponse(context, data);
            }
        });
    }

    /**
     * Called only after a successful reset.
     */
    public void notifyResetSuccess(String account, String password) {
        if (getView() != null) {
            getView().onResetSuccess(account, password);
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    public void showError(String message) {
        if (getView() != null) {
            getView().showToastMessage(message);
        }
    }
}
