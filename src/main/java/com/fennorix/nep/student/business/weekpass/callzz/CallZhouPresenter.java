/*
 * Relays between CallZhouView and CallZhouModel: it forwards view requests to the model and turns
 * model results and HttpCallback events into view calls such as toasts, loading dialogs and
 * progress. The constructor casts the given BaseView to CallZhouView, so the view passed in must
 * implement it.
 */
package com.fennorix.nep.student.business.weekpass.callzz;

import android.content.Context;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;

public class CallZhouPresenter extends BasePresenter implements HttpCallback{
    private CallZhouView callZhouView;
    private CallZhouModel model;
    public CallZhouPresenter(Context context, BaseView baseView) {
        super(context,baseView);
        this.callZhouView = (CallZhouView)baseView;
        // The model keeps this presenter so it can report its results back.
        model = new CallZhouModel(this);
    }

    @Override
    public void showLoading(String msg) {
        callZhouView.showLoadingDialog(msg); //显示Loading层
    }

    @Override
    public void hideLoading() {
        callZhouView.cancelLoadingDialog(); //隐藏Loading层
    }

    @Override
    public void updateProgress(int current, int total) {
        callZhouView.onProgress(current, total);
    }

    /**
     * The payload passes through as an untyped Object; the view casts it to the row list.
     */
    public void onReservationsLoaded(Object result) {
        callZhouView.showReservations(result);
    }

    @Override
    public void showError(String msg) {
        callZhouView.showToastMessage(msg);
    }

    public void searchQuestions(String... params) {
        model.searchQuestions(params);
    }

    public void onUploadIds(String result) {
        callZhouView.submitWithIds(result);
    }
    /**
     * The parameter order must match the indexes CallZhouModel.submitReservation reads.
     */
    public void reserve(String... params) {
        model.submitReservation(params);
    }

    public void onUploadSuccess() {
        callZhouView.onReserveSuccess();
    }

    public void startUpload(String imagePath) {
        model.uploadPicture(context,imagePath);
    }
}
