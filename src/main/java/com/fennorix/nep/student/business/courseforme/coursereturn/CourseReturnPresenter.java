/*
 * Connects the refund screen to its request. submitReturn forwards to a CourseReturnRequest built
 * with this presenter as its callback. The loading, progress, error and success callbacks are
 * passed on to the view, with success ending in finishPage.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class CourseReturnPresenter extends BasePresenter implements CourseReturnCallback{
	private CourseReturnView view;// 退款申请界面
	private CourseReturnRequestApi model;// 退款申请请求接口
	
	public CourseReturnPresenter(Context context, CourseReturnView view) {
		super(context, null);
		this.view = view;
		// The request casts this callback to CourseReturnCallback, which this class implements.
		model=new CourseReturnRequest(context, this);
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
	//提交退款申请
	public void submitReturn(String orderId, String content) {
		// The outcome arrives later through onReturnSuccess or showError rather than as a return
		// value.
		model.submitReturn(orderId, content);
	}
	
	@Override
	public void onReturnSuccess() {
		view.finishPage();
	}

	@Override
	public void showError(String error) {
		view.showToastMessage(error);
	}
	
	
}
