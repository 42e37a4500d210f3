/*
 * Two operations: send an answer built from bundle extras, and upload one image file.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import android.os.Bundle;

public interface AnswerQuestionModel {
	void sendAnswer(Bundle bundle,String content);

	void uploadImage(String path);
}
