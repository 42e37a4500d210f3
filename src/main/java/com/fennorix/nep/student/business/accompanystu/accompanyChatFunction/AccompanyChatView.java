/*
 * LoadMessagesCallback calls appendMessages for page one and showHistoryMessages for later pages,
 * while SendMessageCallback calls appendMessage once the server accepts a message.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;

import java.util.List;

/**
 * The tutor's chat with a student of an order: new messages go to the end, older pages to the top.
 */
public interface AccompanyChatView extends BaseView {

    void appendMessage(ChatMessage message);

    void appendMessages(List<ChatMessage> messages);

    void showHistoryMessages(List<ChatMessage> messages);
}
