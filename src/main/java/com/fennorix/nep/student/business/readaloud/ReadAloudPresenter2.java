/*
 * Connects the read-aloud screen to two server calls: uploading a voice file through
 * ProfileUploader, and posting a recording's article id, resource id and duration through
 * ReadAloudUploadModel. Results go to the ReadRequestCallback stored by attachView. attachView
 * must run before either reply arrives, because the callbacks call that field without a null
 * check. General handling of the record-upload reply is left to ResponseHandler, using the context
 * given at construction.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class ReadAloudPresenter2 extends BasePresenter<ReadRequestCallback> {

    private ReadAloudUploadModel model;

    private Context context;
    private ReadRequestCallback view;

    public ReadAloudPresenter2(Context ctx) {
        this.context = ctx;
        model = new ReadAloudUploadModel();
    }

    public void loadRecordIds(Context ctx, String fileUri) {
        // Sends the file at fileUri using ctx. The anonymous handler turns a succeeded reply, with
        // its "ids" string, and both kinds of failure into calls on the attached view.
        ProfileUploader.uploadVoice(ctx, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response res) {
                if (res.isSucceed()) {
                    String recordIds = res.getString("ids");
                    view.onFailure(recordIds);
                } else {
                    view.onStart();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // Calls the base handler first so its default failure processing still runs before
                // the view is told.
                super.onFailure(statusCode, headers, responseString, throwable);
                view.onStart();
            }
        }, fileUri);
    }

    @Override
    public void attachView(ReadRequestCallback view) {
        // Does not call super, so only this field holds the view, and it is the field the upload
        // callbacks use.
        this.view = view;
    }

    /**
     * 上传文章朗读录音信息
     */
    public void uploadRecord(String articleId, String resId, String duration) {
        ReadAloudUploadModel.UploadParams params = new ReadAloudUploadModel.UploadParams(articleId, resId, duration);
        if (model != null) {
            model.uploadRecording(params, new Controller<Response>() {

                @Override
                public void start() {

                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed()) {
                        view.onSuccess(response);
                    } else {
                        view.onFinish();
                    }
                }

                @Override
                public void stop() {

                }

                @Override
                public void stopFor(Response response) {
                    // Leaves general reply handling to ResponseHandler, using the context from
                    // construction.
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }
}
