/*
 * AddTaskPresenter drives this view: addImage after each upload, getImageIds once per submit, and
 * sendResult after the server accepts the task.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

/**
 * The add-task screen: uploaded pictures are added to it, and a sent task comes back as a chat
 * message.
 */
public interface AddTaskView extends BaseView {

    void sendResult(ChatMessage chatMessage);

    void addImage(ImageInfo imageInfo);

    String getImageIds();
}
