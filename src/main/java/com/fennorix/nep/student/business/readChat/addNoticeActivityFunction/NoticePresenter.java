/*
 * Relays between the notice screen and NoticeSenderImpl. sendNotice and uploadImage pass user
 * actions to the sender, and each callback from the sender is forwarded to the matching
 * AddNoticeView method.
 */
package com.fennorix.nep.student.business.readChat.addNoticeActivityFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public class NoticePresenter extends BasePresenter implements AddNoticeCallback {
	
	private AddNoticeView view;
	private AddNoticeModel sender;

	
	public NoticePresenter(Context context, AddNoticeView view) {
		super(context, view);
		this.view = view;
		// The sender receives this presenter as its callback, so its results come back through the
		// methods below.
		this.sender = new NoticeSenderImpl(context, this);
	}

	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}

	@Override
	public void updateProgress(int byteSent, int totalSize) {
		view.onProgress(byteSent, totalSize);
	}

	@Override
	public void onSendSuccess(ChatMessage message) {
		view.showSentMessage(message);
	}

	@Override
	public void onImageUploaded(ImageInfo item) {
		view.showImage(item);
	}

	@Override
	public void showLoading(String msg) {
		view.showLoadingDialog(msg);
	}

	public void sendNotice(String title, String content, String teacherId, String orderId, String coursesId, String teacherName) {
		sender.submitNotice(title, content, teacherId, orderId, coursesId, teacherName);
	}

	/**
	 * Read from the view at request time, so it reflects the grid's current uploads.
	 */
	@Override
	public String getImageIds() {
		return view.getImageIds();
	}

	@Override
	public void showError(String msg) {
		view.showToastMessage(msg);
	}


	public void uploadImage(String imgPath) {
		sender.submitText(imgPath);
	}

}
