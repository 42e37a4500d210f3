/*
 * Carries out the chat network work for one order: loading history pages, uploading voice and
 * image files, and posting text, voice and image messages, each reported back through ChatView.
 * The field mi is shared by all of these paths. It holds the time of the last message marked to
 * show its time, and a new message is marked when more than three minutes have passed since then.
 * Successful posts call view.showMessage with the locally built message. A nested broadcast
 * receiver listens for "getxmpppush" and either sends a captured image or shows a pushed message
 * for the same order.
 */
package com.fennorix.nep.student.business.readChat.chatAllFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.utils.FileDownloader2;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ChatPresenter extends BasePresenter {
    private ChatView view = null;
    private MyBroadcastReciver messageReceiver = null;
    private Context context;
    private String str = null;
    private boolean isregisterReceiver = false;
    /**
     * These ids are fixed at construction. registerReceiver passes them to the receiver, while the
     * send methods take their own ids as arguments.
     */
    private final String orderId;
    private final String receiverId;
    private final String receiverName;
    private final String courseId;
    /**
     * History rows from the last successful load. The field stays null until a load succeeds,
     * which keeps onFinish from calling the view.
     */
    List<ChatMessage> messages;

    /**
     * Epoch milliseconds of the last message marked to show its time. It starts at construction
     * time and is moved by loadHistory and by each successful send.
     */
    private long mi = System.currentTimeMillis();


    public ChatPresenter(Context context, ChatView view, String receiverId, String orderId, String courseId, String receiverName) {
        super(context, view);
        this.view = view;
        this.context = context;
        this.receiverId = receiverId;
        this.orderId = orderId;
        this.courseId = courseId;
        this.receiverName = receiverName;
    }
    public void registerReceiver() {
        // The receiver is registered at most once per presenter, and a second call while it is
        // held does nothing. On Android 13 (API 33) and later it is flagged RECEIVER_NOT_EXPORTED,
        // so broadcasts from other apps do not reach it.
        if (messageReceiver == null) {
            messageReceiver = new MyBroadcastReciver(context, this.view, receiverId, orderId, courseId, receiverName);
            IntentFilter filter = new IntentFilter();
            filter.addAction("getxmpppush");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(messageReceiver, filter);
            }
            isregisterReceiver=true;
        }
    }
    /**
     * Uploads the recorded file named by name, then builds a voice message carrying the ids
     * returned under "ids" and posts it. A failed upload shows a toast with the server message and
     * sends nothing.
     */
    public void sendDoubleTalk(final int second, final String name, final String  receiverId, final String orderId, final String courseId, final String receiverName) {
        String[] imagePaths = {name};
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {

            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(
                            R.string.message_send_fail)
                            + response.getResMsg());

                } else {
                    String resIDs = response.getString("ids");
                    ChatMessage chatMsg = new ChatMessage();
                    // The time is shown when more than 180000 ms (3 minutes) have passed since mi,
                    // or when the clock equals mi exactly, and mi then moves to now. For example,
                    // mi 1,000,000 and now 1,200,000 give a gap of 200,000, so the time is shown
                    // and mi becomes 1,200,000. A gap of 100,000 hides the time and leaves mi
                    // unchanged.
                    if (Long.parseLong(
                            System.currentTimeMillis() + "") != mi) {
                        if (Long.parseLong(
                                System.currentTimeMillis() + "")
                                - mi > 3 * 60 * 1000) {
                            chatMsg.setIsshowTime(true);
                            mi = Long.parseLong(System.currentTimeMillis()
                                    + "");
                        } else {
                            chatMsg.setIsshowTime(false);
                        }
                    } else {
                        chatMsg.setIsshowTime(true);
                        mi = Long.parseLong(System.currentTimeMillis()
                                + "");
                    }

                    chatMsg.setReceivedUserID(receiverId);
                    chatMsg.setOrderID(orderId);
                    // The content is the double_talk string followed by the whole seconds, for
                    // example the string then "4".
                    chatMsg.setMsgContent(
                            context.getResources().getString(
                                    R.string.double_talk)
                                    + second);
                    chatMsg.setSendUserID(UserSession.getUserId());
                    chatMsg.setMsgType("");
                    chatMsg.setSendUserName(UserSession.getTrueName());
                    chatMsg.setSendTime(System.currentTimeMillis() + "");
                    chatMsg.setSendUserID(UserSession.getUserId());
                    // Locally sent voice messages always get position "5". Text messages use "1"
                    // and images use "3".
                    chatMsg.setPosition("5");
                    chatMsg.setReceivedUserName(receiverName);
                    chatMsg.setContentImgID(resIDs);
                    chatMsg.setCourseID(courseId);

                    // uploadImageMessage runs first, then postMessage sends the message and shows
                    // it on success.
                    uploadImageMessage(chatMsg);
                    postMessage(chatMsg);
                }
            }

        }, imagePaths);
    }
    /**
     * Builds a request URL that carries the image id as imageKey. A FileDownloader2 for that URL,
     * key and temp directory is constructed on a new background thread only when the type string
     * is "100002" and an image id is present.
     */
    private void uploadImageMessage(ChatMessage chatMessage) {
        final String imageKey = chatMessage.getContentImgID();
        String reportURL = "";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("imageKey", imageKey);
        final String url = ApiRequestHelper.buildRequestUrl(reportURL, paramMap);
        if (chatMessage.getMsgType().equals(String.valueOf(100002))
                && !TextUtils.isEmpty(chatMessage.getContentImgID())) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            FileDownloader2 downloader = new FileDownloader2(
                                    url, imageKey,
                                    ImageFileHelper
                                            .getEmpDir()
                                            .toString());
                        }
                    }).start();
        }
    }

    /**
     * Posts the order id, the page and a fixed page size of 10, both as form params and in the URL
     * query map. On success every row becomes a ChatMessage. onFinish then hands the list to
     * showMessages for page 1 or to appendMessages for later pages.
     */
    public void loadHistory(String orderID,final int page) {
        String reportURL = "";
        RequestParams myParams = ApiRequestHelper.buildCommonParams();
        myParams.put("orderID", orderID);
        myParams.put("page", page);
        myParams.put("pageSize", "10");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderID", orderID);
        paramsMap.put("page", page + "");
        paramsMap.put("pageSize", "10");
        String resultURL = ApiRequestHelper.buildRequestUrl(reportURL, paramsMap);
        HttpClientHelper.post(resultURL, myParams, new ActivityResponseHandler(this.view) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(R.string.add_message_fail) + response.getResCode());
                } else {
                    List<Map<String, String>> ObList = response.getListData("rows");
                    messages = new ArrayList<>();
                    for (Map<String, String> objMap : ObList) {
                        ChatMessage cm = new ChatMessage();
                        // Rows are marked going backward from mi. A row more than 3 minutes older
                        // than mi shows its time and becomes the new mi. For example, mi
                        // 10,000,000 and a row at 9,700,000 differ by 300,000, which is over
                        // 180,000, so that row is marked. A missing or non-numeric sendTime throws
                        // NumberFormatException here.
                        if (mi - Long.parseLong(objMap.get("sendTime")) > 3 * 60 * 1000) {
                            cm.setIsshowTime(true);
                            mi = Long.parseLong(objMap.get("sendTime"));
                        } else {
                            cm.setIsshowTime(false);
                        }
                        cm.setMsgTitle(objMap.get("msgTitle"));
                        cm.setOrderID(objMap.get("orderID"));
                        cm.setReadTime(objMap.get("readTime"));
                        cm.setReceivedUserName(objMap.get("receivedUserName"));
                        cm.setSendUserName(objMap.get("sendUserName"));
                        cm.setSendTime(objMap.get("sendTime"));
                        cm.setSendUserID(objMap.get("sendUserID"));
                        cm.setContentID(objMap.get("contentID"));
                        cm.setContentImgID(objMap.get("contentImgID"));
                        cm.setMsgContent(objMap.get("msgContent"));
                        cm.setMsgType(objMap.get("msgType"));
                        cm.setReceivedUserID(objMap.get("receivedUserID"));
                        cm.setIsAnswer(objMap.get("isAnswer"));
                        cm.setIsRead(objMap.get("isRead"));
                        cm.setCourseID(objMap.get("courseID"));
                        // The index of msgType in getViewTypeLAR picks a position from the right
                        // list when the current user sent the row, and from the left list
                        // otherwise. A later match in getViewType overrides that with
                        // getPositionOther. A row matching neither list gets no position here, and
                        // a non-numeric msgType throws.
                        for (int i = 0; i < ChatMessage.getViewTypeLAR().size(); i++) {
                            if (ChatMessage.getViewTypeLAR().get(i) == Integer.parseInt(objMap.get("msgType"))) {
                                if (UserSession.getUserId().equals(objMap.get("sendUserID"))) {
                                    cm.setPosition(""+ChatMessage.getPositionRightList().get(i));
                                } else {
                                    cm.setPosition(""+ChatMessage.getPositionLeftList().get(i));
                                }
                            }
                        }
                        for (int j = 0; j < ChatMessage.getViewType().size(); j++) {
                            if (ChatMessage.getViewType().get(j) == Integer.parseInt(objMap.get("msgType"))) {
                                cm.setPosition("" + ChatMessage.getPositionOther().get(j));
                            }
                        }
                        messages.add(cm);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (messages != null) {
                    if(page==1){
                        view.showMessages(messages);
                    } else {
                        view.appendMessages(messages);
                    }
                }
            }
        });
    }

    /**
     * Blank content only triggers a toast. Otherwise a text message with position "1" is built
     * under the same three-minute time rule and posted.
     */
    public void sendText(String content, final String receiverId, final String orderId, final String courseId, final String receiverName) {
        if (RelativeTimeFormatter.isBlank(content)) {
            view.showToastMessage(context.getResources().getString(R.string.please_send_message));
        } else {
            final ChatMessage msg = new ChatMessage();
            if (Long.parseLong(System.currentTimeMillis() + "") != mi) {
                if ((Long.parseLong(System.currentTimeMillis() + "") - mi) > 3 * 60 * 1000) {
                    msg.setIsshowTime(true);
                    mi = Long.parseLong(System.currentTimeMillis() + "");
                } else {
                    msg.setIsshowTime(false);
                }
            } else {
                msg.setIsshowTime(true);
                mi = Long.parseLong(System.currentTimeMillis() + "");
            }
            msg.setReceivedUserID(receiverId);
            msg.setOrderID(orderId);
            msg.setMsgContent(content);
            msg.setSendUserID(UserSession.getUserId());
            msg.setMsgType("");
            msg.setSendUserName(UserSession.getTrueName());
            msg.setSendTime(System.currentTimeMillis() + "");
            msg.setSendUserID(UserSession.getUserId());
            msg.setPosition("1");
            msg.setReceivedUserName(receiverName);
            msg.setCourseID(courseId);
            postMessage(msg);
        }
    }
    /**
     * Nulls the receiver after unregistering, so repeated calls do nothing and registerReceiver
     * can register again.
     */
    public void unregisterReceiver() {
        if (messageReceiver != null) {
            context.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }
    /**
     * Uploads the image at capturePath and forwards upload progress to view.onProgress. On success
     * it sends an image message with position "3" through sendMessage. A transport failure prints
     * the stack trace, reports progress as 100 of 100 and shows image_send_fail.
     */
    public void sendImage(final String capturePath, final String receiverId, final String orderId, final String courseId, final String receiverName) {
        String[] imagePaths = {capturePath};

        ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail) + response.getResMsg());

                } else {
                    String resIDs = response.getString("ids");
                    final ChatMessage chatMsg = new ChatMessage();
                    if (Long.parseLong(System.currentTimeMillis() + "") != mi) {
                        if (Long.parseLong(System.currentTimeMillis() + "") - mi > 3 * 60 * 1000) {
                            chatMsg.setIsshowTime(true);
                            mi = Long.parseLong(System.currentTimeMillis() + "");
                        } else {
                            chatMsg.setIsshowTime(false);
                        }
                    } else {
                        chatMsg.setIsshowTime(true);
                        mi = Long.parseLong(System.currentTimeMillis() + "");
                    }
                    chatMsg.setReceivedUserID(receiverId);
                    chatMsg.setOrderID(orderId);
                    // The content is the localized image string rather than the file path. The
                    // uploaded file travels through the image id.
                    chatMsg.setMsgContent(context.getResources().getString(R.string.image));
                    chatMsg.setSendUserID(UserSession.getUserId());
                    chatMsg.setMsgType("");
                    chatMsg.setSendUserName(UserSession.getTrueName());
                    chatMsg.setSendTime(System.currentTimeMillis() + "");
                    chatMsg.setSendUserID(UserSession.getUserId());
                    chatMsg.setPosition("3");
                    chatMsg.setReceivedUserName(receiverName);
                    chatMsg.setContentImgID(resIDs);
                    chatMsg.setCourseID(courseId);

                    // Calls the outer class's private sendMessage, passing this call's courseId
                    // and orderId.
                    ChatPresenter.this.sendMessage(chatMsg, courseId, orderId);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                view.onProgress(100,100);
                view.showToastMessage(context.getResources().getString(R.string.image_send_fail));
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onProgress(int uploaded, int fileLen) {
                view.onProgress(uploaded, fileLen);
            }
        }, imagePaths);
    }
    /**
     * Builds the same request as postMessage, except that courseID comes from the argument rather
     * than the message. The orderId argument is not sent; sessionId is read from the message.
     */
    private void sendMessage(final ChatMessage chatMsg, String courseId, String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("receiverId", chatMsg.getReceivedUserID());
        params.put("sessionId", chatMsg.getOrderID());
        params.put("senderId", chatMsg.getSendUserID());
        params.put("courseID", courseId);
        params.put("type", chatMsg.getMsgType());
        params.put("title", "");
        params.put("objectId", chatMsg.getContentImgID());
        params.put("sessionType", "0");
        params.put("senderName", chatMsg.getSendUserName());
        params.put("receiverName", chatMsg.getReceivedUserName());
        params.put("channel", "0");
        params.put("Content", chatMsg.getMsgContent());
        String reportURL = "";
        params.put("status", "0");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(reportURL), params, new ActivityResponseHandler(view) {

            @Override
            public void handleResponse(Response response) {
                // The loading dialog is cancelled before the result check, so it is dismissed on
                // both outcomes. Only success adds the message to the list.
                view.cancelLoadingDialog();
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail));
                } else {
                    view.showMessage(chatMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Sends the message's own ids, with the order id as sessionId and fixed values for title,
     * sessionType, channel and status. On success the local message object is shown.
     */
    private void postMessage(final ChatMessage msg) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("receiverId", msg.getReceivedUserID());
        params.put("sessionId", msg.getOrderID());
        params.put("senderId", msg.getSendUserID());
        params.put("courseID", msg.getCourseID());
        params.put("type", msg.getMsgType());
        params.put("title", "");
        params.put("objectId", msg.getContentImgID());
        params.put("sessionType", "0");
        params.put("senderName", msg.getSendUserName());
        params.put("receiverName", msg.getReceivedUserName());
        params.put("channel", "0");
        params.put("Content", msg.getMsgContent());
        String reportURL = "";
        params.put("status", "0");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(reportURL), params, new ActivityResponseHandler(view) {

            @Override
            public void handleResponse(Response response) {
                view.cancelLoadingDialog();
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail));
                } else {
                    view.showMessage(msg);
                }
            }
        });
    }
    /**
     * Keeps its own copies of the view and the ids. registerReceiver registers it on the
     * presenter's context for the "getxmpppush" action.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        private Context context;
        private ChatView view = null;
        private ChatPresenter presenter = null;
        private String receiverId;
        private  String orderId;
        private String courseId;
        private String teacherName;

        public MyBroadcastReciver(Context context, ChatView view, String receiverId, String orderId, String courseId, String teacherName) {
            this.view = view;
            this.context = context;
            this.receiverId = receiverId;
            this.orderId = orderId;
            this.courseId = courseId;
            this.teacherName = teacherName;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new presenter is built for each broadcast to send the image, so its mi starts at
            // that moment instead of sharing the outer presenter's value.
            presenter = new ChatPresenter(this.context, view, receiverId, orderId, courseId, teacherName);
            if (intent.getAction().equals("getxmpppush")) {
                String tag = intent.getStringExtra("Tag");
                // Tag "0" carries a file path under capturePath to upload as an image. Tag "1"
                // carries a serialized ChatMessage.
                if ("0".equals(tag)) {
                    String fliePath = intent.getStringExtra("capturePath");
                    presenter.sendImage(fliePath, receiverId, orderId, courseId, teacherName);
                } else if ("1".equals(tag)) {
                    ChatMessage message = (ChatMessage) intent.getSerializableExtra("message");
                    // A pushed message is shown only if it has a position and its order id matches
                    // this receiver's, so other conversations are dropped.
                    if (message != null &&
                            !TextUtils.isEmpty(message.getPosition()) &&
                            this.orderId.equals(message.getOrderID())
                            ) {
                        this.view.showMessage(message);
                    }
                }
            }
        }
    }
}
