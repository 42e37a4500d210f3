/*
 * Pairs a position with an answer, both as Strings, as in the sample where position 1 has answer
 * B. The class is serializable.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class AnswerBean implements Serializable {

	/**
	 * position : 1
	 * answer : B
	 */

	private String position;
	private String answer;

	public String getAnswer() {
		return answer;
	}

	public String getPosition() {
		return position;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
