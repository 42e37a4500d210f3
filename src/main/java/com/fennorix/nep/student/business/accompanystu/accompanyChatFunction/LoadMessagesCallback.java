/*
 * Turns one response page of chat rows into ChatMessage objects and hands them to the view; a
 * failed response ends in a toast and adds nothing. Each row's fields are copied by key, and the
 * position is set by comparing the sender with the logged-in user so that ChatAdapter can pick the
 * side. The page number fixed at construction decides whether the list goes to the end or to the
 * top.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A page of the order's messages: the first page fills the chat, later pages go above it. Own
 * messages are placed right (odd positions), the student's left.
 */
class LoadMessagesCallback extends ActivityResponseHandler {

    private AccompanyChatPresenter presenter;
    private AccompanyChatView view;
    private int page;

    LoadMessagesCallback(AccompanyChatPresenter presenter, AccompanyChatView view, int page) {
        super(view);
        this.presenter = presenter;
        this.view = view;
        this.page = page;
    }

    @Override
    public void handleResponse(Response response) {
        if (!response.isSucceed()) {
            view.showToastMessage(response.getResMsg());
            return;
        }
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (Map<String, String> row : response.getListData("rows")) {
            ChatMessage message = new ChatMessage();
            message.setOrderID(row.get("orderID"));
            message.setCourseID(row.get("courseID"));
            message.setSendUserID(row.get("sendUserID"));
            message.setSendUserName(row.get("sendUserName"));
            message.setReceivedUserID(row.get("receivedUserID"));
            message.setReceivedUserName(row.get("receivedUserName"));
            message.setSendTime(row.get("sendTime"));
            message.setMsgContent(row.get("msgContent"));
            message.setMsgType(row.get("msgType"));
            message.setMsgTitle(row.get("msgTitle"));
            message.setContentImgID(row.get("contentImgID"));
            // getUserId() is the receiver of equals, so a row with no sendUserID gets "0" and its
            // message goes on the left.
            message.setPosition(UserSession.getUserId().equals(row.get("sendUserID")) ? "1" : "0");
            messages.add(message);
        }
        // Reverses the order the rows arrived in: rows A, B, C are handed on as C, B, A, and on
        // later pages that whole block is placed above the shown messages.
        Collections.reverse(messages);
        if (page == 1) {
            view.appendMessages(messages);
        } else {
            view.showHistoryMessages(messages);
        }
    }
}
