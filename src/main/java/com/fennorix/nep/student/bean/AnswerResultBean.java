/*
 * Models an answer result as an isFinished flag plus a list of per-topic AnswersEntity records,
 * matching the sample JSON above. Neither the outer class nor the nested class implements
 * Serializable.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class AnswerResultBean {

	/**
	 * answers : [{"showType":"show","topicId":"1","isRight":"false","userAnswer":"B"}]
	 * isFinished : 1
	 */

	private String isFinished;
	/**
	 * The list stays null until setAnswers is called. getAnswers returns the stored list itself,
	 * so a caller that adds to it changes this bean.
	 */
	private List<AnswersEntity> answers;

	public List<AnswersEntity> getAnswers() {
		return answers;
	}

	public String getIsFinished() {
		return isFinished;
	}

	public void setAnswers(List<AnswersEntity> answers) {
		this.answers = answers;
	}

	public void setIsFinished(String isFinished) {
		this.isFinished = isFinished;
	}

	/**
	 * This is a static nested class, so it can be created without an outer instance. Its sample
	 * isRight is "false", while AnswerListBean's sample isRight is "1", so the two flags use
	 * different text.
	 */
	public static class AnswersEntity {
		/**
		 * showType : show
		 * topicId : 1
		 * isRight : false
		 * userAnswer : B
		 */

		private String showType;
		private String topicId;
		private String isRight;
		private String userAnswer;

		public String getIsRight() {
			return isRight;
		}

		public String getShowType() {
			return showType;
		}

		public String getTopicId() {
			return topicId;
		}

		public String getUserAnswer() {
			return userAnswer;
		}

		public void setIsRight(String isRight) {
			this.isRight = isRight;
		}

		public void setShowType(String showType) {
			this.showType = showType;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public void setUserAnswer(String userAnswer) {
			this.userAnswer = userAnswer;
		}
	}
}
