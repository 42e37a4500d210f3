/*
 * Base response handler that ties a loopj request to a BaseView. onStart asks the view to show its
 * loading dialog, onProgress forwards progress, onFinish cancels the dialog, and failures become
 * toast messages. On success the body is parsed into a Response and passed to the subclass's
 * handleResponse, and the server time it carries is stored in UserSession. With no BaseView given,
 * only logging, parsing and handleResponse take place.
 */
package com.fennorix.android.http;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

public abstract class ActivityResponseHandler extends
        AsyncHttpResponseHandler {

    private BaseView callback = null;
    private android.app.Dialog loadingDialog;
    private Activity activity;
    public ActivityResponseHandler() {
    }

    public ActivityResponseHandler(BaseView callback) {
        this.callback = callback;
    }

    public abstract void handleResponse(Response response);

    /*
    * 请求失败时，请求的状态码为 statusCode（如 404）
    */
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // Logged before the callback check, so failures are logged even when no view is attached.
        Log.e("FastHttpResponseHandler", EduApplication.getContext().getResources().getString(AppResources.String.exception_type) + String.valueOf(error.getClass())
                + error.getMessage());
        if(callback != null){
            // Checks run in order and the first match wins, with the status code appended to the
            // text. Example: a socket timeout with status 0 shows the intel_not_refeash text
            // ending in 0, because the timeout check comes before the status-0 check. A 500 with
            // any other error shows the you_phone_intel_have_problem text ending in 500.
            if (error instanceof HttpHostConnectException) {

                callback.showToastMessage(EduApplication.getContext().getResources().getString(AppResources.String.intel_not) + statusCode);
            } else if (error instanceof SocketTimeoutException) {

                callback.showToastMessage(EduApplication.getContext().getResources().getString(AppResources.String.intel_not_refeash) + statusCode);
            } else if (statusCode == 0) {

                callback.showToastMessage(EduApplication.getContext().getResources().getString(AppResources.String.phone_intel_not_use) + statusCode);
            } else if (statusCode == 404) {

                callback.showToastMessage(EduApplication.getContext().getResources().getString(AppResources.String.not_find_intel) + statusCode);
            } else if(callback != null){

                callback.showToastMessage(EduApplication.getContext().getResources().getString(AppResources.String.you_phone_intel_have_problem) + statusCode);

            }
        }
    }

    public void onFinish() {
        super.onFinish();
        if(callback != null && activity != null){
            loadingDialog.dismiss();
        }
        // loopj calls onFinish after both success and failure, so the view's loading dialog is
        // closed either way.
        if(callback != null){
            callback.cancelLoadingDialog();
        }

    }

    public void onProgress(int bytesWritten, int totalSize){
        super.onProgress(bytesWritten, totalSize);
        if(callback != null){
            callback.onProgress(bytesWritten,totalSize);
        }
    }

    public void onStart(){
        if(callback != null && activity != null){
            loadingDialog = DialogFactory.createLoadingDialog(activity);
            loadingDialog.show();
        }else if(callback != null){
            callback.showLoadingDialog(EduApplication.getContext().getResources().getString(AppResources.String.loading));
        }
    }
    /*
     * 请求成功时，请求的状态码为 statusCode（如 200）
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        String jsonStr = new String(responseBody);

        // Any exception from parsing or from handleResponse is printed and swallowed, and the
        // server time is then not updated.
        try {
            Response response = Response.createResponse(jsonStr);
            handleResponse(response);

            UserSession.setServiceTime(response.getCurrTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
