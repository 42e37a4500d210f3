/*
 * Records one answered question as Strings: its questionId, the user's answer and an isRight flag.
 * The class is serializable.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class AnswerListBean implements Serializable {

	/**
	 * questionId : 1d1b39f7f2fc4eb594e7b2e1a27960a7
	 * isRight : 1
	 * userAnswer : C
	 */

	private String questionId;
	/**
	 * isRight is text, and the sample value is "1", so callers compare strings rather than
	 * booleans. A null value means the flag was never set.
	 */
	private String isRight;
	private String userAnswer;

	public String getIsRight() {
		return isRight;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setIsRight(String isRight) {
		this.isRight = isRight;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
