/*
 * Sends one chat message to the server in the background and shows the outcome with a status icon
 * and a progress bar. The worker thread checks the network, picks a route from the message's
 * position field, posts a code to a Handler and then spins until an HTTP callback moves the shared
 * volatile status from 10 to 0 or -1. The Handler picks a sender from the code and from which of
 * orderId, msg and courseID are non-empty. Some routes first upload a picture or voice file and
 * then post a second code to reach the final send. Send callbacks set status and call
 * broadcastStatus, which saves the bean and broadcasts it to the chat list, and onPostExecute maps
 * the returned status onto the two views.
 */
package com.fennorix.nep.student.business.im.send;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.business.im.adapter.ChatListAdapter;
import com.fennorix.nep.student.business.im.bean.ChatMessageDetail;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.StorageUtils2;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * The Integer result is the final status (-1, 0 or 10), which onPostExecute hands to updateView;
 * the String arguments are passed through but never read.
 */
public class MessageSender extends AsyncTask<String, Integer, Integer> {

	/**
	 * Used for network checks, uploads, broadcasts and locating the voice directory.
	 */
	private Context context;
	private ImageView imageView;
	private ProgressBar progressBar;
	private String statusText = "";
	private long startTime = System.currentTimeMillis();
	/**
	 * The bean being sent; callbacks mutate it in place and sendBean replaces it, so every sender
	 * reads its current state.
	 */
	private MessageBean message;

	/**
	 * Null until onPreExecute creates it; the three senders that build their URL with
	 * buildRequestUrl depend on it being filled first.
	 */
	private Map<String, String> extras;

