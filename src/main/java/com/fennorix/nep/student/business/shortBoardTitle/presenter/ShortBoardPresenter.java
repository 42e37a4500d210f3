/*
 * Connects the short-board title screen to ShortBoardModel. The presenter creates the model with
 * itself as the callback, and the model casts that callback back to ShortBoardPresenter to call
 * showLedges, showEmpty, playVideo and showError. loadLedge and fetchToken only forward to the
 * model. Every callback, including the HttpCallback loading and progress hooks, forwards to the
 * ShortBoardTitleView.
 */
package com.fennorix.nep.student.business.shortBoardTitle.presenter;

import android.content.Context;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.ShortBoardLedgeBean;
import com.fennorix.nep.student.business.shortBoardTitle.model.ShortBoardModel;
import com.fennorix.nep.student.business.shortBoardTitle.view.ShortBoardTitleView;

import java.util.List;

public class ShortBoardPresenter extends BasePresenter implements ShortBoardContract {

    private final ShortBoardModel model;
    private final ShortBoardTitleView titleView;

    /**
     * The view must be a ShortBoardTitleView or the cast throws. The model is built before
     * titleView is set, but ShortBoardModel's constructor only stores the reference and makes no
     * call back, so no callback sees a null titleView.
     */
    public ShortBoardPresenter(Context context, BaseView view) {
        super(context, view);
        this.model = new ShortBoardModel(context, this);
        this.titleView = (ShortBoardTitleView) view;
    }


    @Override
    public void hideLoading() {
        titleView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int count, int countSize) {
        titleView.onProgress(count, countSize);
    }

    @Override
    public void showLoading(String title) {
        titleView.showLoadingDialog(title);
    }

    public void showLedges(List<ShortBoardLedgeBean> ledgeBeans) {
        titleView.showList(ledgeBeans);
    }

    public void showEmpty() {
        titleView.showEmpty();
    }

    @Override
    public void showError(String errorInfo) {
        titleView.showToastMessage(errorInfo);
    }

    public void loadLedge(String knowledgeId) {
        model.loadShortBoardLedge(knowledgeId);
    }


    public void fetchToken(String videoId) {
        model.fetchVideoToken(videoId);
    }

    public void playVideo(String access_token) {
        titleView.playVideo(access_token);
    }

}
