/*
 * Keeps preview-exercise questions for a video in the local LitePal database, scoped to the
 * current UserSession user, with static reads and in-place updates. Rows are keyed by videoId,
 * homeworkType, and topicId or questionPostion, with no checklist column. The read methods return
 * the first match or all matches, or null when there are none. The updates write answer and
 * completion columns, and each prints and swallows any exception.
 */
package com.fennorix.nep.student.bean;

import android.content.ContentValues;

import com.fennorix.android.util.UserSession;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal stores each instance as a row with one column per field, and Serializable lets a loaded
 * bean be passed in an Intent or Bundle.
 */
public class PreviewExerciseBean extends DataSupport implements Serializable {
	private String answer;// 问题的答案
	private String answerOptionNum;// 问题答案的选项个数
	private String content;// 问题的内容
	/**
	 * Written only by updataResultById, with the caller's string.
	 */
	private String isRight;
	private int questionPostion;// 题目的位置
	private String startTimePoint;// 问题开始的时间点
	private String stopTimePoint;// 问题结束的时间点
	private String topicId;// 问题的ID
	private String topicType;// 问题的类型
	private String userAnswer;// 用户的答案
	private String videoId;// 视频的ID
	/**
	 * Set to "1" by updataAllResultById, or to the caller's value by updataResultById.
	 */
	private String isFinished;
	/**
	 * Every query and update in this class compares this column with UserSession.getUserId().
	 */
	private String userId;
	private String homeworkType;
	/**
	 * Only updataAllResultById writes this, always as "1".
	 */
	private String isCheckFinished;

	/**
	 * Here the position is looked up within a video rather than a checklist. There is no try
	 * block, so a failing query throws to the caller instead of returning null.
	 */
	public static PreviewExerciseBean getQuestionByQId(String videoId,
			String homeworkType, String questionPostion) {
		List<PreviewExerciseBean> data = DataSupport
				.where("userId = ? and videoId = ? and homeworkType = ? and questionPostion = ?",
						UserSession.getUserId(), videoId, homeworkType,
						questionPostion).find(PreviewExerciseBean.class);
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

	public static List<PreviewExerciseBean> getQuestionByVideoId(
			String videoId, String homeworkType) {
		List<PreviewExerciseBean> data = null;
		// A printed exception, no rows, or an empty list all end in a null return.
		try {
			data = DataSupport
					.where(" userId = ? and videoId = ? and homeworkType = ? order by questionPostion asc",
							UserSession.getUserId(), videoId, homeworkType)
					.find(PreviewExerciseBean.class);
			if (null != data && data.size() > 0) {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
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
			// Here id is the video id, so every question of that video and homework type is marked
			// finished and checked, answered or not.
			ContentValues values = new ContentValues();
			values.put("isFinished", "1");
			values.put("isCheckFinished", "1");

			DataSupport.updateAll(PreviewExerciseBean.class, values,
					"userId = ? and videoId = ? and homeworkType = ?",
					UserSession.getUserId(), id, homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据题信息更新数据
	 * 
	 * @param id
	 *            ，视频的ID
	 * @param homeworkType
	 *            ，作业类型
	 * @param topicId
	 *            ，题目的ID
	 * @param userAnswer
	 *            ，用户的答案
	 */
	public static void updataQuestionById(String id, String homeworkType,
			String topicId, String userAnswer) {
		try {
			// Rows are matched by topicId within the video. Only userAnswer changes, and the other
			// result columns keep their values.
			ContentValues values = new ContentValues();
			values.put("userAnswer", userAnswer);

			DataSupport
					.updateAll(PreviewExerciseBean.class, values,
							"userId = ? and videoId = ? and topicId = ? and homeworkType = ?",
							UserSession.getUserId(), id, topicId, homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据题信息更新数据
	 * 
	 * @param id
	 *            ，视频的ID
	 * @param homeworkType
	 *            ，作业类型
	 * @param topicId
	 *            ，题目的ID
	 * @param userAnswer
	 *            ，用户的答案
	 * @param isRight
	 *            ，是否正确
	 * @param isFinished
	 *            ，是否完成
	 */
	public static void updataResultById(String id, String homeworkType,
			String topicId, String userAnswer, String isRight,
			String isFinished) {
		try {
			// Answer, correctness and completion are written together in one updateAll on each
			// matching row.
			ContentValues values = new ContentValues();
			values.put("userAnswer", userAnswer);
			values.put("isRight", isRight);
			values.put("isFinished", isFinished);

			DataSupport
					.updateAll(PreviewExerciseBean.class, values,
							"userId = ? and videoId = ? and topicId = ? and homeworkType = ?",
							UserSession.getUserId(), id, topicId, homeworkType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerOptionNum() {
		return answerOptionNum;
	}

	public String getContent() {
		return content;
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

	public String getIsRight() {
		return isRight;
	}

	public int getQuestionPostion() {
		return questionPostion;
	}

	public String getStartTimePoint() {
		return startTimePoint;
	}

	public String getStopTimePoint() {
		return stopTimePoint;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTopicType() {
		return topicType;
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

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerOptionNum(String answerOptionNum) {
		this.answerOptionNum = answerOptionNum;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setIsRight(String isRight) {
		this.isRight = isRight;
	}

	public void setQuestionPostion(int questionPostion) {
		this.questionPostion = questionPostion;
	}

	public void setStartTimePoint(String startTimePoint) {
		this.startTimePoint = startTimePoint;
	}

	public void setStopTimePoint(String stopTimePoint) {
		this.stopTimePoint = stopTimePoint;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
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

}
