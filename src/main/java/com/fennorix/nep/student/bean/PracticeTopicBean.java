/*
 * Stores practice questions in the local database through LitePal, one row per question, and
 * offers static queries and updates over those rows. Every query and update adds the current
 * UserSession user id to its condition, so rows saved under another user id are never read or
 * changed here. Lookups narrow rows by checklist, homework type, video, section, question id or
 * position. The single-row lookups return the first match or null. The three update methods change
 * answer and completion columns in place with updateAll, and each prints and swallows any
 * exception, so callers get no sign of failure.
 */
package com.fennorix.nep.student.bean;

import android.content.ContentValues;

import com.fennorix.android.util.UserSession;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/** 操练题bean */
public class PracticeTopicBean extends DataSupport implements Serializable {
	/**
	 * Extending DataSupport makes each instance a LitePal row with one column per field, and
	 * Serializable lets a loaded bean be put in an Intent or Bundle as is. Every column is text
	 * except questionPostion.
	 */
	private String answer;
	private String analytical;
	/**
	 * The where clauses spell this column checkListId; SQLite matches column names without regard
	 * to case, so those conditions still reach this field's column.
	 */
	private String checklistId;
	private String content;
	private String grade;
	private String gradeId;
	/**
	 * Written only through updataResultById, with whatever string the caller passes.
	 */
	private String isRight;
	private String jsonAnswer;
	private String mainContent;
	private String mainQusId;
	private String mediaId;
	private String mediaType;
	private String questionId;
	private String questionSum;
	private String showType;
	private String startTimePoint;
	private String stopTimePoint;
	/**
	 * Written by both updataQuestionById and updataResultById; the first changes nothing else on
	 * the row.
	 */
	private String userAnswer;
	/**
	 * The list queries sort by this value ascending, and getQuestionByQId matches it against a
	 * string argument.
	 */
	private int questionPostion;//题目的位置
	private String isOldVision;

	private String answerOptCnt;
	private String answerOptRitCnt;
	
	private String videoId;
	/**
	 * Set to "1" by updataAllResultById, or to the caller's value by updataResultById.
	 */
	private String isFinished;
	/**
	 * Each query here compares this column with UserSession.getUserId(), so a row saved without
	 * the matching user id cannot be found by these methods.
	 */
	private String userId;
	/**
	 * Part of the condition in the by-position, by-video and update methods, so rows that differ
	 * only in homework type are kept apart there.
	 */
	private String homeworkType;
	/**
	 * Only updataAllResultById writes this, always as "1".
	 */
	private String isCheckFinished;
	private String wrongCount;
	private String wrongSum;
	/**
	 * Only the two section lookups filter on this column.
	 */
	private String section;
	private String kpName;
	private String correctNumber;
	

	/**
	 * Returns the row at one position within a checklist and homework type. If several rows share
	 * that position, only the first one the query yields comes back; if none do, the result is
	 * null.
	 */
	public static PracticeTopicBean getQuestionByQId(String checkListId,
			String homeworkType, String questionPostion) {
		List<PracticeTopicBean> data = DataSupport
				.where("userId = ? and checkListId = ? and homeworkType = ? and questionPostion = ?",
						UserSession.getUserId(), checkListId, homeworkType,
						questionPostion).find(PracticeTopicBean.class);
		// Covers both a null result and an empty list.
		if (null != data && data.size() > 0) {
			return data.get(0);
		}
		return null;
	}

