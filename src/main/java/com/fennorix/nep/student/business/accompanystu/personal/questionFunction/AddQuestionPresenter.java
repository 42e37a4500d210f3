/*
 * Serves an answer editor through AddQuestionView. uploadImage sends one picture through
 * ProfileUploader and returns its ids and path as an ImageInfo. addAnswer posts the answer text,
 * the signed-in user's id and the image keys the view reports at that moment. Uploads therefore
 * have to finish before addAnswer for their pictures to be attached.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

/**
 * Uploads an answer's pictures and saves the answer to a question.
 */
public class AddQuestionPresenter extends BasePresenter {

    /**
     * Receives uploaded pictures, toasts and the saved signal, and supplies the image keys.
     */
    private AddQuestionView questionView;

    public AddQuestionPresenter(Context context, AddQuestionView view) {
        super(context, view);
        this.questionView = view;
    }

    public void uploadImage(String path) {
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler(questionView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    questionView.showToastMessage(response.getResMsg());
                    return;
                }
                ImageInfo info = new ImageInfo();
                // The local id is the current time in milliseconds when the response is handled.
                info.setId(System.currentTimeMillis());
                info.setType(3);
                info.setIds(response.getString("ids"));
                info.setKey(response.getString("path"));
                questionView.onImageUploaded(info);
            }
        }, path);
    }

    /**
     * Both calls are asynchronous and share the view; nothing here waits for pending uploads.
     */
    public void addAnswer(String content, String questionId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("questionId", questionId);
        // The writer is always the signed-in user from UserSession, never a caller-given id.
        params.put("userId", UserSession.getUserId());
        params.put("content", content);
        // Read when the request is built, so only pictures already handed to the view are sent.
        params.put("imgID", questionView.getUploadedImageKeys());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(questionView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    questionView.showToastMessage(response.getResMsg());
                    return;
                }
                // Runs only on success; a failure shows the server's message instead.
                questionView.onAnswerSaved();
            }
        });
    }
}
