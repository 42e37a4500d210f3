/*
 * Sits between AnswerQuestionActivity and AnswerQuestionModelImpl. It acts as the model's
 * AnswerQuestionCallback, forwarding results, progress, loading and errors to the view, while
 * sendAnswer and uploadImage pass user actions down to the model. The constructor casts the given
 * BaseView to AnswerQuestionView, so passing any other view throws ClassCastException.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import android.content.Context;
import android.os.Bundle;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public class AnswerQuestionPresenter extends BasePresenter implements AnswerQuestionCallback{
	private AnswerQuestionView view = null;
	private AnswerQuestionModel model;
	private Context context;
	public AnswerQuestionPresenter(Context context,BaseView view){
		super(context,view);
		this.view = (AnswerQuestionView) view;
		this.context=context;
		// The model receives this presenter as its callback, so every model result returns through
		// the methods below.
		model=new AnswerQuestionModelImpl(context, this);
	}
	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}
	@Override
	public void updateProgress(int uploaded, int total) {
		view.onProgress(uploaded, total);
	}

	public void sendAnswer(Bundle bundle,String content){
		model.sendAnswer(bundle,content);
	}
	@Override
	public void onAnswerSent(ChatMessage cm) {
		//成功
		view.showAnswerSent(cm);
	}

	@Override
	public void onImageUploaded(ImageInfo imageInfo) {
		view.showImage(imageInfo);
		
	}
	@Override
	public void showLoading(String str) {
		view.showLoadingDialog(str);
	}
	@Override
	public String getImageIds() {
		return view.getImageIds();
	}
	@Override
	public void showError(String message) {
		// Server errors and upload failures both end up as a toast.
		view.showToastMessage(message);
	}

	public void uploadImage(String path) {
		model.uploadImage(path);
	}
}
