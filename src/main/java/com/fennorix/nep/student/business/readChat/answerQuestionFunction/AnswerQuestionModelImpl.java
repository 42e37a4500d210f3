/*
 * Does the network work for answering a question. sendAnswer posts the answer and uploadImage
 * uploads one picture, and both report through the AnswerQuestionCallback given at construction.
 * sendAnswer also builds a local ChatMessage that mirrors the request and stores it in cm, so the
 * response handler can pass it to onAnswerSent. Image ids are read from callback.getImageIds,
 * which the presenter forwards to the view's grid.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class AnswerQuestionModelImpl extends HttpRequester implements AnswerQuestionModel {
	private AnswerQuestionCallback callback;
	/**
	 * Replaced on every sendAnswer; the response handler reads this field when the reply arrives.
	 */
	private ChatMessage cm;
	private Context context;
	
	public AnswerQuestionModelImpl(Context context,AnswerQuestionCallback callback) {
		super(context);
		this.callback=callback;
		this.context=context;
	}


	@Override
	public void sendAnswer(Bundle bundle,String content) {////新增问题回答
		RequestParams params = ApiRequestHelper.buildCommonParams();
		String QuestionID=bundle.getString("questionId");
		String receiveTeacherId=bundle.getString("receiverId");
		String courseID=bundle.getString("courseID");
		String receiveTeacherName=bundle.getString("receiverName");
		String questionTitle = bundle.getString("title");
		String SessionID=bundle.getString("sessionId");
		params.put("questionId",QuestionID);
		params.put("receiverId", receiveTeacherId);
		params.put("sessionId", SessionID);
		params.put("senderId", UserSession.getUserId());
		params.put("courseID", courseID);
		params.put("type", "");
		params.put("title", questionTitle);
		params.put("objectId", callback.getImageIds());
		params.put("sessionType", "0");
		params.put("senderName", UserSession.getNickname());
		params.put("receiverName", receiveTeacherName);
		params.put("channel", "0");
		params.put("Content", content);
		params.put("status", "0");
		cm=new ChatMessage();
		cm.setReceivedUserID(receiveTeacherId);
		cm.setOrderID(SessionID);
		cm.setMsgContent(content);
		cm.setSendUserID(UserSession.getUserId());
		cm.setMsgType("");
		cm.setSendUserName(UserSession.getNickname());
		cm.setSendTime(""+SystemClock.currentThreadTimeMillis());
		cm.setPosition("12");
		cm.setReceivedUserName(receiveTeacherName);
		cm.setContentImgID(callback.getImageIds());
		cm.setCourseID(courseID);
		cm.setMsgTitle(questionTitle);
		cm.setIsRead("0");//对方是否读取（该消息）
		get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(callback) {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					callback.showError(response.getResMsg());
					return;
				}else{
					callback.onAnswerSent(cm);
				}
			}
		});
	}
	@Override
	public void uploadImage(String path) {
		ProfileUploader.uploadPictures(context, new CallbackResponseHandler(callback) {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					callback.showError( response.getResMsg());
					return;
				}else {
					String url = response.getString("path");
					ImageInfo imageInfo = new ImageInfo();
					imageInfo.setId(System.currentTimeMillis());
					imageInfo.setIds(response.getString("ids"));
					imageInfo.setType(3);
					imageInfo.setKey(url);
					callback.onImageUploaded(imageInfo);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				throwable.printStackTrace();
				// Reporting 100 of 100 completes the progress display before the error is shown.
				callback.updateProgress(100, 100);
				callback.showError("");
			}

			@Override
			public void onProgress(int uploaded, int total) {
				callback.updateProgress(uploaded, total);
			}
		}, path);
	}
}
