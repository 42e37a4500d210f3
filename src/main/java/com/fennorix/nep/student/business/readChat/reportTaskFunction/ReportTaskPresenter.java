/*
 * Relays between the screen's view interface and ReportTaskModel. Screen actions such as
 * sendReport and uploadImage go down to the model, and model callbacks come back up as view calls.
 * The model is created in the constructor with this presenter as its callback, and the BaseView
 * passed in must be a ReportTaskView.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import android.content.Context;
import android.os.Bundle;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public class ReportTaskPresenter extends BasePresenter implements ReportTaskPresenterView {
    private ReportTaskService model;
    private ReportTaskView reportTaskView = null;

    public ReportTaskPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        reportTaskView = (ReportTaskView) baseView;
        model = new ReportTaskModel(context, this);
    }

    @Override
    public void hideLoading() {
        reportTaskView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int total) {
        reportTaskView.onProgress(progress, total);
    }

    public void sendReport(Bundle extras, String messageContent) {
        model.sendReport(extras, messageContent);
    }

    @Override
    public void onReportSent(ChatMessage message) {
        reportTaskView.finishWithMessage(message);
    }

    @Override
    public void onImageUploaded(ImageInfo imageInfo) {
        reportTaskView.addImage(imageInfo);
    }

    @Override
    public void showLoading(String str) {
        reportTaskView.showLoadingDialog(str);
    }

    @Override
    public String getObjectId() {
        // Lets the model read the screen's comma-joined image ids at the moment a report is sent.
        return reportTaskView.getImageIds();
    }

    @Override
    public void showError(String message) {
        reportTaskView.showToastMessage(message);
    }

    public void uploadImage(String tmpImagePath) {
        model.uploadImage(tmpImagePath);
    }
}
