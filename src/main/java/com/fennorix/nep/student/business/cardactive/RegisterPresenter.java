/*
 * Connects the register screen to RegisterModel. Screen actions are forwarded to the model, and
 * model callbacks become RegisterView calls such as error codes, toasts and the login success
 * signal.
 */
package com.fennorix.nep.student.business.cardactive;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.HttpCallback;

public class RegisterPresenter extends BasePresenter implements HttpCallback {

    private RegisterView registerView;
    private RegisterModel model;

    public RegisterPresenter(Context context, BaseView view) {
        super(context, view);
        // The view must be a RegisterView, or the constructor throws ClassCastException.
        this.registerView = (RegisterView) view;
        model = new RegisterModel(this, context);
    }

    @Override
    public void hideLoading() {
        registerView.cancelLoadingDialog();
    }

    public void handleSmsError(int smsWrongClassify) {
        registerView.showSmsError(smsWrongClassify);
    }

    @Override
    public void updateProgress(int num, int num2) {
        registerView.onProgress(num, num2);
    }

    @Override
    public void showLoading(String message) {
        registerView.showLoadingDialog(message);
    }

    public void login(String... params) {
        model.login(params);
    }

    public void handleRegisterError(int wrongClassify) {
        registerView.showRegisterError(wrongClassify);
    }

    @Override
    public void showError(String message) {
        registerView.showToastMessage(message);
    }

    public void register(String... params) {
        model.register(params);
    }

    public void sendSms(final String phone) {
        model.sendSms(phone);
    }

    /**
     * Success is judged only by the argument count. One argument counts as success, even a null
     * identity, which gives the array {null}. A call with no arguments gives an empty array and
     * shows only the toast.
     */
    public void onLoginSuccess(String... params) {
        // RegisterModel reports a failed login with no arguments.
        if (params != null && params.length > 0) {
            showError("");
            registerView.onLoginSuccess();
        } else {
            showError("");
        }
    }

    /**
     * Registration reuses login with the same arguments.
     */
    public void autoLogin(String... params){
        login(params);
    }
}
