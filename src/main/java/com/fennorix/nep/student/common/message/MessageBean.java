/*
 * Holds one chat or notification message as a LitePal DataSupport record that can also be
 * serialized, together with the int codes used to tell messages apart. The six-digit VIEW_ codes
 * are matched against a message's msgCode string, as FeatMessageService does with String.valueOf.
 * The small LEFT_, RIGHT_ and task constants form a separate set. Equality and hashing look only
 * at time, and setId turns a string into a numeric id, falling back to the clock.
 */
package com.fennorix.nep.student.common.message;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 *         senduid: 发送者 <br>
 *         touid: 接收者 <br>
 *         msgCode 120001: 远程登录 <br>
 */
public class MessageBean extends DataSupport implements Serializable {
	/**
	 * Compared against msgCode strings in FeatMessageService; a match there becomes a remote-login
	 * broadcast instead of normal dispatch.
	 */
	public static final int VIEW_REMOTOLOGIN = 120001;
	public static final int VIEW_DATAPACKET = 120002;
	/**
	 * The study-companion, consultation and one-to-one groups use different six-digit ranges, so a
	 * code alone identifies its group.
	 */
	public static final int VIEW_STUDYCOMPANION_TEXT = 100000;
	public static final int VIEW_STUDYCOMPANION_IMG = 100001;
	public static final int VIEW_STUDYCOMPANION_VOICE = 100002;
	/**
	 * 学伴交流
	 */
	public static final int VIEW_STUDYCOMPANION_MOVIE = 601001;// 视频
	public static final int VIEW_STUDYCOMPANION_TOPIC = 601002;// 话题
	public static final int VIEW_STUDYCOMPANION_TASK = 601003;// 任务
	public static final int VIEW_STUDYCOMPANION_FINISHTASK = 601004;// 完成任务
	public static final int VIEW_STUDYCOMPANION_QUERY = 601005;// 提问
	public static final int VIEW_STUDYCOMPANION_ANSWER = 601006;// 回答问题
	public static final int VIEW_STUDYCOMPANION_SUMMARY = 601007;// 任务总结

	public static final int VIEW_CONSULTATION_TEXT = 110101;
	public static final int VIEW_CONSULTATION_IMG = 110102;
	public static final int VIEW_CONSULTATION_VOICE = 110103;
	public static final int VIEW_CONSULTATION_MOVIE = 110104;

	public static final int VIEW_ONETOONE_TEXT = 110000;
	public static final int VIEW_ONETOONE_IMG = 110001;
	public static final int VIEW_ONETOONE_VOICE = 110002;
	/**
	 * Codes 21 to 32, one for each combination of conversation kind and media; none of them
	 * overlaps a six-digit code.
	 */
	public static final int LEFT_STUDYCOMPANION_TEXT = 21;
	public static final int LEFT_ONETOONE_TEXT = 22;
	public static final int LEFT_CONSULTATION_TEXT = 23;
	public static final int LEFT_STUDYCOMPANION_IMG = 24;
	public static final int LEFT_ONETOONE_IMG = 25;
	public static final int LEFT_CONSULTATION_IMG = 26;
	public static final int LEFT_STUDYCOMPANION_VOICE = 27;
	public static final int LEFT_ONETOONE_VOICE = 28;
	public static final int LEFT_CONSULTATION_VOICE = 29;
	public static final int LEFT_STUDYCOMPANION_MOVIE = 30;
	public static final int LEFT_ONETOONE_MOVIE = 31;
	public static final int LEFT_CONSULTATION_MOVIE = 32;

	/**
	 * The RIGHT_ codes 2, 4, 6 and 7 and the task codes 8 to 13 all stay below 21, so they never
	 * collide with a LEFT_ code.
	 */
	public static final int RIGHT_TEXT = 2;
	public static final int RIGHT_IMG = 4;
	public static final int RIGHT_VOICE = 6;
	public static final int  RIGHT_MOVIE = 7;
	public static final int TOPIC = 8;
	public static final int TASK = 9;
	public static final int FINISHTASK = 10;
	public static final int QUERY = 11;
	public static final int ANSWER = 12;
	public static final int SUMMARY = 13;

