/*
 * Second step of sending a recording: after the upload succeeds, it builds a ChatMessage from the
 * stored receiver, order and course, with the logged-in user as sender, and asks the presenter to
 * send it. A failed upload shows a toast and sends nothing.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ChatMessage;

/**
 * A recorded voice file, once uploaded, is sent to the student as a message of its type.
 */
class UploadFileCallback extends ActivityResponseHandler {

    private AccompanyChatPresenter presenter;
    private String receiverId;
    private String sessionId;
    private int msgType;
    private String receiverName;
    private String courseId;

    UploadFileCallback(AccompanyChatPresenter presenter, String receiverId, String sessionId, int msgType, String receiverName, String courseId) {
        // Uses presenter.view, so the presenter's view must be set before this callback is built.
        super(presenter.view);
        this.presenter = presenter;
        this.receiverId = receiverId;
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.receiverName = receiverName;
        this.courseId = courseId;
    }

    @Override
    public void handleResponse(Response response) {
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
        // Current epoch milliseconds as text, which ChatAdapter later parses with Long.valueOf for
        // the time label.
        message.setSendTime(System.currentTimeMillis() + "");
        // The message points to the uploaded file by the IDs returned under "ids", not by its
        // local path.
        message.setContentImgID(response.getString("ids"));
        message.setMsgType("" + msgType);
        // "5" is odd, so ChatAdapter's isOwn places this message on the right.
        message.setPosition("5");
        presenter.sendMessageWithCourse(message, courseId, sessionId);
    }
}