	/**
	 * 获取每个视频对应的题目列表
	 * 
	 * @param videoId
	 *            ，视频的id
	 * @param homeworkType
	 *            ，作业的类型
	 */
	public static List<PracticeTopicBean> getQuestionByVideoId(String videoId,
			String homeworkType) {
		List<PracticeTopicBean> data = null;
		// Any exception from the query is printed and the method falls through to return null.
		// Null therefore means either no rows or a failed query, and an empty result is also
		// turned into null, never an empty list.
		try {
			data = DataSupport
					.where(" userId = ? and videoId = ? and homeworkType = ? order by questionPostion asc",
							UserSession.getUserId(), videoId, homeworkType)
					.find(PracticeTopicBean.class);
			if (null != data && data.size() > 0) {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike getQuestionByQId, there is no homeworkType filter, so a question stored under two
	 * homework types can match either. checkListId + "" turns a null argument into the text
	 * "null", which matches only a column holding that text.
	 */
	public static PracticeTopicBean getTopicByCheckListIdAndTopicId(
			String checkListId, String questionId) {
		List<PracticeTopicBean> practiceTopicBeanList = DataSupport
				.where("checkListId = ? and userId = ? and questionId = ?",
						checkListId + "", UserSession.getUserId(), questionId)
				.find(PracticeTopicBean.class);
		if (practiceTopicBeanList != null && practiceTopicBeanList.size() > 0) {
			return practiceTopicBeanList.get(0);
		}
		return null;
	}

	/**
	 * 当前用户某个清单、某个课次（section）的题目，按题号排序
	 */
	public static List<PracticeTopicBean> getTopicsByCheckListIdandSection(String checkListId, String section) {
		// Returns LitePal's list as it is, without turning an empty result into null. The
		// condition string also carries the ordering by questionPostion ascending.
		return DataSupport
				.where("checkListId = ? and userId = ? and section = ? order by questionPostion asc",
						checkListId + "", UserSession.getUserId(), section + "")
				.find(PracticeTopicBean.class);
	}

	/**
	 * 同上，再按所属课次（section）区分；返回第一条或 null
	 */
	public static PracticeTopicBean getTopicByCheckListIdAndTopicIdSection(
			String checkListId, String questionId, String section) {
		// Adds section to the condition of getTopicByCheckListIdAndTopicId. A null section becomes
		// the text "null" through section + "".
		List<PracticeTopicBean> practiceTopicBeanList = DataSupport
				.where("checkListId = ? and userId = ? and questionId = ? and section = ?",
						checkListId + "", UserSession.getUserId(), questionId, section + "")
				.find(PracticeTopicBean.class);
		if (practiceTopicBeanList != null && practiceTopicBeanList.size() > 0) {
			return practiceTopicBeanList.get(0);
		}
		return null;
	}

	public static List<PracticeTopicBean> getTopicsByCheckListId(
			String checkListId) {
		// Spans every homework type and section in the checklist, sorted by position, and returns
		// the list unchanged.
		List<PracticeTopicBean> practiceTopicBeanList = DataSupport
				.where("checkListId = ? and userId = ? order by questionPostion asc",
						checkListId + "", UserSession.getUserId()).find(
						PracticeTopicBean.class);
		return practiceTopicBeanList;
	}

	public static int getTopicsCount(String checkListId) {
		// Fetches the full rows only to count them, so the cost grows with the number and size of
		// rows. The ordering has no effect on the count.
		List<PracticeTopicBean> practiceTopicBeanList = DataSupport
				.where("checkListId = ? and userId = ? order by questionPostion asc",
						checkListId + "", UserSession.getUserId()).find(
						PracticeTopicBean.class);
		return practiceTopicBeanList.size();
	}

	/**
	 * 根据作业信息将所有题目标记为已完成
	 * 
	 * @param id
	 *            ， 主ID
	 * @param homeworkType
	 *            ，作业类型
	 */
	public static void updataAllResultById(String id, String homeworkType) {

		try {
			// The id is matched against the checklist column. Both flags go to "1" on every
			// matching row, whether or not that row was ever answered. When no row matches,
			// nothing changes.
			ContentValues values = new ContentValues();
			values.put("isFinished", "1");
			values.put("isCheckFinished", "1");

			DataSupport.updateAll(PracticeTopicBean.class, values,
					"userId = ? and checkListId = ? and homeworkType = ?",
					UserSession.getUserId(), id, homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据题信息更新数据
	 * 
	 * @param id
	 *            ，作业的ID
	 * @param homeworkType
	 *            ，作业类型
	 * @param questionId
	 *            ，题目的ID
	 * @param userAnswer
	 *            ，用户的答案
	 */
	public static void updataQuestionById(String id, String homeworkType,
			String questionId, String userAnswer) {

		try {
			ContentValues values = new ContentValues();
			// Only userAnswer is written, so isRight and isFinished keep their earlier values.
			values.put("userAnswer", userAnswer);

			DataSupport
					.updateAll(
							PracticeTopicBean.class,
							values,
							"userId = ? and checkListId = ? and questionId = ? and homeworkType = ?",
							UserSession.getUserId(), id, questionId,
							homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据题信息更新数据
	 * 
	 * @param id
	 *            ，作业的ID
	 * @param homeworkType
	 *            ，作业类型
	 * @param questionId
	 *            ，题目的ID
	 * @param userAnswer
	 *            ，用户的答案
	 * @param isRight
	 *            ，是否正确
	 * @param isFinished
	 *            ，是否完成
	 */
	public static void updataResultById(String id, String homeworkType,
			String questionId, String userAnswer,String isRight, String isFinished) {

		try {
			// All three columns are written in one updateAll, so every matching row gets the same
			// answer, correctness and completion values together.
			ContentValues values = new ContentValues();
			values.put("userAnswer", userAnswer);
			values.put("isRight", isRight);
			values.put("isFinished", isFinished);


			DataSupport
					.updateAll(
							PracticeTopicBean.class,
							values,
							"userId = ? and checkListId = ? and questionId = ? and homeworkType = ?",
							UserSession.getUserId(), id, questionId,
							homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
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



	public String getChecklistId() {
		return checklistId;
	}



	public String getContent() {
		return content;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getHomeworkType() {
		return homeworkType;
	}

	public String getIsCheckFinished() {
		return isCheckFinished;
	}

	public String getIsFinished() {
		return isFinished;
	}

	public String getIsOldVision() {
		return isOldVision;
	}

	public String getIsRight() {
		return isRight;
	}

	public String getJsonAnswer() {
		return jsonAnswer;
	}
	public String getMainContent() {
		return mainContent;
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
	public String getQuestionId() {
		return questionId;
	}
	public int getQuestionPostion() {
		return questionPostion;
	}
	public String getQuestionSum() {
		return questionSum;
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
	public String getUserAnswer() {
		return userAnswer;
	}
	public String getUserId() {
		return userId;
	}
	
	public String getVideoId() {
		return videoId;
	}
	public String getWrongCount() {
		return wrongCount;
	}
	public String getWrongSum() {
		return wrongSum;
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
	public void setChecklistId(String checklistId) {
		this.checklistId = checklistId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setHomeworkType(String homeworkType) {
		this.homeworkType = homeworkType;
	}
	public void setIsCheckFinished(String isCheckFinished) {
		this.isCheckFinished = isCheckFinished;
	}
	public void setIsFinished(String isFinished) {
		this.isFinished = isFinished;
	}
	public void setIsOldVision(String isOldVision) {
		this.isOldVision = isOldVision;
	}
	public void setIsRight(String isRight) {
		this.isRight = isRight;
	}
	public void setJsonAnswer(String jsonAnswer) {
		this.jsonAnswer = jsonAnswer;
	}
	public void setMainContent(String mainContent) {
		this.mainContent = mainContent;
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
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public void setQuestionPostion(int questionPostion) {
		this.questionPostion = questionPostion;
	}
	public void setQuestionSum(String questionSum) {
		this.questionSum = questionSum;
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
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setWrongCount(String wrongCount) {
		this.wrongCount = wrongCount;
	}
	public void setWrongSum(String wrongSum) {
		this.wrongSum = wrongSum;
	}
	
	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getKpName() {
		return kpName;
	}

	public void setKpName(String kpName) {
		this.kpName = kpName;
	}

	public String getCorrectNumber() {
		return correctNumber;
	}

	public void setCorrectNumber(String correctNumber) {
		this.correctNumber = correctNumber;
	}
}
