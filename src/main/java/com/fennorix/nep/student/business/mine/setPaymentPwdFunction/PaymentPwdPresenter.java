/*
 * Connects the payment-password screen to its model: the activity calls submitPassword or
 * requestVerificationCode, the model sends the request, and results come back here through the
 * PaymentPwdDataView and HttpCallback methods. Each callback forwards to one screen method: errors
 * become toasts, a sent code starts the countdown, a set password finishes the activity, and
 * loading and progress go to the dialog.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

public class PaymentPwdPresenter extends BasePresenter implements PaymentPwdDataView {
    private PaymentPwdView view;

    private PaymentPwdModel model;

    public PaymentPwdPresenter(Context context, BaseView iView) {
        super(context, iView);
        // The BaseView given must be a PaymentPwdView, or this cast fails.
        this.view = (PaymentPwdView) iView;
        // Passing this as the callback makes the presenter receive both the request lifecycle and
        // the result callbacks.
        this.model = new PaymentPwdModelImpl(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int bytesWritten, int totalSize) {
        view.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void showLoading(String title) {
        view.showLoadingDialog(title);
    }

    public void submitPassword(String mobile, String password, String verificationCode) {
        model.setPaymentPassword(mobile, password, verificationCode);
    }


    @Override
    public void onSetSuccess() {
        view.finishActivity();
    }

    @Override
    public void showError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onCodeSent() {
        view.startCountdown();
    }

    public void requestVerificationCode() {
        model.sendVerificationCode();
    }
}
