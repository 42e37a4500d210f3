/*
 * Carries out the network side of the one-to-one chat for a ChatMessageView: it sends text, voice
 * and image messages, loads history a page at a time, clears the friend's unread mark and listens
 * for local push broadcasts. Voice and image sends take two steps: the file is uploaded through
 * ProfileUploader, the returned ids value becomes the message's file id, and only then is the chat
 * message posted. A message reaches the view through appendMessage only once its post succeeds.
 * Outgoing messages and loaded records all decide whether to show a timestamp from the shared
 * field lastMessageTime with a three-minute gap, and register must be called for pushes to arrive,
 * with unregister when the view is torn down.
 */
package com.fennorix.nep.student.business.readChat.oneToOneChatFunction;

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
import com.fennorix.nep.student.bean.MessageChatBean;
import com.fennorix.nep.student.utils.FileDownloader2;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.StorageUtils2;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 伴读的一对一聊天presenter
 */
public class OneToOneChatPresenter extends BasePresenter{
    private ChatMessageView view = null;
    private List<MessageChatBean> chatHistory;
    private Context context;
    private MyBroadcastReciver receiver = null;
    private String pendingTag = null;
    private boolean registered = false;
    /**
     * Time mark for timestamp display, starting at construction: an outgoing message shows its
     * time when it comes more than 180000 ms (three minutes) after the mark, and the mark then
     * moves to it.
     */
    private long lastMessageTime = System.currentTimeMillis();

    public OneToOneChatPresenter(Context context,ChatMessageView view,String userId,String friendName) {
        super(context, view);
        // The receiver gets the third argument, which the activity passes as the friend's id, and
        // sends pushed images to it.
        receiver = new MyBroadcastReciver(context,view,userId,friendName);
        this.view = view;
        this.context = context;
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach onReceive.
        intentFilter.addAction("getOneToOnepush");
        // From Android 13 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        registered = true;
    }

