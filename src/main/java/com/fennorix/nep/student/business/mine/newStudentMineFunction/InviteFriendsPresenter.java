/*
 * Posts two requests for the invite screen, each built from the common params plus the signed-in
 * user id. loadInviteInfo parses a successful reply into InviteFriendsBean and passes it to the
 * attached InviteFriendsActivity. A failed reply, or one that arrives after the view has detached,
 * is dropped. reportShareSuccess adds the invitation id and ignores whatever the server answers.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.InviteFriendsBean;

/**
 * Loads the invitation card (QR code url, text, reward days) for InviteFriendsActivity and
 * reports a successful share of it.
 */
public class InviteFriendsPresenter extends BasePresenter<InviteFriendsActivity> {

    private final HttpRequester requester;

    public InviteFriendsPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    public void loadInviteInfo() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A failed load gives the activity no callback at all, so it keeps its current
                // state.
                if (getView() == null || !response.isSucceed()) return;
                getView().onInviteInfoLoaded(new Gson().fromJson(response.getJson(), InviteFriendsBean.class));
            }
        });
    }

    public void reportShareSuccess(String invitationId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("invitationId", invitationId);
        // The handler is empty, so nothing on screen changes whether the report is accepted or
        // refused.
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
            }
        });
    }
}
