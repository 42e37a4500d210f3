/*
 * Performs the notice screen's two network calls: uploading one picture through ProfileUploader,
 * and submitting the notice as a GET with the common request parameters. Both report through the
 * AddNoticeCallback, which receives progress, errors, an uploaded ImageInfo or the locally built
 * ChatMessage.
 */
package com.fennorix.nep.student.business.readChat.addNoticeActivityFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class NoticeSenderImpl extends HttpRequester implements AddNoticeModel {
	
	private Context context;
	private AddNoticeCallback presenterView;

	public NoticeSenderImpl(Context context, HttpCallback presenterView) {
		super(context, presenterView);
		this.context = context;
		// The callback is cast to AddNoticeCallback here, so passing any other HttpCallback fails
		// at construction with a ClassCastException.
		this.presenterView = (AddNoticeCallback)presenterView;
	}

	/**
	 * Uploads the file at imgPath. A successful response becomes a type 3 ImageInfo carrying the
	 * returned ids and path, with the current time as its id, which keeps it apart from the add
	 * tile's id 1L.
	 */
	@Override
	public void submitText(String imgPath) {
		ProfileUploader.uploadPictures(context, new CallbackResponseHandler(presenterView) {

			@Override
			public void handleResponse(Response r) {
				if (r.isSucceed()) {
					String key = r.getString("path");
					ImageInfo item = new ImageInfo();
					item.setId(System.currentTimeMillis());
					item.setType(3);
					item.setIds(r.getString("ids"));
					item.setKey(key);
					presenterView.onImageUploaded(item);
				} else {
					presenterView.showError(context.getResources().getString(R.string.message_send_fail) + r.getResMsg());
				}
			}
			
			@Override
			public void onProgress(int byteSent, int totalSize) {
				presenterView.updateProgress(byteSent, totalSize);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				// On a failed request the progress is set to 100 of 100 before the error is shown.
				presenterView.updateProgress(100, 100);
				presenterView.showError(context.getResources().getString(R.string.image_send_fail));
			}


		}, imgPath);
	}

	/**
	 * objectId is the comma-joined id list from the screen at the moment of sending. On success
	 * the ChatMessage is built from the arguments and the session rather than from the response,
	 * and it reads the image ids again.
	 */
	@Override
	public void submitNotice(final String title, final String content, final String teacherId, final String orderId, String coursesId, final String teacherName) {
		RequestParams parameters = ApiRequestHelper.buildCommonParams();
		parameters.put("receiverId", teacherId);
		parameters.put("sessionId", orderId);
		parameters.put("senderId", UserSession.getUserId());
		parameters.put("courseID", coursesId);
		parameters.put("type", "");
		parameters.put("title", title);
		parameters.put("objectId", presenterView.getImageIds());
		parameters.put("sessionType", "0");
		parameters.put("senderName", UserSession.getNickname());
		parameters.put("receiverName", teacherName);
		parameters.put("channel", "0");
		parameters.put("Content", content);
		parameters.put("status", "0");
		get(ApiRequestHelper.getRequestUrl(""), parameters, new CallbackResponseHandler(presenterView) {
			@Override
			public void handleResponse(Response r) {
				if (r.isSucceed()) {
					ChatMessage message = new ChatMessage();
					message.setReceivedUserID(teacherId);
					message.setOrderID(orderId);
					message.setMsgContent(content);
					message.setSendUserID(UserSession.getUserId());
					message.setMsgType("");
					message.setSendUserName(UserSession.getNickname());
					message.setSendTime(System.currentTimeMillis() + "");
					message.setSendUserID(UserSession.getUserId());
					message.setPosition("11");
					message.setReceivedUserName(teacherName);
					message.setContentImgID(presenterView.getImageIds());
					message.setMsgTitle(title);
					presenterView.onSendSuccess(message);
					
				} else {
					presenterView.showError(context.getResources().getString(R.string.send_fail) + r.getResMsg());
				}
			}
		});
	}

}
