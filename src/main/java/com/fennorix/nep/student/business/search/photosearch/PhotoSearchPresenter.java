/*
 * Adapts the video-list UI contract to an UploadCallback and runs photo uploads. Each show, hide,
 * progress and error call is forwarded straight to the callback. uploadPhoto hands the path to a
 * PhotoUploader built around this presenter. The outcome comes back through a Controller whose
 * startFor reports either the uploaded ids or null to the callback.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.content.Context;
import android.text.TextUtils;

import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.search.videolist.VideoListPresenterBase;
import com.fennorix.nep.student.business.search.videolist.VideoListUi;

public class PhotoSearchPresenter<T> extends VideoListPresenterBase implements VideoListUi {
    private PhotoUploader uploader;
    private UploadCallback uploadCallback;

    /**
     * The same callback goes to the base class and is also kept here, so both layers report to one
     * listener; the uploader is built last because it holds a reference back to this presenter.
     */
    public PhotoSearchPresenter(Context context,UploadCallback callback) {
        super(context, callback);
        this.uploadCallback = callback;
        uploader = new PhotoUploader(this, context);
    }

    @Override
    public void hideLoading() {
        uploadCallback.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int max) {
        uploadCallback.onProgress(progress, max);
    }

    @Override
    public void showLoading(String toast) {
        uploadCallback.showLoadingDialog(toast);
    }

    @Override
    public void showError(String toast) {
        uploadCallback.showToastMessage(toast);
    }

    /**
     * PhotoUploader passes the server's ids string to startFor on success and null on network
     * failure, so both outcomes end in startFor here.
     */
    public void uploadPhoto(String photoPath) {
        uploader.uploadPhoto(new Controller<String>() {
            @Override
            public void startFor(String object) {
                // TextUtils.isEmpty treats null and "" alike, so a failed upload (null) and a
                // reply with empty ids both take this branch, which toasts through showError and
                // then reports onUploaded(null).
                if (TextUtils.isEmpty(object)) {
                    showError("");
                    uploadCallback.onUploaded(null);
                } else {if (uploadCallback != null) {
                    uploadCallback.onUploaded(object);
                }

                }
            }

            @Override
            public void start() {
                if (uploadCallback != null) {
                    uploadCallback.showToastMessage("");
                }
            }

            @Override
            public void stop() {
                if (uploadCallback != null) {
                    uploadCallback.cancelLoadingDialog();
                }
            }
            @Override
            public void stopFor(String object) {

            }

        }, photoPath);
    }
}
