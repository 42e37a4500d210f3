/*
 * Hooks the answer model calls back into: upload progress, a sent answer as a ChatMessage, an
 * uploaded ImageInfo, and a read of the current image ids.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public interface AnswerQuestionCallback extends HttpCallback{
	
	@Override
	void updateProgress(int uploaded, int total);
	
	void onAnswerSent(ChatMessage cm);

	void onImageUploaded(ImageInfo imageInfo);

	String getImageIds();

}
