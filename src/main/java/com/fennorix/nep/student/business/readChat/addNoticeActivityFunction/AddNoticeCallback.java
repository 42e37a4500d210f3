/*
 * Extends HttpCallback with hooks for upload progress, a sent ChatMessage, an uploaded ImageInfo,
 * and reading the current image ids.
 */
package com.fennorix.nep.student.business.readChat.addNoticeActivityFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public interface AddNoticeCallback extends HttpCallback{
	
	@Override
	void updateProgress(int uploaded, int total);
	
	void onSendSuccess(ChatMessage cm);

	void onImageUploaded(ImageInfo imageInfo);

	String getImageIds();

}
