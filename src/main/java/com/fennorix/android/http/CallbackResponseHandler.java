/*
 * Response handler variant that reports to an HttpCallback instead of a BaseView. It calls
 * showLoading when the request starts, hideLoading when it finishes, and showError for recognised
 * failures. Successful bodies are parsed into a Response and handed to the subclass's
 * handleResponse, and the server time is saved to UserSession.
 */
package com.fennorix.android.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

public abstract class CallbackResponseHandler extends
        AsyncHttpResponseHandler {

    private HttpCallback callback;
    private BaseView view = null;

    public CallbackResponseHandler() {
    }

    public CallbackResponseHandler(HttpCallback callback) {
        this.callback = callback;

    }

    public abstract void handleResponse(Response response);

    /*
    * 请求失败时，请求的状态码为 statusCode（如 404）
    */
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        if(callback != null){
            // Checks follow the same order as ActivityResponseHandler: HttpHostConnectException,
            // timeout, status 0, then 404, with the status code appended. Any other failure, such
            // as a 500 with an unrecognised error, shows no error at all.
            if (error instanceof HttpHostConnectException) {

                callback.showError(EduApplication.getContext().getResources().getString(AppResources.String.intel_not) + statusCode);
            } else if (error instanceof SocketTimeoutException) {

                callback.showError(EduApplication.getContext().getResources().getString(AppResources.String.intel_not_refeash) + statusCode);
            } else if (statusCode == 0) {

                callback.showError(EduApplication.getContext().getResources().getString(AppResources.String.phone_intel_not_use) + statusCode);
            } else if (statusCode == 404) {

                callback.showError(EduApplication.getContext().getResources().getString(AppResources.String.not_find_intel) + statusCode);
            } else if(callback != null){
            }
        }
    }

    @Override
    public void onFinish() {
        // super.onFinish runs first, then hideLoading pairs with the showLoading call made in
        // onStart.
        super.onFinish();
        if(callback != null){
            callback.hideLoading();
        }

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        if(view != null){
            view.onProgress(bytesWritten,totalSize);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if(callback != null){
            callback.showLoading("");
        }
    }

    /*
     * 请求成功时，请求的状态码为 statusCode（如 200）
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        String jsonStr = new String(responseBody);
        // A parse failure or an exception in handleResponse is printed, and the server time is
        // then left unchanged.
        try {
            Response response = Response.createResponse(jsonStr);
            handleResponse(response);

            UserSession.setServiceTime(response.getCurrTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