	/**
	 * Created in onPreExecute; the upload callbacks use it to rewrite the JSON in msg, so they
	 * need onPreExecute to have run.
	 */
	private Gson gson;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		gson = new Gson();
		if(extras == null){
			extras = new HashMap<>();
		}
		extras.put("entrance", "mobile");
	}

	/**
	 * Handler codes: 101 comes from sendBean, 102 and 104 from sendByPosition, 103 and 105 from
	 * upload callbacks after an upload succeeds.
	 */
	private final int codeSendOrder = 101;
	private final int codeSendText = 102;
	private final int codeSendCourse = 103;
	private final int codeSendNotice = 104;
	private final int codeSendFile = 105;

	/**
	 * 界面线程消息处理
	 */
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that builds this task, so the
		// HTTP calls below are started on that thread rather than on the worker.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// In every branch the first non-empty field wins: orderId before msg before the
			// remaining case.
			switch (msg.what) {
			case codeSendOrder:
				if (!TextUtils.isEmpty(message.getOrderId())) { // 课程订单留言
					sendOrderSession();
				} else if (!TextUtils.isEmpty(message.getMsg())) { // 文本留言
					sendTextFallback();
				} else {// 一对一文本留言
					sendOneToOneText();
				}
				break;
			// Position 6: uploads first, and the upload callback reposts as codeSendCourse.
			case codeSendText:
				 prepareSendMessage();
				break;
			// Posted only by prepareSendMessage after a successful upload, so fId already holds
			// the uploaded ids here.
			case codeSendCourse:
				if (!TextUtils.isEmpty(message.getCourseID())) {
					sendCourseMessage(message);
				} else if (!TextUtils.isEmpty(message.getMsg())) { // 文本留言
					sendTextMessage();
				} else {// 其他文件类型，如语音
					sendVoiceMessage(message);
				}
				break;
			// Position 4: every branch uploads the picture first and then posts codeSendFile.
			case codeSendNotice:
				if (!TextUtils.isEmpty(message.getOrderId())) { // 带图片的消息需要先上传图片
					requestFileId();
				}else if (!TextUtils.isEmpty(message.getMsg())) { // 带消息详情的，需要先上传图片
					requestDetailIds();
				} else{// 课程通知，先上传图片
					prepareCourseNotice();
				}
				break;
			// The upload callbacks leave orderId and msg as they were, so each upload from
			// codeSendNotice lands in the matching branch here: orderId to sendFileSession, msg to
			// sendFileMessage, neither to sendFileContent.
			case codeSendFile:
				if (!TextUtils.isEmpty(message.getOrderId())) {
					sendFileSession(message);
				} else if (!TextUtils.isEmpty(message.getMsg())) {
					sendFileMessage();
				}else {
					sendFileContent();
				}
				break;
			default:
					break;
			}
		}
	};

	/**
	 * 更新图片和进度条的显示
	 * 
	 * @param state
	 */
	protected void updateView(Integer state) {
		// -1 失败 0 成功 10 未获取到状态
		switch (state) {
		// 10 means no callback changed status, and it shows the icon just as a failure does; 0
		// hides both views.
		case 10:
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case 0:
			imageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			break;
		case -1:
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		default:
			break;
		}
		if (!"".equalsIgnoreCase(statusText.trim())) {
		}
	}

	/**
	 * The two views are cast at once, so passing anything other than an ImageView and a
	 * ProgressBar throws ClassCastException here.
	 */
	public MessageSender(View imageView, View progressBar,
			MessageBean message, Context context) {
		super();
		this.imageView = (ImageView) imageView;
		this.context = context;
		this.message = message;
		this.progressBar = (ProgressBar) progressBar;

	}

	/**
	 * 默认10代表未获取到状态 -1失败 0成功
	 */
	private volatile int status = 10;

	/**
	 * Ignores its arguments and returns sendByPosition's status.
	 */
	protected Integer sendInBackground(String... params) {

		return sendByPosition();
	}

	private void broadcastStatus(String status) {
		// Setting the status first means both the saved record and the broadcast bean carry it;
		// update persists by the bean's id before ChatListAdapter's receivers get it as the "bean"
		// extra.
		message.setMsgSendStatus(status);
		Intent intent = new Intent(ChatListAdapter.ACTION_NOTIFY);
		intent.putExtra("bean", message);
		message.update(message.getId());
		context.sendBroadcast(intent);
	}

	/**
	 * 发送文字
	 */
	private void sendTextMessage() {
		// Reached from codeSendCourse when courseID is empty but msg is set; failures are reported
		// as file_send_fail.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("", message.getTouid());
		params.put("userId", message.getSenduid());
		params.put("msgCode", message.getMsgCode());
		params.put("msg", message.getMsg());
		HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", extras), params,
				new ActivityResponseHandler(null) {

					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							// On success the message time becomes the server's current time rather
							// than the local clock.
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("file_send_fail");
					}
				});
	}

	/**
	 * 课程消息发送
	 * 
	 * @param bean
	 */
	private void sendCourseMessage(MessageBean bean) {
		// Params come from the bean argument while the callback updates the message field; the
		// Handler passes message itself, so both are the same object here.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("receiverId", bean.getTouid());
		params.put("sessionId", bean.getOrderId());
		params.put("senderId", bean.getSenduid());
		params.put("courseID", bean.getCourseID());
		params.put("type", bean.getMsgType());

		params.put("title", "");
		// objectId carries the picture ids that the preceding upload wrote into fId.
		params.put("objectId", bean.getfId());
		params.put("sessionType", "0");
		params.put("senderName", bean.getSenduid());
		params.put("receiverName", bean.getTouName());
		params.put("channel", "0");
		params.put("Content", bean.getContent());
		params.put("status", "0");

		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {

					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("success");
						}

					}
				});
	}

	/**
	 * Fallback for codeSendOrder when neither orderId nor msg is set; reports plain fail/success
	 * rather than the file_ forms.
	 */
	private void sendOneToOneText() {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("senduid", message.getSenduid());
		params.put("senduName", message.getSenduName());
		params.put("touid", message.getTouid());
		params.put("", message.getTouName());
		params.put("content", message.getContent());
		params.put("", message.getfId());
		Logger.logInfo("一对一文本聊天地址==" + ApiRequestHelper.getRequestUrl(""));
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("fail");
					}
				});
	}

	// ==================================发送图片相关=======================================================
	/**
	 * 发送文字回调流程 原创难题的 发送文字和图片
	 */
	private void prepareSendMessage() {
		// 上传图片，获取图片的多个id，然后调发送文字的接口
		ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {

			// Uploads the file at the message's voice path, the array passed after this handler,
			// and reacts to the server's answer.
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					status = -1;
					broadcastStatus("fail");
				} else {
					// The server returns the uploaded file identifiers in the ids field.
					String ids = response.getString("ids");

					// 更新消息字段
					message.setTime(System.currentTimeMillis() + "");
					// Sender identity is taken from the logged-in session, not from what the
					// caller put in the bean.
					message.setSenduid(UserSession.getUserId());
					message.setSenduName(UserSession.getTrueName());
					message.setfId(ids);
					message.setPosition("6");

					// 把图片地址添入 消息对象里面去
					if (!TextUtils.isEmpty(message.getMsg())) {
						// msg holds a ChatMessageDetail as JSON; the ids are injected and the
						// object is serialised back, so msg stays non-empty.
						ChatMessageDetail messageDetail = gson.fromJson(
								message.getMsg(), ChatMessageDetail.class);
						messageDetail.setfId(ids);
						message.setMsg(gson.toJson(messageDetail));
					}
					// With courseID set this reaches sendCourseMessage; otherwise the non-empty
					// msg routes to sendTextMessage, and a bean with neither reaches
					// sendVoiceMessage.
					handler.sendEmptyMessage(codeSendCourse);// 最后 走课程分支发送
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] body, Throwable error) {
				super.onFailure(statusCode, headers, body, error);
				// A transport failure must also set status, or the waiting worker thread would
				// never leave its loop.
				status = -1;
				broadcastStatus("fail");
			}
		}, new String[] { message.getVoiceFilePath() });
	}

	/**
	 * 课程通知回调流程 课程通知的发送文字和图片
	 */
	private void prepareCourseNotice() {
		// 上传图片，获取图片的多个id，然后调发送文件的接口
		ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {

			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					status = -1;
					broadcastStatus("fail");
				} else {
					// Same upload contract as prepareSendMessage, but for the picture path.
					String ids = response.getString("ids");

					 // 更新消息字段
					message.setIsshowTime(message.isIsshowTime());
					message.setTime(System.currentTimeMillis() + "");
					message.setTouid(message.getTouid());
					message.setTouName(message.getTouName());
					// Content is cleared and position fixed at 4, so the final request sends an
					// empty content field along with the new fId.
					message.setContent("");
					message.setSenduid(UserSession.getUserId());
					message.setSenduName(UserSession.getNickname());
					message.setPosition("4");
					message.setfId(ids);
					message.setCourseID(message.getCourseID());
					message.setOrderId(message.getOrderId());

					// This branch ran only when orderId and msg were both empty and the lines
					// above keep them, so codeSendFile ends in sendFileContent.
					handler.sendEmptyMessage(codeSendFile);

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] body, Throwable error) {
				// Unlike the other failure handlers this does not call super; it only logs and
				// marks failure.
				error.printStackTrace();
				status = -1;
				broadcastStatus("fail");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		}, new String[] { message.getPicFilePath() });
	}

	/**
	 * 上传图片，获取图片的服务器标识
	 */
	private void requestFileId() {
		// Reached when orderId is set; after the upload the still non-empty orderId sends
		// codeSendFile on to sendFileSession.
		ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {

			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					status = -1;
					broadcastStatus("fail");
				} else {
					String ids = response.getString("ids");

					message.setfId(ids);
					handler.sendEmptyMessage(codeSendFile);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] body, Throwable error) {
				error.printStackTrace();
				status = -1;
				broadcastStatus("fail");
			}
		}, new String[] { message.getPicFilePath() });
	}

	/**
	 * 课程通知
	 */
	private void sendFileContent() {
		// Final step of the course-notice route; success and failure are reported with the file_
		// status strings.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("senduid", message.getSenduid());
		params.put("senduName", message.getSenduName());
		params.put("content", message.getContent());
		params.put("", message.getfId());
		params.put("touid", message.getTouid());
		params.put("", message.getTouName());
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("file_send_success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						// On a transport failure the uploaded id is dropped, so the saved message
						// keeps no fId; a failed server answer keeps it.
						message.setfId("");
						broadcastStatus("file_send_fail");
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 按消息的 position 分支发送，无网络时返回 -1
	 */
	public Integer sendByPosition() {
		// Without a network no request is made; the bean is broadcast with an empty status and -1
		// goes to onPostExecute.
		if (!CommonUtils.isNetworkAvailable(context)) {
			broadcastStatus("");
			return -1;
		}
		// Integer.parseInt throws NumberFormatException when position is null or not numeric.
		switch (Integer.parseInt(  message.getPosition())) {
		case 4:
			// The worker thread polls the volatile status; the loop ends only when some callback
			// writes 0 or -1.
			handler.sendEmptyMessage(codeSendNotice);
			while (status == 10) {
				// 等待回调更新状态
			}
			return status;
		case 6:
			handler.sendEmptyMessage(codeSendText);
			while (status == 10) {
				// 等待回调更新状态
			}
			return status;
		// Position 2 goes through sendBean, which posts codeSendOrder and waits the same way.
		case 2:
			sendBean(message);
			break;
		// Any other position sends nothing and returns 0, which hides both views.
		default:
			break;
		}
		return 0;
	}
	// ========================================================================================

	@Override
	protected void onPostExecute(Integer integer) {
		// Runs on the UI thread with the status the background step returned.
		updateView(integer);
	}

	@Override
	protected Integer doInBackground(String... params) {

		// Runs on the worker thread, so the blocking waits in sendByPosition do not freeze the UI.
		return sendInBackground(params);
	}

	public int sendBean(MessageBean bean) {
		// Copies the time-display flag from the current message before the bean becomes the
		// message being sent.
		bean.setIsshowTime(message.isIsshowTime());
		// The posted code is handled on the Handler's thread, which reads the message field when
		// it runs.
		handler.sendEmptyMessage(codeSendOrder);
		this.message = bean;
		// 等待回调更新状态
		while (status == 10) {
		}
		 
		// Returns 0 or -1 from whichever order route's callback finished.
		return status;
	}

	/**
	 * 文本(msg)
	 */
	private void sendTextFallback() {
		// codeSendOrder route when orderId is empty and msg is set; same fields as sendTextMessage
		// but reported as fail/success.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("", message.getTouid());
		params.put("userId", message.getSenduid());
		params.put("msgCode", message.getMsgCode());
		params.put("msg", message.getMsg());

		HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", extras), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("fail");
					}
				});
	}

	/**
	 * 声音
	 */
	private void sendVoiceMessage(MessageBean bean) {
		// Last branch of codeSendCourse, used when neither courseID nor msg is set.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("senduid", bean.getSenduid());
		params.put("senduName", bean.getSenduName());
		params.put("touid", bean.getTouid());
		params.put("", bean.getTouName());
		params.put("content", bean.getContent());
		params.put("", bean.getfId());
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							// The copy must read the old voice path before it is reassigned; the
							// local file is then named by the server id, e.g. fId abc gives
							// voiceDir/abc.
							StorageUtils2.copyFile(message.getVoiceFilePath(),
									StorageUtils2.getVoiceDir(context) + "/" + message.getfId());
							// 将文件储存在指定地址
							message.setVoiceFilePath(StorageUtils2
									.getVoiceDir(context) +"/"+ message.getfId());
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("file_send_success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("file_send_fail");
					}
				});
	}

	/**
	 * 文本和图片：先上传图片，再把图片id写入消息详情
	 */

	private void requestDetailIds() {
		// Reached when orderId is empty and msg is set; the picture ids are written both to fId
		// and into the JSON detail.
		ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {

			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					status = -1;
					broadcastStatus("fail");
				} else {
					String ids = response.getString("ids");
					message.setfId(ids);

					// 把图片地址添入 消息对象里面去
					ChatMessageDetail messageDetail = gson.fromJson(
							message.getMsg(), ChatMessageDetail.class);
					messageDetail.setfId(ids);
					message.setMsg(gson.toJson(messageDetail));
					// orderId is still empty and msg is non-empty, so codeSendFile routes to
					// sendFileMessage.
					handler.sendEmptyMessage(codeSendFile);//文本和图片
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] body, Throwable error) {
				error.printStackTrace();
				status = -1;
				broadcastStatus("fail");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		}, new String[] { message.getPicFilePath() });
	}

	/**
	 * 发送文件消息
	 */
	private void sendFileMessage() {
		// Sends the rewritten msg JSON, which now carries the picture ids, through the
		// extras-tagged URL.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("userId", message.getSenduid());
		params.put("senduName", message.getSenduName());
		params.put("msgCode", message.getMsgCode());
			params.put("", message.getTouid());
		params.put("msg", message.getMsg());
		 
		HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", extras), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("file_send_success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						// As in sendFileContent, a transport failure clears fId before the bean is
						// saved and broadcast.
						message.setfId("");
						broadcastStatus("file_send_fail");
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 课程订单留言文件
	 */
	private void sendFileSession(MessageBean bean) {
		// Final step after requestFileId; unlike sendCourseMessage it fills senderName from the
		// sender's name, not the sender's id.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("receiverId", bean.getTouid());
		params.put("sessionId", bean.getOrderId());
		params.put("senderId", bean.getSenduid());
		params.put("courseID", bean.getCourseID());
		params.put("type", bean.getMsgType());

		params.put("title", "");
		params.put("objectId", bean.getfId());
		params.put("sessionType", "0");
		params.put("senderName", bean.getSenduName());
		params.put("receiverName", bean.getTouName());
		params.put("channel", "0");
		params.put("Content", bean.getContent());
		params.put("status", "0");

		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("file_send_success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("file_send_fail");
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 课程订单留言
	 */
	private void sendOrderSession() {
		// codeSendOrder route when orderId is set; success is reported as plain success but
		// failures as file_send_fail.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("receiverId", message.getTouid());
		params.put("sessionId", message.getOrderId());
		params.put("senderId", message.getSenduid());
		params.put("courseID", message.getCourseID());
		params.put("type", message.getMsgType());

		params.put("title", "");
		params.put("objectId", message.getfId());
		params.put("sessionType", "0");
		params.put("senderName", message.getSenduName());
		params.put("receiverName", message.getTouName());
		params.put("channel", "0");
		params.put("Content", message.getContent());
		params.put("status", "0");

		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
				new ActivityResponseHandler(null) {
					@Override
					public void handleResponse(Response response) {
						if (!response.isSucceed()) {
							status = -1;
							broadcastStatus("file_send_fail");
						} else {
							message.setTime(response.getCurrTime());
							status = 0;
							broadcastStatus("success");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						super.onFailure(statusCode, headers, body, error);
						status = -1;
						broadcastStatus("file_send_fail");
					}
				});
	}
}