	/**
	 * Defaults to 0 until set, a value that matches none of the constants above.
	 */
	private int chatType;//chattype
	/**
	 * 语音文件路径
	 */
	private String voiceFilePath = "";

	/**
	 * Starts as an empty string, so it is non-null unless a caller sets null.
	 */
	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	public void setVoiceFilePath(String voiceFilePath) {
		this.voiceFilePath = voiceFilePath;
	}

	@Override
	public boolean equals(Object o) {
		// The cast is unchecked. A non-MessageBean argument throws ClassCastException, and a null
		// argument or a null time throws NullPointerException.
		MessageBean bean = (MessageBean) o;
		// Two beans with the same time string count as equal whatever their other fields, so
		// collections treat them as one message.
		return time.equals(bean.time);
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, which keeps hashing consistent with it; a null
		// time throws NullPointerException.
		return time.hashCode();
	}

	/**
	 * Numeric id, filled only by setId from a string; it stays 0 until then.
	 */
	private long id;
	private String ids;
	// 发送者uid
	private String senduid;
	private String senduName;
	// 接收者uid
	private String touid;
	private String touName;
	// 消息类型
	private String msgCode;
	private String content;
	private String consultType;
	private String consultId;
	private String position;
	private String qId;
	private String fId;
	private String orderId;
	private String duration;
	/**
	 * Starts empty rather than null, like voiceFilePath and msgSendStatus.
	 */
	private String picFilePath = "";
	// 消息发送时间
	private String time;
	private String readTime;
	private String messageType;
	// 消息的msgType
	private String msgType;

	private String toUserId;
	// 消息发送状态
	private String msgSendStatus = "";
	// message state read or not
	private int readState;
	// 消息的title
	private String title;
	// 消息的内容
	private String msg;
	private boolean isshowTime;
	private String courseID;
	// 是否为创建需求
	private boolean isCreateRequest;
	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public boolean isCreateRequest() {
		return isCreateRequest;
	}

	public void setCreateRequest(boolean isCreateRequest) {
		this.isCreateRequest = isCreateRequest;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public boolean isIsshowTime() {
		return isshowTime;
	}

	public void setIsshowTime(boolean isshowTime) {
		this.isshowTime = isshowTime;
	}



	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getSenduid() {
		return senduid;
	}

	public void setSenduid(String senduid) {
		this.senduid = senduid;
	}

	public String getTouid() {
		return touid;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getqId() {
		return qId;
	}

	public void setqId(String qId) {
		this.qId = qId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getPicFilePath() {
		return picFilePath;
	}

	public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenduName() {
		return senduName;
	}

	public void setSenduName(String senduName) {
		this.senduName = senduName;
	}

	public String getTouName() {
		return touName;
	}

	public void setTouName(String touName) {
		this.touName = touName;
	}

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getMsgSendStatus() {
		return msgSendStatus;
	}

	public void setMsgSendStatus(String msgSendStatus) {
		this.msgSendStatus = msgSendStatus;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returns 0 if setId was never called.
	 */
	public long getId() {
		return id;
	}

	/**
	 * 设置id，为空或无法解析时使用当前时间
	 */
	public void setId(String value) {
		// TextUtils.isEmpty covers both null and empty, so either one gives the current time in
		// milliseconds.
		if (TextUtils.isEmpty(value)) {
			this.id = System.currentTimeMillis();
		} else {
			try {
				// Example: "42" gives 42. "abc", or a value beyond the range of long, throws
				// NumberFormatException, which is caught below and falls back to the clock.
				this.id = Long.parseLong(value);
			} catch (Exception e) {
				// Ids taken from the clock can repeat when two calls land in the same millisecond.
				this.id = System.currentTimeMillis();
			}
		}
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getfId() {
		return fId;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

}
