/*
 * Handles the server's reply to a picture upload in the companion chat. On failure it shows the
 * server's message; on success it builds a chat message carrying the uploaded picture's ids and
 * hands it to the presenter to send. The receiver, order and course come from the constructor, and
 * the sender comes from the current user session.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ChatMessage;

/**
 * A picture, once uploaded, is sent to the student as a picture message.
 */
class UploadPictureCallback extends ActivityResponseHandler {

    /**
     * Kept so the callback can reach both the presenter's view, for toasts, and its send method.
     */
    private AccompanyChatPresenter presenter;
    private String receiverId;
    private String sessionId;
    private String receiverName;
    private String courseId;

    UploadPictureCallback(AccompanyChatPresenter presenter, String receiverId, String sessionId, String receiverName, String courseId) {
        super(presenter.view);
        this.presenter = presenter;
        this.receiverId = receiverId;
        this.sessionId = sessionId;
        this.receiverName = receiverName;
        this.courseId = courseId;
    }

    @Override
    public void handleResponse(Response response) {
        // A failed upload returns here, so no message is ever sent without picture ids.
        if (!response.isSucceed()) {
            presenter.view.showToastMessage(response.getResMsg());
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setReceivedUserID(receiverId);
        message.setReceivedUserName(receiverName);
        message.setOrderID(sessionId);
        message.setCourseID(courseId);
        message.setSendUserID(UserSession.getUserId());
        message.setSendUserName(UserSession.getAccount());
        // The send time is the device clock in milliseconds, as a decimal string.
        message.setSendTime(System.currentTimeMillis() + "");
        message.setContentImgID(response.getString("ids"));
        message.setMsgType("100001");
        message.setPosition("3");
        presenter.sendMessageWithCourse(message, courseId, sessionId);
    }
}
