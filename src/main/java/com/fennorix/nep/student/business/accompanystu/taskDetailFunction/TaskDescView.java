/*
 * Callbacks that TaskDescPresenter invokes, where T is TaskDetailBean.
 */
package com.fennorix.nep.student.business.accompanystu.taskDetailFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;

/**
 * A task's detail as the tutor sees it, and the chat message an evaluation sends back.
 */
public interface TaskDescView<T> extends BaseView {

    void showTaskDetail(T item);

    /**
     * This is called only after the server accepts the evaluation.
     */
    void returnWithMessage(ChatMessage message);
}
