/*
 * What the presenter needs from the answer screen: close after a sent answer, add an uploaded
 * image, give back image ids and show upload progress.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public interface AnswerQuestionView extends BaseView {
	void showAnswerSent(ChatMessage cm);
	void showImage(ImageInfo imageInfo);

	String getImageIds();

	@Override
	void onProgress(int uploaded, int total);
}
