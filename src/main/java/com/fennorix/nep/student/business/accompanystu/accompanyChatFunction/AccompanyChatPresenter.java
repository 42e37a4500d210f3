/*
 * Handles the network and push side of one order's chat: loading history pages, sending text,
 * uploading images and receiving pushed messages. Requests go out through HttpClientHelper.post
 * with RequestParams started from ApiRequestHelper.buildCommonParams. Each reply is handled by a
 * callback object that is given this presenter and, for loading and sending, the view. The
 * constructor builds a broadcast receiver for the "getxmpppush" action. registerReceiver must run
 * before unregisterReceiver, since Android throws when unregistering a receiver that was never
 * registered.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AccompanyChatPresenter
 */
public class AccompanyChatPresenter extends BasePresenter {

    //主页面的显示
    AccompanyChatView view = null;
    private Context context;

    //广播接收
    private MyBroadcastReciver receiver = null;
    private boolean registered = false;

    //从服务器查询到的消息
    List<ChatMessage> messages;

    /**
     * The receiver is created at once with the same ids, so that it can build its own presenter
     * for uploads. It is not registered until registerReceiver is called.
     */
    public AccompanyChatPresenter(Context context, AccompanyChatView v, String studentId, String orderId, String coursesId, String StudentName) {
        super(context, v);
        this.receiver = new MyBroadcastReciver(context, v, studentId, orderId, coursesId, StudentName);
        this.view = v;
        this.context = context;
    }

