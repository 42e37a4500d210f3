/*
 * Callbacks a chat screen implements to take one new message, a full replacement list, a batch of
 * messages, and progress updates keyed by an integer id.
 */
package com.fennorix.nep.student.business.readChat.oneToOneChatFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MessageChatBean;

import java.util.List;

/**
 * 聊天视图
 *
 */
public interface ChatMessageView extends BaseView {
    void appendMessage(MessageChatBean message);

    void replaceMessages(List<MessageChatBean> messages);

    void appendMessages(List<MessageChatBean> messages);

    @Override
    void onProgress(int id, int progress);
}
