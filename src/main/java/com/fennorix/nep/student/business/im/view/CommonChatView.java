/*
 * Defines the screen callbacks the chat presenter drives: list updates for current, history and
 * new messages, a single pushed message, upload or download progress, and the chat title.
 */
package com.fennorix.nep.student.business.im.view;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.common.message.MessageBean;

import java.util.List;

public interface CommonChatView extends BaseView {
    /*消息展示*/
    void showMessages(List<MessageBean> mb);

    /*历史消息展示*/
    void showHistory(List<MessageBean> serializableExtra);

    /*展示新的消息*/
    void showNewMessages(List<MessageBean> serializableExtra);

    /**
     * Receives a single pushed message, already marked to show its time when it is over a minute
     * old.
     */
    void showMessage(MessageBean message);

    @Override
    void onProgress(int process, int i);

    void showChatTitle(String message);
}