    public void registerReceiver() {
        IntentFilter jPushIntentFilter = new IntentFilter();
        jPushIntentFilter.addAction("getxmpppush");
        // From Android 13 (TIRAMISU) a runtime-registered receiver must state whether other apps
        // may send to it. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, jPushIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, jPushIntentFilter);
        }
        registered = true;
    }

    /**
     * 调用接口上传文件获取服务器路径
     *
     * @param msgType
     * @param filePath     文件路径
     * @param receiverid   接收者ID
     * @param sessionId    会话ID
     * @param courseId     会话（频道）ID
     * @param receiverName 接收者姓名
     */
    public void uploadFile(int msgType, final String filePath, final String receiverid, final String sessionId, final String courseId, final String receiverName) {

        // UploadFileCallback is given msgType together with the receiver, session and course
        // values of this conversation.
        ProfileUploader.uploadPictures(this.context, new UploadFileCallback(this, receiverid, sessionId, msgType, receiverName, courseId), filePath);

    }

    /**
     * 加载会话记录
     *
     * @param sessionId
     * @param page
     */
    public void loadMessages(String sessionId, int page) {
        // The same orderID and page, with pageSize fixed at 10, go into both the POST body and the
        // map used to build the URL. LoadMessagesCallback is given the page number that was
        // requested.
        RequestParams p = ApiRequestHelper.buildCommonParams();
        p.put("orderID", sessionId);
        p.put("page", page);
        p.put("pageSize", "10");

        Map<String, String> params = new HashMap<>();
        params.put("orderID", sessionId);
        params.put("page", "" + page);
        params.put("pageSize", "10");

        HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", params), p, new LoadMessagesCallback(this, view, page));
    }

    /**
     * 发送消息
     *
     * @param msgContent
     * @param receiverid
     * @param sessionId
     * @param courseId
     * @param receiverName
     */
    public void sendText(String msgContent, String receiverid, String sessionId, String courseId, String receiverName) {
        // Text that TextUtil.isAnyBlank treats as blank only shows the please_send_message string,
        // and nothing is sent.
        if (TextUtil.isAnyBlank(msgContent)) {
            view.showToastMessage(GlobalApplication.getInstance().getResources().getString(R.string.please_send_message));
        } else {
            ChatMessage message = new ChatMessage();
            message.setReceivedUserID(receiverid);
            message.setOrderID(sessionId);
            message.setMsgContent(msgContent);
            message.setSendUserID(UserSession.getUserId());
            message.setMsgType("");
            message.setSendUserName(UserSession.getAccount());
            // The send time is the current epoch time in milliseconds, stored as a string.
            message.setSendTime(System.currentTimeMillis() + "");
            message.setSendUserID(UserSession.getUserId());
            message.setPosition("1");
            message.setReceivedUserName(receiverName);
            message.setCourseID(courseId);

            // The message is appended to the view before the request is made, so it shows at once
            // whatever the server later answers.
            view.appendMessage(message);

            sendMessageRequest(message);
        }
    }

    /**
     * Maps ChatMessage fields to the server's parameter names: receivedUserID becomes receiverId,
     * orderID becomes sessionId and msgContent becomes Content. sessionType, channel and status
     * are fixed at "0". The reply goes to SendRequestCallback.
     */
    private void sendMessageRequest(ChatMessage chatMessage) {
        RequestParams p = ApiRequestHelper.buildCommonParams();
        p.put("receiverId", chatMessage.getReceivedUserID());
        p.put("sessionId", chatMessage.getOrderID());
        p.put("senderId", chatMessage.getSendUserID());
        p.put("courseID", chatMessage.getCourseID());
        p.put("type", chatMessage.getMsgType());
        p.put("title", "");
        p.put("objectId", chatMessage.getContentImgID());
        p.put("sessionType", "0");
        p.put("senderName", chatMessage.getSendUserName());
        p.put("receiverName", chatMessage.getReceivedUserName());
        p.put("channel", "0");
        p.put("Content", chatMessage.getMsgContent());
        p.put("status", "0");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), p, new SendRequestCallback(this, this.view));
    }


    /**
     * Builds the same body as sendMessageRequest, but courseID comes from the courseId argument
     * instead of the message. The reply goes to SendMessageCallback, which is also handed the
     * message.
     */
    final void sendMessageWithCourse(ChatMessage chatMessage, String courseId, String OrderId) {
        RequestParams p = ApiRequestHelper.buildCommonParams();
        p.put("receiverId", chatMessage.getReceivedUserID());
        p.put("sessionId", chatMessage.getOrderID());
        p.put("senderId", chatMessage.getSendUserID());
        p.put("courseID", courseId);
        p.put("type", chatMessage.getMsgType());
        p.put("title", "");
        p.put("objectId", chatMessage.getContentImgID());
        p.put("sessionType", "0");
        p.put("senderName", chatMessage.getSendUserName());
        p.put("receiverName", chatMessage.getReceivedUserName());
        p.put("channel", "0");
        p.put("Content", chatMessage.getMsgContent());
        p.put("status", "0");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), p, new SendMessageCallback(this, this.view, chatMessage));
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        // The activity calls this from onDestroy, after it called registerReceiver in initViews.
        if (this.receiver != null) {
            this.context.unregisterReceiver(receiver);
        }
    }

    //上传图片
    public void uploadPicture(String path, String studentId, String sessionId, String coursesId, String studentName) {
        // The activity calls this with the cropped image, and the receiver calls it with capture
        // paths pushed under Tag "0". UploadPictureCallback is given the student, session, name
        // and course of this conversation.
        ProfileUploader.uploadPictures(this.context, new UploadPictureCallback(this, studentId, sessionId, studentName, coursesId), path);
    }

    /**
     * 接收推送消息的广播接收者
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        /**
         * The receiver's presenter is replaced on each broadcast, and until the first one it stays
         * null.
         */
        private AccompanyChatPresenter presenter = null;
        private AccompanyChatView view = null;
        private Context context;
        private String studentId;
        private String orderId;
        private String coursesId;
        private String studentName;

        public MyBroadcastReciver(Context context, AccompanyChatView view, String studentId, String orderId, String coursesId, String studentName) {
            super();
            this.view = view;
            this.context = context;
            this.studentId = studentId;
            this.orderId = orderId;
            this.coursesId = coursesId;
            this.studentName = studentName;
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // A new presenter is built from the stored ids on every broadcast, and it is only used
            // for the Tag "0" upload.
            presenter = new AccompanyChatPresenter(this.context, this.view, this.studentId, this.orderId, this.coursesId, this.studentName);

            if (intent.getAction().equals("getxmpppush")) {
                final ChatMessage chatMessage;
                String Tag = intent.getStringExtra("Tag");
                // Tag "0" carries a capturePath to upload as a picture, and Tag "1" carries a
                // serialized ChatMessage under "message". Any other tag is ignored.
                if ("0".equals(Tag)) {
                    String capturePath = intent.getStringExtra("capturePath");
                    presenter.uploadPicture(capturePath, studentId, orderId, coursesId, studentName);
                } else if ("1".equals(Tag)) {
                    chatMessage = (ChatMessage) intent.getSerializableExtra("message");
                    // A message with no position is dropped, and so is one whose orderID differs
                    // from this chat's orderId. Only matching messages reach appendMessage.
                    if (chatMessage != null && !TextUtils.isEmpty(chatMessage.getPosition())) {
                        if (!orderId.equals(chatMessage.getOrderID())) {
                            // 其它频道收到的消息，不显示
                        } else {
                            // 当前频道收到的消息
                            view.appendMessage(chatMessage);
                        }
                    }
                }
            }

        }

    }

}
