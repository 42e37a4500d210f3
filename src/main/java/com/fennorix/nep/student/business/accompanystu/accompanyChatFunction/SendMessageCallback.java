/*
 * Holds the message built before sending and adds it to the view only when the server reports
 * success, so a refused picture or voice message never appears. On a failure the server's message
 * is shown as a toast instead.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.nep.student.bean.ChatMessage;

/**
 * Answer to a sent picture or voice message: once accepted it is shown in the chat.
 */
class SendMessageCallback extends ActivityResponseHandler {

    private AccompanyChatPresenter presenter;
    private AccompanyChatView view;
    private ChatMessage message;

    SendMessageCallback(AccompanyChatPresenter presenter, AccompanyChatView view, ChatMessage message) {
        super(view);
        this.presenter = presenter;
        this.view = view;
        this.message = message;
    }

    @Override
    public void handleResponse(Response response) {
        if (!response.isSucceed()) {
            view.showToastMessage(response.getResMsg());
            return;
        }
        // Adds the very object that was given at construction.
        view.appendMessage(message);
    }
}
