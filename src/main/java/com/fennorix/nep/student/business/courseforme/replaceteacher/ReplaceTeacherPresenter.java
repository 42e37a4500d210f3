/*
 * Relays the teacher-change reason to a ReplaceTeacherRequest created with this presenter as its
 * callback. Loading, progress, error and success callbacks are forwarded to the view, where
 * success finishes the screen.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class ReplaceTeacherPresenter extends BasePresenter implements ReplaceTeacherCallback {
	private ReplaceTeacherView view;// 更换老师界面
	private ReplaceTeacherRequestApi model;// 更换老师请求接口
	
	public ReplaceTeacherPresenter(Context context, ReplaceTeacherView view) {
		super(context, view);
		this.view = view;
		model=new ReplaceTeacherRequest(context, this);
	}

	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}


	@Override
	public void updateProgress(int currentProgress, int maxProgress) {
		view.onProgress(currentProgress, maxProgress);
	}

	@Override
	public void showLoading(String msg) {
		view.showLoadingDialog(msg);
	}
	
	//更换老师感言
	public void submitReplace(String orderId,String content) {
		// The outcome comes back through onSubmitSuccess or showError rather than as a return
		// value.
		model.submitReplace(orderId, content);
	}
	
	@Override
	public void onSubmitSuccess() {
		view.finishPage();
	}

	@Override
	public void showError(String error) {
		view.showToastMessage(error);
	}

}
