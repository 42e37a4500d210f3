/*
 * Sends one or more local files in a single POST through one shared AsyncHttpClient, adding them
 * to the caller's RequestParams.
 */
package com.fennorix.android.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;

import java.io.File;

/**
 * 文件上传客户端
 */
public class FileUploadClient {
    private static String TAG = "ABFileUploadClient";
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 上传多个文件
     */
    public static void uploadFiles(String url, RequestParams params, AsyncHttpResponseHandler responseHandler,
                                   String... fileUris) {
        // With no paths only a warning is logged and no request is sent; otherwise params must be
        // non-null.
        if (fileUris == null || fileUris.length == 0) {
            Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.no_dic));
        } else {
            for (int i = 0; i < fileUris.length; i++) {
                try {
                    // Files go under profile_picture0, profile_picture1 and so on by index; a file
                    // that cannot be added is logged and skipped, and the request still goes out
                    // with the rest.
                    params.put("profile_picture" + i, new File(fileUris[i]));
                } catch (Exception e) {
                    Log.e(TAG, EduApplication.getContext().getResources().getString(AppResources.String.null_dic), e);
                }
            }
            Log.e("url", fileUris + "");
            client.post(url, params, responseHandler);
        }
    }

}
