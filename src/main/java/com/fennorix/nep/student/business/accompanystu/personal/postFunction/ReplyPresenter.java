/*
 * Serves the reply editor through a ResponseCallback. uploadImage sends one picture through
 * ProfileUploader and hands the returned ids and path to the editor as an ImageInfo. reply then
 * posts the text with the ids the editor joins at that moment. Pictures must therefore finish
 * uploading before reply is called to be included. attachView can swap the editor.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

/**
 * Uploads a reply's pictures and sends the reply to a topic or to another reply.
 */
public class ReplyPresenter extends BasePresenter {

    /**
     * Read when each response arrives, not when the request is sent, so attachView also redirects
     * replies already in flight.
     */
    private ResponseCallback replyView;

    public ReplyPresenter(Context context, ResponseCallback view) {
        super(context, view);
        this.replyView = view;
    }

    /**
     * Replaces this field and the inherited view together, so both hold the same editor.
     */
    public void attachView(ResponseCallback view) {
        this.replyView = view;
        this.view = view;
    }

    public void uploadImage(String path) {
        // ProfileUploader does the upload with the path; this handler only turns a successful
        // response into an ImageInfo.
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler(replyView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    replyView.showToastMessage(response.getResMsg());
                    return;
                }
                ImageInfo info = new ImageInfo();
                // The local id is the current time in milliseconds when the response is handled.
                info.setId(System.currentTimeMillis());
                info.setType(3);
                info.setIds(response.getString("ids"));
                info.setKey(response.getString("path"));
                replyView.addImage(info);
            }
        }, path);
    }

    /** The extras name the topic and whom is answered: topicId, targetId, toCreateUserId, toCreateUserName. */
    public void reply(Bundle extras, String content) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // A missing extra gives null for that parameter; the request is still sent.
        params.put("topicId", extras.getString("topicId"));
        params.put("targetId", extras.getString("targetId"));
        params.put("toCreateUserId", extras.getString("toCreateUserId"));
        params.put("toCreateUserName", extras.getString("toCreateUserName"));
        params.put("content", content);
        // The image ids are joined at send time, so pictures added afterwards are not included in
        // this reply.
        params.put("imgRes", replyView.joinImageIds());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(replyView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    replyView.showToastMessage(response.getResMsg());
                    return;
                }
                // Runs only after a successful response; a failure shows the server's message and
                // leaves the editor open.
                replyView.onReplySuccess();
            }
        });
    }
}
