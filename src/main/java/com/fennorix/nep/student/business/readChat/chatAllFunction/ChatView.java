/*
 * Contract the chat screen implements: show a full message list, append loaded messages, show one
 * message, and report progress with an error code.
 */
package com.fennorix.nep.student.business.readChat.chatAllFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;

import java.util.List;

public interface ChatView extends BaseView {
    /**
     * 展示所有消息
     */
    void showMessages(List<ChatMessage> messages);

    /**
     * 加载列表
     */
    void appendMessages(List<ChatMessage> messages);

    void showMessage(ChatMessage chatMessage);

    @Override
    void onProgress(int progress,int errorCode);

}
