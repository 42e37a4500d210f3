/*
 * Connects the chat screen to ChatMessageLoader: the request methods pass their arguments to the
 * loader, the loader reports back through this presenter's HttpCallback methods, and the show
 * methods hand results to the CommonChatView. A broadcast receiver, started with registerReceiver,
 * listens for two push actions. A Tag of "0" posts a bare message to the caller's Handler, and a
 * Tag of "1" hands a single MessageBean to the view. registerReceiver has to run before
 * unregisterReceiver, because Context throws IllegalArgumentException when asked to unregister a
 * receiver it never registered.
 */
package com.fennorix.nep.student.business.im.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.business.im.chat.ChatMessageLoader;
import com.fennorix.nep.student.business.im.view.CommonChatView;
import com.fennorix.nep.student.common.message.MessageBean;

import java.util.List;

public class CommonChatPresenter extends BasePresenter implements ChatPresenterContract {
    private Context context;
    private String targetId;
    private String subjectId;
    private String sessionId;
    private String chatTypeId;
    /**
     * Built with this presenter as its callback, so loader results come back through showLoading,
     * hideLoading, showError, updateProgress and the show methods.
     */
    private ChatMessageLoader chatModel;
    private CommonChatView view = null;
    private MyBroadcastReciver receiver = null;
    private long startTime = System.currentTimeMillis();
    private boolean registered = false;
    /**
     * Caller-supplied handler. The receiver posts message what 1 to it for pushes tagged "0", so
     * the caller decides which thread handles that signal.
     */
    private Handler handler;

    /**
     * This form leaves chatTypeId, targetId, subjectId and sessionId null. Both constructors
     * create the receiver and the loader, so neither is ever null afterwards.
     */
    public CommonChatPresenter(Context context, CommonChatView typeView, String sessionId, String consultID, Handler handler) {
        super(context, typeView);
        receiver = new MyBroadcastReciver();
        this.handler = handler;
        this.view = typeView;
        this.context = context;
        chatModel = new ChatMessageLoader(this);
    }

    public CommonChatPresenter(Context context, CommonChatView typeView, String chatTypeId, String targetId, String subjectId, String sessionId, Handler handler) {
        super(context, typeView);
        receiver = new MyBroadcastReciver();
        this.handler = handler;
        this.view = typeView;
        this.context = context;
        this.chatTypeId = chatTypeId;
        this.targetId = targetId;
        this.subjectId = subjectId;
        this.sessionId = sessionId;
        chatModel = new ChatMessageLoader(this);
    }

    /**
     * Passes paging arguments straight through to the loader's local message query. For example,
     * start 0 and len 20 ask it for the first 20 records of the given session and consult.
     */
    public void submitChat(int start, int len, String seesionId, String consultId, int type) {
        chatModel.loadLocalMessages(start, len, seesionId, consultId, type);
    }

    /**
     * len reaches the loader as text, so 20 becomes "20".
     */
    public void loadByCode(String chatCode, int len) {
        chatModel.loadOrderChatRecords(chatCode, len + "");
    }

    public void sendMessage(String chattype, String chatCode, int len) {
        chatModel.loadChatRecords(chattype, chatCode, len + "");
    }

    /**
     * Makes exactly the same loader call as sendMessage, with no extra flag.
     */
    public void sendMessageWithFlag(String chattype, String chatCode, int len) {
        chatModel.loadChatRecords(chattype, chatCode, len + "");
    }

    /**
     * Forwards the id to the loader's requestAddFriend.
     */
    public void loadMessages(String sid) {
        chatModel.requestAddFriend(sid);
    }

    /**
     * Forwards the string to the loader's loadUserNickName.
     */
    public void loadHistory(String message) {
        chatModel.loadUserNickName(message);
    }

    public void showHistory(List<MessageBean> messagebeans) {
        view.showHistory(messagebeans);
    }

    /*显示新的消息*/
    public void showNewMessages(List<MessageBean> svmessagebeans) {
        view.showNewMessages(svmessagebeans);
    }

    public void showMessages(List<MessageBean> serializableExtra) {
        view.showMessages(serializableExtra);
    }

    /**
     * Sets the chat title on the view and does not open a loading dialog.
     */
    public void showLoadingMessage(String message) {
        view.showChatTitle(message);
    }

    @Override
    public void showLoading(String message) {
        view.showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void showError(String errmessage) {
        view.showToastMessage(errmessage);
    }

    @Override
    public void updateProgress(int process, int status) {
        view.onProgress(process, status);
    }

    /*注册广播*/
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("getOneToOnepush");
        intentFilter.addAction("getxmpppush");
        // The registerReceiver overload that takes a flag exists from API 33.
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these two actions to the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        registered = true;
    }

    /*取消注销广播*/
    public void unregisterReceiver() {
        // Always true after construction, so this call reaches Context every time it runs, whether
        // or not registerReceiver was called.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        public MyBroadcastReciver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("getOneToOnepush".equals(action) || "getxmpppush".equals(action)) {
                String type = intent.getStringExtra("Tag");
                // Tag "0" only signals the handler with what 1 and carries no payload. Any Tag
                // other than "0" or "1" is ignored.
                if ("0".equals(type)) {
                    handler.sendEmptyMessage(1);
                } else if ("1".equals(type)) {
                    MessageBean mb = (MessageBean) intent.getSerializableExtra("message");
                    if (mb != null) {
                        // A message whose position is empty is dropped and never reaches the view.
                        if (!TextUtils.isEmpty(mb.getPosition())) {
                            // getTime must hold a decimal millisecond timestamp for parseLong. For
                            // example, sent at 1000 and received at 62000 gives 61000, which is
                            // more than 60000, so the time label is shown. Exactly 60000 leaves it
                            // hidden.
                            long sendTime = Long.parseLong(mb.getTime());
                            long curentTime = System.currentTimeMillis();
                            if (curentTime - sendTime > 60 * 1000) {
                                mb.setIsshowTime(true);
                            }
                            // Receivers registered without a Handler run onReceive on the main
                            // thread, so the view is updated from the UI thread.
                            view.showMessage(mb);
                        }
                    }
                }


            }
        }
    }
}
