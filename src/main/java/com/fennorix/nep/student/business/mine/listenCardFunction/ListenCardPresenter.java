/*
 * Sits between ListenCardView and ListenCardModel. It builds its own model with itself as the
 * callback and forwards loadListenCard to that model. It relays the model's results and errors,
 * and the HttpCallback loading and progress events, to the matching view methods.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;

public class ListenCardPresenter extends BasePresenter implements HttpCallback {

	private ListenCardView view;
	private ListenCardModel model;
	public ListenCardPresenter(Context context,ListenCardView view) {
		super(context,view);
		this.view = view;
		model=new ListenCardModel(context, this);
	}

	@Override
    public void hideLoading() {
		view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int size) {
    	view.onProgress(progress, size);
    }

    public void showListenCard(ListenCardBean data) {
    	view.showCardData(data);
	}
	
	@Override
    public void showLoading(String msg) {
		view.showLoadingDialog(msg);
    }

	/**
	 * Passes the arguments through unchanged; the model reads only the first, so at least one is
	 * required.
	 */
	public void loadListenCard(String... params){
		model.requestListenCard(params);
	}
	@Override
	public void showError(String msg) {
		view.showToastMessage(msg);
	}

}
