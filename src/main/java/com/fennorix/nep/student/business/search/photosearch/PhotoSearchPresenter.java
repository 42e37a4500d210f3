package com.fennorix.nep.student.business.search.photosearch;

import android.content.Context;
import android.text.TextUtils;

import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.search.videolist.VideoListPresenterBase;
import com.fennorix.nep.student.business.search.videolist.VideoListUi;

public class PhotoSearchPresenter<T> extends VideoListPresenterBase implements VideoListUi {
    private PhotoUploader uploader;
    private UploadCallback view54;

    public PhotoSearchPresenter(Context context,UploadCallback view5) {
        super(context, view5);
        this.view54 = view5;
        uploader = new PhotoUploader(this, context);
    }

    @Override
    public void hideLoading() {
        view54.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int max) {
        view54.onProgress(progress, max);
    }

    @Override
    public void showLoading(String toast) {
        view54.showLoadingDialog(toast);
    }

    @Override
    public void showError(String toast) {
        view54.showToastMessage(toast);
    }

    public void uploadPhoto(String photoPath) {
        uploader.uploadPhoto(new Controller<String>() {
            @Override
            public void startFor(String object) {
                if (TextUtils.isEmpty(object)) {
                    showError("");
                    view54.onUploaded(null);
                } else {if (view54 != null) {
                    view54.onUploaded(object);
                }

                }
            }

            @Override
            public void start() {
                if (view54 != null) {
                    view54.showToastMessage("");
                }
            }

            @Override
            public void stop() {
                if (view54 != null) {
                    view54.cancelLoadingDialog();
                }
            }
            @Override
            public void stopFor(String object) {

            }

        }, photoPath);
    }
}
