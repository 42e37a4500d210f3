/*
 * Callbacks the model uses to hand results back to the presenter, in addition to the HttpCallback
 * ones.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public interface ReportTaskPresenterView extends HttpCallback {
    @Override
    void updateProgress(int progress, int total);

    void onReportSent(ChatMessage message);

    void onImageUploaded(ImageInfo imageInfo);

    String getObjectId();
}
