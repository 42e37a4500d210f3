/*
 * Connects WeekPassView to WeekPassModel. It creates the model with itself as the callback,
 * forwards the four request methods to it, and passes each model result to the matching view
 * method. Loading, progress and error events from HttpCallback go to the view's dialog, progress
 * and toast methods.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

public class WeekPassPresenter extends BasePresenter implements HttpCallback {

    private WeekPassView view;
    private WeekPassModel model;
    public WeekPassPresenter(Context context,WeekPassView view) {
        super(context,view);
        this.view = view;
        model=new WeekPassModel(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int size) {
        view.onProgress(progress, size);
    }

    public void showWeekPass(WeekPassPrivilegeBean data) {
        view.showWeekPass(data);
    }

    public void showListenCard(ListenCardBean data) {
        view.showListenCard(data);
    }

    public void showUserInfo(UserInfoBean data) {
        view.showUserInfo(data);
    }

    /**
     * Receives the server message after a successful submit and null after any failure, and hands
     * it to the view unchanged.
     */
    public void handleSubmitResult(Object data) {
        view.showSubmitResult(data);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoadingDialog(msg);
    }

    public void completeListenCardInfo(String...params) {
        model.completeListenCardInfo(params);;
    }

    public void fetchWeekPass(){
        model.fetchWeekPass();
    }

    /**
     * Expects at least five values, in the order the model reads them into the request.
     */
    public void submitListenCardInfo(String...params) {
        model.submitListenCardInfo(params);
    }
    @Override
    public void showError(String msg) {
        view.showToastMessage(msg);
    }

    public void fetchListenCard(String param){
        model.fetchListenCard(param);
    }

}
