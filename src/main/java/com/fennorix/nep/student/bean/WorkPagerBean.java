/*
 * Models a response envelope holding a time, a result code, a message and a data section whose
 * only content is a list of answers. Only the answer items implement Parcelable, so a single
 * answer or a list of them can be placed in an Intent or Bundle, while the envelope and DataBean
 * cannot.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkPagerBean {

	private String currTime;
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

	public static class DataBean {
		private List<AnswerBean> answer;

		public List<AnswerBean> getAnswer() {
			return answer;
		}

		public void setAnswer(List<AnswerBean> answer) {
			this.answer = answer;
		}

		public static class AnswerBean implements Parcelable {

			private String errorNum;
			private String questionContent;
			private String questionId;
			private String startTimePoint;

			/**
			 * The only constructor reads the four strings in the exact order that writeToParcel
			 * writes them; changing either order alone silently swaps field values.
			 */
			protected AnswerBean(Parcel in) {
				errorNum = in.readString();
				questionContent = in.readString();
				questionId = in.readString();
				startTimePoint = in.readString();
			}

			public String getErrorNum() {
				return errorNum;
			}

			public String getQuestionContent() {
				return questionContent;
			}

			public String getQuestionId() {
				return questionId;
			}

			public String getStartTimePoint() {
				return startTimePoint;
			}

			public void setErrorNum(String errorNum) {
				this.errorNum = errorNum;
			}

			public void setQuestionContent(String questionContent) {
				this.questionContent = questionContent;
			}

			public void setQuestionId(String questionId) {
				this.questionId = questionId;
			}

			public void setStartTimePoint(String startTimePoint) {
				this.startTimePoint = startTimePoint;
			}

			@Override
			public int describeContents() {
				// Zero indicates that the parcel holds no file descriptors.
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(errorNum);
				dest.writeString(questionContent);
				dest.writeString(questionId);
				dest.writeString(startTimePoint);
			}

			/**
			 * Android looks up this static CREATOR to rebuild answers from a Parcel; newArray
			 * returns an array of the given size filled with nulls.
			 */
			public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
				@Override
				public AnswerBean createFromParcel(Parcel in) {
					return new AnswerBean(in);
				}

				@Override
				public AnswerBean[] newArray(int size) {
					return new AnswerBean[size];
				}
			};
		}
	}
}
