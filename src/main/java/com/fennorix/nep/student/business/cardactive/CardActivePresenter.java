/*
 * Subclass of CardActiveBasePresenter that narrows the view to CardActiveCallbackView and
 * overrides most relay methods to use its own view and model fields. Both this constructor and the
 * base constructor create a CardActiveModel that reports to this object. Overridden load and save
 * calls use the model made here, while loadWeekPass, which is not overridden, uses the base
 * class's model.
 */
package com.fennorix.nep.student.business.cardactive;

import android.content.Context;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.UserInfoBean;

public class CardActivePresenter extends CardActiveBasePresenter implements HttpCallback {

    private CardActiveView view;
    private CardActiveModel model;

    /**
     * The view is passed up so the base class's displayWeekPass still reaches the same view.
     */
    public CardActivePresenter(Context context, CardActiveCallbackView view) {
        super(context, view);
        this.view = view;
        model = new CardActiveModel(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int num, int num2) {
        view.onProgress(num, num2);
    }

    @Override
    public void displayInfoResult(Object info) {
        view.onCardInfoResult(info);
    }

    @Override
    public void showLoading(String message) {
        view.showLoadingDialog(message);
    }

    @Override
    public void loadUserInfo(String... params) {
        model.fetchUserInfo(params);
    }

    @Override
    public void showError(String message) {
        view.showToastMessage(message);
    }

    @Override
    public void saveUserInfo(String... params) {
        model.saveUserInfo(params);
    }

    @Override
    public void loadListenCard(String keyword) {
        model.fetchListenCard(keyword);
    }

    @Override
    public void displayListenCard(ListenCardBean listenCard) {
        view.onListenCardLoaded(listenCard);
    }

    @Override
    public void displayUserInfo(UserInfoBean userInfo) {
        view.onInfoSaved(userInfo);
    }

}