    /**
     * 发送语音
     */
    public void sendVoice(final int audioSeconds,final String filePath, final String friendId, final String friendName) {
        // The audio file is uploaded first; the server's ids value becomes the message's file id
        // before the chat message itself is posted.
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail)+response.getResMsg());
                }else{
                    String fId = response.getString("ids");
                    MessageChatBean chatBean = new MessageChatBean();
                    // Timestamp rule, traced: with the mark at 1,000,000 ms, a send at 1,200,000
                    // is 200,000 ms later, over 180,000, so the time shows and the mark moves to
                    // 1,200,000; a send at 1,100,000 hides it and leaves the mark; a send in the
                    // very same millisecond as the mark shows the time.
                    if(Long.parseLong(System.currentTimeMillis()+"")!=lastMessageTime){
                        if(Long.parseLong(System.currentTimeMillis()+"")-lastMessageTime>180000){
                            chatBean.setIsshowTime(true);
                            lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
                        }else{
                            chatBean.setIsshowTime(false);
                        }
                    }else{
                        chatBean.setIsshowTime(true);
                        lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
                    }
                    chatBean.setCreateTime("" + System.currentTimeMillis());
                    chatBean.setTouid(friendId);
                    chatBean.setTouName(friendName);
                    // 语音标签后接时长
                    chatBean.setContent(context.getResources().getString(R.string.double_talk) + audioSeconds);
                    chatBean.setMsgType("");
                    chatBean.setSenduid(UserSession.getUserId());
                    chatBean.setSenduName(UserSession.getTrueName());
                    chatBean.setfId(fId);
                    chatBean.setPosition("5");
                    // prepareUpload runs before the post and starts a download only for the
                    // message type and file id it checks.
                    prepareUpload(chatBean);
                    sendVoiceMessage(chatBean);
                }
            }
        }, new String[]{filePath});
    }
    /**
     * 语音消息在后台下载对应文件
     */
    private void prepareUpload(MessageChatBean chatBean) {
        final String requestURL;
        final String fId = chatBean.getfId();
        Map<String, String> params = new HashMap<>();
        params.put("imageKey",fId);
        String requestUrl = ApiRequestHelper.buildRequestUrl("",params);
        requestURL = requestUrl;
        // Downloads only for message type 100002 with a non-empty file id, on a new thread so the
        // caller is not blocked; FileDownloader2 saves under StorageUtils2.getStorageDir.
        if(chatBean.getMsgType().equals(String.valueOf(100002)) && !TextUtils.isEmpty(chatBean.getfId())){
            new Thread(new Runnable(){
                @Override
                public void run() {
                   new FileDownloader2(requestURL,fId, StorageUtils2.getStorageDir(context).toString());
                }
            }).start();
        }
    }
    /**
     * 发送语音信息
     */
    private void sendVoiceMessage(final MessageChatBean chatBean){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("senduid", chatBean.getSenduid());
        params.put("senduName",  chatBean.getSenduName());
        params.put("touid", chatBean.getTouid());
        params.put("", chatBean.getTouName());
        params.put("content", chatBean.getContent());
        params.put("", chatBean.getfId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                // The message reaches the screen only after the server accepts the post; on
                // failure nothing is appended and a toast is shown.
                view.cancelLoadingDialog();
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail));
                }else{
                    view.appendMessage(chatBean);
                }
            }
        });
    }
    /**
     * 发送文字信息
     */
    public void sendText(String content,String friendId,String friendName){

        // Blank or empty text never leaves the device; it only brings up a toast asking for a
        // message.
        if(RelativeTimeFormatter.isBlank(content)){
            view.showToastMessage(context.getResources().getString(R.string.please_send_message));
        }else{
            MessageChatBean chatBean = new MessageChatBean();
            if(Long.parseLong(System.currentTimeMillis()+"")!=lastMessageTime){
                if(Long.parseLong(System.currentTimeMillis()+"")-lastMessageTime>180000){
                    chatBean.setIsshowTime(true);
                    lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
                }else{
                    chatBean.setIsshowTime(false);
                }
            }else{
                chatBean.setIsshowTime(true);
                lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
            }
            chatBean.setSenduid(UserSession.getUserId());
            chatBean.setCreateTime("" + System.currentTimeMillis());
            chatBean.setSenduName(UserSession.getNickname());
            chatBean.setTouid(friendId);
            chatBean.setTouName(friendName);
            chatBean.setContent(content);
            chatBean.setPosition("1");
            // Same timestamp rule as voice and image; the bean is appended only when the post
            // succeeds.
            postChatMessage(chatBean);
        }
    }
    private void postChatMessage(final MessageChatBean chatBean) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("senduid", chatBean.getSenduid());
        params.put("senduName",  chatBean.getSenduName());
        params.put("touid", chatBean.getTouid());
        params.put("", chatBean.getTouName());
        params.put("content", chatBean.getContent());
        params.put("", chatBean.getfId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                view.cancelLoadingDialog();
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail));
                }else{
                    view.appendMessage(chatBean);
                }
            }
        });
    }
    /**
     * 加载会话信息
     * @param senduid
     * @param touid
     */
    public void loadChatHistory(String senduid, String touid,int pageIndex) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("senduid", senduid);
        params.put("touid", touid);
        // Pages hold 10 records; page starts at 1 and rises with each pull-to-refresh in the
        // activity.
        params.put("page", pageIndex);
        params.put("pageSize", "10");
        Logger.logInfo("聊天记录请求地址=="+ApiRequestHelper.getRequestUrl("")+"?"+params);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.add_talk_fail)+response.getResCode());
                }else{
                    List<Map<String, String>> mapList = response.getListData("chatList");
                    // Each successful response builds a fresh list, kept in the field so onFinish
                    // can hand it to the view.
                    chatHistory = new ArrayList<MessageChatBean>();
                    for(Map<String, String> map:mapList){
                        MessageChatBean chatBean = new MessageChatBean();
                        // For history the mark moves backwards: with the mark at 1,000,000, a
                        // record at 700,000 is 300,000 older, so its time shows and the mark drops
                        // to 700,000; a next record at 600,000 is only 100,000 older and hides it.
                        // createTime must be a numeric millisecond string for Long.parseLong.
                        if(lastMessageTime-Long.parseLong(map.get("createTime"))>180000){
                            chatBean.setIsshowTime(true);
                            lastMessageTime = Long.parseLong(map.get("createTime"));
                        }else{
                            chatBean.setIsshowTime(false);
                        }
                        chatBean.setCreateTime(map.get("createTime"));
                        chatBean.setfId(map.get(""));
                        Logger.logInfo("map.get(\"fId\")=="+map.get(""));
                        chatBean.setSenduid(map.get("senduid"));
                        chatBean.setSenduName(map.get("senduName"));
                        chatBean.setId(map.get(""));
                        chatBean.setContent(map.get("content"));
                        chatBean.setMsgCode(map.get("msgCode"));
                        chatBean.setTouid(map.get(""));
                        chatBean.setTouName(map.get("toUserNickName"));
                        if ("0".equals(chatBean.getfId())){
                            chatBean.setMsgSendStatus("success");
                        }else{
                            chatBean.setMsgSendStatus("file_send_success");
                        }
                        chatBean.setMsgSendStatus("success");
                        // Finds the entry of MessageChatBean.getViewTypeLAR that equals the
                        // record's msgCode and takes the position at the same index from the right
                        // list when the current user sent it, or from the left list otherwise;
                        // msgCode must parse as an int.
                        for (int i=0;i<MessageChatBean.getViewTypeLAR().size();i++){
                            if(MessageChatBean.getViewTypeLAR().get(i)==Integer.parseInt(map.get("msgCode"))){
                                if(UserSession.getUserId().equals(map.get("senduid"))){
                                    chatBean.setPosition(""+String.valueOf(MessageChatBean.getPositionRightList().get(i)));
                                }else{
                                    chatBean.setPosition(""+String.valueOf(MessageChatBean.getPositionLeftList().get(i)));
                                }
                            }
                        }
                        chatHistory.add(chatBean);
                    }
                    // Reverses the records, so the list handed on runs opposite to the order the
                    // server returned them in.
                    Collections.reverse(chatHistory);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if(chatHistory!=null&&chatHistory.size()>0) {
                    if (pageIndex == 1) {
                        view.appendMessages(chatHistory);
                    } else {
                        view.replaceMessages(chatHistory);
                    }
                }
            }
        });

    }
    /**
     * 消除未读标记
     */
    public void markFriendRead(String friendId){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("friendId", friendId);
        // The friend is marked read with group id 0; only a failure is reported, as a toast.
        params.put("groupId", "0");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage(context.getResources().getString(R.string.fail_update));
                }
            }
        });
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 发送图片
     */
    public void sendImage(final String tmpImagePath, final String friendId, final String friendName) {
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the view's progress is set to 100 of 100 before the fail toast, so a
                // progress display ends at full.
                error.printStackTrace();
                view.onProgress(100, 100);
                view.showToastMessage(context.getResources().getString(R.string.image_send_fail));
            }
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Upload progress goes straight through to the view.
                view.onProgress(bytesWritten, totalSize);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail)+response.getResMsg());
                }else{
                    String fId = response.getString("ids");
                    MessageChatBean chatBean = new MessageChatBean();
                    if(Long.parseLong(System.currentTimeMillis()+"")!=lastMessageTime){
                        if(Long.parseLong(System.currentTimeMillis()+"")-lastMessageTime>180000){
                            chatBean.setIsshowTime(true);
                            lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
                        }else{
                            chatBean.setIsshowTime(false);
                        }
                    }else{
                        chatBean.setIsshowTime(true);
                        lastMessageTime = Long.parseLong(System.currentTimeMillis()+"");
                    }
                    chatBean.setCreateTime("" + System.currentTimeMillis());
                    chatBean.setTouid(friendId);
                    chatBean.setTouName(friendName);
                    chatBean.setContent(context.getResources().getString(R.string.image));
                    chatBean.setSenduid(UserSession.getUserId());
                    chatBean.setSenduName(UserSession.getNickname());
                    chatBean.setPosition("3");
                    chatBean.setfId(fId);
                    sendImageMessage(chatBean);
                }
            }
        }, new String[]{tmpImagePath});
    }
    private void sendImageMessage(final MessageChatBean chatBean) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("senduid", chatBean.getSenduid());
        params.put("senduName",  chatBean.getSenduName());
        params.put("content", chatBean.getContent());
        params.put("", chatBean.getfId());
        params.put("touid", chatBean.getTouid());
        params.put("", chatBean.getTouName());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                // As with text and voice, the bean is shown only after the server accepts the
                // post.
                view.cancelLoadingDialog();
                if(!response.isSucceed()){
                    view.showToastMessage(context.getResources().getString(R.string.message_send_fail));
                }else{
                    view.appendMessage(chatBean);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Inner receiver for local pushes; it keeps its own copies of the view, context, friend id and
     * name taken from the presenter's constructor.
     */
    private class MyBroadcastReciver extends BroadcastReceiver{
        private OneToOneChatPresenter presenter = null;
        private ChatMessageView view = null;
        private String userId;
        private String friendName;
        private Context context;
        public MyBroadcastReciver(Context context,ChatMessageView chatView,String userId,String friendName) {
            this.view = chatView;
            this.context = context;
            this.userId = userId;
            this.friendName = friendName;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new presenter is built for every broadcast, so an image sent from here uses that
            // presenter's own time mark, which starts at this moment, not this presenter's.
            presenter = new OneToOneChatPresenter(this.context, view,userId,friendName);
            if (intent.getAction().equals("getOneToOnepush")) {
                String Tag = intent.getStringExtra("Tag");
                // Tag 0 uploads and sends the image at capturePath to the stored friend id; tag 1
                // carries a ready MessageChatBean, appended only when it has a position.
                if ("0".equals(Tag)) {
                    String capturePath = intent.getStringExtra("capturePath");
                    presenter.sendImage(capturePath,userId,friendName);
                } else if ("1".equals(Tag)) {
                    MessageChatBean chatBean = (MessageChatBean) intent.getSerializableExtra("message");
                    if(chatBean!=null&&!TextUtils.isEmpty(chatBean.getPosition())){
                        view.appendMessage(chatBean);
                    }
                }
            }

        }
    }

}
