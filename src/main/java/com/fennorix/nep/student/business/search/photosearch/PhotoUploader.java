/*
 * Uploads one photo through ProfileUploader.uploadPicturesQuietly and reports to a Controller: the
 * reply's "ids" string on success, null on network failure. An unsuccessful reply that does arrive
 * calls nothing.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.content.Context;

import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class PhotoUploader {

    private PhotoSearchPresenter view;
    private Context context;

    public PhotoUploader(PhotoSearchPresenter view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void uploadPhoto(final Controller controller,
                            final String photoPath) {
        ProfileUploader.uploadPicturesQuietly(new ActivityResponseHandler() {
            @Override
            public void onProgress(int written, int totalSize) {

            }

            @Override
            public void handleResponse(Response response) {
                // Only a successful reply reaches the controller, so for an unsuccessful one
                // callers get neither ids nor null.
                if (response.isSucceed()) {
                    String upIds = response.getString("ids");
                    controller.startFor(upIds);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
                // null is the failure signal that PhotoSearchPresenter's controller checks with
                // TextUtils.isEmpty.
                controller.startFor(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, photoPath);
    }
}
