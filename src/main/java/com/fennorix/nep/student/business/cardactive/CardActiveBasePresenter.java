/*
 * Relays between the card activation screen and CardActiveModel. Load and save calls from the
 * screen go to the model. The model calls back the display and loading methods, and each of these
 * forwards its result to the matching CardActiveView callback. This object is also the
 * HttpCallback handed to every request the model makes.
 */
package com.fennorix.nep.student.business.cardactive;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.UserInfoBean;

public class CardActiveBasePresenter extends BasePresenter implements HttpCallback {

    /**
     * Held with the CardActiveView type so the callbacks specific to this screen can be called;
     * the constructor also passes the same view to BasePresenter.
     */
    private CardActiveView view2;
    private CardActiveModel model;

    public CardActiveBasePresenter(Context context, CardActiveView view) {
        super(context,view);
        this.view2 = view;
        // The model gets this object as its presenter, so in a subclass the model reports to the
        // subclass's overrides.
        model = new CardActiveModel(context, this);
    }

    @Override
    public void hideLoading() {
        view2.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int num, int num2) {
        view2.onProgress(num, num2);
    }

    public void displayWeekPass(WeekPassPrivilegeBean weekPass){
        view2.onWeekPassLoaded(weekPass);
    }

    public void displayListenCard(ListenCardBean listenCard) {
        view2.onListenCardLoaded(listenCard);
    }

    public void displayUserInfo(UserInfoBean userInfo) {
        view2.onInfoSaved(userInfo);
    }

    public void displayInfoResult(Object result) {
        view2.onCardInfoResult(result);
    }

    @Override
    public void showLoading(String message) {
        view2.showLoadingDialog(message);
    }

    @Override
    public void showError(String message) {
        view2.showToastMessage(message);
    }

    public void loadUserInfo(String... params) {
        model.fetchUserInfo(params);
    }

    public void saveUserInfo(String... params) {
        model.saveUserInfo(params);
    }

    public void loadListenCard(String keyword) {
        model.fetchListenCard(keyword);
    }

    public void loadWeekPass(){
        model.fetchWeekPass();
    }
}
