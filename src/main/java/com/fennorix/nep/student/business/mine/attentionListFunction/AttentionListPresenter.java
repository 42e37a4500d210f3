/*
 * Connects an AttentionListView to an AttentionDataLoader. The presenter builds the loader with
 * itself as the callback and starts requests through loadList or fetchList. It then relays each
 * result or loading event from the loader to the matching view method.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class AttentionListPresenter extends BasePresenter implements AttentionListCallback {
    private AttentionListView attentionView;

    private AttentionListModel model;

    public AttentionListPresenter(Context context, AttentionListView view) {
        super(context, view);
        this.attentionView = view;
        // The loader receives this presenter as its callback, so its results come back through the
        // methods below.
        model = new AttentionDataLoader(context, this);
    }


    @Override
    public void hideLoading() {
        attentionView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int i, int i1) {
        attentionView.onProgress(i, i1);
    }

    @Override
    public void showLoading(String s) {
        attentionView.showLoadingDialog(s);
    }

    public void loadList(String type, String parameters) {
        // The second argument goes to the model as fromId.
        model.requestListByType(type, parameters);
    }

    @Override
    public void onListLoaded(List list) {
        attentionView.showList(list);
    }

    @Override
    public void onEmpty() {
        attentionView.showEmpty();
    }

    @Override
    public void showError(String s) {
        // Messages from the loader appear as a toast, unlike onError, which switches the view to
        // its error state.
        attentionView.showToastMessage(s);

    }

    @Override
    public void onMoreLoaded(List list) {
        attentionView.showMoreList(list);
    }

    @Override
    public void onError() {
        attentionView.showError();
    }

    public void fetchList(String parameters) {
        model.requestList(parameters);
    }
}
