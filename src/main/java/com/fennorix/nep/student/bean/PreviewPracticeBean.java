/*
 * Holds a preview-practice response: a time, a result code, a message, and a data part with two
 * lists. DataBean.list carries question records such as content, answers, analysis, media and time
 * points, and DataBean.answerList carries a user's earlier answers and whether each was right.
 * Both kinds carry topicId, so an answer can be matched to its question by that value. Every class
 * here implements Serializable, so the whole tree can be put in an Intent or Bundle. There is no
 * logic beyond accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预习习题
 * 
 */
public class PreviewPracticeBean implements Serializable{

	private String currTime;
	/**
	 * Null until set, so readers of getData must handle a response that carries no data part.
	 */
	private DataBean data;
	private String resCode;
	private String resMsg;

	public String getCurrTime() {
		return currTime;
	}

	public DataBean getData() {
		return data;
	}

	public String getResCode() {
		return resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	/**
	 * Either list stays null unless it has been set. The getters return the stored list itself, so
	 * changes made through it show up in this bean.
	 */
	public static class DataBean implements Serializable{
		private List<AnswerBean> answerList;
		private List<ListBean> list;

		public List<AnswerBean> getAnswerList() {
			return answerList;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setAnswerList(List<AnswerBean> answerList) {
			this.answerList = answerList;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		/**
		 * Carries the same question fields as PracticeTopicBean columns such as analytical,
		 * answerOptCnt, answerOptRitCnt and jsonAnswer, but names the question topicId and adds
		 * subjectId.
		 */
		public static class ListBean implements Serializable{

			private String analytical;
			private String answer;
			private String answerOptCnt;
			private String answerOptRitCnt;
			private String content;
			private String gradeId;
			private String jsonAnswer;
			private String mainQusId;
			private String mediaId;
			private String mediaType;
			private String showType;
			private String startTimePoint;
			private String stopTimePoint;
			private String subjectId;
			private String topicId;

			public String getAnalytical() {
				return analytical;
			}

			public String getAnswer() {
				return answer;
			}

			public String getAnswerOptCnt() {
				return answerOptCnt;
			}

			public String getAnswerOptRitCnt() {
				return answerOptRitCnt;
			}

			public String getContent() {
				return content;
			}

			public String getGradeId() {
				return gradeId;
			}

			public String getJsonAnswer() {
				return jsonAnswer;
			}

			public String getMainQusId() {
				return mainQusId;
			}

			public String getMediaId() {
				return mediaId;
			}

			public String getMediaType() {
				return mediaType;
			}

			public String getShowType() {
				return showType;
			}

			public String getStartTimePoint() {
				return startTimePoint;
			}

			public String getStopTimePoint() {
				return stopTimePoint;
			}

			public String getSubjectId() {
				return subjectId;
			}

			public String getTopicId() {
				return topicId;
			}

			public void setAnalytical(String analytical) {
				this.analytical = analytical;
			}

			public void setAnswer(String answer) {
				this.answer = answer;
			}

			public void setAnswerOptCnt(String answerOptCnt) {
				this.answerOptCnt = answerOptCnt;
			}

			public void setAnswerOptRitCnt(String answerOptRitCnt) {
				this.answerOptRitCnt = answerOptRitCnt;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setGradeId(String gradeId) {
				this.gradeId = gradeId;
			}

			public void setJsonAnswer(String jsonAnswer) {
				this.jsonAnswer = jsonAnswer;
			}

			public void setMainQusId(String mainQusId) {
				this.mainQusId = mainQusId;
			}

			public void setMediaId(String mediaId) {
				this.mediaId = mediaId;
			}

			public void setMediaType(String mediaType) {
				this.mediaType = mediaType;
			}

			public void setShowType(String showType) {
				this.showType = showType;
			}

			public void setStartTimePoint(String startTimePoint) {
				this.startTimePoint = startTimePoint;
			}

			public void setStopTimePoint(String stopTimePoint) {
				this.stopTimePoint = stopTimePoint;
			}

			public void setSubjectId(String subjectId) {
				this.subjectId = subjectId;
			}

			public void setTopicId(String topicId) {
				this.topicId = topicId;
			}
		}

		/**
		 * One earlier answer per topicId. isRight and userAnswer use the same names as the
		 * matching columns of PreviewExerciseBean.
		 */
		public static class AnswerBean implements Serializable{
			private String isRight;
			private String topicId;
			private String userAnswer;

			public String getIsRight() {
				return isRight;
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

			public void setTopicId(String topicId) {
				this.topicId = topicId;
			}

			public void setUserAnswer(String userAnswer) {
				this.userAnswer = userAnswer;
			}
		}
	}
}
