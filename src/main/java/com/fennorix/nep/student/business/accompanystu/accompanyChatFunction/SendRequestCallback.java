/*
 * Handles the server's answer to a text send; success needs no action here, and only a failure
 * reaches the view, as a toast of the returned message.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;

/**
 * Answer to a sent text: the message is already shown; a refusal is told as a toast.
 */
class SendRequestCallback extends ActivityResponseHandler {

    private AccompanyChatPresenter presenter;
    private AccompanyChatView view;

    SendRequestCallback(AccompanyChatPresenter presenter, AccompanyChatView view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void handleResponse(Response response) {
        if (!response.isSucceed()) {
            view.showToastMessage(response.getResMsg());
        }
    }
}
